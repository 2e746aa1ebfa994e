// Stand-in for the game server: Phỏm (game 4): 9 cards each and 10 to the first player, the draw pile and each player's discards, Bốc 1125, Ăn 1126, Hạ 1127 (haType 1 = Ù), Gửi 1128, the 1104 discard and the 1114 result by points; its own player draws, lays down and discards.
package standin.gameserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import allinone.network.data.bin.BINAnPhomResponse;
import allinone.network.data.bin.BINBocPhomResponse;
import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINGuiBai;
import allinone.network.data.bin.BINGuiPhomRequest;
import allinone.network.data.bin.BINGuiPhomResponse;
import allinone.network.data.bin.BINHaPhomRequest;
import allinone.network.data.bin.BINHaPhomResponse;
import allinone.network.data.bin.BINPlayer;
import allinone.network.data.bin.BINTurnRequest;
import allinone.network.data.bin.BINTurnResponse;

public class PhomRules extends GameRules {
	/** Each player discards this many times, then the round ends; moi nguoi danh 4 la */
	static final int TURNS = 4;
	/** Points of a player without a laid-down group (the client shows Móm) */
	static final int MOM = 1000;

	/** Cards of the next deal in order (first player's 10, then 9 for each next seat, then the pile); null = shuffled */
	public List<Integer> nextDeck;

	/** The round of a table (Table.state) */
	static class Round {
		List<Integer> pile;
		/** The last discard, while it may still be eaten, and who made it */
		int lastCard, lastUid;
		/** Who has drawn or eaten in this turn */
		int drawnUid;
		/** Lay-down order, for ties in points */
		List<Integer> haOrder = new ArrayList<Integer>();
	}

	/** A seat's round (Seat.state) */
	static class Hand {
		int discards;
		boolean laid;
		/** Laid-down groups; phomId = index */
		List<List<Integer>> phoms = new ArrayList<List<Integer>>();
	}

	public static void register(GameServer server) {
		PhomRules rules = new PhomRules();
		server.registerRules(4, rules);
		server.register(1125, rules::boc);
		server.register(1126, rules::an);
		server.register(1127, rules::ha);
		server.register(1128, rules::gui);
	}

	static Round round(Table t) {
		return (Round) t.state;
	}

	static Hand hand(Seat s) {
		return (Hand) s.state;
	}

	@Override
	public void deal(Table t) {
		List<Integer> deck = nextDeck != null ? new ArrayList<Integer>(nextDeck) : Table.shuffledDeck();
		nextDeck = null;
		int begin = t.firstTurn();
		Round r = new Round();
		t.state = r;
		Seat s = t.seat(begin);
		int n = 10;
		for (int i = 0; i < t.inMatch().size(); i++) {
			s.hand.addAll(deck.subList(0, n));
			deck.subList(0, n).clear();
			Collections.sort(s.hand);
			s.state = new Hand();
			s = t.nextInMatch(s.uid());
			n = 9;
		}
		r.pile = deck;
		r.drawnUid = begin;
		t.turnUid = begin;
		for (Seat o : t.inMatch())
			t.server.sendTo(o.uid(), GameServer.msg(1112, t.dealInfo(o, begin).build()));
	}

	/** Why the seat may not act now (null = it may); drawn: the action needs a card drawn or eaten first */
	static String refusal(Table t, Seat me, boolean drawn) {
		if (t == null || !t.playing || me == null || t.turnUid != me.uid())
			return "Chưa đến lượt của bạn!";
		if (drawn != (round(t).drawnUid == me.uid()))
			return drawn ? "Bạn phải bốc bài trước!" : "Bạn đã bốc bài rồi!";
		return null;
	}

	/** 1125: the top of the pile joins the hand; the drawer sees it with its groups, haBai and canU, the others a face-down card */
	void boc(Session s, byte[] body) {
		Table t = s.account.table;
		Seat me = t == null ? null : t.seat(s.account.uid);
		String err = refusal(t, me, false);
		if (err == null && round(t).pile.isEmpty())
			err = "Hết bài!";
		if (err != null) {
			s.send(1125, BINBocPhomResponse.newBuilder().setCode(false).setMessage(err).build());
			return;
		}
		draw(t, me);
		t.runBots();
	}

	static void draw(Table t, Seat me) {
		Round r = round(t);
		int card = r.pile.remove(0);
		me.hand.add(card);
		r.drawnUid = me.uid();
		r.lastCard = 0;
		BINBocPhomResponse.Builder b = BINBocPhomResponse.newBuilder().setCode(true).setMatchID(t.id).setUid(me.uid());
		t.broadcastExcept(me.uid(), GameServer.msg(1125, b.setCard(0).build()));
		List<List<Integer>> groups = best(me.hand);
		t.server.sendTo(me.uid(), GameServer.msg(1125, b.setCard(card).setPhom(phomText(groups))
				.setHaBai(layTime(me)).setCanU(canU(me, groups)).build()));
	}

