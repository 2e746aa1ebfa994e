/*
 * Tests of features reached from HomeNew after login: help text, the forum login URL, messages the
 * server pushes, the share reward after a number of matches, the install referrer and lobby music.
 * Server helpers push cash, notices and messages, and the tests check the effect on HomeNew's
 * views, toasts and alerts. Static state in Save, Session and SoundMan outlives a single test, so
 * some tests reset it before they start.
 */
package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.facebook.Session;
import com.fensario.allinone.R;

import vn.mi.game.mobilegameonline.home.Diendan;
import vn.mi.game.mobilegameonline.home.Help;
import vn.mi.game.mobilegameonline.home.HomeNew;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SharePrefrenceUtil;
import vn.mi.game.mobilegameonline.utility.SoundMan;

@RunWith(RobolectricTestRunner.class)
public class MiscTest extends AppTest {
	@Test
	public void helpShowsTheSectionsOfHelpTxt() {
		HomeNew home = login("an", "pw1");
		// Item 4 of HomeNew's homeItems opens Help; its content group fills only after loading,
		// hence the wait.
		tile(home, R.id.homeItems, 4);
		Help help = follow(home, Help.class);
		ViewGroup content = (ViewGroup) help.findViewById(R.id.helpcontentgroup);
		waitFor("help text", () -> content.getChildCount() > 0);
		// Help text is laid out as TextViews: a bold section title, then its body, with later
		// sections such as "Phỏm" further down.
		TextView title = (TextView) content.getChildAt(0);
		assertEquals("Tiến lên miền Nam", title.getText().toString());
		assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
		assertTrue(((TextView) content.getChildAt(1)).getText().toString().startsWith("Mỗi người nhận 13 lá bài"));
		boolean phom = false;
		for (int i = 0; i < content.getChildCount(); i++)
			phom |= ((TextView) content.getChildAt(i)).getText().toString().equals("Phỏm");
		assertTrue("second section", phom);
	}

	@Test
	public void forumLogsInWithNameAndPasswordMd5() {
		// a '+' in the name must reach the forum as itself, not as a space
		HomeNew home = login("an+binh", "pw1");
		tile(home, R.id.homeItems, 6);
		Diendan forum = follow(home, Diendan.class);
		// The forum WebView's last URL must carry the name percent-encoded ("+" becomes %2B) and
		// the password only as its hash.
		String url = shadowOf((WebView) forum.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("http://forum.gameportal.example/login/gameLogin?username=an%2Bbinh&password=6e6c56406d6c77fde600e84b8c9370b1", url);
	}

	@Test
	public void serverPushesReachHome() {
		HomeNew home = login("an", "pw1");
		// Each push helper must report success. The cash push adds 5000 to the starting 50000, so
		// the money text must start with "55".
		assertTrue(server.pushCash("an", 5000, null));
		waitFor("new money", () -> text(home, R.id.homevcoin).startsWith("55"));
		assertTrue(server.command("push an notify Bảo trì lúc 23h"));
		waitFor("notification toast", () -> "Bảo trì lúc 23h".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.pushServerData("an", "admin", "Chào an"));
		waitFor("admin message", () -> lastAlert().equals("Chào an"));
		assertTrue(server.pushMessage("an", "Bạn được tặng quà"));
		waitFor("1601 message", () -> lastAlert().equals("Bạn được tặng quà"));
		// A "disconnect" push sends the user back to MiGame, finishes HomeNew, drops Save's
		// connection and shows the pushed text as a toast.
		assertTrue(server.pushServerData("an", "disconnect", "Tài khoản đăng nhập nơi khác"));
		assertEquals(MiGame.class.getName(), nextStarted(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertNull(Save.getConnection());
		assertEquals("Tài khoản đăng nhập nơi khác", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareAfterTwentyMatchesPostsAndIsRewarded() {
		Session.setActiveSession(null); // the stand-in's session of an earlier test, with its callbacks
		HomeNew home = login("an", "pw1");
		// Nineteen counted matches must not offer sharing; the twentieth must.
		for (int i = 0; i < 19; i++)
			Save.incNumPlayCount(home);
		assertFalse(lastAlert().contains("Chia sẻ"));
		Save.incNumPlayCount(home);
		assertTrue(lastAlert(), lastAlert().startsWith("Chia sẻ Migame"));
		confirm();
		waitFor("share toast", () -> "Chia sẻ thành công!".equals(ShadowToast.getTextOfLatestToast()));
		// Confirming the share posts it and rewards the account: 50000 rises to 70000, so the
		// reward is 20000.
		waitFor("reward", () -> text(home, R.id.homevcoin).startsWith("70"));
		assertEquals(70000, server.accounts.byName("an").cash);
	}

	@Test
	public void firstInstallReferrerIsTheCp() {
		Context app = RuntimeEnvironment.getApplication();
		// The first referrer broadcast is kept and sent as the account's cp at login. A later
		// referrer ("xyz") must not replace it.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "abc"));
		settle();
		login("an", "pw1");
		assertEquals("abc", server.accounts.byName("an").cp);
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "xyz"));
		settle();
		login("an", "pw1");
		assertEquals("abc", server.accounts.byName("an").cp);
	}

	@Test
	public void lobbyMenuSwitchesTheMusic() throws Exception {
		// SoundMan's statics survive earlier tests, so they are cleared first to make it create
		// its player anew.
		freshSoundMan();
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every media source reports a 60000 ms length so the player can be prepared and played.
		// The create listener records each MediaPlayer made.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		HomeNew home = login("an", "pw1");
		waitFor("lobby music", () -> players.size() == 1 && players.get(0).isPlaying());
		click(home, R.id.menubtn);
		Dialog menu = ShadowDialog.getLatestDialog();
		tap(menu.findViewById(R.id.soundBtn));
		// The sound button pauses the same player and stores music as disabled; pressing it again
		// resumes that player. No second player is created, so the list holds exactly one.
		assertFalse(players.get(0).isPlaying());
		assertFalse(SharePrefrenceUtil.getEnableMusic(home));
		tap(menu.findViewById(R.id.soundBtn));
		waitFor("music again", () -> players.get(0).isPlaying());
		assertTrue(SharePrefrenceUtil.getEnableMusic(home));
		assertEquals(1, players.size());
	}

	/** SoundMan keeps its player and context for the whole process (all tests): start it as a new process does. */
	private static void freshSoundMan() throws Exception {
		// Reflection clears the private statics mService and loaded, which SoundMan otherwise
		// keeps for the whole process.
		Field service = SoundMan.class.getDeclaredField("mService"), loaded = SoundMan.class.getDeclaredField("loaded");
		service.setAccessible(true);
		loaded.setAccessible(true);
		service.set(null, null);
		loaded.set(null, false);
	}
}
