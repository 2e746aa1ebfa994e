package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.fensario.allinone.R;

import allinone.network.data.bin.BINEnterZoneRequest;
import allinone.network.data.bin.BINInviteRequest;
import allinone.network.data.bin.BINJoinRequest;
import allinone.network.data.bin.BINJoinResponse;
import allinone.network.data.bin.BINLoginRequest;
import allinone.network.data.bin.BINLoginResponse;
import standin.gameserver.GameServer;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.desk.Desk;
import vn.mi.game.mobilegameonline.home.HomeNew;
import vn.mi.game.mobilegameonline.room.Room;
import vn.mi.game.mobilegameonline.network.SocketServices;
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

	/** waitFor that moves the clock tick ms at each look: the screens' animations end on it (and draw the cards). */
	public static void waitFor(String what, int tick, BooleanSupplier condition) {
		waitFor(what, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tick));
			return condition.getAsBoolean();
		});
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
		fill(login, R.id.loginuser, user, R.id.loginpass, pass);
		tap(login.findViewById(R.id.loginlogin));
		HomeNew home = follow(login, HomeNew.class);
		answered();
		return home;
	}

	/** The client drops requests while it waits for an answer: waits for the answer to the last one */
	public static void answered() {
		waitFor("the answer", () -> {
			try {
				Field writing = SocketServices.class.getDeclaredField("isWritingData");
				writing.setAccessible(true);
				return !writing.getBoolean(Save.getConnection());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** Logs in (password pw), HomeNew: the game strip, the game's tile, Room's first row, the Desk cell: the game screen. */
	public <T extends Activity> T table(String user, int gameTile, int cell, Class<T> screen) {
		Room room = openRoom(login(user, "pw"), gameTile);
		((AdapterView<?>) room.findViewById(R.id.roomlist)).performItemClick(null, 0, 0);
		Desk desk = follow(room, Desk.class);
		AdapterView<?> tables = (AdapterView<?>) desk.findViewById(R.id.desklist);
		waitFor("tables", () -> tables.getAdapter().getCount() > cell);
		tables.performItemClick(null, cell, cell);
		return follow(desk, screen);
	}

	/** HomeNew: tile 0 shows the game strip; the game tile at pos opens Room with its rooms. */
	public static Room openRoom(HomeNew home, int pos) {
		if (!shown(home, R.id.gameItems))
			tile(home, R.id.homeItems, 0);
		tile(home, R.id.gameItems, pos);
		Room room = follow(home, Room.class);
		ListView rooms = (ListView) room.findViewById(R.id.roomlist);
		waitFor("room list", () -> rooms.getAdapter().getCount() > 0);
		return room;
	}

	/** The peer invites "an"; its ack (1120) comes after the push to an was sent. */
	public void invite(Peer from, int table) throws IOException {
		from.send(1101, BINInviteRequest.newBuilder().setMatchID(table).setSrcUid(from.uid)
				.setDstUid(server.accounts.byName("an").uid).build());
		from.read(1120);
	}

	/** The peer invites "an"; waits for the screen's invite panel and returns its list. */
	public ListView invitedBy(Peer from, int table, Activity screen, int group, int list) throws IOException {
		invite(from, table);
		View panel = screen.findViewById(group);
		waitFor("invite panel", () -> panel.getVisibility() == View.VISIBLE);
		return (ListView) screen.findViewById(list);
	}

	/** Taps tile pos of one of HomeNew's strips (LinearLayout > FrameLayout > ImageButton). */
	public static void tile(Activity home, int strip, int pos) {
		waitFor("the strip", 20, () -> shown(home, strip));
		tap(((ViewGroup) ((ViewGroup) ((ViewGroup) home.findViewById(strip)).getChildAt(pos)).getChildAt(0)).getChildAt(0));
	}

	public static void click(Activity a, int id) {
		tap(a.findViewById(id));
	}

	/** Taps the view as a user can: it fails when the view or a view that holds it is not shown, or when it is not enabled. */
	public static void tap(View v) {
		assertTrue("view found", v != null);
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			assertEquals("view shown", View.VISIBLE, p.getVisibility());
		}
		assertTrue("view enabled", v.isEnabled());
		v.performClick();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Types the texts into the fields: id, text, id, text... */
	public static void fill(Activity a, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	public static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The views in the group */
	public static int count(Activity a, int group) {
		return ((ViewGroup) a.findViewById(group)).getChildCount();
	}

	/** Taps the positive button of the last alert. */
	public static void confirm() {
		tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/** The message of the last alert shown, or "" when none. */
	public static String lastAlert() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof AlertDialog && d.isShowing()) {
			return String.valueOf(shadowOf((AlertDialog) d).getMessage());
		}
		return "";
	}

	/** Another user's phone: a second client on a raw socket, framing requests as the app does. */
	public static class Peer implements Closeable {
		final Socket socket;
		final DataInputStream in;
		final DataOutputStream out;
		final int uid;

		/** Logs in on its own connection. */
		public Peer(int port, String name, String pass) throws IOException {
			socket = new Socket("localhost", port);
			socket.setSoTimeout(10000);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
			send(1000, BINLoginRequest.newBuilder().setUsername(name).setPassword(pass).setVersion("1").setCp("1")
					.setClientType(2).setChannel(0).build());
			uid = (int) BINLoginResponse.parseFrom(read(1000)).getUid();
		}

		/** Enters the zone and sits at the table (0: quick play); returns the table's id. */
		public int sit(int zone, int table) throws IOException {
			send(1107, BINEnterZoneRequest.newBuilder().setZoneId(zone).build());
			send(1105, BINJoinRequest.newBuilder().setMatchId(table).setPos(0).setUid(uid).setQuickJoin(table == 0).build());
			return (int) BINJoinResponse.parseFrom(read(1105)).getMatchId();
		}

		public void send(int mid, AbstractOutputWriter m) throws IOException {
			byte[] body = m.toByteArray();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeShort(body.length + 4);
			d.writeShort(mid);
			d.write(body);
			send(b.toByteArray());
		}

		/** Sends a request as BinaryMessage.processReq frames it ([short len][short mid][body]). */
		public void send(byte[] request) throws IOException {
			out.writeByte(-126);
			out.writeShort(2 + request.length);
			out.writeUTF("");
			out.write(request);
			out.flush();
		}

		/** Reads packages until one holds a message of this mid; returns its body. */
		public byte[] read(int mid) throws IOException {
			while (true) {
				byte[] p = new byte[in.readShort() & 0xffff];
				in.readFully(p);
				DataInputStream d = new DataInputStream(new ByteArrayInputStream(p, 1, p.length - 1));
				while (d.available() > 0) {
					byte[] m = new byte[d.readShort() - 4];
					int id = d.readShort();
					d.readFully(m);
					if (id == mid) {
						return m;
					}
				}
			}
		}

		@Override
		public void close() throws IOException {
			socket.close();
		}
	}
}
