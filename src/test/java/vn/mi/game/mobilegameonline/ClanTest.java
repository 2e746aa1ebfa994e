/*
 * Drives the clan screens (ClanHome, ClanInvite with its action extra, ClanMemberList and Wall) as
 * the logged-in user, checking toasts, labels and Save.userInfo on the phone and server.accounts
 * on the other side. Other users act through otherPhone(...), which logs them in on a separate
 * Peer connection, sends one clan request and returns the 1700 reply; the tests use it both to act
 * for binh and to read state as his phone sees it. Four of the five tests begin with
 * loginWithClan, which funds the account with 60 000 so that exactly 10 000 remains after the fee,
 * the figure later assertions count from. The helpers at the end find rows, buttons and texts by
 * walking the view tree.
 */
package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fensario.allinone.R;

import allinone.network.data.bin.BINClanResponse;
import vn.mi.game.mobilegameonline.clan.ClanHome;
import vn.mi.game.mobilegameonline.clan.ClanInvite;
import vn.mi.game.mobilegameonline.clan.ClanMemberList;
import vn.mi.game.mobilegameonline.clan.Wall;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.network.BinaryMessage;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

@RunWith(RobolectricTestRunner.class)
public class ClanTest extends AppTest {
	/** No clan yet; create "Rong" (fee 50 000); donate; level up; update the tag; quit. */
	@Test
	public void ownClanFromCreateToQuit() {
		// After creating, 60 000 minus the 50 000 fee leaves 10 000; donating 1 000 then shows 1
		// 000 in the clan's funds and 9 000 in the user's cash.
		ClanHome home = loginWithClan("an", "Rong");
		assertEquals("Rong", text(home, R.id.clanhomeclanname));
		assertEquals(10000, Save.userInfo.cash);
		click(home, R.id.clanhomesendmoney);
		fill(home, R.id.clanhomemoneyinput, "1000");
		click(home, R.id.clanhomemoneyok);
		waitFor("donation", () -> toast().equals("Quyên góp thành công"));
		assertEquals(Utility.standardMoney(1000) + Config.coinText, text(home, R.id.clanhomeclanmoney));
		assertEquals(9000, Save.userInfo.cash);
		// The level-up button is looked for on a newly opened ClanHome, and the rest of the test
		// works on that instance.
		ClanHome again = clanHome();
		waitFor("level up offered", () -> again.findViewById(R.id.clanhomeuplevel).getVisibility() == View.VISIBLE);
		click(again, R.id.clanhomeuplevel);
		confirm();
		waitFor("level up", () -> toast().equals("Nâng cấp độ thành công"));
		// The owner is still the only member after the level up.
		assertEquals("1/20", text(again, R.id.clanhomenummember));
		click(again, R.id.clanhomeupdate);
		fill(again, R.id.clanhomecreatetag, "XY");
		click(again, R.id.clanhomecreateok);
		waitFor("update", () -> toast().equals("Cập nhật thành công"));
		// Opening the update form again must show XY, so the new tag was kept.
		click(again, R.id.clanhomeupdate);
		assertEquals("XY", text(again, R.id.clanhomecreatetag));
		click(again, R.id.clanhomeout);
		confirm();
		// Quitting brings back the create form and hides the clan info.
		waitFor("clan left", () -> again.findViewById(R.id.clanCreateGroup).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, again.findViewById(R.id.clanInfoGroup).getVisibility());
	}

	/** Binh asks from his phone and an accepts him (clan_apply_owner); chi finds the clan (list_clan), asks, sees the request (clan_apply_member) and takes it back. */
	@Test
	public void requestsToJoinAClan() throws Exception {
		server.accounts.create("binh", "pw2");
		loginWithClan("an", "Rong");
		int clanId = (int) Save.userInfo.clan.clanId;
		// binh's request comes from his own connection, so the owner's screen must list it as one
		// row holding his name.
		otherPhone("binh", "pw2", BusinessMessage.requestJoinClan(clanId, 0));
		ClanInvite owner = clanInvite("clan_apply_owner");
		ListView requests = (ListView) owner.findViewById(R.id.inviteList);
		waitFor("binh's request", () -> requests.getCount() == 1);
		View request = row(requests, 0);
		assertTrue(texts(request).contains("binh"));
		tap(button(request, "Chấp nhận"));
		// Acceptance is checked from binh's side: his cmd 22 reply must carry Rong's clan id.
		waitOnPhone("binh in Rong", () -> clanOf("binh", "pw2") == clanId);

		login("chi", "pw3");
		ClanInvite list = clanInvite("list_clan");
		ListView clans = (ListView) list.findViewById(R.id.clanList);
		waitFor("clan list", () -> clans.getCount() == 1);
		View rong = row(clans, 0);
		// The clan list row shows the tag in brackets before the name.
		assertEquals("[AB1]Rong", text(rong, R.id.name));
		tap(rong.findViewById(R.id.button2));
		assertEquals("Đã gửi yêu cầu tham gia bang \"Rong\"", toast());
		// Chi's request is checked through binh, now a member, whose apply list for the clan must
		// total one.
		waitOnPhone("chi's request at Rong", () -> requestsAt(clanId) == 1);
		ListView mine = (ListView) clanInvite("clan_apply_member").findViewById(R.id.inviteList);
		waitFor("chi's request", () -> mine.getCount() == 1);
		View asked = row(mine, 0);
		assertEquals("Rong", text(asked, R.id.roomMaster));
		// Taking the request back empties chi's list on the phone at once, before the other side
		// is checked.
		tap(asked.findViewById(R.id.inviteBtn));
		assertEquals(0, mine.getCount());
		waitOnPhone("request taken back", () -> requestsAt(clanId) == 0);
	}

