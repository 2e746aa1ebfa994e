package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import com.fensario.allinone.R;

import vn.mi.game.mobilegameonline.data.CoTuongPiece;
import vn.mi.game.mobilegameonline.play.CoTuong;
import vn.mi.game.mobilegameonline.play.CoTuongMainGame;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

/**
 * Cờ tướng at a bot-owned table (the fourth): my pieces are the red list at the bottom, the bot
 * answers each move.
 */
@RunWith(RobolectricTestRunner.class)
public class CoTuongTest extends AppTest {

	@Test
	public void tappedMoveIsSentAndTheAnswerShown() {
		CoTuongMainGame board = board(startMatch());
		String blk = layout(board.blkPieces);
		tap(board, 1, 2);
		List<String> dots = dots(board);
		assertTrue(dots.toString(), dots.contains("4,2") && dots.contains("1,9"));
		assertFalse(dots.contains("1,7") || dots.contains("7,2"));

		tap(board, 4, 2);
		assertFalse(board.usersTurn);
		waitFor("the opponent's move", () -> board.usersTurn);
		assertNotNull(at(board.redPieces, 4, 2));
		assertNotEquals(blk, layout(board.blkPieces));

		// a carriage cannot go diagonally: nothing is sent, the turn stays mine
		tap(board, 0, 0);
		tap(board, 1, 1);
		settle();
		assertTrue(board.usersTurn);
		assertNotNull(at(board.redPieces, 0, 0));
	}

	@Test
	public void refusedAndCheckingMovesShowTheirMessage() {
		CoTuong game = startMatch();
		CoTuongMainGame board = board(game);
		Vector red = new Vector(), blk = new Vector();
		red.add(new CoTuongPiece(game, "king_red", 5, 4, 0, false, false));
		red.add(new CoTuongPiece(game, "guard_red", 4, 4, 1, false, false));
		red.add(new CoTuongPiece(game, "carriage_red", 0, 0, 5, false, true));
		blk.add(new CoTuongPiece(game, "carriage_black", 0, 4, 7, true, true));
		blk.add(new CoTuongPiece(game, "king_black", 5, 3, 9, true, false));
		board.setBoard(blk, red);

		tap(board, 4, 0);
		tap(board, 3, 0);
		assertEquals("Hai tướng không được đối mặt nhau!", ShadowToast.getTextOfLatestToast());
		// the king stays selected after a refused move: tapping it again lets it go
		tap(board, 4, 0);
		tap(board, 4, 1);
		tap(board, 3, 2);
		assertEquals("Bạn sẽ bị mất tướng!", ShadowToast.getTextOfLatestToast());
		settle();
		assertTrue(board.usersTurn);
		assertNotNull(at(red, 4, 0));
		assertNotNull(at(red, 4, 1));

		// the guard lets go; the carriage checks the king on its file: played and sent
		tap(board, 4, 1);
		tap(board, 0, 5);
		tap(board, 3, 5);
		assertEquals("Chiếu tướng!", ShadowToast.getTextOfLatestToast());
		assertFalse(board.usersTurn);
	}

	@Test
	public void drawOfferIsAcceptedByTheOpponent() {
		CoTuong game = startMatch();
		click(game, R.id.cotuongxinhoa);
		confirm();
		waitFor("the draw", () -> ShadowToast.showedToast("Hòa ván!"));
		assertTrue(ShadowToast.showedToast("Đồng ý hòa ván!"));
		assertFalse(board(game).usersTurn);
	}

	@Test
	public void resignationLosesTheBet() {
		CoTuong game = startMatch(0);
		long cash = Save.matchInfo.getMyInfor().money;
		click(game, R.id.cotuongxinthua);
		confirm();
		waitFor("the result", () -> ShadowToast.showedToast("Bạn đã thua!"));
		assertTrue(ShadowToast.showedToast("co nhận thua ván này!"));
		assertEquals(cash - 100, Save.matchInfo.getMyInfor().money);
		assertEquals(Utility.getGameCashText(cash - 100), text(game, R.id.cotuongvcoin0));
	}

	/** Logs in, taps Cờ tướng, the first room, the fourth table (a bot owns it), then Sẵn sàng: the bot starts, I begin */
	CoTuong startMatch() {
		return startMatch(3);
	}

	/** The same at the given table; at my own (the first), Bắt đầu with the stand-in's player seated after me */
	CoTuong startMatch(int cell) {
		CoTuong game = table("co", 9, cell, CoTuong.class);
		if (cell == 0)
			waitFor("the opponent", () -> text(game, R.id.cotuongname1).length() > 0);
		click(game, R.id.cotuongready);
		if (cell == 0)
			confirm();
		waitFor("my turn", () -> board(game).usersTurn);
		return game;
	}

	static CoTuongMainGame board(CoTuong game) {
		return (CoTuongMainGame) ((FrameLayout) game.findViewById(R.id.mainGame)).getChildAt(0);
	}

	/** A finger put down on the point (col, row) */
	static void tap(CoTuongMainGame board, int col, int row) {
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, CoTuongMainGame.colToX(col),
				CoTuongMainGame.rowToY(row), 0));
	}

	/** The possible-move dots the board draws, as "col,row" */
	static List<String> dots(CoTuongMainGame board) {
		Canvas c = new Canvas(Bitmap.createBitmap(CoTuongMainGame.mWidth, CoTuongMainGame.mHeight, Bitmap.Config.ARGB_8888));
		board.onDraw(c);
		ShadowCanvas sc = shadowOf(c);
		List<String> dots = new ArrayList<String>();
		for (int i = 0; i < sc.getCirclePaintHistoryCount(); i++) {
			ShadowCanvas.CirclePaintHistoryEvent e = sc.getDrawnCircle(i);
			if (e.radius == CoTuongMainGame.WID / 4)
				dots.add((((int) e.centerX - CoTuongMainGame.XOFF) / CoTuongMainGame.WID) + ","
						+ (9 - ((int) e.centerY - CoTuongMainGame.YOFF) / CoTuongMainGame.WID));
		}
		return dots;
	}

	static CoTuongPiece at(Vector pieces, int col, int row) {
		for (Object o : pieces)
			if (((CoTuongPiece) o).col == col && ((CoTuongPiece) o).row == row)
				return (CoTuongPiece) o;
		return null;
	}

	static String layout(Vector pieces) {
		StringBuilder sb = new StringBuilder();
		for (Object o : pieces)
			sb.append(((CoTuongPiece) o).col).append(',').append(((CoTuongPiece) o).row).append(' ');
		return sb.toString();
	}
}
