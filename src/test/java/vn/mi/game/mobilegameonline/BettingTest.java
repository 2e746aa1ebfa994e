/*
 * Plays one round each of Poker, Xì tố, Liêng and Ba cây from the user's seat, checking the
 * buttons, bet labels and cash the screen shows at each step. Each test opens its table with
 * table(...), then start(...) presses ready, confirms, waits until Save.matchInfo reports the
 * match started and lets the deal's animations run. Every check that depends on the other side's
 * reply sits behind waitFor. Where the winner is random, the test reads the sign of the user's
 * result label and checks the label and both cash figures against it.
 */
package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fensario.allinone.R;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.play.Bacay;
import vn.mi.game.mobilegameonline.play.Lieng;
import vn.mi.game.mobilegameonline.play.Poker;
import vn.mi.game.mobilegameonline.play.Xito;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

/** Rounds of Poker, Xi to, Lieng and Ba cay at the first table of the 100 room, against the stand-in's player. */
@RunWith(RobolectricTestRunner.class)
public class BettingTest extends AppTest {
	/**
	 * Game numbers given to table(...) as its second argument, each paired in the tests with the
	 * matching screen class.
	 */
	private static final int XITO = 4, POKER = 5, LIENG = 6, BACAY = 8;

	@Test
	public void pokerMatchFromDealToShowdown() {
		Poker p = table("an", POKER, 0, Poker.class);
		start(p, R.id.pokerready);
		assertEquals(2, count(p, R.id.pokercardgroup1));
		assertEquals("Cược: 100" + Config.coinText, text(p, R.id.pokerminbet));
		assertTrue(p.findViewById(R.id.pokertheo).isEnabled());

		// Calling the opening 100 takes the user's cash from 50 000 to 49 900, raises the shown
		// minimum to 200 and turns the Theo button into Bỏ qua for the flop.
		click(p, R.id.pokertheo);
		waitFor("the flop", () -> count(p, R.id.pokerattack) == 3);
		assertEquals("Theo", text(p, R.id.pokerreject1));
		assertEquals("Cược: 200" + Config.coinText, text(p, R.id.pokerminbet));
		assertEquals(Utility.getGameCashText(49900), text(p, R.id.pokervcoin1));
		assertEquals("Bỏ qua", text(p, R.id.pokertheo));
		assertEquals(View.VISIBLE, p.findViewById(R.id.pokerresult1).getVisibility());

		// Minus stops at one bet (100); each plus then adds 100, so two presses give 300.
		click(p, R.id.pokerdes);
		assertEquals("100" + Config.coinText, text(p, R.id.pokerLevelbet));
		click(p, R.id.pokerinc);
		click(p, R.id.pokerinc);
		assertEquals("300" + Config.coinText, text(p, R.id.pokerLevelbet));
		click(p, R.id.pokertothem);
		waitFor("the turn card", () -> count(p, R.id.pokerattack) == 4);
		assertEquals("Thêm 300" + Config.coinText, text(p, R.id.pokerreject1));
		assertEquals("Cược: 800" + Config.coinText, text(p, R.id.pokerminbet));

		// All-in stakes the whole 50 000 starting cash, so the winner ends at 100 000 and the
		// loser at 0, and seat 2's cash mirrors seat 1's.
		click(p, R.id.pokertoall);
		waitFor("the result", () -> p.findViewById(R.id.pokerready).getVisibility() == View.VISIBLE);
		assertEquals(5, count(p, R.id.pokerattack));
		assertFalse(p.findViewById(R.id.pokertheo).isEnabled());
		assertEquals(View.VISIBLE, p.findViewById(R.id.pokerresult2).getVisibility());
		// At the showdown the opponent's first card must have a drawable other than card1.
		ImageView theirs = (ImageView) ((ViewGroup) p.findViewById(R.id.pokercardgroup2)).getChildAt(0);
		assertNotEquals(R.drawable.card1, shadowOf(theirs.getDrawable()).getCreatedFromResId());
		boolean won = text(p, R.id.pokerreject1).startsWith("+");
		assertEquals(won ? "+50,000" + Config.coinText : "-50,000" + Config.coinText, text(p, R.id.pokerreject1));
		assertEquals(Utility.getGameCashText(won ? 100000 : 0), text(p, R.id.pokervcoin1));
		assertEquals(Utility.getGameCashText(won ? 0 : 100000), text(p, R.id.pokervcoin2));
	}

	/** The user bets first: the buttons come back once both hands have shown a card */
	@Test
	public void xitoShownCardThenFoldLosesBets() {
		Xito x = table("an", XITO, 0, Xito.class);
		start(x, R.id.xitoready);
		// After the deal the user picks which of two cards to show; the content description of the
		// tapped one must become that of the last card in seat 1's row.
		ViewGroup chooser = (ViewGroup) x.findViewById(R.id.xitochose);
		assertEquals(View.VISIBLE, chooser.getVisibility());
		assertEquals(2, chooser.getChildCount());
		String shown = chooser.getChildAt(0).getContentDescription().toString();
		tap(chooser.getChildAt(0));
		waitFor("the card shown", () -> shown.equals(last(x, R.id.xitocardgroup1).getContentDescription()));
		assertEquals(View.GONE, chooser.getVisibility());

		waitFor("the user's turn", () -> x.findViewById(R.id.xitotheo).isEnabled());
		click(x, R.id.xitotheo);
		waitFor("a third card", () -> count(x, R.id.xitocardgroup1) == 3);
		// Seat 2's third card is drawn at the end of an animation, so the looper has to advance
		// before it is counted.
		animate();
		assertEquals(3, count(x, R.id.xitocardgroup2));
		assertNotEquals(R.drawable.card1, shadowOf(((ImageView) last(x, R.id.xitocardgroup2)).getBackground()).getCreatedFromResId());
		assertEquals("Cược: 200" + Config.coinText, text(x, R.id.xitominbet));

		// Folding after one call loses only the first 100: -100 for the user, +100 for the other
		// seat, leaving 49 900.
		click(x, R.id.xitoupbo);
		waitFor("the result", () -> x.findViewById(R.id.xitoready).getVisibility() == View.VISIBLE);
		assertEquals("-100" + Config.coinText, text(x, R.id.xitoreject1));
		assertEquals("+100" + Config.coinText, text(x, R.id.xitoreject2));
		assertEquals(Utility.getGameCashText(49900), text(x, R.id.xitovcoin1));
	}

