// Stand-in for the game server: the player's own account: 1210 profile, 1123 update, 1401 next level, 1202 / 1400 avatars, 1207-1209 top lists, 1205 remove friend, 1206 transfer, 1611 announcements, 1701 charging info, 1601 (action 2) scratch card, 1601 (action 3) Facebook share reward, 1000 (-2 after three wrong passwords in a row).
package standin.gameserver;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import allinone.network.data.bin.BINAnnouncement;
import allinone.network.data.bin.BINAvatar;
import allinone.network.data.bin.BINBuyAvatarRequest;
import allinone.network.data.bin.BINBuyAvatarResponse;
import allinone.network.data.bin.BINBuyLevelRequest;
import allinone.network.data.bin.BINBuyLevelResponse;
import allinone.network.data.bin.BINCard;
import allinone.network.data.bin.BINChargingRequest;
import allinone.network.data.bin.BINChargingResponse;
import allinone.network.data.bin.BINGetAnnouncementRequest;
import allinone.network.data.bin.BINGetAnnouncementResponse;
import allinone.network.data.bin.BINGetAvatarListRequest;
import allinone.network.data.bin.BINGetAvatarListResponse;
import allinone.network.data.bin.BINGetUserDataRequest;
import allinone.network.data.bin.BINGetUserDataResponse;
import allinone.network.data.bin.BINGetUserInfoRequest;
import allinone.network.data.bin.BINGetUserInfoResponse;
import allinone.network.data.bin.BINLoginRequest;
import allinone.network.data.bin.BINLoginResponse;
import allinone.network.data.bin.BINRemoveFriendRequest;
import allinone.network.data.bin.BINRemoveFriendResponse;
import allinone.network.data.bin.BINSms;
import allinone.network.data.bin.BINTopResponse;
import allinone.network.data.bin.BINTransferCashRequest;
import allinone.network.data.bin.BINTransferCashResponse;
import allinone.network.data.bin.BINUpdateInfoRequest;
import allinone.network.data.bin.BINUpdateInfoResponse;

public class AccountHandlers {
	/** Avatars on sale: ids 1..AVATARS, price id * AVATAR_PRICE */
	static final int AVATARS = 12, AVATAR_PRICE = 1000;
	/** Scratch cards: id, name, code length, serial length (ids 1 and 2 have no serial on the client) */
	static final Object[][] CARDS = { { 1, "Thẻ Mobifone", 12, 0 }, { 2, "Thẻ Vinaphone", 14, 0 }, { 3, "Thẻ Viettel", 13, 11 } };
	/** Card values by the code's first digit 1..6; menh gia the */
	static final long[] CARD_VALUES = { 10000, 20000, 50000, 100000, 200000, 500000 };
	/** Money per 5 dong of card value: 6 (card gives 20% more) */
	static final long CARD_RATE = 6;
	/** SMS items: number, content, money received; tin nhan nap tien */
	static final String SMS_CONTENT = "MI NAP";
	static final String[] SMS_NUMBERS = { "8677", "8777" };
	static final int[] SMS_VALUES = { 8000, 12000 };
	/** Password reset by SMS (login code -2) */
	static final String RESET_NUMBER = "8077", RESET_CONTENT = "MI MK";

	final GameServer server;
	/** Announcements: id, title, text; thong bao */
	final List<String[]> announcements = new ArrayList<String[]>();
	final String announceDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
	/** Read announcement ids by uid */
	final Map<Integer, Set<Integer>> read = new HashMap<Integer, Set<Integer>>();
	final Set<String> usedCodes = new HashSet<String>();
	/** Wrong passwords in a row by account name */
	final Map<String, Integer> wrongLogins = new HashMap<String, Integer>();
	GameServer.Handler login;

	AccountHandlers(GameServer server) {
		this.server = server;
		announcements.add(new String[] { "1", "Chào mừng bạn đến với cổng game", "Chúc bạn chơi game vui vẻ!&Mời bạn bè cùng chơi để nhận thêm quà." });
		announcements.add(new String[] { "2", "Khuyến mãi nạp thẻ", "Nạp thẻ cào nhận nhiều hơn nạp SMS 20%.&Xem bảng quy đổi ở mục Đổi thẻ." });
	}

