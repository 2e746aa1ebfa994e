// Stand-in for the game server: session start and lobby messages: 99 configuration, 1000 login, 1115 register, 1120 ping, 1107 rooms, 1201 tables, 1105 join, 1101 invite, 1102 reply, 1301 private chat, 1212 free users, 1203 friends, 1204 add friend.
package standin.gameserver;

import java.util.UUID;

import allinone.network.data.bin.BINAddFriendRequest;
import allinone.network.data.bin.BINAddFriendResponse;
import allinone.network.data.bin.BINChatPrivateRequest;
import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINEnterZoneRequest;
import allinone.network.data.bin.BINEnterZoneResponse;
import allinone.network.data.bin.BINGetFriendListResponse;
import allinone.network.data.bin.BINGetTableListRequest;
import allinone.network.data.bin.BINGetTableListResponse;
import allinone.network.data.bin.BINInviteRequest;
import allinone.network.data.bin.BINInviteResponse;
import allinone.network.data.bin.BINJoinRequest;
import allinone.network.data.bin.BINJoinResponse;
import allinone.network.data.bin.BINLevel;
import allinone.network.data.bin.BINLoadConfigurationResponse;
import allinone.network.data.bin.BINLoginRequest;
import allinone.network.data.bin.BINLoginResponse;
import allinone.network.data.bin.BINPingResponse;
import allinone.network.data.bin.BINRegisterRequest;
import allinone.network.data.bin.BINRegisterResponse;
import allinone.network.data.bin.BINReplyRequest;
import allinone.network.data.bin.BINReplyResponse;
import allinone.network.data.bin.BINRoom;

import standin.gameserver.GameServer.Msg;

public class LobbyHandlers {
	public static final int CONFIG_VERSION = 1;
	/** Level titles by level, level 0 first (the client reads tuocVi[level]); danh hieu theo cap */
	public static final String[] LEVELS = { "Tập sự", "Tân binh", "Binh nhì", "Binh nhất", "Hạ sĩ", "Trung sĩ", "Thượng sĩ",
			"Thiếu úy", "Trung úy", "Đại úy", "Thiếu tá", "Trung tá" };

	public static void register(GameServer server) {
		server.register(99, LobbyHandlers::loadConfig);
		server.register(1000, LobbyHandlers::login);
		server.register(1115, LobbyHandlers::regist);
		server.register(1120, (s, body) -> s.send(1120, BINPingResponse.newBuilder().setCode(true).build()));
		server.register(1107, LobbyHandlers::enterZone);
		server.register(1201, LobbyHandlers::tableList);
		server.register(1105, LobbyHandlers::join);
		server.register(1101, LobbyHandlers::invite);
		server.register(1102, LobbyHandlers::reply);
		server.register(1301, LobbyHandlers::chatPrivate);
		server.register(1212, LobbyHandlers::freeUsers);
		server.register(1203, LobbyHandlers::friends);
		server.register(1204, LobbyHandlers::addFriend);
	}

	/** Price of reaching the level after this one */
	public static long levelCash(int level) {
		return (level + 1) * 10000L;
	}

	static void loadConfig(Session s, byte[] body) {
		BINLoadConfigurationResponse.Builder b = BINLoadConfigurationResponse.newBuilder().setCode(true)
				.setConfigVersion(CONFIG_VERSION).setCurrency(" Mi").setAvatarRootPath("http://game-portal.example/avatar/")
				.setDownloadUrl("http://game-portal.example/download").setAllowChargeCard(true).setAllowSMSCharge(true)
				.setAllowIphoneCharge(false);
		for (int i = 0; i < LEVELS.length; i++)
			b.addElementLevelList(BINLevel.newBuilder().setLevel(i).setName(LEVELS[i]).setCash(levelCash(i)).setExp(i * 100).build());
		s.send(99, b.build());
	}

	/** Unknown name: a new account; known name with another password (or a bot's name): code -3 */
	static void login(Session s, byte[] body) throws Exception {
		BINLoginRequest r = BINLoginRequest.parseFrom(body);
		Account a = s.server.accounts.byName(r.getUsername());
		if (a == null)
			a = s.server.accounts.create(r.getUsername(), r.getPassword());
		else if (a.bot || !a.password.equals(r.getPassword())) {
			s.send(1000, BINLoginResponse.newBuilder().setCode(-3).setMessage("Sai tên đăng nhập hoặc mật khẩu!").build());
			return;
		}
		Session old = s.server.online.get(a.uid);
		if (old != null && old != s) {
			old.account = null;
			old.close();
		}
		a.sessionId = UUID.randomUUID().toString();
		a.cp = r.getCp();
		s.account = a;
		s.server.online.put(a.uid, s);
		s.send(1000, BINLoginResponse.newBuilder().setCode(1).setMessage("Chào mừng " + a.name + " đến với cổng game!")
				.setUid(a.uid).setUsername(a.name).setCash(a.cash).setAvatar(a.avatar).setLevel(a.level)
				.setSessionId(a.sessionId).setHasNewVersion(false).setForceUpdate(false).setUseDebugLag(false).build());
	}

