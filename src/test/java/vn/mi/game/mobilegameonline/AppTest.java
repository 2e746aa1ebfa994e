package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.fensario.allinone.R;

import standin.gameserver.GameServer;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.home.HomeNew;
import vn.mi.game.mobilegameonline.utility.Save;

/**
 * Shared start for the app's tests: an in-process stand-in server, MiGame opened against it, and
 * bounded waits that idle the main looper until the server's answer has been handled.
 */
public abstract class AppTest {
	protected GameServer server;

	@Before
	public void startServer() throws Exception {
		server = GameServer.start(0);
		Config.SERVER_HOST = "localhost";
		Config.SERVER_PORT = server.getPort();
	}

	@After
	public void stopServer() {
		Save.closeConnection();
		Save.currentPlay = null;
		server.stop();
	}

	/** Idles the main looper until the condition holds, for 10 s at most. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Idles for a while, for checks that something did not happen. */
	public static void settle() {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(screen, intent);
		return c.setup().get();
	}

	/** Waits for the activity's next started Intent. */
	public static Intent nextStarted(final Activity from) {
		final Intent[] next = new Intent[1];
		waitFor("a started activity", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the screen that the activity started last. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = nextStarted(from);
		assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(screen.getName()));
		return open(screen, next);
	}

	/** Opens MiGame and waits until the configuration (99) has been handled. */
	public MiGame openLogin() {
		Save.tuocVi = null;
		MiGame login = open(MiGame.class, new Intent(RuntimeEnvironment.getApplication(), MiGame.class));
		waitFor("configuration", () -> Save.tuocVi != null);
		return login;
	}

	/** Logs in with the MiGame form and opens HomeNew. */
	public HomeNew login(String user, String pass) {
		MiGame login = openLogin();
		((EditText) login.findViewById(R.id.loginuser)).setText(user);
		((EditText) login.findViewById(R.id.loginpass)).setText(pass);
		login.findViewById(R.id.loginlogin).performClick();
		return follow(login, HomeNew.class);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue("view shown", v != null);
		v.performClick();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The message of the last alert shown, or "" when none. */
	public static String lastAlert() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof AlertDialog && d.isShowing()) {
			return String.valueOf(shadowOf((AlertDialog) d).getMessage());
		}
		return "";
	}
}