	/** Call after LobbyHandlers: its 1000 handler is wrapped */
	public static void register(GameServer server) {
		AccountHandlers h = new AccountHandlers(server);
		h.login = server.handlers.get(1000);
		server.register(1000, h::login);
		server.register(1210, h::profile);
		server.register(1123, h::update);
		server.register(1401, h::buyLevel);
		server.register(1202, h::avatars);
		server.register(1400, h::buyAvatar);
		server.register(1207, (s, body) -> top(s, 1207, true, (a, b) -> Long.compare(b.cash, a.cash)));
		server.register(1208, (s, body) -> top(s, 1208, true, (a, b) -> a.wins != b.wins ? b.wins - a.wins : Long.compare(b.cash, a.cash)));
		server.register(1209, (s, body) -> top(s, 1209, true, (a, b) -> b.plays - a.plays));
		server.register(1205, h::removeFriend);
		server.register(1206, h::transfer);
		server.register(1611, h::announcements);
		server.register(1701, h::charging);
		server.register(1601, h::userData);
	}

	static String money(long n) {
		return new DecimalFormat("#,###").format(n);
	}

	/** 1000: a known user's third wrong password in a row gets -2 (reset by SMS); else the lobby's login */
	void login(Session s, byte[] body) throws Exception {
		BINLoginRequest r = BINLoginRequest.parseFrom(body);
		Account a = server.accounts.byName(r.getUsername());
		if (a != null && !a.bot) {
			String key = a.name.toLowerCase();
			int wrong = a.password.equals(r.getPassword()) ? 0 : wrongLogins.containsKey(key) ? wrongLogins.get(key) + 1 : 1;
			wrongLogins.put(key, wrong);
			if (wrong >= 3) {
				s.send(1000, BINLoginResponse.newBuilder().setCode(-2).setMessage("Bạn đã nhập sai mật khẩu " + wrong + " lần!")
						.setResetPwdNumber(RESET_NUMBER).setResetPwdSMS(RESET_CONTENT).build());
				return;
			}
		}
		login.handle(s, body);
	}

	/** 1210: the player's profile with the price of the next level */
	void profile(Session s, byte[] body) throws Exception {
		Account a = server.accounts.byUid(BINGetUserInfoRequest.parseFrom(body).getUid());
		if (a == null)
			s.send(1210, BINGetUserInfoResponse.newBuilder().setCode(false).setMessage("Không tìm thấy người chơi!").build());
		else
			s.send(1210, BINGetUserInfoResponse.newBuilder().setCode(true)
					.setUserInfo(a.info().setUpdateLevelMoney(LobbyHandlers.levelCash(a.level)).build()).build());
	}

	/** 1123: new password, email and phone; the old password must match */
	void update(Session s, byte[] body) throws Exception {
		BINUpdateInfoRequest r = BINUpdateInfoRequest.parseFrom(body);
		Account a = s.account;
		if (!a.password.equals(r.getOldPass())) {
			s.send(1123, BINUpdateInfoResponse.newBuilder().setCode(false).setMessage("Mật khẩu cũ không đúng!").build());
			return;
		}
		if (r.getNewPass().length() > 0)
			a.password = r.getNewPass();
		if (r.hasEmail())
			a.email = r.getEmail();
		if (r.hasPhone())
			a.phone = r.getPhone();
		s.send(1123, BINUpdateInfoResponse.newBuilder().setCode(true).setMessage("Cập nhật thành công!").build());
	}

	/** 1401: the next level, for levelCash(current level) */
	void buyLevel(Session s, byte[] body) throws Exception {
		int level = BINBuyLevelRequest.parseFrom(body).getLevel();
		Account a = s.account;
		long price = LobbyHandlers.levelCash(a.level);
		String err = level != a.level + 1 ? "Cấp độ không hợp lệ!"
				: level >= LobbyHandlers.LEVELS.length ? "Bạn đã đạt cấp độ cao nhất!"
						: a.cash < price ? "Bạn không đủ tiền để nâng cấp độ!" : null;
		if (err != null) {
			s.send(1401, BINBuyLevelResponse.newBuilder().setCode(false).setMessage(err).build());
			return;
		}
		a.cash -= price;
		a.level = level;
		s.send(1401, BINBuyLevelResponse.newBuilder().setCode(true).setLevel(a.level).setCash((int) a.cash)
				.setUpgradeLevelMoney(LobbyHandlers.levelCash(a.level)).build());
	}

