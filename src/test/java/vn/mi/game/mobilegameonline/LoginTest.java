/*
 * Tests of the sign-in activity MiGame and what follows it, driven by taps and field fills. Each
 * result is then read from the latest alert, the next started intent, or the server's account
 * table. Some tests replace a server handler (server.register) or a library result
 * (Request.meUser) to reach replies a normal login does not produce. Login state is kept in Save's
 * static fields across activities, so tests reset them or assert on them.
 */
package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.facebook.Request;
import com.facebook.model.GraphUser;
import com.fensario.allinone.R;

import allinone.network.data.bin.BINLoginResponse;
import vn.mi.game.login.gmail.android.PrepareRequestTokenActivity;
import vn.mi.game.mobilegameonline.home.FriendList;
import vn.mi.game.mobilegameonline.home.HomeNew;
import vn.mi.game.mobilegameonline.utility.Save;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
	@Test
	public void passwordLoginShowsAccountOnHome() {
		HomeNew home = login("an", "pw1");
		// The name appears only after the server's login reply, so it is polled.
		waitFor("name on HomeNew", () -> text(home, R.id.homename).equals("an"));
		// The account starts with 50000 Mi, so the formatted money must contain "50". The message
		// argument shows the actual text if the check fails.
		assertTrue(text(home, R.id.homevcoin), text(home, R.id.homevcoin).contains("50"));
		assertTrue(text(home, R.id.homelevel).length() > 0);
	}

	@Test
	public void registrationFillsTheLoginForm() {
		// Clearing Save.tuocVi lets the next wait detect when MiGame has loaded its configuration.
		Save.tuocVi = null;
		ActivityController<MiGame> screen = Robolectric.buildActivity(MiGame.class,
				new Intent(RuntimeEnvironment.getApplication(), MiGame.class)).setup();
		waitFor("configuration", () -> Save.tuocVi != null);
		MiGame login = screen.get();
		click(login, R.id.loginregist);
		Regist regist = follow(login, Regist.class);
		fill(regist, R.id.registuser, "binh", R.id.registpass, "pw2", R.id.registretypepass, "pw2");
		click(regist, R.id.registregist);
		waitFor("success dialog", () -> lastAlert().equals("Bạn đã đăng ký tài khoản thành công"));
		// The server must store the password exactly as typed.
		assertEquals("pw2", server.accounts.byName("binh").password);
		confirm();
		waitFor("Regist closed", regist::isFinishing);
		// Only after a pause and resume of MiGame must the login form hold the newly registered
		// name and password.
		screen.pause().resume();
		assertEquals("binh", text(login, R.id.loginuser));
		assertEquals("pw2", text(login, R.id.loginpass));
	}

	/** Empty user, empty password and a mismatched confirmation are refused on the phone; a taken name by the server. */
	@Test
	public void registrationRefusals() {
		MiGame login = openLogin();
		click(login, R.id.loginregist);
		Regist regist = follow(login, Regist.class);
		fill(regist, R.id.registuser, "", R.id.registpass, "pw2", R.id.registretypepass, "pw2");
		click(regist, R.id.registregist);
		waitFor("empty user alert", () -> lastAlert().equals("Tên tài khoản không được để trống"));
		fill(regist, R.id.registuser, "binh", R.id.registpass, "", R.id.registretypepass, "");
		click(regist, R.id.registregist);
		waitFor("empty password alert", () -> lastAlert().equals("Mật khẩu không được để trống"));
		fill(regist, R.id.registuser, "binh", R.id.registpass, "pw2", R.id.registretypepass, "pw3");
		click(regist, R.id.registregist);
		waitFor("mismatch alert", () -> lastAlert().equals("Mật khẩu bạn điền không khớp"));
		// settle lets any pending traffic finish, so the null lookup shows the three refusals
		// never reached the server.
		settle();
		assertNull("nothing sent", server.accounts.byName("binh"));
		// Creating the account directly on the server makes the next registration collide with a
		// taken name. Regist must then stay open.
		server.accounts.create("binh", "pw9");
		fill(regist, R.id.registuser, "binh", R.id.registpass, "pw2", R.id.registretypepass, "pw2");
		click(regist, R.id.registregist);
		waitFor("server refusal", () -> lastAlert().equals("Tên đăng nhập đã có người sử dụng!"));
		assertFalse(regist.isFinishing());
	}

	@Test
	public void refusedLoginShowsServerMessage() {
		server.accounts.create("an", "pw1");
		MiGame login = openLogin();
		// An empty password is refused on the phone with an incomplete-input alert. A wrong one
		// gets the server's refusal, starts no activity and leaves Save.userInfo null.
		fill(login, R.id.loginuser, "an", R.id.loginpass, "");
		click(login, R.id.loginlogin);
		waitFor("empty field alert", () -> lastAlert().equals("Bạn chưa nhập đủ thông tin!"));
		fill(login, R.id.loginuser, "an", R.id.loginpass, "wrong");
		click(login, R.id.loginlogin);
		waitFor("refusal alert", () -> lastAlert().equals("Sai tên đăng nhập hoặc mật khẩu!"));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(Save.userInfo);
	}

	/** Code -1 (an account not activated; the stand-in never sends it) offers activation by SMS instead of logging in. */
	@Test
	public void unactivatedAccountIsOfferedActivation() {
		// Replaces the reply to message 1000 with code -1 plus an activation number and SMS text.
		// The client shows the activation offer, keeps the number in Save.smsInfo.gameSMS and
		// stays on MiGame.
		server.register(1000, (s, body) -> s.send(1000, BINLoginResponse.newBuilder().setCode(-1).setActiveNumber("8700")
				.setActiveSMS("MI AC").build()));
		MiGame login = openLogin();
		fill(login, R.id.loginuser, "an", R.id.loginpass, "pw1");
		click(login, R.id.loginlogin);
		waitFor("activation offer", () -> lastAlert().startsWith("Tài khoản của bạn chưa kích hoạt"));
		assertEquals("8700", Save.smsInfo.gameSMS);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void facebookLoginOpensHome() {
		// Request.meUser decides who the Facebook flow returns. The server account is then named
		// by the third value and its password set to the second, and Save.loginType becomes 1.
		Request.meUser = new GraphUser("100042", "Tran Thi Cuc", "cuc.tran");
		MiGame login = openLogin();
		click(login, R.id.facebook);
		HomeNew home = follow(login, HomeNew.class);
		waitFor("name on HomeNew", () -> text(home, R.id.homename).equals("cuc.tran"));
		assertEquals("Tran Thi Cuc", server.accounts.byName("cuc.tran").password);
		assertEquals(1, Save.loginType);
	}

	/** Google's servers are not reachable here: only the start of the OAuth flow is checked. */
	@Test
	public void googleButtonStartsOAuth() {
		MiGame login = openLogin();
		click(login, R.id.google);
		assertEquals(PrepareRequestTokenActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void forgotPasswordOpensBrowser() {
		MiGame login = openLogin();
		click(login, R.id.findPass);
		// The forgot-password button must start an ACTION_VIEW intent for the portal page instead
		// of an app activity.
		Intent web = nextStarted(login);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://game-portal.example/user/forgotPassword", web.getDataString());
	}

	@Test
	public void exitClosesConnection() {
		HomeNew home = login("an", "pw1");
		int uid = server.accounts.byName("an").uid;
		// Back on HomeNew finishes it at once, and the server drops the user's session and Save no
		// longer holds a connection.
		home.onBackPressed();
		assertTrue(home.isFinishing());
		waitFor("HomeNew's connection closed", () -> server.sessionOf(uid) == null);
		assertNull(Save.getConnection());

		MiGame login = openLogin();
		// Back on MiGame first asks for confirmation, so confirm() is needed before it finishes.
		login.onBackPressed();
		confirm();
		waitFor("MiGame closed", login::isFinishing);
		assertNull(Save.getConnection());
	}

	/** Network off: the socket closes; back on: NetworkStateReceiver reconnects and the next request resumes the session. */
	@Test
	public void lostConnectionReconnectsWhenTheNetworkReturns() {
		HomeNew home = login("an", "pw1");
		int uid = server.accounts.byName("an").uid;
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The original NetworkInfo array is kept so every network type can be restored after it is
		// marked DISCONNECTED.
		NetworkInfo[] up = cm.getAllNetworkInfo();
		for (NetworkInfo n : up)
			shadowOf(cm).setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					n.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		waitFor("connection lost", () -> server.sessionOf(uid) == null);
		for (NetworkInfo n : up)
			shadowOf(cm).setNetworkInfo(n.getType(), n);
		// Restoring the infos alone changes nothing; the CONNECTIVITY_ACTION broadcast is what
		// triggers the reconnect.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor("reconnected", () -> Save.getConnection() != null && Save.getConnection().isConnected());
		click(home, R.id.friendsbtn);
		follow(home, FriendList.class);
		// The server holds a session for the user again only after a request is made, here the
		// friend list.
		waitFor("session resumed", () -> server.sessionOf(uid) != null);
	}
}