	/** 1126: the last discard joins the hand when it makes a group; the previous player pays the bet to the eater */
	void an(Session s, byte[] body) {
		Table t = s.account.table;
		Seat me = t == null ? null : t.seat(s.account.uid);
		String err = refusal(t, me, false);
		if (err == null && (round(t).lastCard == 0 || !makesGroup(me.hand, round(t).lastCard)))
			err = "Không ăn được lá bài này!";
		if (err != null) {
			s.send(1126, BINAnPhomResponse.newBuilder().setCode(false).setMessage(err).build());
			return;
		}
		Round r = round(t);
		int card = r.lastCard;
		Seat prev = t.seat(r.lastUid);
		long money = prev == null ? 0 : Math.min(t.bet, prev.acc.cash);
		if (prev != null)
			prev.acc.cash -= money;
		me.acc.cash += money;
		me.hand.add(card);
		r.drawnUid = me.uid();
		r.lastCard = 0;
		BINAnPhomResponse.Builder b = BINAnPhomResponse.newBuilder().setCode(true).setMatchID(t.id).setUid(me.uid())
				.setPreUid(r.lastUid).setCard(card).setMoney((int) money);
		t.broadcastExcept(me.uid(), GameServer.msg(1126, b.build()));
		List<List<Integer>> groups = best(me.hand);
		s.send(1126, b.setPhom(phomText(groups)).setHaBai(layTime(me)).setCanU(canU(me, groups)).build());
		t.runBots();
	}

	/** 1127: lays down the groups the cards make (none = Móm), with the cards the layer may send; haType 1 with the hand all in groups = Ù */
	void ha(Session s, byte[] body) throws Exception {
		BINHaPhomRequest q = BINHaPhomRequest.parseFrom(body);
		Table t = s.account.table;
		Seat me = t == null ? null : t.seat(s.account.uid);
		String err = refusal(t, me, true);
		if (err == null && hand(me).laid)
			err = "Bạn đã hạ bài rồi!";
		if (err != null) {
			s.send(1127, BINHaPhomResponse.newBuilder().setCode(false).setMessage(err).build());
			return;
		}
		List<Integer> cards = Seat.parseCards(q.getPhoms().replace(';', '#'));
		cards.retainAll(me.hand);
		List<List<Integer>> groups = best(cards);
		if (q.getUType() == 1 && canU(me, groups))
			end(t, me.uid(), 0);
		else
			lay(t, me, groups);
		t.runBots();
	}

	static void lay(Table t, Seat me, List<List<Integer>> groups) {
		Hand h = hand(me);
		h.laid = true;
		h.phoms.addAll(groups);
		for (List<Integer> g : groups)
			me.hand.removeAll(g);
		round(t).haOrder.add(me.uid());
		BINHaPhomResponse.Builder b = BINHaPhomResponse.newBuilder().setCode(true).setMatchID(t.id).setUid(me.uid())
				.setUType(0).setPhoms(phomText(groups));
		// Cards that fit a group another player has laid down; bai co the gui
		for (Integer c : me.hand)
			find: for (Seat o : t.inMatch())
				if (o != me)
					for (int i = 0; i < hand(o).phoms.size(); i++)
						if (fits(hand(o).phoms.get(i), Collections.singletonList(c))) {
							b.addElementGuiBai(BINGuiBai.newBuilder().setCard(c).setDstUid(o.uid()).setPhomId(i).build());
							break find;
						}
		t.broadcast(GameServer.msg(1127, b.build()));
	}

	/** 1128: cards sent onto a group another player has laid down */
	void gui(Session s, byte[] body) throws Exception {
		BINGuiPhomRequest q = BINGuiPhomRequest.parseFrom(body);
		Table t = s.account.table;
		Seat me = t == null ? null : t.seat(s.account.uid);
		Seat dst = t == null ? null : t.seat(q.getDstUid());
		List<Integer> cards = Seat.parseCards(q.getCards());
		String err = refusal(t, me, true);
		if (err == null && !hand(me).laid)
			err = "Bạn phải hạ bài trước!";
		else if (err == null && (dst == null || dst == me || !dst.inMatch || q.getPhomId() < 0 || q.getPhomId() >= hand(dst).phoms.size()
				|| cards.isEmpty() || !me.hand.containsAll(cards) || !fits(hand(dst).phoms.get(q.getPhomId()), cards)))
			err = "Không gửi được bài này!";
		if (err != null) {
			s.send(1128, BINGuiPhomResponse.newBuilder().setCode(false).setMessage(err).build());
			return;
		}
		List<Integer> group = hand(dst).phoms.get(q.getPhomId());
		group.addAll(cards);
		Collections.sort(group);
		me.hand.removeAll(cards);
		t.broadcast(GameServer.msg(1128, BINGuiPhomResponse.newBuilder().setCode(true).setMatchID(t.id).setUid(me.uid())
				.setDstuid(dst.uid()).setCards(Seat.cards(cards)).setPhomId(q.getPhomId()).build()));
		if (me.hand.isEmpty())
			end(t, 0, 0);
		t.runBots();
	}

