package vn.mi.game.mobilegameonline;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fensario.allinone.R;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.home.HomeNew;

/**
 * The host's part of the start (README): builds the launcher MiGame under Robolectric, lets it
 * connect to the game server at -Dmigame.host / -Dmigame.port, logs in as -Dmigame.user /
 * -Dmigame.pass, and prints what each screen shows. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {
	@Override
	public void startServer() {
		Config.SERVER_HOST = System.getProperty("migame.host", "localhost");
		Config.SERVER_PORT = Integer.getInteger("migame.port", 7900);
	}

	@Override
	public void stopServer() {
	}

	@Test
	public void run() {
		MiGame login = openLogin();
		print(login);
		fill(login, R.id.loginuser, System.getProperty("migame.user", "an"), R.id.loginpass, System.getProperty("migame.pass", "pw1"));
		click(login, R.id.loginlogin);
		HomeNew home = follow(login, HomeNew.class);
		settle();
		print(home);
	}

	private static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName());
		print(a.getWindow().getDecorView());
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