	/** The owner's list of his clan's invitations (clan_invite_owner): "Từ chối" on binh's row takes the invitation back. */
	@Test
	public void ownerTakesBackAnInvitation() throws Exception {
		int binh = server.accounts.create("binh", "pw2").uid;
		loginWithClan("an", "Rong");
		// The invitation is sent straight through Save.sendJSONObject, with answered() called
		// before the owner's list is opened.
		Save.sendJSONObject(BusinessMessage.clanInviteFriend(Save.userInfo.clan.clanId, binh));
		answered();
		ListView invites = (ListView) clanInvite("clan_invite_owner").findViewById(R.id.inviteList);
		waitFor("binh's invitation", () -> invites.getCount() == 1);
		View invited = row(invites, 0);
		assertTrue(texts(invited).contains("binh"));
		tap(button(invited, "Từ chối"));
		// Taking it back is confirmed from binh's side: his invitation list totals zero.
		waitOnPhone("invitation taken back", () -> invitationsTo(binh) == 0);
	}

	/** The member list and the wall, from ClanHome's buttons, after a new login (HomeNew asks for my clan). */
	@Test
	public void membersAndWall() {
		loginWithClan("an", "Rong");
		// The second login starts a new session, so ClanHome has to get the clan again; the wait
		// on its name shows that answer was handled.
		login("an", "pw1");
		ClanHome home = clanHome();
		waitFor("my clan's detail", () -> text(home, R.id.clanhomeclanname).equals("Rong"));
		click(home, R.id.clanhomelistmemberbutton);
		ClanMemberList members = follow(home, ClanMemberList.class);
		AdapterView<?> grid = (AdapterView<?>) members.findViewById(R.id.friendlist);
		// One member only, the owner an, since nobody else joined.
		waitFor("members", () -> grid.getCount() == 1);
		assertEquals("an", text(grid.getAdapter().getView(0, null, grid), R.id.name));
		click(home, R.id.clanhomewall);
		Wall wall = follow(home, Wall.class);
		// The wall's list is read only after its loading dialog has closed.
		waitFor("wall loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
		ListView posts = (ListView) wall.findViewById(R.id.walllist);
		click(wall, R.id.blogwrite);
		fill(wall, R.id.blogstatusinput, "chao ca nha");
		click(wall, R.id.blogstatussend);
		waitFor("post listed", () -> posts.getCount() == 1);
		assertEquals("Cập nhật thành công", toast());
		assertTrue(texts(row(posts, 0)).contains("chao ca nha"));
	}

	/** The phone refuses an empty name, a tag of 1 or 6 letters, and a donation of 0 or above the cash; nothing is sent. */
	@Test
	public void clanFormsCheckedOnThePhone() {
		// This test creates its own account instead of calling loginWithClan, so it can try the
		// create form before any clan exists.
		server.accounts.create("an", "pw1").cash = 60000;
		login("an", "pw1");
		ClanHome home = clanHome();
		click(home, R.id.clanhomecreateclan);
		// Each row holds name, tag and the toast expected; all three are refused before anything
		// is sent.
		String[][] refused = { { "", "AB1", "Tên bang hội không được để trống" }, { "Rong", "A", "Tên viết tắt phải là 2 hoặc 5 ký tự" },
				{ "Rong", "ABCDEF", "Tên viết tắt phải là 2 hoặc 5 ký tự" } };
		for (String[] r : refused) {
			fill(home, R.id.clanhomecreatename, r[0], R.id.clanhomecreatetag, r[1]);
			click(home, R.id.clanhomecreateok);
			assertEquals(r[2], toast());
		}
		// settle() gives any message that did go out time to arrive before checking that no clan
		// was made (clan id still 0).
		settle();
		assertEquals(0, Save.userInfo.clan.clanId);
		createClan(home, "Rong", "AB");
		// After the 50 000 fee the cash is 10 000, so 10 001 is one more than it holds; 0 is
		// refused as well.
		for (String amount : new String[] { "0", "10001" }) {
			click(home, R.id.clanhomesendmoney);
			fill(home, R.id.clanhomemoneyinput, amount);
			click(home, R.id.clanhomemoneyok);
			assertEquals("Số tiền quyên góp không hợp lệ", toast());
		}
		settle();
		// Server cash stays 10 000 and clan funds stay 0, so neither refused donation reached the
		// other side.
		assertEquals(10000, server.accounts.byName("an").cash);
		assertEquals(Utility.standardMoney(0) + Config.coinText, text(home, R.id.clanhomeclanmoney));
	}

	/** Logs in (with cash for the fee and 10 000 more), opens ClanHome and creates the clan with tag AB1. */
	private ClanHome loginWithClan(String user, String clan) {
		// The password is pw1 whatever the user.
		server.accounts.create(user, "pw1").cash = 60000;
		login(user, "pw1");
		ClanHome home = clanHome();
		// The create form must show first, so the account has no clan yet.
		assertEquals(View.VISIBLE, home.findViewById(R.id.clanCreateGroup).getVisibility());
		click(home, R.id.clanhomecreateclan);
		createClan(home, clan, "AB1");
		return home;
	}

	private static void createClan(ClanHome home, String name, String tag) {
		// Callers must first open the form with clanhomecreateclan; the wait on the success toast
		// means the create was answered.
		fill(home, R.id.clanhomecreatename, name, R.id.clanhomecreatetag, tag, R.id.clanhomecreatedesc, "Bang " + name);
		click(home, R.id.clanhomecreateok);
		waitFor("clan created", () -> toast().equals("Tạo bang hội thành công"));
	}

	private static ClanHome clanHome() {
		return open(ClanHome.class, new Intent(RuntimeEnvironment.getApplication(), ClanHome.class));
	}

	private static ClanInvite clanInvite(String action) {
		// The action extra picks the list the screen shows: list_clan, clan_apply_owner,
		// clan_apply_member or clan_invite_owner in these tests.
		return open(ClanInvite.class, new Intent(RuntimeEnvironment.getApplication(), ClanInvite.class).putExtra("action", action));
	}

	/** Waits for a state seen from binh's phone; the app's own answer went out before it, and its reader takes it in within 100 ms */
	private static void waitOnPhone(String what, BooleanSupplier condition) {
		waitFor(what, condition);
		settle();
	}

	/** The clan id that the user's own phone gets for cmd 22 (0: none) */
	private int clanOf(String user, String pass) {
		// Each call opens its own connection, so this can be polled inside waitFor.
		return otherPhone(user, pass, BusinessMessage.getMyClan()).getClanEntity().getClanId();
	}

	/** Requests to the clan, as binh's phone lists them (cmd 17) */
	private int requestsAt(int clanId) {
		// Asks for the first 15 entries; only getTotal is compared.
		return otherPhone("binh", "pw2", BusinessMessage.getClanApplyList(clanId, 0, 0, 15)).getTotal();
	}

	/** Invitations to binh, as his phone lists them (cmd 16) */
	private int invitationsTo(int binh) {
		return otherPhone("binh", "pw2", BusinessMessage.getUserInviteList(binh, 0, 15)).getTotal();
	}

	/** Another user's phone: logs in on its own connection, sends the request and returns the 1700 answer. */
	private BINClanResponse otherPhone(String user, String pass, JSONObject request) {
		// try-with-resources closes the connection after each call; checked exceptions are
		// rethrown unchecked so the method works inside BooleanSupplier lambdas, which cannot
		// throw them.
		try (Peer phone = new Peer(server.getPort(), user, pass)) {
			phone.send(BinaryMessage.processReq(request));
			return BINClanResponse.parseFrom(phone.read(1700));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String toast() {
		// String.valueOf turns a missing toast into "null", so comparisons fail instead of
		// throwing.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row view for the position.
		return list.getAdapter().getView(position, null, list);
	}

	/** Every text of the row, joined */
	private static String texts(View v) {
		// Buttons are TextViews too, so their labels are included: a row with "binh" and a Chấp
		// nhận button gives "binh|Chấp nhận|". Callers use contains, which also matches part of a
		// longer text.
		if (v instanceof TextView)
			return ((TextView) v).getText() + "|";
		String all = "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all += texts(((ViewGroup) v).getChildAt(i));
		return all;
	}

	private static Button button(View row, String label) {
		// Depth-first: the first Button whose whole label equals the given one is returned, null
		// if there is none.
		if (row instanceof Button && ((Button) row).getText().toString().equals(label))
			return (Button) row;
		if (row instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
				Button b = button(((ViewGroup) row).getChildAt(i), label);
				if (b != null)
					return b;
			}
		return null;
	}
}
