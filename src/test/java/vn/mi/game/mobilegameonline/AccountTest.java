package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fensario.allinone.R;

import standin.gameserver.Account;
import vn.mi.game.mobilegameonline.data.NotifyInfo;
import vn.mi.game.mobilegameonline.home.HomeNew;
import vn.mi.game.mobilegameonline.home.Notify;
import vn.mi.game.mobilegameonline.home.Shop;
import vn.mi.game.mobilegameonline.home.TopPerson;
import vn.mi.game.mobilegameonline.home.UserScreen;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

/** Profile, account update, level, avatars, top players, announcements. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

	/** Logs in and opens UserScreen from HomeNew's avatar once the profile (1210) is shown. */
	private ActivityController<UserScreen> profile(String user, String pass) {
		HomeNew home = login(user, pass);
		click(home, R.id.homeavarta);
		ActivityController<UserScreen> c = Robolectric.buildActivity(UserScreen.class, nextStarted(home)).setup();
		// The level price in Save.userInfo is the sign that the profile reply has been handled;
		// the checks that follow read views filled from that reply.
		waitFor("profile", () -> Save.userInfo.moneyForUpdateLevel > 0);
		return c;
	}

	private static String row(ListView list, int i, int id) {
		// populateItems lays out the list's rows so getChildAt can return one; without it the list
		// has no children in the test.
		shadowOf(list).populateItems();
		return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
	}

	@Test
	public void profileShowsEmailPhoneAndPlays() {
		// The fields are set on the server's record before login so the profile reply carries
		// them.
		Account an = server.accounts.create("an", "pw1");
		an.email = "an@example.com";
		an.phone = "0912345678";
		an.plays = 7;
		UserScreen user = profile("an", "pw1").get();
		assertEquals("an@example.com", text(user, R.id.userinfouseremail));
		assertEquals("0912345678", text(user, R.id.userinfouserphone));
		assertEquals("7", text(user, R.id.userinfousernummatch));
		assertEquals("an", text(user, R.id.userinfouserusername));
	}

	@Test
	public void updateInfoTakesTheNewPassword() {
		UserScreen user = profile("an", "pw1").get();
		click(user, R.id.userinfoeditinfo);
		assertEquals(View.VISIBLE, user.findViewById(R.id.userinfoeditgroup).getVisibility());
		fill(user, R.id.userinfooldpass, "pw1", R.id.userinfonewpass, "pw2", R.id.userinfoconfirmpass, "pw2", R.id.userinfoemail, "an@example.com");
		click(user, R.id.userinfoupdate);
		// String.valueOf turns a missing toast into text, so the wait keeps polling instead of
		// failing on null.
		waitFor("update", () -> "Bạn đã cập nhật thành công".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("an@example.com", server.accounts.byName("an").email);
		assertEquals("an@example.com", text(user, R.id.userinfouseremail));
		// A fresh login with pw2 proves the server stored the new password, not just the screen.
		HomeNew home = login("an", "pw2");
		waitFor("name on HomeNew", () -> text(home, R.id.homename).equals("an"));
	}

	/** UserScreen's own checks stop at the first failure and send nothing; the server refuses a stale old password. */
	@Test
	public void updateInfoChecksThePasswords() {
		UserScreen user = profile("an", "pw1").get();
		click(user, R.id.userinfoeditinfo);
		// Each row holds old, new and confirm passwords and the toast expected; the last row fails
		// the client's own old-password check.
		String[][] cases = { { "", "pw2", "pw2", "Mật khẩu cũ không được để trống" },
				{ "pw1", "", "", "Mật khẩu mới không được để trống" },
				{ "pw1", "pw2", "pw3", "Mật khẩu mới và mật khẩu xác nhận không trùng nhau" },
				{ "wrong", "pw2", "pw2", "Mật khẩu cũ không đúng" } };
		for (String[] c : cases) {
			fill(user, R.id.userinfooldpass, c[0], R.id.userinfonewpass, c[1], R.id.userinfoconfirmpass, c[2]);
			click(user, R.id.userinfoupdate);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// Gives any wrongly sent update time to reach the server before its stored password is
		// checked.
		settle();
		assertEquals("pw1", server.accounts.byName("an").password);
		// Changing only the server's password makes the client's pw1 stale: the local check passes
		// and the server's refusal alert is what is left to see.
		server.accounts.byName("an").password = "changed";
		fill(user, R.id.userinfooldpass, "pw1");
		click(user, R.id.userinfoupdate);
		waitFor("refusal", () -> lastAlert().equals("Mật khẩu cũ không đúng!"));
		assertEquals("changed", server.accounts.byName("an").password);
	}

	@Test
	public void buyLevelShowsTheNewTitleAndLessMoney() {
		UserScreen user = profile("an", "pw1").get();
		click(user, R.id.userinfoeditlevel);
		// The confirm alert must quote the 20000 price; after paying, the money shown must start
		// with 30000.
		assertTrue(lastAlert(), lastAlert().contains(Utility.standardMoney(20000)));
		confirm();
		// The level starts at 1, as buyLevelNeedsItsPrice checks, so the bought level's title is
		// tuocVi[2].
		waitFor("new level", () -> text(user, R.id.userinfouserlevel).equals(Save.tuocVi[2]));
		assertEquals("Cấp độ mới của bạn là: " + Save.tuocVi[2], ShadowToast.getTextOfLatestToast());
		assertTrue(text(user, R.id.userinfousermoney).startsWith(Utility.standardMoney(30000)));
	}

	/** Without the level's price the client refuses and sends nothing. */
	@Test
	public void buyLevelNeedsItsPrice() {
		// 19999 is one below the 20000 price, the edge where the client must refuse.
		server.accounts.create("an", "pw1").cash = 19999;
		UserScreen user = profile("an", "pw1").get();
		Dialog before = ShadowDialog.getLatestDialog();
		click(user, R.id.userinfoeditlevel);
		assertEquals("Bạn không đủ tiền để nâng cấp độ", ShadowToast.getTextOfLatestToast());
		// The same dialog object as before means no confirm alert was opened.
		assertTrue(ShadowDialog.getLatestDialog() == before);
		settle();
		assertEquals(1, server.accounts.byName("an").level);
	}

	@Test
	public void buyAvatarTakesItsPrice() {
		ActivityController<UserScreen> c = profile("an", "pw1");
		click(c.get(), R.id.userinfoeditavarta);
		Shop shop = follow(c.get(), Shop.class);
		GridView grid = (GridView) shop.findViewById(R.id.shoplist);
		// Twelve avatars are listed; position 2 is the third, shown as Avatar 3 and stored as
		// avatar 3 on the server.
		waitFor("avatars", () -> grid.getAdapter().getCount() == 12);
		shadowOf(grid).performItemClick(2);
		Dialog item = ShadowDialog.getLatestDialog();
		assertEquals("Avatar 3", ((TextView) item.findViewById(R.id.name)).getText().toString());
		tap(item.findViewById(R.id.dialogButtonOK));
		waitFor("bought", () -> "Đã mua avatar thành công".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		click(shop, R.id.shopexit);
		// The pause and resume cycle is what the test relies on for UserScreen to show the money
		// left after the purchase.
		c.pause().resume();
		assertTrue(text(c.get(), R.id.userinfousermoney).startsWith(Utility.standardMoney(47000)));
		assertEquals(3, server.accounts.byName("an").avatar);
	}

	@Test
	public void topPlayersThreeListsAndAddFriend() {
		// name, cash, wins, plays: each tab has another leader
		Object[][] players = { { "binh", 60000, 10, 20 }, { "chi", 70000, 1, 30 }, { "dung", 55000, 2, 90 }, { "em", 51000, 3, 40 } };
		for (Object[] p : players) {
			Account a = server.accounts.create((String) p[0], "x");
			a.cash = (Integer) p[1];
			a.wins = (Integer) p[2];
			a.plays = (Integer) p[3];
		}
		HomeNew home = login("an", "pw1");
		click(home, R.id.choingaybtn);
		TopPerson top = follow(home, TopPerson.class);
		ListView list = (ListView) top.findViewById(R.id.toppersonlist);
		waitFor("best players", () -> list.getAdapter().getCount() == 5);
		// binh leads the opening list, the wins ranking, as the last tab confirms.
		assertEquals("binh", row(list, 0, R.id.name));
		assertEquals(3, ((ListView) top.findViewById(R.id.top3person)).getAdapter().getCount());
		// Each row holds the tab button, its title and its leader: chi has the most cash (70000),
		// dung the most plays (90), binh the most wins (10).
		Object[][] tabs = { { R.id.toppersonrick, "ĐẠI GIA", "chi" }, { R.id.toppersonplayest, "CHƠI NHIỀU", "dung" },
				{ R.id.toppersongood, "CAO THỦ", "binh" } };
		for (Object[] tab : tabs) {
			click(top, (Integer) tab[0]);
			assertEquals(tab[1], text(top, R.id.titletopuser));
			waitFor((String) tab[1], () -> row(list, 0, R.id.name).equals(tab[2]));
		}
		// The last tab left open ranks by wins, so row 1 is em with 3 wins behind binh's 10.
		shadowOf(list).performItemClick(1);
		assertEquals(View.VISIBLE, top.findViewById(R.id.toppersonusergroup).getVisibility());
		assertEquals("em", text(top, R.id.toppersonusername));
		click(top, R.id.toppersonusermakefriend);
		assertEquals("Đã gửi yêu cầu kết bạn đến em", ShadowToast.getTextOfLatestToast());
		// The friend request reaches the server asynchronously; the wait ends when em's uid is in
		// an's friends.
		waitFor("friend", () -> server.accounts.byName("an").friends.contains(server.accounts.byName("em").uid));
	}

	@Test
	public void announcementsListDetailAndReadState() {
		HomeNew home = login("an", "pw1");
		click(home, R.id.inboxbtn);
		Notify notify = follow(home, Notify.class);
		ListView list = (ListView) notify.findViewById(R.id.listView);
		waitFor("announcements", () -> list.getAdapter().getCount() == 2);
		assertEquals("Chào mừng bạn đến với cổng game", row(list, 0, R.id.subject));
		// The ImageNew marker shows that the first announcement starts unread.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ImageNew).getVisibility());
		shadowOf(list).performItemClick(0);
		assertEquals(View.VISIBLE, notify.findViewById(R.id.detailNotify).getVisibility());
		assertEquals("Chúc bạn chơi game vui vẻ!\nMời bạn bè cùng chơi để nhận thêm quà.", text(notify, R.id.notifycontent));
		// Opening the detail must mark item 0 read in the adapter's data, not only in the view.
		waitFor("marked read", () -> ((NotifyInfo) list.getAdapter().getItem(0)).isReaded);
		click(notify, R.id.notifyexit);
		assertEquals(View.VISIBLE, list.getVisibility());
		// row repopulates the list, so the marker check sees rebuilt rows; only the opened
		// announcement loses its marker.
		waitFor("read", () -> row(list, 0, R.id.subject).length() > 0
				&& list.getChildAt(0).findViewById(R.id.ImageNew).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ImageNew).getVisibility());
	}
}
