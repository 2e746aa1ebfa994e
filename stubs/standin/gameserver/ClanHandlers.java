// Stand-in for the game server: clans (1700, every cmd the clan builders send: create, update, invite, answer, apply, level up, the lists, members, donate, detail, quit, friends to invite, wall, my clan), the blog (1500 posts, 1501 a post with its comments, 1502 new post, 1503 comment) and the event's top list (1703: players by level, then cash).
package standin.gameserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import allinone.network.data.bin.BINClan;
import allinone.network.data.bin.BINClanPost;
import allinone.network.data.bin.BINClanRequest;
import allinone.network.data.bin.BINClanResponse;
import allinone.network.data.bin.BINGetPostListRequest;
import allinone.network.data.bin.BINGetPostListResponse;
import allinone.network.data.bin.BINGetUserDataResponse;
import allinone.network.data.bin.BINPost;
import allinone.network.data.bin.BINPostCommentRequest;
import allinone.network.data.bin.BINPostCommentResponse;
import allinone.network.data.bin.BINPostDetailRequest;
import allinone.network.data.bin.BINPostDetailResponse;
import allinone.network.data.bin.BINPostNewRequest;
import allinone.network.data.bin.BINPostNewResponse;
import allinone.network.data.bin.BINUserInfo;

public class ClanHandlers {
	/** Fee for a new clan, the one the client shows (UserInfo.clanCreateFee); phi tao bang */
	public static final long CREATE_FEE = 50000;

	/** One clan; bang hoi */
	static class Clan {
		final int id;
		final String name;
		String tag, desc;
		int ownerUid;
		final long created = System.currentTimeMillis();
		long money;
		int level = 1;
		/** uids in join order, the owner first */
		final List<Integer> members = new ArrayList<Integer>();
		/** uid -> date (ms) of the clan's invitation / of the user's request; loi moi, yeu cau */
		final Map<Integer, Long> invites = new LinkedHashMap<Integer, Long>(), applications = new LinkedHashMap<Integer, Long>();
		/** Wall posts, newest first; tuong bang */
		final List<Post> wall = new ArrayList<Post>();

