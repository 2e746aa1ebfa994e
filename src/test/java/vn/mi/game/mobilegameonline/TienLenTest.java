package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.fensario.allinone.R;

import vn.mi.game.mobilegameonline.play.BaiSam;
import vn.mi.game.mobilegameonline.play.TienLen;
import vn.mi.game.mobilegameonline.utility.Save;

/** Rounds of Tiến lên and Sâm against the stand-in's player, through the table screens. */
@RunWith(RobolectricTestRunner.class)
public class TienLenTest extends AppTest {

	@Test
	public void tienLenPlayAndWin() {
		TienLen game = seated(table("tl", 0, 0, TienLen.class));
		start(game, 13);
		// my turn's countdown draws a frame and returns: the next frame is asked for, not waited for
		View bar = ((ViewGroup) game.findViewById(R.id.tienlenprogress1)).getChildAt(0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
		long began = System.nanoTime();
		for (int i = 0; i < 20; i++)
			bar.draw(canvas);
		assertTrue("20 frames drawn at once", System.nanoTime() - began < 500000000L);
		pick(game, 0, 2);
		click(game, R.id.tienlendanh);
		// the stand-in's player passes at once: the round comes back to me
		waitFor("hand of 11 and the other's pass", () -> count(game, R.id.tienlencardgroup1) == 11
				&& text(game, R.id.tienlenreject2).equals("Bỏ lượt"));
		long cash = Save.userInfo.cash;
		pick(game, 0, 11);
		click(game, R.id.tienlendanh);
		waitFor("result panel", () -> game.findViewById(R.id.tienlenresult).getVisibility() == View.VISIBLE);
		assertEquals(11, count(game, R.id.tienlenattack));
		assertEquals(0, count(game, R.id.tienlencardgroup1));
		assertTrue(text(game, R.id.tienlenresult1), text(game, R.id.tienlenresult1).contains("Thắng"));
		assertEquals(cash + Save.matchInfo.minBet, Save.userInfo.cash);
	}

	/** A pass shows its bubble; a play not beating the table is refused with the server's message */
	@Test
	public void refusedPlayShowsServerMessage() {
		TienLen game = seated(table("tr", 2, 0, TienLen.class));
		start(game, 13);
		click(game, R.id.tienlenboluot);
		waitFor("pass bubble and the other's lead", () -> text(game, R.id.tienlenreject1).equals("Bỏ lượt")
				&& count(game, R.id.tienlenattack) == 1);
		pick(game, 0, 2);
		click(game, R.id.tienlendanh);
		waitFor("refusal", () -> "Phải đánh cùng số lá và cao hơn bài trên bàn!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, count(game, R.id.tienlencardgroup1));
	}

	@Test
	public void samCallThenPlay() {
		BaiSam game = seated(table("sam", 7, 0, BaiSam.class));
		start(game, 10);
		waitFor("call window", () -> text(game, R.id.tienlendanh).equals("Báo sâm") && game.findViewById(R.id.baisamtime).getVisibility() == View.VISIBLE);
		click(game, R.id.tienlendanh);
		waitFor("Báo Sâm! over my seat, my turn", () -> text(game, R.id.tienlenreject1).equals("Báo Sâm!") && text(game, R.id.tienlendanh).equals("Đánh"));
		long cash = Save.userInfo.cash;
		pick(game, 0, 10);
		click(game, R.id.tienlendanh);
		waitFor("result panel", () -> game.findViewById(R.id.samresult).getVisibility() == View.VISIBLE);
		assertTrue(text(game, R.id.samresult1), text(game, R.id.samresult1).contains("Thắng"));
		assertEquals(cash + Save.matchInfo.minBet, Save.userInfo.cash);
	}

	/** At a table the stand-in owns: my own ready (1110) must not shut out the deal (1112); then I decline the call and play */
	@Test
	public void samDeclineAtTableOfAnother() {
		BaiSam game = seated(table("sr", 7, 3, BaiSam.class));
		click(game, R.id.tienlenready);
		dealt(game, 10);
		waitFor("call window", () -> text(game, R.id.tienlenboluot).equals("Bỏ lượt") && text(game, R.id.tienlendanh).equals("Báo sâm"));
		click(game, R.id.tienlenboluot);
		waitFor("my turn", () -> text(game, R.id.tienlendanh).equals("Đánh") && game.findViewById(R.id.tienlendanh).getVisibility() == View.VISIBLE);
		assertEquals("", text(game, R.id.tienlenreject1));
		pick(game, 0, 2);
		click(game, R.id.tienlendanh);
		waitFor("hand of 8", () -> count(game, R.id.tienlencardgroup1) == 8);
	}

	/** Waits for the stand-in's player in a second seat */
	private static <T extends Activity> T seated(T game) {
		waitFor("a second seat", () -> (text(game, R.id.tienlenname2) + text(game, R.id.tienlenname4)).length() > 0);
		return game;
	}

	/** Owner's start + confirm, then the dealt hand */
	private static void start(Activity game, int cards) {
		click(game, R.id.tienlenready);
		confirm();
		dealt(game, cards);
	}

	private static void dealt(Activity game, int cards) {
		// the deal animates card by card and draws the hand 60 ms after the last one: the clock must move
		waitFor("dealt hand", 20, () -> count(game, R.id.tienlencardgroup1) == cards);
	}

	/** Taps my cards from..to-1 */
	private static void pick(Activity game, int from, int to) {
		ViewGroup hand = (ViewGroup) game.findViewById(R.id.tienlencardgroup1);
		for (int i = from; i < to; i++)
			tap(hand.getChildAt(i));
	}
}
