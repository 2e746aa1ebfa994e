package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fensario.allinone.R;

import standin.feedback.FeedbackServer;
import standin.gameserver.Table;
import vn.mi.game.mobilegameonline.play.TienLen;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;
import vn.mi.game.mobilegameonline.utility.Utility;

/**
 * At a table, on the Tien len screen: the user's seat is always the bottom one (slot 1 of
 * the layout). Grid cell 0 is an empty table (the user owns it, the stand-in seats its player);
 * cell 3 is owned by the stand-in's player.
 */
@RunWith(RobolectricTestRunner.class)
public class TableTest extends AppTest {

	@Test
	public void readyAtAStandInTableShowsTheBadgeAndTheMatchStarts() {
		TienLen t = table("an", 1, 3, TienLen.class);
		assertEquals("Sẵn sàng", text(t, R.id.tienlenready));
		click(t, R.id.tienlenready);
		waitFor("ready badge", () -> shown(t, R.id.tienlenready1));
		waitFor("the deal", () -> Save.matchInfo.startedMatch);
		// The helper moves the paused main-looper clock two seconds, so the animated deal finishes
		// before the hand is counted.
		assertEquals(13, dealt(t));
	}

	@Test
	public void ownerStartsAfterTheConfirmAndTheCountdownRuns() {
		// Cell 0 is the user's own table, so the button reads Bắt đầu and asks for confirmation
		// before starting.
		TienLen t = table("an", 1, 0, TienLen.class);
		assertEquals("Bắt đầu", text(t, R.id.tienlenready));
		click(t, R.id.tienlenready);
		assertEquals("Bạn có thực sự muốn bắt đầu trận đấu", lastAlert());
		confirmed();
		waitFor("the deal", () -> Save.matchInfo.startedMatch);
		assertEquals(13, dealt(t));
		// The countdown over slot 1 after the deal shows the first turn is the user's.
		assertTrue("my countdown", shown(t, R.id.tienlenprogress1));
		assertTrue(shown(t, R.id.tienlendanh));
	}

	@Test
	public void exitAfterTheConfirmFreesTheSeat() {
		TienLen t = table("an", 1, 3, TienLen.class);
		Table table = server.lobby.table((int) Save.matchInfo.matchId);
		int me = (int) Save.userInfo.id;
		click(t, R.id.tienlenexit);
		assertEquals("Bạn có thực sự muốn thoát khỏi bàn không?", lastAlert());
		confirmed();
		assertTrue(t.isFinishing());
		waitFor("seat freed", () -> {
			synchronized (server) {
				return table.seat(me) == null;
			}
		});
	}