		Clan(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	/** A blog post, a comment or a wall post; bai viet */
	static class Post {
		final int id;
		final Account author;
		final String text;
		final long date = System.currentTimeMillis();
		final List<Post> comments = new ArrayList<Post>();

		Post(int id, Account author, String text) {
			this.id = id;
			this.author = author;
			this.text = text;
		}
	}

	final GameServer server;
	final List<Clan> clans = new ArrayList<Clan>();
	/** Blog posts, newest first */
	final List<Post> posts = new ArrayList<Post>();
	int lastClanId, lastPostId;

	ClanHandlers(GameServer server) {
		this.server = server;
	}

	public static void register(GameServer server) {
		ClanHandlers h = new ClanHandlers(server);
		server.register(1700, h::clan);
		server.register(1500, h::postList);
		server.register(1501, h::postDetail);
		server.register(1502, h::postNew);
		server.register(1503, h::comment);
		// Su kien / the event's top list: players by level, then cash
		server.register(1703, (s, body) -> AccountHandlers.top(s, 1703, false,
				(x, y) -> x.level != y.level ? y.level - x.level : Long.compare(y.cash, x.cash)));
	}

	/** Money the clan spends to reach the next level */
	static long nextLevelMoney(int level) {
		return level * 1000L;
	}

	/** Members a clan of that level holds */
	static int capacity(int level) {
		return level * 10;
	}

	/** 1700: cmd = clanAction, echoed; subAction 0 = done (cmd 4 echoes its action: 0 accept, 1 refuse, 2 take back) */
	void clan(Session s, byte[] body) throws Exception {
		BINClanRequest r = BINClanRequest.parseFrom(body);
		Account a = s.account;
		int cmd = r.getClanAction();
		Clan mine = clanOf(a.uid), c = clan(r.getClanId());
		BINClanResponse.Builder b = BINClanResponse.newBuilder().setCode(true).setClanAction(cmd).setSubAction(0);
		String err = null;
		switch (cmd) {
		case 0: // create; tao bang
			err = mine != null ? "Bạn đã có bang hội!" : clanNamed(r.getName()) != null ? "Tên bang đã có người dùng!"
					: a.cash < CREATE_FEE ? "Bạn không đủ tiền để tạo bang!" : null;
			if (err == null) {
				c = new Clan(++lastClanId, r.getName());
				c.tag = r.getTag();
				c.desc = r.getDes();
				c.ownerUid = a.uid;
				clans.add(c);
				join(c, a);
				a.cash -= CREATE_FEE;
				s.send(GameServer.msg(1700, b.setClanEntity(entity(c)).build()),
						GameServer.msg(1601, BINGetUserDataResponse.newBuilder().setCode(true).setCash(a.cash).setUid(a.uid).build()));
				return;
			}
			break;
		case 1: // update tag and description; cap nhat
			err = c == null || c.ownerUid != a.uid ? "Bạn không phải chủ bang!" : null;
			if (err == null) {
				c.tag = r.getTag();
				c.desc = r.getDes();
				b.setClanEntity(entity(c));
			}
			break;
		case 3: { // invite a user; moi vao bang
			Account u = server.accounts.byUid(r.getUid());
			err = c == null || !c.members.contains(a.uid) ? "Bạn không ở trong bang này!" : u == null ? "Không tìm thấy người chơi!"
					: clanOf(u.uid) != null ? u.name + " đã có bang hội!" : null;
			if (err == null) {
				c.invites.put(u.uid, System.currentTimeMillis());
				b.setUserId(u.uid).setClanEntity(entity(c));
			}
			break;
		}
		case 4: { // answer: the owner on a request or on the clan's invitation (refusing one he invited takes it back), the user on an invitation or on the own request
			Account u = server.accounts.byUid(r.getUid());
			int act = r.getSubAction();
			Map<Integer, Long> pending = c == null || u == null ? null
					: u == a ? (act == 2 ? c.applications : c.invites)
							: c.ownerUid == a.uid ? (act == 2 || act == 1 && !c.applications.containsKey(u.uid) ? c.invites : c.applications) : null;
			err = pending == null || !pending.containsKey(u.uid) ? "Không tìm thấy lời mời hoặc yêu cầu!"
					: act == 0 && clanOf(u.uid) != null ? u.name + " đã có bang hội!"
							: act == 0 && c.members.size() >= capacity(c.level) ? "Bang đã đủ thành viên!" : null;
			if (err == null) {
				pending.remove(u.uid);
				if (act == 0)
					join(c, u);
				b.setSubAction(act).setUserId(u.uid).setClanEntity(entity(c));
			}
			break;
		}
		case 5: // ask to join; xin vao bang
			err = c == null ? "Bang không tồn tại!" : mine != null ? "Bạn đã có bang hội!"
					: c.applications.containsKey(a.uid) ? "Bạn đã gửi yêu cầu vào bang này rồi!" : null;
			if (err == null) {
				c.applications.put(a.uid, System.currentTimeMillis());
				b.setClanEntity(entity(c));
			}
			break;
		case 7: // level up with the clan's money; nang cap
			err = c == null || c.ownerUid != a.uid ? "Bạn không phải chủ bang!"
					: c.money < nextLevelMoney(c.level) ? "Quỹ bang không đủ để nâng cấp!" : null;
			if (err == null) {
				c.money -= nextLevelMoney(c.level);
				c.level++;
				b.setClanEntity(entity(c));
			}
			break;
		case 10: // the clan's invitations
		case 17: // requests to the clan
			if (c == null)
				err = "Bang không tồn tại!";
			else
				users(b, cmd == 10 ? c.invites : c.applications, r);
			break;
		case 11: // the user's requests
		case 16: { // invitations to the user
			List<Clan> found = new ArrayList<Clan>();
			for (Clan each : clans)
				if ((cmd == 11 ? each.applications : each.invites).containsKey(a.uid))
					found.add(each);
			for (Clan each : page(found, r))
				b.addElementClanList(entity(each));
			b.setTotal(found.size());
			break;
		}
		case 12: // clan list
			for (Clan each : page(clans, r))
				b.addElementClanList(entity(each));
			b.setTotal(clans.size()).setCreateFee((int) CREATE_FEE).setServerTime(System.currentTimeMillis());
			break;
		case 13: { // members; thanh vien
			if (c == null) {
				err = "Bang không tồn tại!";
				break;
			}
			Map<Integer, Long> members = new LinkedHashMap<Integer, Long>();
			for (int uid : c.members)
				members.put(uid, null);
			users(b, members, r);
			break;
		}
		case 14: { // donate; quyen gop
			long m = r.getDonationAmount();
			err = c == null || !c.members.contains(a.uid) ? "Bạn không ở trong bang này!"
					: m <= 0 || m > a.cash ? "Số tiền quyên góp không hợp lệ!" : null;
			if (err == null) {
				a.cash -= m;
				c.money += m;
				b.setClanEntity(entity(c)).setUserCash(a.cash);
			}
			break;
		}
		case 15: // detail
			if (c == null)
				err = "Bang không tồn tại!";
			else
				b.setClanEntity(entity(c)).setIsClanHead(c.ownerUid == a.uid);
			break;
		case 18: // quit; the next member takes over an owner's clan, the last one closes it
			err = c == null || !c.members.contains(a.uid) ? "Bạn không ở trong bang này!" : null;
			if (err == null) {
				c.members.remove((Integer) a.uid);
				if (c.members.isEmpty())
					clans.remove(c);
				else if (c.ownerUid == a.uid)
					c.ownerUid = c.members.get(0);
			}
			break;
		case 19: { // friends without a clan, to invite
			Map<Integer, Long> free = new LinkedHashMap<Integer, Long>();
			for (int uid : a.friends)
				if (clanOf(uid) == null)
					free.put(uid, null);
			users(b, free, r);
			break;
		}
		case 20: { // wall
			if (c == null) {
				err = "Bang không tồn tại!";
				break;
			}
			for (Post p : page(c.wall, r))
				b.addElementPostList(BINClanPost.newBuilder().setId(p.id).setTitle(p.author.name).setContent(p.text)
						.setAvatar(p.author.avatar).setDate(p.date).setClanId(c.id).setUserId(p.author.uid).setUserName(p.author.name).build());
			b.setStart(r.getStart()).setTotal(c.wall.size()).setServerTime(System.currentTimeMillis());
			break;
		}
		case 21: // write on the wall
			err = c == null || !c.members.contains(a.uid) ? "Bạn không ở trong bang này!" : null;
			if (err == null)
				c.wall.add(0, new Post(++lastPostId, a, r.getMessage()));
			break;
		case 22: // my clan (id 0 when none)
			b.setClanEntity(mine != null ? entity(mine) : BINClan.newBuilder().setClanId(0).build())
					.setIsClanHead(mine != null && mine.ownerUid == a.uid);
			break;
		default:
			err = "Chức năng chưa hỗ trợ!";
		}
		if (err != null)
			b = BINClanResponse.newBuilder().setCode(false).setClanAction(cmd).setMessage(err);
		s.send(1700, b.build());
	}

	Clan clan(int id) {
		for (Clan c : clans)
			if (c.id == id)
				return c;
		return null;
	}

	Clan clanNamed(String name) {
		for (Clan c : clans)
			if (c.name.equalsIgnoreCase(name))
				return c;
		return null;
	}

	Clan clanOf(int uid) {
		for (Clan c : clans)
			if (c.members.contains(uid))
				return c;
		return null;
	}

	/** The user joins; his requests and invitations elsewhere are dropped */
	void join(Clan c, Account u) {
		c.members.add(u.uid);
		for (Clan each : clans) {
			each.invites.remove(u.uid);
			each.applications.remove(u.uid);
		}
	}

	BINClan entity(Clan c) {
		Account owner = server.accounts.byUid(c.ownerUid);
		return BINClan.newBuilder().setClanId(c.id).setClanName(c.name).setTag(c.tag).setBio(c.desc).setLevel(c.level)
				.setMoney(c.money).setOwnerId(owner.uid).setOwnerName(owner.name).setCapacity(capacity(c.level))
				.setNextLevelMoney(nextLevelMoney(c.level)).setTotalMem(c.members.size()).setDateCreated(c.created).setAvatarId(0)
				.build();
	}

	/** The page of users (uid -> date, or null for none) with their online state */
	void users(BINClanResponse.Builder b, Map<Integer, Long> users, BINClanRequest r) {
		for (Map.Entry<Integer, Long> e : page(new ArrayList<Map.Entry<Integer, Long>>(users.entrySet()), r)) {
			BINUserInfo.Builder u = server.accounts.byUid(e.getKey()).info().setIsOnline(server.online.containsKey(e.getKey()));
			if (e.getValue() != null)
				u.setDateTime(e.getValue());
			b.addElementUserInfoList(u.build());
		}
		b.setTotal(users.size());
	}

	static <T> List<T> page(List<T> all, BINClanRequest r) {
		return page(all, r.getStart(), r.getLen());
	}

	static <T> List<T> page(List<T> all, int start, int len) {
		int from = Math.min(Math.max(start, 0), all.size());
		return all.subList(from, Math.min(from + Math.max(len, 0), all.size()));
	}

	Post post(int id) {
		for (Post p : posts)
			if (p.id == id)
				return p;
		return null;
	}

	static BINPost binPost(Post p) {
		return BINPost.newBuilder().setId(p.id).setTitle(p.author.name).setContent(p.text).setAvatar(p.author.avatar).setDate(p.date)
				.build();
	}

	/** 1500: the posts of the user and his friends, newest first */
	void postList(Session s, byte[] body) throws Exception {
		BINGetPostListRequest r = BINGetPostListRequest.parseFrom(body);
		List<Post> seen = new ArrayList<Post>();
		for (Post p : posts)
			if (p.author == s.account || s.account.friends.contains(p.author.uid))
				seen.add(p);
		BINGetPostListResponse.Builder b = BINGetPostListResponse.newBuilder().setCode(true).setServerTime(System.currentTimeMillis());
		for (Post p : page(seen, r.getStart(), r.getLen()))
			b.addElementPostList(binPost(p));
		s.send(1500, b.build());
	}

	/** 1501: the post, then its comments in order */
	void postDetail(Session s, byte[] body) throws Exception {
		Post p = post(BINPostDetailRequest.parseFrom(body).getPostId());
		if (p == null) {
			s.send(1501, BINPostDetailResponse.newBuilder().setCode(false).setMessage("Bài viết không tồn tại!").build());
			return;
		}
		BINPostDetailResponse.Builder b = BINPostDetailResponse.newBuilder().setCode(true).setServerTime(System.currentTimeMillis())
				.addElementPostList(binPost(p));
		for (Post each : p.comments)
			b.addElementPostList(binPost(each));
		s.send(1501, b.build());
	}

	/** 1502 */
	void postNew(Session s, byte[] body) throws Exception {
		posts.add(0, new Post(++lastPostId, s.account, BINPostNewRequest.parseFrom(body).getMessage()));
		s.send(1502, BINPostNewResponse.newBuilder().setCode(true).build());
	}

	/** 1503 */
	void comment(Session s, byte[] body) throws Exception {
		BINPostCommentRequest r = BINPostCommentRequest.parseFrom(body);
		Post p = post(r.getPostId());
		if (p == null) {
			s.send(1503, BINPostCommentResponse.newBuilder().setCode(false).setMessage("Bài viết không tồn tại!").build());
			return;
		}
		p.comments.add(new Post(++lastPostId, s.account, r.getMessage()));
		s.send(1503, BINPostCommentResponse.newBuilder().setCode(true).build());
	}
}