	/** 1202: a page of the avatars on sale */
	void avatars(Session s, byte[] body) throws Exception {
		BINGetAvatarListRequest r = BINGetAvatarListRequest.parseFrom(body);
		BINGetAvatarListResponse.Builder b = BINGetAvatarListResponse.newBuilder().setCode(true).setTotal(AVATARS);
		for (int id = r.getStart() + 1; id <= AVATARS && id <= r.getStart() + r.getLen(); id++)
			b.addElementAvatarList(BINAvatar.newBuilder().setId(id).setDes("Avatar " + id).setCost(id * AVATAR_PRICE).build());
		s.send(1202, b.build());
	}

	/** 1400: buying an avatar takes its price */
	void buyAvatar(Session s, byte[] body) throws Exception {
		int id = BINBuyAvatarRequest.parseFrom(body).getAvatarId();
		Account a = s.account;
		String err = id < 1 || id > AVATARS ? "Avatar không tồn tại!"
				: a.cash < id * AVATAR_PRICE ? "Bạn không đủ tiền để mua avatar này!" : null;
		if (err != null) {
			s.send(1400, BINBuyAvatarResponse.newBuilder().setCode(false).setMessage(err).build());
			return;
		}
		a.cash -= id * AVATAR_PRICE;
		a.avatar = id;
		s.send(1400, BINBuyAvatarResponse.newBuilder().setCode(true).setAvatarId(id).setCash(a.cash).build());
	}

	/** 1207 richest, 1208 best (wins), 1209 most plays: the first 20 accounts in that order */
	static void top(Session s, int mid, boolean bots, Comparator<Account> order) {
		List<Account> all = new ArrayList<Account>();
		for (Account a : s.server.accounts.all())
			if (bots || !a.bot)
				all.add(a);
		Collections.sort(all, order);
		BINTopResponse.Builder b = BINTopResponse.newBuilder().setCode(true);
		for (Account a : all.subList(0, Math.min(20, all.size())))
			b.addElementPlayerList(a.info().setIsOnline(a.bot || s.server.online.containsKey(a.uid)).build());
		s.send(mid, b.build());
	}

	/** 1205: no longer friends, both ways */
	void removeFriend(Session s, byte[] body) throws Exception {
		Account f = server.accounts.byUid(BINRemoveFriendRequest.parseFrom(body).getUid());
		if (f == null || !s.account.friends.remove(f.uid)) {
			s.send(1205, BINRemoveFriendResponse.newBuilder().setCode(false).setMessage("Người này không phải là bạn của bạn!").build());
			return;
		}
		f.friends.remove(s.account.uid);
		s.send(1205, BINRemoveFriendResponse.newBuilder().setCode(true).setMessage("Đã hủy kết bạn với " + f.name).build());
	}

	/** 1206: money to another account; the receiver, if online, gets its new cash (1601) */
	void transfer(Session s, byte[] body) throws Exception {
		BINTransferCashRequest r = BINTransferCashRequest.parseFrom(body);
		Account a = s.account, dst = server.accounts.byUid(r.getDstUid());
		long m = r.getMoney();
		String err = dst == null || dst == a ? "Không tìm thấy người nhận!"
				: m <= 0 ? "Số tiền chuyển không hợp lệ!" : m > a.cash ? "Bạn không đủ tiền để chuyển!" : null;
		if (err != null) {
			s.send(1206, BINTransferCashResponse.newBuilder().setCode(false).setMessage(err).build());
			return;
		}
		a.cash -= m;
		if (!server.pushCash(dst.name, m, a.name + " đã chuyển cho bạn " + money(m) + " Mi"))
			dst.cash += m;
		s.send(1206, BINTransferCashResponse.newBuilder().setCode(true).setMoney(m).setMessage("Chuyển tiền thành công").build());
	}

