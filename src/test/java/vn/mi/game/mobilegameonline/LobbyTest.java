/*
 * Robolectric tests that drive the lobby screens against the test server: each test logs in, goes
 * from HomeNew to a Room and often on to a Desk, and checks what the lists show and which activity
 * a tap leads to. A second client, Peer, connects to the same server port and changes server state
 * by sitting at a table, starting a match, inviting or chatting, so each test can watch the
 * phone's screens react to another player. Results are read both from views and from
 * server.accounts and server.lobby, so a passing test shows the tap changed state on the server as
 * well as on screen.
 */
package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.fensario.allinone.R;

import allinone.network.data.bin.BINChatPrivateRequest;
import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINStartRequest;
import vn.mi.game.mobilegameonline.desk.Desk;
import vn.mi.game.mobilegameonline.home.HomeNew;
import vn.mi.game.mobilegameonline.play.CoTuong;
import vn.mi.game.mobilegameonline.play.Phom;
import vn.mi.game.mobilegameonline.play.TienLen;
import vn.mi.game.mobilegameonline.room.Room;
import vn.mi.game.mobilegameonline.utility.SoundMan;

/** HomeNew's game strip, Room, Desk, joining, invitations and private chat. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest extends AppTest {
	/**
	 * Game ids passed to openRoom to pick a game; the same id decides which game activity a join
	 * must open (TienLen, Phom or CoTuong).
	 */
	private static final int TIENLEN = 1, PHOM = 3, COTUONG = 9;

	@Test
	public void gameTileListsRoomsAndRefreshes() throws Exception {
		Room room = openRoom(login("an", "pw1"), TIENLEN);
		assertEquals("Tiến lên miền nam", text(room, R.id.roomlogo));
		ListView rooms = (ListView) room.findViewById(R.id.roomlist);
		// This game lists four rooms: the row at position 2 shows a 2,000 Mi bet and the row at
		// position 0 a fill of 6 of 100.
		assertEquals(4, rooms.getAdapter().getCount());
		assertEquals("2,000 Mi", rowText(rooms, 2, R.id.roomName));
		assertEquals("6/100", rowText(rooms, 0, R.id.roomBet));
		// Another account sits through Peer. The room list keeps its old counts until roomrefresh
		// is clicked, and only then must row 0 read 10/100.
		new Peer(server.getPort(), "binh", "pw").sit(5, 0);
		click(room, R.id.roomrefresh);
		// waitFor polls because the refreshed counts arrive from the server some time after the
		// click.
		waitFor("refreshed fill", () -> rowText(rooms, 0, R.id.roomBet).equals("10/100"));
	}

	@Test
	public void roomRowListsTablesAndUpdates() throws Exception {
		Desk desk = openDesk(openRoom(login("an", "pw1"), TIENLEN), 0);
		AdapterView<?> grid = (AdapterView<?>) desk.findViewById(R.id.desklist);
		// Room row 0 holds 12 tables, and the table at position 1 starts idle, so its playing
		// marker is GONE.
		assertEquals(12, grid.getAdapter().getCount());
		assertEquals("100 Mi", rowText(grid, 1, R.id.betMoney));
		assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.isPlaying).getVisibility());
		Peer binh = new Peer(server.getPort(), "binh", "pw");
		// The peer sits at table 50102 and starts its match there. Reading the 1108 reply before
		// going on makes sure the start was handled before deskupdate asks for new state.
		binh.sit(5, 50102);
		binh.send(1108, BINStartRequest.newBuilder().setMatchId(50102).build());
		binh.read(1108);
		click(desk, R.id.deskupdate);
		// Grid position n shows table 50101 + n: position 1 is 50102, which the peer just started,
		// and position 2 is 50103 (next test).
		waitFor("table shown playing",
				() -> grid.getAdapter().getView(1, null, grid).findViewById(R.id.isPlaying).getVisibility() == View.VISIBLE);
	}

	@Test
	public void tableCellSeatsUserAtThatTable() {
		Desk desk = openDesk(openRoom(login("an", "pw1"), TIENLEN), 0);
		// Tapping position 2 seats the user at table 50103, so the game title starts with "Bàn:
		// 50103_" and the server counts two seats there, the user's included.
		shadowOf((AdapterView<?>) desk.findViewById(R.id.desklist)).performItemClick(2);
		TienLen game = follow(desk, TienLen.class);
		assertTrue(text(game, R.id.tienlentitle).startsWith("Bàn: 50103_"));
		// The seat the user lands in is not fixed, so all four name slots are searched.
		assertTrue(seated(game, "an", R.id.tienlenname1, R.id.tienlenname2, R.id.tienlenname3, R.id.tienlenname4));
		assertEquals(2, server.lobby.table(50103).seats.size());
	}

	@Test
	public void quickPlayOpensGameOrExplainsFailure() {
		HomeNew home = login("an", "pw1");
		Room room = openRoom(home, PHOM);
		// Cash is changed directly on the server account between taps. With 50 Mi quick play finds
		// no table and alerts; with 50000 it opens Phom with the user seated.
		server.accounts.byName("an").cash = 50;
		click(room, R.id.choingaybtn);
		waitFor("refusal", () -> lastAlert().equals("Không tìm thấy bàn chơi phù hợp!"));
		server.accounts.byName("an").cash = 50000;
		click(room, R.id.choingaybtn);
		Phom phom = follow(room, Phom.class);
		assertTrue(seated(phom, "an", R.id.phomname1, R.id.phomname2, R.id.phomname3, R.id.phomname4));

		// The same HomeNew is reused to reach a CoTuong desk; deskplay there also seats the user,
		// and chess has only two name slots.
		Desk desk = openDesk(openRoom(home, COTUONG), 0);
		click(desk, R.id.deskplay);
		CoTuong chess = follow(desk, CoTuong.class);
		assertTrue(seated(chess, "an", R.id.cotuongname0, R.id.cotuongname1));
	}

	@Test
	public void acceptedInvitationSeatsUserWithInviter() throws Exception {
		Room room = openRoom(login("an", "pw1"), TIENLEN);
		Peer binh = new Peer(server.getPort(), "binh", "pw");
		// sit returns the peer's table id, which the invitation names and which the user's
		// server-side table must equal after accepting.
		int table = binh.sit(5, 0);
		ListView invites = invitedBy(binh, table, room, R.id.roominvitegroup, R.id.roominvitelist);
		// Invite row 0 names the inviter and the table's 100 Mi bet.
		assertEquals("binh", rowText(invites, 0, R.id.roomMaster));
		assertEquals("Cược: 100 Mi", rowText(invites, 0, R.id.betMoney));
		// The accept button lives inside the row, so the row view is built through the adapter and
		// its inviteBtn tapped.
		tap(invites.getAdapter().getView(0, null, invites).findViewById(R.id.inviteBtn));
		TienLen game = follow(room, TienLen.class);
		assertTrue(seated(game, "binh", R.id.tienlenname1, R.id.tienlenname2, R.id.tienlenname3, R.id.tienlenname4));
		assertEquals(table, server.accounts.byName("an").table.id);
	}

	@Test
	public void closingInvitesTwiceSilencesThemAndTheMenuTogglesInvitesAndMusic() throws Exception {
		Room room = openRoom(login("an", "pw1"), TIENLEN);
		Peer binh = new Peer(server.getPort(), "binh", "pw");
		int table = binh.sit(5, 0);
		View panel = room.findViewById(R.id.roominvitegroup);
		invitedBy(binh, table, room, R.id.roominvitegroup, R.id.roominvitelist);
		// The first close only hides the panel and raises no alert.
		click(room, R.id.roominviteclose);
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("", lastAlert());
		invitedBy(binh, table, room, R.id.roominvitegroup, R.id.roominvitelist);
		click(room, R.id.roominviteclose);
		// The second close asks whether to skip further invites; after confirming, a new invite
		// must leave the panel hidden. settle lets that invite be handled before the check.
		assertEquals("Bạn có muốn bỏ qua các lời mời tiếp theo không?", lastAlert());
		confirm();
		invite(binh, table);
		settle();
		assertEquals(View.GONE, panel.getVisibility());

		// The menu's invite button turns invitations back on, shown by the next invite reaching
		// the panel again.
		click(room, R.id.menubtn);
		Dialog menu = ShadowDialog.getLatestDialog();
		tap(menu.findViewById(R.id.inviteMenuBtn));
		invitedBy(binh, table, room, R.id.roominvitegroup, R.id.roominvitelist);
		View sound = menu.findViewById(R.id.soundBtn);
		// The sound button flips SoundMan.musicOn and swaps its background. For example, if music
		// was on, it ends off with the caidat_android_off drawable.
		boolean music = SoundMan.musicOn;
		tap(sound);
		assertEquals(!music, SoundMan.musicOn);
		assertEquals(music ? R.drawable.caidat_android_off : R.drawable.caidat_android__on,
				shadowOf(sound.getBackground()).getCreatedFromResId());
	}

	@Test
	public void inviteFromAnotherGameOpensThatGame() throws Exception {
		// The user waits in a Phom desk while the peer invites from a TienLen table. Accepting
		// must leave Phom and open TienLen at the inviter's table.
		Desk desk = openDesk(openRoom(login("an", "pw1"), PHOM), 0);
		Peer binh = new Peer(server.getPort(), "binh", "pw");
		int table = binh.sit(5, 0);
		ListView invites = invitedBy(binh, table, desk, R.id.deskinvitegroup, R.id.deskinvitelist);
		tap(invites.getAdapter().getView(0, null, invites).findViewById(R.id.inviteBtn));
		TienLen game = follow(desk, TienLen.class);
		assertTrue(seated(game, "binh", R.id.tienlenname1, R.id.tienlenname2, R.id.tienlenname3, R.id.tienlenname4));
	}

	@Test
	public void privateChatOpensBoxWithBothLines() throws Exception {
		Room room = openRoom(login("an", "pw1"), TIENLEN);
		Peer binh = new Peer(server.getPort(), "binh", "pw");
		// The peer sends a private chat (1301) addressed to the user's uid. The room answers by
		// adding exactly one chat box to parentView.
		binh.send(1301, BINChatPrivateRequest.newBuilder().setMessage("chào an").setSrcUid(binh.uid)
				.setDstUid(server.accounts.byName("an").uid).build());
		ViewGroup boxes = (ViewGroup) room.findViewById(R.id.parentView);
		waitFor("chat box", () -> boxes.getChildCount() == 1);
		((EditText) boxes.findViewById(R.id.chat_private_input)).setText("chào binh");
		tap(boxes.findViewById(R.id.chat_private_send));
		// The user's reply reaches the peer as a 1301 response carrying the sender's name and the
		// text.
		BINChatPrivateResponse got = BINChatPrivateResponse.parseFrom(binh.read(1301));
		assertEquals("an: chào binh", got.getSrcName() + ": " + got.getMessage());
		ViewGroup lines = (ViewGroup) boxes.findViewById(R.id.chat_private_contentgroup);
		// The box keeps both lines in arrival order, each as "name: text": the received line
		// first, then the sent one.
		assertEquals(2, lines.getChildCount());
		assertEquals("binh: chào an", ((TextView) lines.getChildAt(0)).getText().toString());
		assertEquals("an: chào binh", ((TextView) lines.getChildAt(1)).getText().toString());
	}

	@Test
	public void playerCardChatButtonOpensBoxToThatPlayer() throws Exception {
		Room room = openRoom(login("an", "pw1"), TIENLEN);
		Peer binh = new Peer(server.getPort(), "binh", "pw");
		int table = binh.sit(5, 0);
		ListView invites = invitedBy(binh, table, room, R.id.roominvitegroup, R.id.roominvitelist);
		tap(invites.getAdapter().getView(0, null, invites).findViewById(R.id.inviteBtn));
		TienLen game = follow(room, TienLen.class);
		int[] names = { R.id.tienlenname1, R.id.tienlenname2, R.id.tienlenname3, R.id.tienlenname4 };
		int[] avatars = { R.id.tienlenavarta1, R.id.tienlenavarta2, R.id.tienlenavarta3, R.id.tienlenavarta4 };
		// The peer's seat index is not fixed, so the avatar whose slot shows the peer's name is
		// clicked; the names and avatars arrays line up by index.
		for (int i = 0; i < names.length; i++)
			if (text(game, names[i]).equals("binh"))
				click(game, avatars[i]);
		// The player card shows the clicked player, and its chat button opens a chat box inside
		// the game activity that sends to that player.
		assertEquals("binh", text(game, R.id.tienlenusername));
		click(game, R.id.tienlenuserchat);
		ViewGroup boxes = (ViewGroup) game.findViewById(R.id.parentView);
		((EditText) boxes.findViewById(R.id.chat_private_input)).setText("vào đi");
		tap(boxes.findViewById(R.id.chat_private_send));
		assertEquals("vào đi", BINChatPrivateResponse.parseFrom(binh.read(1301)).getMessage());
	}

	/**
	 * Taps the given room row, follows to Desk and waits until the table grid has rows, since the
	 * table list arrives after Desk starts. The returned Desk is ready for item clicks by
	 * position.
	 */
	private static Desk openDesk(Room room, int row) {
		shadowOf((ListView) room.findViewById(R.id.roomlist)).performItemClick(row);
		Desk desk = follow(room, Desk.class);
		AdapterView<?> grid = (AdapterView<?>) desk.findViewById(R.id.desklist);
		waitFor("tables", () -> grid.getAdapter().getCount() > 0);
		return desk;
	}

	/**
	 * Builds a fresh row view through the adapter with no view to reuse, so rows that are not laid
	 * out on screen can be read too.
	 */
	private static String rowText(AdapterView<?> list, int pos, int id) {
		return text(list.getAdapter().getView(pos, null, list), id);
	}

	/**
	 * Returns true when any listed view's text equals name. Returns false if none match, including
	 * when no ids are given.
	 */
	private static boolean seated(Activity game, String name, int... seats) {
		for (int id : seats)
			if (text(game, id).equals(name))
				return true;
		return false;
	}
}
