package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import com.fensario.allinone.R;

import allinone.network.data.bin.BINReadyResponse;
import allinone.network.data.bin.BINStartRequest;
import allinone.network.data.bin.BINTurnRequest;
import allinone.network.data.bin.BINTurnResponse;
import standin.gameserver.BauCuaRules;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.play.BauCua;
import vn.mi.game.mobilegameonline.room.Room;
import vn.mi.game.mobilegameonline.utility.Utility;

/** Bầu cua (10), reached by an invitation from a Bầu cua table. */
@RunWith(RobolectricTestRunner.class)
public class BauCuaTest extends AppTest {
	/** binh owns the table and keeps the bank: his own bet is refused, the user's are relayed to him; each die that shows a piece pays its bets once */
	@Test
	public void invitationOpensBauCuaAndTheDicePayTheBets() throws Exception {
		BauCuaRules.roundMillis = 3000;
		Room room = openRoom(login("an", "pw1"), 1);
		Peer binh = new Peer(server.getPort(), "binh", "pw");
		int table = binh.sit(10, 0);
		ListView invites = invitedBy(binh, table, room, R.id.roominvitegroup, R.id.roominvitelist);
		tap(invites.getAdapter().getView(0, null, invites).findViewById(R.id.inviteBtn));
		BauCua game = follow(room, BauCua.class);
		assertEquals("an", text(game, R.id.baucuaname1));
		assertEquals("Bàn: " + table + "_1", text(game, R.id.baucuatitle));
		assertEquals("Cược: 100" + Config.coinText, text(game, R.id.baucuaminbet));

		int an = server.accounts.byName("an").uid;
		click(game, R.id.baucuaready);
		while (BINReadyResponse.parseFrom(binh.read(1110)).getUid() != an)
			;
		binh.send(1108, BINStartRequest.newBuilder().setMatchId(table).build());
		// The dice turn all round: frames (and the messages behind them) come only as the clock moves, as on a phone
		ShadowChoreographer.setPaused(true);
		waitFor("the round", 20, () -> game.findViewById(R.id.baubtn).isEnabled());
		for (int piece : new int[] { R.id.baubtn, R.id.baubtn, R.id.gabtn }) {
			click(game, piece);
			answered();
		}
		waitFor("the bets", 20, () -> text(game, R.id.baunumber).equals("2") && text(game, R.id.ganumber).equals("1"));
		assertEquals("", text(game, R.id.cuanumber));
		for (String piece : new String[] { "0", "0", "4" })
			assertEquals(an + " " + piece, relayed(binh));
		binh.send(1104, BINTurnRequest.newBuilder().setMatchId(table).setUid(binh.uid).setCard("1").build());
		assertEquals("refused", relayed(binh));

		waitFor("the dice", 20, () -> shown(game, R.id.baucuaready));
		List<Integer> pieces = Arrays.asList(R.drawable.bau, R.drawable.cua, R.drawable.tom, R.drawable.ca, R.drawable.ga, R.drawable.nai);
		int[] hits = new int[6];
		for (int id : new int[] { R.id.resultpiece1, R.id.resultpiece2, R.id.resultpiece3 })
			hits[pieces.indexOf(shadowOf(((ImageView) game.findViewById(id)).getDrawable()).getCreatedFromResId())]++;
		long money = (hits[0] > 0 ? 200 * hits[0] : -200) + (hits[4] > 0 ? 100 * hits[4] : -100);
		assertEquals((money >= 0 ? "+" : "-") + Utility.standardMoney(Math.abs(money)) + Config.coinText, text(game, R.id.baucuareject1));
		assertEquals(Utility.getGameCashText(50000 + money), text(game, R.id.baucuavcoin1));
		assertEquals(50000 + money, server.accounts.byName("an").cash);
		assertEquals(50000 - money, server.accounts.byName("binh").cash);
	}

	/** The next 1104 that the peer reads: who bet on which piece, or "refused" */
	private static String relayed(Peer p) throws Exception {
		BINTurnResponse r = BINTurnResponse.parseFrom(p.read(1104));
		return r.getCode() ? r.getUid() + " " + r.getCard() : "refused";
	}
}
