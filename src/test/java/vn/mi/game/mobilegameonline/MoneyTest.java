/*
 * Tests of friends, money transfers and top-ups, run from real taps on the app's screens. Private
 * helpers build the path to each screen: login to HomeNew, FriendList from HomeNew, FriendScreen
 * from the first friend row, and AddMoney once its charging grid is filled. Each helper waits
 * until its screen has data, so tests can click by position at once. Cash is checked on both the
 * screen and server.accounts, and the SMS paths depend on the SEND_SMS grant set through the
 * shadow package manager.
 */
package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import com.fensario.allinone.R;

import standin.gameserver.Account;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.home.AddMoney;
import vn.mi.game.mobilegameonline.home.FriendList;
import vn.mi.game.mobilegameonline.home.FriendScreen;
import vn.mi.game.mobilegameonline.home.HomeNew;
import vn.mi.game.mobilegameonline.utility.Utility;

/** Friends, transfers, top-up by scratch card and SMS. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends AppTest {

	/** Logs in and keeps HomeNew's controller, so the test can bring it back (onResume refreshes the money). */
	private ActivityController<HomeNew> home() {
		// Logs in by hand instead of through login() so HomeNew is built as a controller from
		// MiGame's next intent. A test can then pause and resume it.
		MiGame login = openLogin();
		fill(login, R.id.loginuser, "an", R.id.loginpass, "pw1");
		click(login, R.id.loginlogin);
		ActivityController<HomeNew> home = Robolectric.buildActivity(HomeNew.class, nextStarted(login)).setup();
		answered();
		return home;
	}

	/** an and binh are friends; FriendList opened from HomeNew with binh listed. */
	private ActivityController<FriendList> friendList() {
		// Both accounts are created with 50000 and made friends of each other by uid. The wait
		// ensures FriendList has loaded exactly that one friend.
		Account an = server.accounts.create("an", "pw1"), binh = server.accounts.create("binh", "pw2");
		an.friends.add(binh.uid);
		binh.friends.add(an.uid);
		HomeNew home = login("an", "pw1");
		click(home, R.id.friendsbtn);
		ActivityController<FriendList> c = Robolectric.buildActivity(FriendList.class, nextStarted(home)).setup();
		ListView list = (ListView) c.get().findViewById(R.id.friendlist);
		waitFor("friends", () -> list.getAdapter().getCount() == 1);
		return c;
	}

	private FriendScreen friendScreen(FriendList list) {
		// Clicks friend row 0, the only friend set up by friendList.
		shadowOf((ListView) list.findViewById(R.id.friendlist)).performItemClick(0);
		return follow(list, FriendScreen.class);
	}

	/** AddMoney from HomeNew, once the charging info (1701) fills its grid. */
	private AddMoney addMoney(HomeNew home) {
		click(home, R.id.shopaddmoney1);
		AddMoney add = follow(home, AddMoney.class);
		GridView grid = (GridView) add.findViewById(R.id.addmoneylist);
		// The grid is ready once it shows all five top-up items. Tests then pick them by position:
		// 0 to 2 are cards, 3 and 4 are SMS.
		waitFor("charging info", () -> grid.getAdapter().getCount() == 5);
		return add;
	}

	/** The device's SEND_SMS grant, as Licence reads it from the package manager. */
	private static void sendSmsGranted(boolean granted) {
		PackageInfo p = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// Rewrites the package's requested permissions in the shadow package manager. The flags
		// array is resized to the same length, leaving every flag 0.
		p.requestedPermissions = granted ? new String[] { "android.permission.SEND_SMS" } : new String[0];
		p.requestedPermissionsFlags = new int[p.requestedPermissions.length];
	}

	private static ShadowSmsManager.TextSmsParams lastSms() {
		// Returns the shadow SmsManager's last sent text. It can be null before any send, hence
		// the null check in passwordResetBySms.
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void friendListOpensFriendScreen() {
		FriendList list = friendList().get();
		ListView rows = (ListView) list.findViewById(R.id.friendlist);
		// populateItems makes the ListView create its rows as children so row 0 can be read.
		shadowOf(rows).populateItems();
		assertEquals("binh", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
		FriendScreen friend = friendScreen(list);
		assertEquals("binh", text(friend, R.id.frienduserusername));
		// The friend's money shows as the formatted 50000 followed by Config.coinText.
		assertEquals(Utility.standardMoney(50000) + Config.coinText, text(friend, R.id.friendusermoney));
	}

	@Test
	public void transferMovesMoneyToTheFriend() {
		FriendScreen friend = friendScreen(friendList().get());
		click(friend, R.id.friendtranferfund);
		assertEquals(View.VISIBLE, friend.findViewById(R.id.friendmoneygroup).getVisibility());
		// Sending 1000 leaves the sender 50000 - 1000 = 49000 on screen and raises the friend to
		// 50000 + 1000 = 51000 on the server.
		fill(friend, R.id.friendmoneyinput, "1000");
		click(friend, R.id.friendmoneysend);
		waitFor("transfer", () -> lastAlert().equals("Chuyển tiền thành công"));
		assertEquals(Utility.standardMoney(49000) + Config.coinText, text(friend, R.id.friendvcoin));
		assertEquals(51000, server.accounts.byName("binh").cash);
	}

	/** Only 1 .. my cash is sent; anything else is refused on the phone. */
	@Test
	public void transferAmountIsChecked() {
		FriendScreen friend = friendScreen(friendList().get());
		click(friend, R.id.friendtranferfund);
		// Zero, empty, non-numeric and one above the sender's 50000 are each refused with a toast,
		// and the input is cleared after every refusal.
		for (String amount : new String[] { "0", "", "abc", "50001" }) {
			fill(friend, R.id.friendmoneyinput, amount);
			click(friend, R.id.friendmoneysend);
			assertEquals(amount, "Số tiền gửi không hợp lệ", ShadowToast.getTextOfLatestToast());
			assertEquals("", text(friend, R.id.friendmoneyinput));
		}
		// settle lets anything sent reach the server before checking that the friend's cash is
		// unchanged.
		settle();
		assertEquals(50000, server.accounts.byName("binh").cash);
		assertEquals(Utility.standardMoney(50000) + Config.coinText, text(friend, R.id.friendvcoin));
	}

	@Test
	public void removedFriendLeavesTheList() {
		ActivityController<FriendList> c = friendList();
		FriendScreen friend = friendScreen(c.get());
		click(friend, R.id.frienddeletefriend);
		// Deleting asks for confirmation first. A second delete after removal only shows an
		// "already removed" toast.
		assertTrue(lastAlert(), lastAlert().contains("hủy kết bạn với binh"));
		confirm();
		waitFor("removed", () -> lastAlert().equals("binh đã được xóa khỏi danh sách bạn bè của bạn"));
		click(friend, R.id.frienddeletefriend);
		assertEquals("Bạn đã hủy kết bạn với binh rồi!", ShadowToast.getTextOfLatestToast());
		click(friend, R.id.friendexit);
		// FriendList reloads on resume, so after a pause and resume its list must become empty;
		// the server drops the friendship on the friend's side too.
		c.pause().resume();
		ListView list = (ListView) c.get().findViewById(R.id.friendlist);
		waitFor("empty list", () -> list.getAdapter().getCount() == 0);
		assertTrue(server.accounts.byName("binh").friends.isEmpty());
	}

	@Test
	public void scratchCardChargesAndRatesShow() {
		ActivityController<HomeNew> home = home();
		AddMoney add = addMoney(home.get());
		// Item 2 is a card that needs a serial: a 13-character code and an 11-character serial are
		// accepted. A 10000 card is credited as 12000 Mi.
		shadowOf((GridView) add.findViewById(R.id.addmoneylist)).performItemClick(2);
		assertEquals("Sử dụng thẻ cào Viettel", text(add, R.id.addmoneychargetitle));
		assertEquals(View.VISIBLE, add.findViewById(R.id.addmoneychargeserialgroup).getVisibility());
		fill(add, R.id.addmoneychargecode, "1234567890123", R.id.addmoneychargeserial, "12345678901");
		click(add, R.id.addmoneychargesend);
		waitFor("charged", () -> lastAlert().startsWith("Nạp thẻ " + Utility.standardMoney(10000) + " thành công"));
		click(add, R.id.cardExchange);
		waitFor("rates", () -> ShadowDialog.getLatestDialog().findViewById(R.id.helpcontentgroup) != null);
		ViewGroup rates = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.helpcontentgroup);
		// The rates dialog lists six lines, the first pairing a 10000 VNĐ card with 12000 Mi.
		assertEquals(6, rates.getChildCount());
		assertEquals("- Thẻ " + Utility.standardMoney(10000) + " VNĐ = " + Utility.standardMoney(12000) + " Mi",
				((TextView) rates.getChildAt(0)).getText().toString());
		click(add, R.id.addmoneyexit);
		// HomeNew refreshes its money on resume: 50000 + 12000 = 62000.
		home.pause().resume();
		assertEquals(Utility.standardMoney(62000) + Config.coinText, text(home.get(), R.id.homevcoin));
	}

	/** Code and serial lengths come from the card type; cards 1 and 2 have no serial. */
	@Test
	public void cardCodeAndSerialLengthsAreChecked() {
		AddMoney add = addMoney(login("an", "pw1"));
		GridView grid = (GridView) add.findViewById(R.id.addmoneylist);
		shadowOf(grid).performItemClick(0);
		// Item 0 is a card type without a serial, so the serial group is hidden. Item 2 is then
		// selected for the length checks.
		assertEquals(View.GONE, add.findViewById(R.id.addmoneychargeserialgroup).getVisibility());
		shadowOf(grid).performItemClick(2);
		// Each case holds code, serial and the expected toast. For example, a 12-character code
		// fails the 13-character rule before the serial is looked at.
		String[][] cases = { { "", "", "Mã nạp thẻ không được để trống" }, { "123456789012", "", "Mã nạp thẻ phải là 13 ký tự" },
				{ "1234567890123", "", "Mã serial không được để trống" }, { "1234567890123", "1234567890", "Mã serial phải là 11 ký tự" } };
		Dialog before = ShadowDialog.getLatestDialog();
		for (String[] c : cases) {
			fill(add, R.id.addmoneychargecode, c[0], R.id.addmoneychargeserial, c[1]);
			click(add, R.id.addmoneychargesend);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		settle();
		// No new dialog and unchanged cash show that none of the refused inputs reached the
		// server.
		assertTrue(ShadowDialog.getLatestDialog() == before);
		assertEquals(50000, server.accounts.byName("an").cash);
	}

	/** Without SEND_SMS the SMS app opens with the number and the text. */
	@Test
	public void smsItemOpensTheSmsApp() {
		AddMoney add = addMoney(login("an", "pw1"));
		sendSmsGranted(false);
		// Item 3 without the grant starts the SMS app with number 8677 and the body "MI NAP"
		// followed by "m_" and the user name.
		shadowOf((GridView) add.findViewById(R.id.addmoneylist)).performItemClick(3);
		Intent sms = nextStarted(add);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("8677", sms.getStringExtra("address"));
		assertEquals("MI NAP m_an", sms.getStringExtra("sms_body"));
	}

	/** With SEND_SMS the message goes out at once and the user is told. */
	@Test
	public void smsSentDirectlyWithThePermission() {
		AddMoney add = addMoney(login("an", "pw1"));
		sendSmsGranted(true);
		// Item 4 with the grant sends directly to 8777 and then tells the user the message was
		// sent.
		shadowOf((GridView) add.findViewById(R.id.addmoneylist)).performItemClick(4);
		assertEquals("8777", lastSms().getDestinationAddress());
		assertEquals("MI NAP m_an", lastSms().getText());
		waitFor("notice", () -> lastAlert().startsWith("Tin nhắn đã được gửi đi."));
	}

	/** Login code -2 (third wrong password) offers the reset SMS. */
	@Test
	public void passwordResetBySms() {
		server.accounts.create("an", "pw1");
		MiGame login = openLogin();
		fill(login, R.id.loginuser, "an");
		// The first two wrong passwords get the usual refusal, whose dialog is dismissed so the
		// next alert can be told apart. The third brings the offer to reset by SMS.
		for (int i = 1; i <= 3; i++) {
			fill(login, R.id.loginpass, "wrong");
			click(login, R.id.loginlogin);
			String refusal = i < 3 ? "Sai tên đăng nhập hoặc mật khẩu!" : "Bạn có muốn đặt lại mật khẩu bằng cách gửi tin nhắn đến hệ thống không?";
			waitFor("refusal " + i, () -> lastAlert().equals(refusal));
			if (i < 3)
				ShadowDialog.getLatestDialog().dismiss();
		}
		// The grant is set before confirming, so the reset SMS ("MI MK" plus the user name) goes
		// straight to 8077 without opening the SMS app.
		sendSmsGranted(true);
		confirm();
		waitFor("reset sms", () -> lastSms() != null && "8077".equals(lastSms().getDestinationAddress()));
		assertEquals("MI MK an", lastSms().getText());
	}
}
