package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fensario.allinone.R;

import vn.mi.game.mobilegameonline.home.HomeNew;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
	@Test
	public void passwordLoginShowsAccountOnHome() {
		HomeNew home = login("an", "pw1");
		waitFor("name on HomeNew", () -> text(home, R.id.homename).equals("an"));
		assertTrue(text(home, R.id.homevcoin), text(home, R.id.homevcoin).contains("50"));
		assertTrue(text(home, R.id.homelevel).length() > 0);
	}
}
