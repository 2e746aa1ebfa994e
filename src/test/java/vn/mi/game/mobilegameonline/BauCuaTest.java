package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fensario.allinone.R;

import vn.mi.game.mobilegameonline.play.BauCua;
import vn.mi.game.mobilegameonline.room.Room;
import vn.mi.game.mobilegameonline.utility.Save;

@RunWith(RobolectricTestRunner.class)
public class BauCuaTest extends AppTest {
	/** Bầu cua (game id 10, which no code sets): a quick play in its rooms opens the screen with the player seated; a chat line goes out and into the chat box. */
	@Test
	public void screenOpensFromQuickPlay() {
		login("an", "pw1");
		int before = Save.gameId;
		try {
			Save.gameId = 10;
			Room room = open(Room.class, new Intent(RuntimeEnvironment.getApplication(), Room.class));
			ListView rooms = (ListView) room.findViewById(R.id.roomlist);
			waitFor("room list", () -> rooms.getAdapter().getCount() > 0);
			click(room, R.id.choingaybtn);
			BauCua game = follow(room, BauCua.class);
			assertFalse(game.isFinishing());
			assertEquals("an", text(game, R.id.baucuaname1));
			((EditText) game.findViewById(R.id.baucuainputchat)).setText("xin chao");
			click(game, R.id.baucuachatsend);
			ViewGroup lines = (ViewGroup) game.findViewById(R.id.baucuachatcontentgroup);
			assertEquals("an:xin chao", ((TextView) lines.getChildAt(0)).getText().toString());
		} finally {
			Save.gameId = before;
		}
	}
}