	static void regist(Session s, byte[] body) throws Exception {
		BINRegisterRequest r = BINRegisterRequest.parseFrom(body);
		String name = r.getUserName().trim();
		if (name.length() == 0 || s.server.accounts.byName(name) != null) {
			s.send(1115, BINRegisterResponse.newBuilder().setCode(false)
					.setMessage(name.length() == 0 ? "Tên đăng nhập không hợp lệ!" : "Tên đăng nhập đã có người sử dụng!").build());
			return;
		}
		Account a = s.server.accounts.create(name, r.getPassWord());
		a.male = r.getGender();
		a.age = r.getAge();
		if (r.hasEmail())
			a.email = r.getEmail();
		if (r.hasPhoneNumber())
			a.phone = r.getPhoneNumber();
		s.send(1115, BINRegisterResponse.newBuilder().setCode(true).setMessage("Đăng ký thành công!").build());
	}

	static void enterZone(Session s, byte[] body) throws Exception {
		s.zoneId = BINEnterZoneRequest.parseFrom(body).getZoneId();
		BINEnterZoneResponse.Builder b = BINEnterZoneResponse.newBuilder().setCode(true);
		for (Lobby.Room r : s.server.lobby.zone(s.zoneId))
			b.addElementChannelList(BINRoom.newBuilder().setId(r.id).setName(r.name).setBet(r.bet).setStatus(r.status()).build());
		s.send(1107, b.build());
	}

	static void tableList(Session s, byte[] body) throws Exception {
		Lobby.Room room = s.server.lobby.room(BINGetTableListRequest.parseFrom(body).getChannelId());
		if (room == null) {
			s.send(1201, BINGetTableListResponse.newBuilder().setCode(false).setMessage("Phòng không tồn tại!").build());
			return;
		}
		s.roomId = room.id;
		s.zoneId = room.zoneId;
		BINGetTableListResponse.Builder b = BINGetTableListResponse.newBuilder().setCode(true).setMaxTable(room.tables.size())
				.setDefMinBet(room.bet);
		for (Table t : room.tables)
			b.addElementTableList(t.table());
		s.send(1201, b.build());
	}

	/** 1105: a chosen table (match id, or position in the current room) or quick play */
	static void join(Session s, byte[] body) throws Exception {
		BINJoinRequest r = BINJoinRequest.parseFrom(body);
		Table t;
		if (r.getQuickJoin())
			t = quickTable(s);
		else if (r.getMatchId() > 0)
			t = s.server.lobby.table(r.getMatchId());
		else {
			Lobby.Room room = s.server.lobby.room(s.roomId);
			t = room != null && r.getPos() >= 1 && r.getPos() <= room.tables.size() ? room.tables.get(r.getPos() - 1) : null;
		}
		String err = seatUser(s, t);
		if (err != null)
			s.send(1105, BINJoinResponse.newBuilder().setCode(false).setMessage(err).build());
		else {
			s.send(fullInfo(s));
			if (t.gameId == 6) // Co tuong learns its opponent only from a 1106 to its open screen: its bot sits down a moment after the 1105
				s.server.later(1000, t::afterChange);
		}
	}

	/** Quick play: a waiting table of the zone with a user on it, else a free one, room by room */
	static Table quickTable(Session s) {
		int zone = s.zoneId > 0 ? s.zoneId : 5;
		Table free = null;
		for (Lobby.Room room : s.server.lobby.zone(zone))
			for (Table t : room.tables)
				if (!t.playing && t.seats.size() < t.capacity && t.bet <= s.account.cash) {
					if (t.hasHuman())
						return t;
					if (free == null)
						free = t;
				}
		return free;
	}

	/** Seats the user at t (leaving any other table); a user alone gets a bot; 1106 to the others. Returns the refusal text or null */
	static String seatUser(Session s, Table t) {
		Account a = s.account;
		if (a == null)
			return "Bạn chưa đăng nhập!";
		if (t == null)
			return "Không tìm thấy bàn chơi phù hợp!";
		if (a.table == t)
			return null;
		if (t.seats.size() >= t.capacity)
			return "Bàn đã đủ người!";
		if (a.cash < t.bet)
			return "Bạn không đủ tiền để vào bàn này!";
		if (a.table != null)
			a.table.leave(a.uid);
		Seat me = t.join(a);
		if (t.needsBot() && t.gameId != 6)
			t.seatBot();
		t.broadcastExcept(a.uid, t.joinedMsg(me));
		return null;
	}

