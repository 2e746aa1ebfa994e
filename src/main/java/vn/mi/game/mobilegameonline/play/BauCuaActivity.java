/*
 * Updates a betting table from server turn and end-of-match messages. Each turn adds one bet on a
 * piece index: it raises the visible counter and, for other players, shows a small icon of that
 * piece the first time they bet on it. The end message sets each listed player's cash and out
 * flag, floats their win or loss, and shows the winning pieces in the result slots. Shared state
 * lives in Save.matchInfo and its Player objects.
 */
package vn.mi.game.mobilegameonline.play;

import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINPlayer;
import allinone.network.data.bin.BINResultList;
import allinone.network.data.bin.BINTurnResponse;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

import org.json.JSONException;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.Player;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public abstract class BauCuaActivity extends GameActivity {
	
	public void parserMatchTurn(BINTurnResponse resTurn,
			ViewGroup[] smallPieceGroup, TextView[] betArr) throws JSONException {
		long curr_id = resTurn.getUid();
		// The card field carries the piece index. A non-numeric value throws NumberFormatException
		// out of this method, and an index outside the counters or the icon table is ignored.
		int piece = Integer.parseInt(resTurn.getCard());
		if (piece < 0 || piece >= betArr.length
				|| piece >= BauCua.smallPiece.length) {
			return;
		}

		// tang so lan cuoc hien thi tren o
		if (Save.matchInfo.getMyInfor().id == curr_id
				|| Save.matchInfo.isOwner) {
			int currentBet = 0;
			try{
				// Counter text that is empty or not a number counts as 0, so the first bet shows
				// "1".
				currentBet = Integer.parseInt(betArr[piece].getText().toString());
			}catch (Exception e) {
			}
			
			betArr[piece].setText((currentBet + 1) + "");
		}

		if (Save.matchInfo.getMyInfor().id != curr_id) {
			Player p = Save.matchInfo.getPlayerFromID(curr_id);
			if (piece >= p.betArr.length) {
				return;
			}
			p.betArr[piece]++;
			// True only when the count has just become 1, so each player gets at most one icon per
			// piece.
			if (p.betArr[piece] > 0 && p.betArr[piece] < 2) {
				int playerPos = Save.matchInfo.getPlayerPosFromID(curr_id);
				ImageView pieceView = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						15, 15);
				pieceView.setLayoutParams(params);
				pieceView.setImageResource(BauCua.smallPiece[piece]);
				pieceView.setScaleType(ScaleType.FIT_XY);
				smallPieceGroup[playerPos].addView(pieceView);
			}
		}

		Utility.freeMem(BauCuaActivity.class.getSimpleName() + ": turn-> ");
	}

	public void parserMatchEnd(BINEndMatchResponse resEnd,
			ImageView[] resultPiece, TextView[] reject, Animation rejectAnimation) {
		try {
			Vector<BINPlayer> list = resEnd.getPlayerList();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					BINPlayer item = list.get(i);
					long uid = item.getId();
					int userPos = Save.matchInfo.getPlayerPosFromID(uid);
					Player p = Save.matchInfo.getPlayerFromID(uid);
					p.money = item.getCash();
					if (item.getNotEnoughMoney())
						p.isOut = true;

					long money = 0;
					if (item.hasMoney())
						money = item.getMoney();
									
					// Zero counts as a win and shows "+0"; a loss shows "-" with the absolute
					// amount.
					if (money >= 0)
						reject[userPos].setText("+" + 
								Utility.standardMoney(money) + Config.coinText);
					else
						reject[userPos].setText("-" + 
								Utility.standardMoney(-money) + Config.coinText);
					
					// The animation starts only for the entry whose seat index equals the list
					// size minus one, while every listed seat's text is made visible.
					if(userPos==list.size()-1)
						reject[userPos].startAnimation(rejectAnimation);
					reject[userPos].setVisibility(View.VISIBLE);	
				}
			}

			Vector<BINResultList> pieceResult = resEnd.getResultList();

			for (int i = 0, num = pieceResult.size(); i < num; i++) {
				BINResultList item = pieceResult.get(i);

				// Each result's id is a piece index, shown in result slot i in list order.
				int piece = item.getId();
				resultPiece[i].setImageResource(BauCua.smallPiece[piece]);
				resultPiece[i].setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		Utility.freeMem(BauCuaActivity.class.getSimpleName() + ": end-> ");
	}
	
	
}