	@Test
	public void liengMatchFromDealToResult() {
		Lieng l = table("an", LIENG, 0, Lieng.class);
		start(l, R.id.pokerready);
		assertEquals(3, count(l, R.id.pokercardgroup1));
		click(l, R.id.pokertheo);
		waitFor("the result", () -> l.findViewById(R.id.pokerready).getVisibility() == View.VISIBLE);
		// Sets are compared so the test passes whichever seat wins; the winner then holds 50 100
		// and the loser 49 900.
		assertEquals(new HashSet<String>(Arrays.asList("+100" + Config.coinText, "-100" + Config.coinText)),
				new HashSet<String>(Arrays.asList(text(l, R.id.pokerreject1), text(l, R.id.pokerreject2))));
		boolean won = text(l, R.id.pokerreject1).startsWith("+");
		assertEquals(Utility.getGameCashText(won ? 50100 : 49900), text(l, R.id.pokervcoin1));
	}

	@Test
	public void bacayRaiseCalledToResult() throws Exception {
		Bacay b = table("an", BACAY, 0, Bacay.class);
		start(b, R.id.bacayready);
		assertEquals(3, count(b, R.id.bacaycardgroup1));
		// The match id is read from Save.matchInfo after the deal; the second connection passes
		// its integer quotient by 10 000 as sit's first argument and the id itself as the second.
		int table = (int) Save.matchInfo.matchId;
		new Peer(server.getPort(), "binh", "pw").sit(table / 10000, table);
		// The app must count three players (the user, the opponent and binh) before the raise, so
		// binh is seated during the user's first turn.
		waitFor("binh joins during my first turn", () -> Save.matchInfo.getNumPlayer() == 3);
		click(b, R.id.bacayinc);
		click(b, R.id.bacayto);
		waitFor("the result", () -> b.findViewById(R.id.bacayready).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, b.findViewById(R.id.bacayresult1).getVisibility());
		assertEquals(View.VISIBLE, b.findViewById(R.id.bacayresult2).getVisibility());
		// The amount settled either way is 300, so the user's cash ends at 50 300 or 49 700.
		boolean won = text(b, R.id.bacayreject1).startsWith("+");
		assertEquals(won ? "+300" + Config.coinText : "-300" + Config.coinText, text(b, R.id.bacayreject1));
		assertEquals(Utility.getGameCashText(won ? 50300 : 49700), text(b, R.id.bacayvcoin1));
	}

	/** + stops at the bets the cash covers, - at one; with less than one bet under maxBet To is off */
	@Test
	public void raiseLevelStaysWithinCashAndMaxBet() {
		// With 250 cash and a 100 bet, three pluses stop at 200, since two bets is all the cash
		// covers, and three minuses stop at 100.
		server.accounts.create("bo", "pw").cash = 250;
		Poker p = table("bo", POKER, 0, Poker.class);
		start(p, R.id.pokerready);
		for (int i = 0; i < 3; i++)
			click(p, R.id.pokerinc);
		assertEquals("200" + Config.coinText, text(p, R.id.pokerLevelbet));
		for (int i = 0; i < 3; i++)
			click(p, R.id.pokerdes);
		assertEquals("100" + Config.coinText, text(p, R.id.pokerLevelbet));
		assertTrue(p.findViewById(R.id.pokertothem).isEnabled());

		click(p, R.id.pokertothem);
		waitFor("the flop", () -> count(p, R.id.pokerattack) == 3);
		assertTrue(p.findViewById(R.id.pokertheo).isEnabled());
		assertTrue(p.findViewById(R.id.pokertoall).isEnabled());
		assertFalse(p.findViewById(R.id.pokertothem).isEnabled());
		assertFalse(p.findViewById(R.id.pokerinc).isEnabled());
	}

	/** Owner's start: ready button, confirm, the deal and its animations */
	private static void start(Activity a, int ready) {
		click(a, ready);
		// The table owner's ready needs a confirmation before the deal starts; the wait ends only
		// once startedMatch is set, and animate() then lets the dealt cards appear before anything
		// is counted.
		confirm();
		waitFor("the deal", () -> Save.matchInfo.startedMatch);
		animate();
	}

	/** Lets the screen's short animations run (their ends draw the cards) */
	private static void animate() {
		// Eight steps of 100 ms advance the main looper by 800 ms in all, running each posted
		// callback whose time has come at every step.
		for (int i = 0; i < 8; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static View last(Activity a, int group) {
		ViewGroup g = (ViewGroup) a.findViewById(group);
		// Returns the newest child; on an empty group the index is -1 and getChildAt gives null.
		return g.getChildAt(g.getChildCount() - 1);
	}
}
