package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fensario.allinone.R;

import standin.gameserver.PhomRules;
import standin.gameserver.Table;
import vn.mi.game.mobilegameonline.play.Phom;
import vn.mi.game.mobilegameonline.room.Room;
import vn.mi.game.mobilegameonline.utility.Save;

/** Rounds of Phỏm against the stand-in's player, through the Phom screen. Cards: 1..13 one suit A..K, 14..26 the next... */
@RunWith(RobolectricTestRunner.class)
public class PhomTest extends AppTest {

	/** The stand-in's player begins; I eat its Q, draw, lay down my groups, send my K onto its Ks and win on points */
	@Test
	public void roundWithEatLayDownSendAndResult() {
		Phom game = table("ph");
		// its 10 (K K K laid later, Q discarded first), my 9 (Q Q, hearts A 2 3, K), then the pile
		deal(13, 26, 39, 12, 2, 17, 33, 45, 47, 21, 25, 38, 52, 40, 41, 42, 5, 20, 36, 4, 29, 7, 30, 44, 50);
		Table t = server.lobby.table((int) Save.matchInfo.matchId);
		t.lastWinner = t.seats.get(1).uid();
		long cash = server.accounts.byName("ph").cash;
		start(game, 9);
		waitFor("Ăn offered", 50, () -> shown(game, R.id.anphom));
		click(game, R.id.anphom);
		waitFor("the Q eaten, +money over my seat", 50, () -> Save.matchInfo.getMyInfor().downCard != null && text(game, R.id.phomreject1).startsWith("+"));
		discard(game, 36);
		discard(game, 20, true);
		discard(game, 29, true);
		waitFor("its Ks laid down", 50, () -> count(game, R.id.phomcardgroupdown2) == 3);
		draw(game);
		waitFor("my groups raised for Hạ", 50, () -> shown(game, R.id.phomhabai));
		// Đánh with the groups raised for Hạ sends nothing
		List<Integer> mine = hand(game);
		click(game, R.id.phomplay);
		settle();
		assertEquals(mine, hand(game));
		assertEquals(3, count(game, R.id.phomcardgroup11));
		click(game, R.id.phomhabai);
		waitFor("laid down, Gửi offered", 50, () -> count(game, R.id.phomcardgroupdown1) == 6 && shown(game, R.id.phomgui));
		click(game, R.id.phomgui);
		waitFor("my K sent onto its Ks", 50, () -> count(game, R.id.phomcardgroupdown2) == 4 && hand(game).equals(Arrays.asList(5, 30, 50)));
		discard(game, 50);
		waitFor("result panel", 50, () -> shown(game, R.id.phomresult));
		assertTrue(text(game, R.id.txtphomresult1), text(game, R.id.txtphomresult1).matches("ph:\\+100.* 9 điểm : Thắng"));
		assertTrue(text(game, R.id.txtphomresult2), text(game, R.id.txtphomresult2).contains("-100"));
		assertEquals(R.drawable.nhat, shadowOf(game.findViewById(R.id.phomresult1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.nhi, shadowOf(game.findViewById(R.id.phomresult2).getBackground()).getCreatedFromResId());
		assertEquals(cash + 200, server.accounts.byName("ph").cash);
	}

	/**
	 * Xếp sorts by rank, then puts the groups first; a second tapped card lowers the first, so Đánh discards one;
	 * Ù with the hand all in groups wins the round outright
	 */
	@Test
	public void oneCardDiscardSortAndU() {
		Phom game = table("pu");
		// my 10 (three groups and a K), its 9, then the pile: its K, my A
		deal(52, 11, 44, 2, 31, 9, 1, 18, 10, 3, 20, 22, 24, 34, 36, 38, 47, 49, 51, 26, 40);
		start(game, 10);
		click(game, R.id.phomsort);
		assertEquals(Arrays.asList(1, 2, 3, 18, 31, 44, 9, 10, 11, 52), hand(game));
		tap(game, 3);
		tap(game, 52);
		click(game, R.id.phomplay);
		waitFor("one card discarded", 50, () -> count(game, R.id.phomcardgroup11) == 1 && hand(game).size() == 9);
		assertTrue(hand(game).contains(3));
		draw(game);
		waitFor("Ù offered", 50, () -> shown(game, R.id.phomu));
		click(game, R.id.phomsort);
		assertEquals(Arrays.asList(1, 2, 3), hand(game).subList(0, 3));
		assertEquals(40, (int) hand(game).get(9));
		long cash = server.accounts.byName("pu").cash;
		click(game, R.id.phomu);
		waitFor("result panel", 50, () -> shown(game, R.id.phomresult));
		assertEquals(R.drawable.u, shadowOf(game.findViewById(R.id.phomresult1).getBackground()).getCreatedFromResId());
		assertEquals(cash + 500, server.accounts.byName("pu").cash);
	}

	/** Logs in, takes the Phỏm tile, quick-plays from Room and waits for the stand-in's player */
	private Phom table(String user) {
		Room room = openRoom(login(user, "pw"), 3);
		click(room, R.id.choingaybtn);
		Phom game = follow(room, Phom.class);
		waitFor("a second seat", () -> text(game, R.id.phomname2).length() > 0);
		return game;
	}

	/** The stand-in's next deal: these cards first (the first player's 10, the next's 9, the pile), then the rest */
	private void deal(int... first) {
		List<Integer> deck = new ArrayList<Integer>();
		for (int c : first)
			deck.add(c);
		for (int c = 1; c <= 52; c++)
			if (!deck.contains(c))
				deck.add(c);
		((PhomRules) server.rulesFor(4)).nextDeck = deck;
	}

	/** Owner's start + confirm, then the dealt hand */
	private static void start(Phom game, int cards) {
		click(game, R.id.phomready);
		confirm();
		waitFor("dealt hand", 50, () -> hand(game).size() == cards);
	}

	/** Draws first if asked, raises the card and plays it: it lands on my discard pile */
	private static void discard(Phom game, int card, boolean draw) {
		if (draw)
			draw(game);
		discard(game, card);
	}

	/** Bốc on my turn: the drawn card joins my hand */
	private static void draw(Phom game) {
		waitFor("my turn to draw", 50, () -> Save.matchInfo.nextId == Save.userInfo.id && game.findViewById(R.id.phomaddcard).isEnabled());
		int n = hand(game).size();
		click(game, R.id.phomaddcard);
		waitFor("the drawn card in my hand", 50, () -> hand(game).size() == n + 1);
	}

	private static void discard(Phom game, int card) {
		int pile = count(game, R.id.phomcardgroup11);
		tap(game, card);
		click(game, R.id.phomplay);
		waitFor("discarded " + card, 50, () -> count(game, R.id.phomcardgroup11) == pile + 1 && !hand(game).contains(card));
	}

	/** My hand as shown, left to right */
	private static List<Integer> hand(Phom game) {
		ViewGroup g = (ViewGroup) game.findViewById(R.id.phomcardgroup1);
		List<Integer> cards = new ArrayList<Integer>();
		for (int i = 0; i < g.getChildCount(); i++)
			cards.add(Integer.valueOf(g.getChildAt(i).getContentDescription().toString().split(";")[0]));
		return cards;
	}

	private static void tap(Phom game, int card) {
		ViewGroup g = (ViewGroup) game.findViewById(R.id.phomcardgroup1);
		tap(g.getChildAt(hand(game).indexOf(card)));
	}
}