	/** 1611: the announcements with the user's read state; readId marks one read first */
	void announcements(Session s, byte[] body) throws Exception {
		BINGetAnnouncementRequest r = BINGetAnnouncementRequest.parseFrom(body);
		Set<Integer> mine = read.get(s.account.uid);
		if (mine == null)
			read.put(s.account.uid, mine = new HashSet<Integer>());
		if (r.hasReadId())
			mine.add(r.getReadId());
		BINGetAnnouncementResponse.Builder b = BINGetAnnouncementResponse.newBuilder().setCode(true).setServerTime(System.currentTimeMillis());
		for (String[] n : announcements) {
			int id = Integer.parseInt(n[0]);
			b.addElementMsgLis(BINAnnouncement.newBuilder().setId(id).setTitle(n[1]).setMsg(n[2]).setDate(announceDate)
					.setIsRead(mine.contains(id)).build());
		}
		s.send(1611, b.build());
	}

	/** 1701: card types and two SMS items; cp "getCardExchangeInfo": the money each card value gives */
	void charging(Session s, byte[] body) throws Exception {
		BINChargingResponse.Builder b = BINChargingResponse.newBuilder().setCode(true);
		if (BINChargingRequest.parseFrom(body).getCp().equals("getCardExchangeInfo")) {
			b.setMessage("getCardExchangeInfo");
			for (int i = 0; i < CARD_VALUES.length; i++)
				b.addElementCardList(BINCard.newBuilder().setId(i + 1).setName("Thẻ " + money(CARD_VALUES[i])).setCodeLen(0).setSerialLen(0)
						.setDesMsg("Thẻ <b>" + money(CARD_VALUES[i]) + "</b> VNĐ = <b>" + money(CARD_VALUES[i] * CARD_RATE / 5) + "</b> Mi").build());
			s.send(1701, b.build());
			return;
		}
		b.setAllowCard(true).setAllowSms(true).setAllowIphone(false);
		for (int i = 0; i < SMS_NUMBERS.length; i++)
			b.addElementSmsList(BINSms.newBuilder().setNum(SMS_NUMBERS[i]).setContent(SMS_CONTENT).setValue(SMS_VALUES[i]).build());
		for (Object[] c : CARDS)
			b.addElementCardList(BINCard.newBuilder().setId((Integer) c[0]).setName((String) c[1]).setCodeLen((Integer) c[2])
					.setSerialLen((Integer) c[3]).setDesMsg("Mã thẻ " + c[2] + " số" + ((Integer) c[3] > 0 ? ", serial " + c[3] + " số" : "")).build());
		s.send(1701, b.build());
	}

	/** 1601 action 2: a scratch card charged (cash and a message); other actions go to the handler registered before */
	void userData(Session s, byte[] body) throws Exception {
		BINGetUserDataRequest r = BINGetUserDataRequest.parseFrom(body);
		if (r.getAction() == 3) {
			// Chia se Facebook / a Facebook share: the reward the client's share offer names
			s.account.cash += 20000;
			s.send(1601, BINGetUserDataResponse.newBuilder().setCode(true).setUid(s.account.uid).setCash(s.account.cash)
					.setMessage("Bạn nhận được 20.000 Mi vì đã chia sẻ lên Facebook!").build());
			return;
		}
		if (r.getAction() != 2)
			return;
		Object[] card = null;
		for (Object[] c : CARDS)
			if ((Integer) c[0] == r.getCardId())
				card = c;
		String code = r.hasCode() ? r.getCode() : "", serial = r.hasSerial() ? r.getSerial() : "";
		int digit = code.length() > 0 ? code.charAt(0) - '0' : 0;
		String err = card == null ? "Loại thẻ không hợp lệ!"
				: !code.matches("[0-9]+") || code.length() != (Integer) card[2] || digit < 1 || digit > CARD_VALUES.length
						|| (Integer) card[3] > 0 && serial.length() != (Integer) card[3] ? "Mã thẻ hoặc serial không đúng!"
								: usedCodes.contains(code) ? "Thẻ đã được sử dụng!" : null;
		if (err != null) {
			s.send(1601, BINGetUserDataResponse.newBuilder().setCode(false).setMessage(err).build());
			return;
		}
		usedCodes.add(code);
		long add = CARD_VALUES[digit - 1] * CARD_RATE / 5;
		s.account.cash += add;
		s.send(1601, BINGetUserDataResponse.newBuilder().setCode(true).setUid(s.account.uid).setCash(s.account.cash)
				.setMessage("Nạp thẻ " + money(CARD_VALUES[digit - 1]) + " thành công, bạn nhận được " + money(add) + " Mi").build());
	}
}