	/** 1104: one card discarded after drawing; canEat for the next player, the discarder's groups; the round ends after everyone's last discard */
	@Override
	public void onTurn(Table t, Seat me, BINTurnRequest q) {
		String err = refusal(t, me, true);
		List<Integer> cards = Seat.parseCards(q.getCard());
		if (err == null && (cards.size() != 1 || !me.hand.contains(cards.get(0))))
			err = "Bài không hợp lệ!";
		if (err != null) {
			refuse(t, me, err);
			return;
		}
		Round r = round(t);
		Integer card = cards.get(0);
		me.hand.remove(card);
		hand(me).discards++;
		r.lastCard = card;
		r.lastUid = me.uid();
		BINTurnResponse.Builder b = BINTurnResponse.newBuilder().setCode(true).setMatchId(t.id).setUid(me.uid())
				.setCard(String.valueOf(card)).setPhom(phomText(best(me.hand)));
		boolean over = true;
		for (Seat o : t.inMatch())
			over &= hand(o).discards >= TURNS;
		if (over) {
			t.broadcast(GameServer.msg(1104, b.build()));
			end(t, 0, 0);
			return;
		}
		Seat next = t.nextInMatch(me.uid());
		t.turnUid = next.uid();
		t.broadcast(GameServer.msg(1104, b.setNextId(next.uid()).setCanEat(makesGroup(next.hand, card)).build()));
	}

	/** The stand-in's player: draws, lays its groups down when it is time, discards its highest loose card */
	@Override
	public void botTurn(Table t, Seat bot) {
		if (round(t).drawnUid != bot.uid())
			draw(t, bot);
		if (layTime(bot))
			lay(t, bot, best(bot.hand));
		List<Integer> loose = new ArrayList<Integer>(bot.hand);
		for (List<Integer> g : best(bot.hand))
			loose.removeAll(g);
		if (loose.isEmpty())
			loose = bot.hand;
		int card = loose.get(0);
		for (Integer c : loose)
			if (rank(c) > rank(card))
				card = c;
		onTurn(t, bot, BINTurnRequest.newBuilder().setMatchId(t.id).setUid(bot.uid()).setCard(String.valueOf(card)).build());
	}

	/** One player left: it wins and the leaver's bet goes to it */
	@Override
	public void onLeave(Table t, Seat gone) {
		List<Seat> left = t.inMatch();
		if (left.size() == 1) {
			long lost = Math.min(t.bet, gone.acc.cash);
			gone.acc.cash -= lost;
			end(t, 0, lost);
		} else if (left.isEmpty())
			t.playing = false;
	}

	/**
	 * Ends the round with 1114: points left in hand (Móm = 1000), ranked by points then lay-down order;
	 * the 2nd, 3rd and 4th pay 1, 2 and 3 bets, Móm 4, to the first. uUid: who won by Ù (everyone pays 5 bets).
	 * bonus: money the winner gets besides
	 */
	static void end(Table t, int uUid, long bonus) {
		final Round r = round(t);
		final Map<Integer, Integer> points = new LinkedHashMap<Integer, Integer>();
		List<Seat> order = t.inMatch();
		for (Seat s : order) {
			int p = 0;
			for (Integer c : s.hand)
				p += rank(c) + 1;
			points.put(s.uid(), hand(s).phoms.isEmpty() && uUid == 0 && order.size() > 1 ? MOM : p);
		}
		Collections.sort(order, (a, b) -> a.uid() == uUid ? -1 : b.uid() == uUid ? 1
				: points.get(a.uid()) != points.get(b.uid()).intValue() ? points.get(a.uid()) - points.get(b.uid())
						: turnIndex(r, a) - turnIndex(r, b));
		int win = order.get(0).uid();
		Map<Integer, Long> delta = new LinkedHashMap<Integer, Long>();
		long won = bonus;
		for (int i = 1; i < order.size(); i++) {
			Seat s = order.get(i);
			int bets = uUid != 0 ? 5 : points.get(s.uid()) == MOM ? 4 : i;
			long lost = Math.min(t.bet * bets, s.acc.cash);
			delta.put(s.uid(), -lost);
			won += lost;
		}
		delta.put(win, won);
		BINEndMatchResponse.Builder b = BINEndMatchResponse.newBuilder().setCode(true).setMatchID(t.id).setIdWin(win);
		if (uUid != 0)
			b.setPerfectType(1);
		for (Seat s : t.seats) {
			BINPlayer.Builder p = BINPlayer.newBuilder().setId(s.uid());
			if (s.inMatch) {
				s.acc.cash += delta.get(s.uid());
				s.acc.plays++;
				if (s.uid() == win)
					s.acc.wins++;
				p.setPoint(points.get(s.uid())).setMoney(delta.get(s.uid())).setIsWin(s.uid() == win)
						.setIsU(s.uid() == uUid).setCards(Seat.cards(s.hand));
			}
			b.addElementPlayerList(p.setCash(s.acc.cash).setNotEnoughMoney(!s.isBot() && s.acc.cash < t.bet).build());
		}
		t.finish(b, win);
	}

