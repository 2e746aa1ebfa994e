/*
 * Represents one board piece: its kind and colour, its board column and row, a pixel centre
 * derived from them through CoTuongMainGame, and a scaled bitmap drawn centred on that point. The
 * kind codes 0 to 6 feed both intToName, which yields resource-style names such as "horse_black",
 * and getFrameNo. After col or row changes, setXY() must be called so draw uses the new pixel
 * position.
 */
package vn.mi.game.mobilegameonline.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.fensario.allinone.R;

import vn.mi.game.mobilegameonline.play.CoTuongMainGame;
import vn.mi.game.mobilegameonline.utility.Utility;

public class CoTuongPiece {

	/**
	 * Kind codes stored in name; getFrameNo and intToName both rely on these values running from 0
	 * to 6.
	 */
	static final int CARRIAGE = 0;
	static final int HORSE = 1;
	static final int PAO = 2;
	static final int ELEPHANT = 3;
	static final int GUARD = 4;
	static final int KING = 5;
	static final int SOLDIER = 6;
	
	public int col;
	public int row;
	
	public int name;
	public boolean mVisible = true;
	// false: red,true: black
	protected boolean isBlk;
	protected boolean focusOn;

	/**
	 * Pixel centre used by draw; it is recomputed from col and row only by the constructor and
	 * setXY().
	 */
	public int x, y;
	
	Bitmap pieceBimap;

	public CoTuongPiece() {
	}

	/**
	 * pc is a drawable resource name resolved through Utility.getResId; the decoded image is
	 * rescaled to a WID by WID square, which draw relies on when it offsets both axes by the
	 * width.
	 */
	public CoTuongPiece(Context con, String pc, int n, int c, int r, boolean b,
			boolean f) {
		col = c;
		row = r;
		name = n;
		isBlk = b;
		focusOn = f;

		x = CoTuongMainGame.colToX(col);
		y = CoTuongMainGame.rowToY(row);

		pieceBimap = BitmapFactory.decodeResource(con.getResources(),
				Utility.getResId(pc, R.drawable.class));
		pieceBimap = Bitmap.createScaledBitmap(pieceBimap, CoTuongMainGame.WID,
				CoTuongMainGame.WID, true);
	}

	public void print() {
		System.out.println("col " + col + "  row" + row);
	}
	
	/**
	 * Maps a kind code and colour to a lower-case name with a colour suffix, e.g. (HORSE, true)
	 * gives "horse_black"; an unknown code yields just "_black" or "_red".
	 */
	public static String intToName(int piece, boolean isBlk) {
		String name = "";
		switch (piece) {
		case CARRIAGE:
			name = "CARRIAGE";
			break;
		case HORSE:
			name = "HORSE";
			break;
		case PAO:
			name = "PAO";
			break;
		case ELEPHANT:
			name = "ELEPHANT";
			break;
		case GUARD:
			name = "GUARD";
			break;
		case KING:
			name = "KING";
			break;
		case SOLDIER:
			name = "SOLDIER";
			break;
		default:
			break;
		}
		name = name.toLowerCase();
		if(isBlk) {
			name += "_black";
		} else {
			name += "_red";
		}
		Log.v("convertPiece", "convert: " + name);
		return name;
	}

	public void setXY() {
		x = CoTuongMainGame.colToX(col);
		y = CoTuongMainGame.rowToY(row);
	}

	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Black pieces are offset by 7 so the two colours occupy separate ranges, e.g. black HORSE
	 * gives 1 + 7 = 8 and red HORSE gives 1.
	 */
	public int getFrameNo() {
		return isBlk ? name + 7 : name;
	}

	/**
	 * Copies every field including the bitmap reference, so both pieces then draw the same Bitmap
	 * object; a piece made with the no-arg constructor gets a bitmap only this way.
	 */
	public void copyfrom(CoTuongPiece pc) {
		col = pc.col;
		row = pc.row;
		name = pc.name;
		isBlk = pc.isBlk;
		focusOn = pc.focusOn;
		mVisible = pc.mVisible;
		x = pc.x;
		y = pc.y;
		pieceBimap = pc.pieceBimap;
	}

	/**
	 * Subtracts half the width on both axes to centre the square image on x, y; hidden pieces are
	 * skipped.
	 */
	public void draw(Canvas canvas) {
		if (mVisible) {
			canvas.drawBitmap(pieceBimap, x - pieceBimap.getWidth() / 2, y
					- pieceBimap.getWidth() / 2, null);
		}
	}
}