	static Msg fullInfo(Session s) {
		Table t = s.account.table;
		return GameServer.msg(1105, t.fullInfo(t.seat(s.account.uid)).build());
	}

	/** 1101: pushed to the invited user; an invited bot sits down at once (1106 and 1110 to the table) */
	static void invite(Session s, byte[] body) throws Exception {
		BINInviteRequest r = BINInviteRequest.parseFrom(body);
		Account src = s.account, dst = s.server.accounts.byUid(r.getDstUid());
		Table t = src.table != null ? src.table : s.server.lobby.table(r.getMatchID());
		if (dst == null || t == null)
			return;
		if (dst.bot) {
			if (dst.table == null && !t.playing && t.seats.size() < t.capacity) {
				Seat b = t.join(dst);
				b.ready = true;
				t.broadcast(t.joinedMsg(b), t.readyMsg(b));
				t.botOwnerStart();
			}
			return;
		}
		s.server.sendTo(dst.uid, GameServer.msg(1101, BINInviteResponse.newBuilder().setCode(true).setMatchID(t.id)
				.setSrcUid(src.uid).setSrcName(src.name).setMinBet((int) t.bet).setZone(t.gameId).build()));
	}

	/** 1102: accepted: 1102 then 1105 in one package */
	static void reply(Session s, byte[] body) throws Exception {
		BINReplyRequest r = BINReplyRequest.parseFrom(body);
		if (!r.getIsAccept()) {
			s.send(1102, BINReplyResponse.newBuilder().setCode(true).build());
			return;
		}
		String err = seatUser(s, s.server.lobby.table(r.getMatchID()));
		if (err != null)
			s.send(1102, BINReplyResponse.newBuilder().setCode(false).setMessage(err).build());
		else
			s.send(GameServer.msg(1102, BINReplyResponse.newBuilder().setCode(true).build()), fullInfo(s));
	}

	/** 1301: relayed to the destination user; the sender gets the pong */
	static void chatPrivate(Session s, byte[] body) throws Exception {
		BINChatPrivateRequest r = BINChatPrivateRequest.parseFrom(body);
		s.server.sendTo(r.getDstUid(), GameServer.msg(1301, BINChatPrivateResponse.newBuilder().setCode(true)
				.setMessage(r.getMessage()).setSrcUid(s.account.uid).setSrcName(s.account.name).build()));
	}

	/** 1212: users online and at no table, and a few idle bots (they accept invitations) */
	static void freeUsers(Session s, byte[] body) {
		BINGetFriendListResponse.Builder b = BINGetFriendListResponse.newBuilder().setCode(true);
		for (Session o : s.server.online.values())
			if (o != s && o.account != null && o.account.table == null)
				b.addElementFriendList(o.account.info().setIsOnline(true).build());
		int bots = 0;
		for (Account a : s.server.accounts.all())
			if (a.bot && a.table == null && bots++ < 3)
				b.addElementFriendList(a.info().setIsOnline(true).build());
		if (bots == 0)
			b.addElementFriendList(s.server.accounts.freeBot().info().setIsOnline(true).build());
		s.send(1212, b.build());
	}

	static void friends(Session s, byte[] body) {
		BINGetFriendListResponse.Builder b = BINGetFriendListResponse.newBuilder().setCode(true);
		for (int uid : s.account.friends) {
			Account f = s.server.accounts.byUid(uid);
			b.addElementFriendList(f.info().setIsFriend(true).setIsOnline(f.bot || s.server.online.containsKey(uid)).build());
		}
		s.send(1203, b.build());
	}

	static void addFriend(Session s, byte[] body) throws Exception {
		Account f = s.server.accounts.byUid(BINAddFriendRequest.parseFrom(body).getUid());
		String err = f == null || f == s.account ? "Không tìm thấy người chơi!"
				: s.account.friends.contains(f.uid) ? f.name + " đã là bạn của bạn!" : null;
		if (err == null) {
			s.account.friends.add(f.uid);
			f.friends.add(s.account.uid);
		}
		s.send(1204, BINAddFriendResponse.newBuilder().setCode(err == null).setMessage(err == null ? "Đã kết bạn với " + f.name : err)
				.build());
	}
}