	static int turnIndex(Round r, Seat s) {
		int i = r.haOrder.indexOf(s.uid());
		return i < 0 ? r.haOrder.size() : i;
	}

	// ---- cards: 1..52, rank (c-1)%13 (0 = A .. 12 = K), suit (c-1)/13 ----

	static int rank(int c) {
		return (c - 1) % 13;
	}

	/** Lay-down time: the last turn, after drawing or eating, not laid down yet */
	static boolean layTime(Seat s) {
		return hand(s).discards == TURNS - 1 && !hand(s).laid;
	}

	/** Ù: not laid down yet and every card but one at most in the groups */
	static boolean canU(Seat s, List<List<Integer>> groups) {
		int n = 0;
		for (List<Integer> g : groups)
			n += g.size();
		return !hand(s).laid && n >= s.hand.size() - 1;
	}

	/** Three or more of a rank, or a run of three or more in a suit */
	static boolean isGroup(List<Integer> cards) {
		if (cards.size() < 3)
			return false;
		List<Integer> g = new ArrayList<Integer>(cards);
		Collections.sort(g);
		boolean sameRank = true, run = true;
		for (int i = 1; i < g.size(); i++) {
			sameRank &= rank(g.get(i)) == rank(g.get(0));
			run &= (g.get(i) - 1) / 13 == (g.get(0) - 1) / 13 && g.get(i) == g.get(i - 1) + 1;
		}
		return sameRank || run;
	}

	static boolean fits(List<Integer> group, List<Integer> cards) {
		List<Integer> g = new ArrayList<Integer>(group);
		g.addAll(cards);
		return isGroup(g);
	}

	/** The card makes a group with cards of the hand */
	static boolean makesGroup(List<Integer> hand, int card) {
		List<Integer> with = new ArrayList<Integer>(hand);
		with.add(card);
		for (List<Integer> g : groups(with))
			if (g.contains(card))
				return true;
		return false;
	}

	/** Every group among the cards (each subset that is one) */
	static List<List<Integer>> groups(List<Integer> cards) {
		List<List<Integer>> list = new ArrayList<List<Integer>>();
		int n = Math.min(cards.size(), 16);
		for (int mask = 7; mask < 1 << n; mask++)
			if (Integer.bitCount(mask) >= 3) {
				List<Integer> g = new ArrayList<Integer>();
				for (int i = 0; i < n; i++)
					if ((mask & 1 << i) != 0)
						g.add(cards.get(i));
				if (isGroup(g)) {
					Collections.sort(g);
					list.add(g);
				}
			}
		return list;
	}

	/** Disjoint groups covering the most cards (then the most points); cac phom tot nhat */
	static List<List<Integer>> best(List<Integer> cards) {
		List<List<Integer>> best = new ArrayList<List<Integer>>();
		search(groups(cards), 0, new ArrayList<List<Integer>>(), best, new int[] { 0 });
		return best;
	}

	static void search(List<List<Integer>> all, int from, List<List<Integer>> cur, List<List<Integer>> best, int[] bestScore) {
		int score = 0;
		for (List<Integer> g : cur)
			for (Integer c : g)
				score += 100 + rank(c) + 1;
		if (score > bestScore[0]) {
			bestScore[0] = score;
			best.clear();
			best.addAll(cur);
		}
		for (int i = from; i < all.size(); i++) {
			boolean free = true;
			for (List<Integer> g : cur)
				free &= Collections.disjoint(g, all.get(i));
			if (free) {
				cur.add(all.get(i));
				search(all, i + 1, cur, best, bestScore);
				cur.remove(cur.size() - 1);
			}
		}
	}

	/** Groups as the client reads them: "1#2#3;14#27#40" */
	static String phomText(List<List<Integer>> groups) {
		StringBuilder sb = new StringBuilder();
		for (List<Integer> g : groups)
			sb.append(sb.length() > 0 ? ";" : "").append(Seat.cards(g));
		return sb.toString();
	}
}