	@Test
	public void ownerKicksTheOpponentAndCannotStartAlone() {
		TienLen t = table("an", 1, 0, TienLen.class);
		String other = text(t, R.id.tienlenname2);
		click(t, R.id.tienlenexit);
		// Cancels the exit dialog; the later isFinishing check proves a cancelled exit leaves no
		// pending close.
		tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
		click(t, R.id.tienlenkick);
		assertTrue(shown(t, R.id.tienlendeleteuser2));
		click(t, R.id.tienlendeleteuser2);
		assertEquals("Bạn có thực sự muốn đuổi " + other + " không?", lastAlert());
		confirmed();
		// The kick is applied only when the server answers, so the test waits for slot 2's name to
		// clear.
		waitFor("seat emptied", () -> text(t, R.id.tienlenname2).isEmpty());
		assertFalse("the cancelled exit stays cancelled", t.isFinishing());
		click(t, R.id.tienlenready);
		// With the second seat empty, the start is refused locally with a toast and no round
		// begins.
		assertEquals("Bạn không thể bắt đầu ván khi chưa có người cùng tham gia", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void invitingFromAnEmptySeatSeatsThePlayer() {
		TienLen t = table("an", 1, 0, TienLen.class);
		click(t, R.id.tienlenavarta3);
		assertTrue(shown(t, R.id.tienleninvitegroup));
		View row = firstRow(t, R.id.tienlenpersonlist);
		String name = ((TextView) row.findViewById(R.id.roomMaster)).getText().toString();
		// The name is read from the same row before tapping, so both the toast and the seat in
		// slot 3 can be matched against it.
		tap(row.findViewById(R.id.inviteBtn));
		assertEquals("Đã gửi lời mời đến \"" + name + "\"", ShadowToast.getTextOfLatestToast());
		waitFor("invited player seated", () -> text(t, R.id.tienlenname3).equals(name));
	}

	@Test
	public void addingAFriendFromTheCardPutsThemInTheFriendsList() throws Exception {
		TienLen t = table("an", 1, 0, TienLen.class);
		String other = text(t, R.id.tienlenname2);
		click(t, R.id.tienlenavarta2);
		assertEquals(other, text(t, R.id.tienlenusername));
		click(t, R.id.tienlenusermakefriend);
		assertEquals("Đã gửi yêu cầu kết bạn đến \"" + other + "\"", ShadowToast.getTextOfLatestToast());
		answered();
		click(t, R.id.tienlenavarta3);
		// Lets the person list load before switching to the friends tab.
		firstRow(t, R.id.tienlenpersonlist);
		click(t, R.id.tienlenfriend);
		View row = firstRow(t, R.id.tienlenfriendlist);
		assertEquals(other, ((TextView) row.findViewById(R.id.roomMaster)).getText().toString());
		// asked again: the server refuses and its message shows
		click(t, R.id.tienlenavarta2);
		click(t, R.id.tienlenusermakefriend);
		// The refusal text comes from the server, so it is awaited rather than asserted at once.
		waitFor("refusal", () -> (other + " đã là bạn của bạn!").equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void chatAndQuickPhraseShowOverMySeat() throws Exception {
		TienLen t = table("an", 1, 0, TienLen.class);
		TextView bubble = (TextView) t.findViewById(R.id.tienlenreject1);
		click(t, R.id.tienlenchatbt);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.editTextChat)).setText("xin chao");
		tap(d.findViewById(R.id.buttonSendChat));
		// The chat bubble is filled as soon as Send is tapped, without waiting for the table to
		// echo it.
		assertEquals("xin chao", bubble.getText().toString());
		assertEquals(View.VISIBLE, bubble.getVisibility());
		answered();
		// a quick phrase shows when the table relays it (its bubble then fades: frames move the clock)
		View chat = t.findViewById(R.id.tienlenchatbt);
		ViewGroup bar = (ViewGroup) chat.getParent();
		// The quick-phrase button is found as the sibling right after the chat button, so
		// reordering that bar breaks this lookup.
		tap(bar.getChildAt(bar.indexOfChild(chat) + 1));
		AdapterView<?> phrases = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.listChatItem);
		// Position 0 picks the first phrase; its bubble appears only once the table relays it,
		// hence the wait.
		phrases.performItemClick(null, 0, 0);
		waitFor("phrase bubble", () -> bubble.getText().toString().equals("Ảo thế!"));
	}

	@Test
	public void aFinishedMatchShowsTheResultAndTheNewCash() {
		TienLen t = table("an", 1, 0, TienLen.class);
		long cash = Save.userInfo.cash;
		click(t, R.id.tienlenready);
		confirmed();
		waitFor("the deal", () -> Save.matchInfo.startedMatch);
		ViewGroup hand = (ViewGroup) t.findViewById(R.id.tienlencardgroup1);
		// Plays the leftmost card once per dealt card, so with 13 cards there are 13 plays before
		// the result.
		for (int n = dealt(t); n > 0; n--) {
			// the stand-in's player passes: each card opens a new round
			int left = n;
			tap(hand.getChildAt(0));
			click(t, R.id.tienlendanh);
			// Waits for the hand to shrink before the next tap, so each tap lands on the hand the
			// server has confirmed.
			waitFor("card played", () -> hand.getChildCount() < left);
		}
		waitFor("result panel", () -> shown(t, R.id.tienlenresult));
		assertEquals("an Thắng +100 Mi", text(t, R.id.tienlenresult1));
		assertTrue(text(t, R.id.tienlenresult2).endsWith("Thua -100 Mi"));
		assertEquals(cash + 100, Save.userInfo.cash);
		// The cash field shows the new total in the app's own format, not the raw number.
		assertEquals(Utility.getGameCashText(cash + 100), text(t, R.id.tienlenvcoin1));
	}

	@Test
	public void soundEffectsStayOffAfterARestart() throws Exception {
		// Clears SoundMan's cached flag first, so the first screen reads the sound setting from
		// preferences whatever earlier tests left.
		newProcess();
		TienLen t = table("an", 1, 0, TienLen.class);
		View menu = t.findViewById(R.id.menubtn);
		assertEquals(R.drawable.sound_on, shadowOf(menu.getBackground()).getCreatedFromResId());
		tap(menu);
		// Tapping the menu button turns sound off and swaps the button's background resource.
		assertEquals(R.drawable.sound_off, shadowOf(menu.getBackground()).getCreatedFromResId());
		newProcess();
		// After the second reset, a freshly started screen must read the stored off setting back
		// from preferences.
		TienLen again = open(TienLen.class, new Intent(RuntimeEnvironment.getApplication(), TienLen.class));
		assertEquals(R.drawable.sound_off, shadowOf(again.findViewById(R.id.menubtn).getBackground()).getCreatedFromResId());
	}

	@Test
	public void feedbackReachesTheFeedbackServer() throws Exception {
		// The try/finally stops the feedback server even when an assertion fails, freeing port 80
		// for later tests.
		FeedbackServer feedback = FeedbackServer.start(80);
		try {
			TienLen t = table("an", 1, 0, TienLen.class);
			t.openOptionsMenu();
			Menu menu = shadowOf(t).getOptionsMenu();
			// Menu item id 1 is the one that opens the Góp ý dialog checked below.
			menu.performIdentifierAction(1, 0);
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals("Góp ý", ((TextView) d.findViewById(R.id.title)).getText().toString());
			((EditText) d.findViewById(R.id.editTextChat)).setText("test");
			tap(d.findViewById(R.id.buttonSendChat));
			waitFor("thanks toast", () -> "Cảm ơn bạn đã góp ý!".equals(ShadowToast.getTextOfLatestToast()));
			Map<String, String> got = feedback.received.get(0);
			assertEquals("an", got.get("username"));
			// The device info arrives as MIME Base64; decoded as UTF-8 it holds an "extra" field
			// with the text typed in the dialog.
			String device = new String(Base64.getMimeDecoder().decode(got.get("deviceinfor")), "UTF-8");
			assertTrue(device, device.contains("\"extra\":\"test\""));
		} finally {
			feedback.stop();
		}
	}

	/** confirm(), then its listener runs from the main looper */
	private static void confirmed() {
		confirm();
		// Runs the main-looper tasks the confirm button queued, so the dialog's listener has run
		// before the caller continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the deal animation run; returns the cards in my hand */
	private static int dealt(TienLen t) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return count(t, R.id.tienlencardgroup1);
	}

	/** Waits for the list's answer; returns its first row */
	private static View firstRow(TienLen t, int list) {
		ListView l = (ListView) t.findViewById(list);
		// A list fills only when the server's answer sets a non-empty adapter.
		waitFor("list rows", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
		// Builds row 0 straight from the adapter, passing no view to recycle.
		return l.getAdapter().getView(0, null, l);
	}

	/** A new process: SoundMan reads its settings from the preferences again */
	private static void newProcess() throws Exception {
		Field loaded = SoundMan.class.getDeclaredField("loaded");
		loaded.setAccessible(true);
		// The field is static, so the target object passed is null.
		loaded.set(null, false);
	}
}
