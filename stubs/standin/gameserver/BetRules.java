// Stand-in for the game server: the betting games Poker (3), Xi to (2), Lieng (13) and Ba cay (1): the deal, betting rounds (Theo, To, To het, Up bo; Xi to's shown card), new round cards, and the showdown where the best hand takes the pot.
package standin.gameserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINPlayer;
import allinone.network.data.bin.BINTurnRequest;
import allinone.network.data.bin.BINTurnResponse;

public class BetRules extends GameRules {

	public static void register(GameServer server) {
		server.registerRules(3, new BetRules(3, 2, 4));
		server.registerRules(2, new BetRules(2, 2, 4));
		server.registerRules(13, new BetRules(13, 3, 1));
		server.registerRules(1, new BetRules(1, 3, 1));
	}

	final int gameId, dealt, rounds;

	BetRules(int gameId, int dealt, int rounds) {
		this.gameId = gameId;
		this.dealt = dealt;
		this.rounds = rounds;
	}

	/** The running match (Table.state): cards left, Poker's board, the round and its highest bet; van dang choi */
	static class Match {
		List<Integer> deck, board = new ArrayList<Integer>();
		int round = 1;
		long high;
	}

	/** A seat's round (Seat.state; Seat.bet holds all it put in the match); cuoc trong vong */
	static class Bets {
		long round;
		boolean folded, acted, shown;
	}

	static Bets bets(Seat s) {
		return (Bets) s.state;
	}

	/** Deals each seat its cards; the first round opens at the table's bet. Xi to's bots show a card at once */
	@Override
	public void deal(Table t) {
		Match m = new Match();
		m.deck = Table.shuffledDeck();
		m.high = t.bet;
		t.state = m;
		for (Seat s : t.inMatch()) {
			s.state = new Bets();
			s.hand.addAll(draw(m, dealt));
		}
		int begin = t.firstTurn();
		t.turnUid = begin;
		Seat first = t.seat(begin);
		for (Seat s : t.inMatch())
			t.server.sendTo(s.uid(), GameServer.msg(1112, t.dealInfo(s, begin).setMinBet(minTo(t, first))
					.setMaxBet(maxBet(t, first)).build()));
		if (gameId == 2)
			for (Seat s : t.inMatch())
				if (s.isBot())
					show(t, s, s.hand.get(0));
	}

	/** A bet (betMoney, isGiveUp; Ba cay folds with 0) on the seat's turn, or Xi to's shown card (isShow) at any time */
	@Override
	public void onTurn(Table t, Seat s, BINTurnRequest r) {
		if (r.getIsShow()) {
			show(t, s, Integer.parseInt(r.getCard()));
			return;
		}
		if (!t.playing || t.turnUid != s.uid()) {
			refuse(t, s, "Chưa đến lượt của bạn!");
			return;
		}
		long min = minTo(t, s), max = maxBet(t, s), money = r.getBetMoney();
		boolean fold = r.getIsGiveUp() || gameId == 1 && money == 0 && min > 0;
		if (!fold && (money > max || money < min && money != max)) {
			refuse(t, s, "Mức cược không hợp lệ!");
			return;
		}
		Match m = (Match) t.state;
		Bets b = bets(s);
		BINTurnResponse.Builder res = BINTurnResponse.newBuilder().setCode(true).setMatchId(t.id).setUid(s.uid());
		if (fold) {
			b.folded = true;
			res.setIsGiveUp(true).setBetDes("Úp bỏ");
		} else {
			s.acc.cash -= money;
			s.bet += money;
			b.round += money;
			t.pot += money;
			m.high = Math.max(m.high, b.round);
			res.setBetMoney(money).setBetDes(money == 0 ? "Bỏ qua" : money == min ? "Theo" : money == max ? "Tố hết" : "Thêm");
		}
		b.acted = true;
		moveOn(t, t.seats.indexOf(s) + 1, res);
	}

	/** The stand-in's player calls (all it can, if less) */
	@Override
	public void botTurn(Table t, Seat bot) {
		onTurn(t, bot, BINTurnRequest.newBuilder().setMatchId(t.id).setUid(bot.uid())
				.setBetMoney(Math.min(minTo(t, bot), maxBet(t, bot))).build());
	}

	/** A leaver's bets stay in the pot: one hand left wins it, else the turn goes to whoever is next to bet */
	@Override
	public void onLeave(Table t, Seat gone) {
		int at = Math.max(0, t.seats.indexOf(t.seat(t.turnUid)));
		if (live(t).isEmpty())
			t.playing = false;
		else if (live(t).size() == 1)
			showdown(t);
		else if (nextToAct(t, at) != t.seat(t.turnUid))
			moveOn(t, at, BINTurnResponse.newBuilder().setCode(true).setMatchId(t.id));
	}

	/** Relays the move with the next player; a finished round deals the next one (a second 1104) or ends the match */
	void moveOn(Table t, int from, BINTurnResponse.Builder res) {
		Match m = (Match) t.state;
		Seat next = live(t).size() > 1 ? nextToAct(t, from) : null;
		if (next == null && live(t).size() > 1 && m.round < rounds && bettors(t) > 1) {
			t.broadcast(GameServer.msg(1104, res.setPotMoney(t.pot).build()));
			res = newRound(t);
			next = nextToAct(t, 0);
		}
		if (next == null) {
			t.broadcast(GameServer.msg(1104, res.setPotMoney(t.pot).build()));
			showdown(t);
			return;
		}
		turnTo(t, next, res);
	}

	/** Gives the seat the turn and sends the table the 1104 (with the move in res, if any): who bets next, what it may bet, the pot */
	void turnTo(Table t, Seat next, BINTurnResponse.Builder res) {
		t.turnUid = next.uid();
		t.broadcast(GameServer.msg(1104, res.setNextId(next.uid()).setMinBet(minTo(t, next)).setMaxBet(maxBet(t, next))
				.setPotMoney(t.pot).build()));
	}

	/** Next round: Poker's board cards, one more face-up card each in Xi to; cash and hand type per seat */
	BINTurnResponse.Builder newRound(Table t) {
		Match m = (Match) t.state;
		m.round++;
		m.high = 0;
		BINTurnResponse.Builder res = BINTurnResponse.newBuilder().setCode(true).setMatchId(t.id).setIsNewRound(true);
		if (gameId == 3) {
			List<Integer> cards = draw(m, m.round == 2 ? 3 : 1);
			m.board.addAll(cards);
			res.setCard(Seat.cards(cards));
		} else
			res.setIsVisibleCard(true);
		for (Seat s : t.inMatch()) {
			Bets b = bets(s);
			b.round = 0;
			b.acted = false;
			BINPlayer.Builder p = BINPlayer.newBuilder().setId(s.uid()).setCash(s.acc.cash);
			if (!b.folded) {
				if (gameId == 2) {
					List<Integer> card = draw(m, 1);
					s.hand.addAll(card);
					p.setCards(Seat.cards(card));
				}
				p.setCardsType(type(t, s));
			}
			res.addElementPlayerList(p.build());
		}
		return res;
	}

	/** 1114: cards left are dealt, every hand shown with its type, the best hand takes the pot; a fold loses its bets */
	void showdown(Table t) {
		Match m = (Match) t.state;
		List<Seat> live = live(t);
		List<Integer> rest = new ArrayList<Integer>();
		for (; live.size() > 1 && m.round < rounds; m.round++)
			if (gameId == 3)
				rest.addAll(draw(m, m.round == 1 ? 3 : 1));
			else
				for (Seat s : live)
					s.hand.addAll(draw(m, 1));
		m.board.addAll(rest);
		Seat win = live.get(0);
		for (Seat s : live)
			if (score(t, s) > score(t, win))
				win = s;
		win.acc.cash += t.pot;
		BINEndMatchResponse.Builder b = BINEndMatchResponse.newBuilder().setCode(true).setMatchID(t.id).setPotMoney(t.pot);
		if (!rest.isEmpty())
			b.setPoker(Seat.cards(rest));
		for (Seat s : t.inMatch()) {
			s.acc.plays++;
			if (s == win)
				s.acc.wins++;
			BINPlayer.Builder p = BINPlayer.newBuilder().setId(s.uid()).setCash(s.acc.cash).setIsFold(bets(s).folded)
					.setCards(Seat.cards(s.hand)).setMoney((s == win ? t.pot : 0) - s.bet)
					.setNotEnoughMoney(!s.isBot() && s.acc.cash < t.bet);
			if (!bets(s).folded)
				p.setCardsType(type(t, s));
			b.addElementPlayerList(p.build());
		}
		t.finish(b, win.uid());
	}

	/** Xi to: one of the first two cards turned face up for the table (it becomes the second card); once every hand has shown one, a turn 1104 names who bets */
	void show(Table t, Seat s, int card) {
		Bets b = s.inMatch && t.playing ? bets(s) : null;
		if (b == null || b.shown || !s.hand.subList(0, 2).contains(card)) {
			refuse(t, s, "Không thể lật lá bài này!");
			return;
		}
		s.hand.remove((Integer) card);
		s.hand.add(1, card);
		b.shown = true;
		t.broadcast(GameServer.msg(1104, BINTurnResponse.newBuilder().setCode(true).setMatchId(t.id).setUid(s.uid())
				.setCard(String.valueOf(card)).setIsShow(true).build()));
		for (Seat o : live(t))
			if (!bets(o).shown)
				return;
		turnTo(t, t.seat(t.turnUid), BINTurnResponse.newBuilder().setCode(true).setMatchId(t.id));
	}

	static List<Integer> draw(Match m, int n) {
		List<Integer> cards = new ArrayList<Integer>(m.deck.subList(0, n));
		m.deck.subList(0, n).clear();
		return cards;
	}

	/** Seats still holding their hand; chua up bo */
	static List<Seat> live(Table t) {
		List<Seat> list = new ArrayList<Seat>();
		for (Seat s : t.inMatch())
			if (!bets(s).folded)
				list.add(s);
		return list;
	}

	static boolean canAct(Seat s) {
		return s != null && s.inMatch && !bets(s).folded && s.acc.cash > 0;
	}

	static int bettors(Table t) {
		int n = 0;
		for (Seat s : t.inMatch())
			n += canAct(s) ? 1 : 0;
		return n;
	}

	/** From seat index `from` on (wrapping), the first that may bet and has not acted or not matched the round's highest bet */
	static Seat nextToAct(Table t, int from) {
		long high = ((Match) t.state).high;
		for (int k = 0; k < t.seats.size(); k++) {
			Seat s = t.seats.get((from + k) % t.seats.size());
			if (canAct(s) && (!bets(s).acted || bets(s).round < high))
				return s;
		}
		return null;
	}

	/** What the seat must put in to call; so tien de theo */
	static long minTo(Table t, Seat s) {
		return Math.max(0, ((Match) t.state).high - bets(s).round);
	}

	/** The most the seat may put in now: its cash, and no more than every other hand can match */
	static long maxBet(Table t, Seat s) {
		long max = s.acc.cash;
		for (Seat o : live(t))
			if (o != s)
				max = Math.min(max, o.acc.cash + bets(o).round - bets(s).round);
		return Math.max(0, max);
	}

	/** The hand type the client shows: Lieng 0..12 (0-9 points, 10 three faces, 11 run, 12 three of a kind), others poker 0..8 */
	int type(Table t, Seat s) {
		return (int) (gameId == 13 ? score(t, s) / 16 : score(t, s) >> 20);
	}

	long score(Table t, Seat s) {
		if (gameId == 13)
			return lieng(s.hand);
		List<Integer> cards = new ArrayList<Integer>(s.hand);
		cards.addAll(((Match) t.state).board);
		return poker(cards, gameId == 1 ? 3 : 5);
	}

	/** Ace high: 2..14 */
	static int value(int card) {
		int r = (card - 1) % 13;
		return r == 0 ? 14 : r + 1;
	}

	/** Best poker hand of the cards: type (0 high card .. 8 straight flush) << 20 | the ranks that break ties; straights and flushes take `full` cards */
	static long poker(List<Integer> cards, int full) {
		long best = -1;
		if (cards.size() > 5)
			for (int i = 0; i < cards.size(); i++) {
				List<Integer> less = new ArrayList<Integer>(cards);
				less.remove(i);
				best = Math.max(best, poker(less, full));
			}
		if (best >= 0)
			return best;
		int[] count = new int[15];
		boolean flush = cards.size() == full;
		for (int c : cards) {
			count[value(c)]++;
			flush &= (c - 1) / 13 == (cards.get(0) - 1) / 13;
		}
		int first = 0, second = 0, run = 0, top = 0;
		long ties = 0;
		for (int n = 4; n > 0; n--)
			for (int v = 14; v > 1; v--)
				if (count[v] == n) {
					ties = ties * 16 + v;
					if (first == 0)
						first = n;
					else if (second == 0)
						second = n;
				}
		for (int v = 14; v >= 1; v--) {
			run = count[v == 1 ? 14 : v] == 1 ? run + 1 : 0;
			if (run == full && cards.size() == full && top == 0)
				top = v + full - 1;
		}
		int type = top > 0 && flush ? 8 : first == 4 ? 7 : first == 3 && second == 2 ? 6 : flush ? 5 : top > 0 ? 4
				: first == 3 ? 3 : first == 2 && second == 2 ? 2 : first == 2 ? 1 : 0;
		return (long) type << 20 | (top > 0 ? top : ties);
	}

	/** Lieng's three cards: type * 16 + the highest card */
	static long lieng(List<Integer> cards) {
		int[] v = new int[3];
		int points = 0;
		for (int i = 0; i < 3; i++) {
			v[i] = value(cards.get(i));
			int r = (cards.get(i) - 1) % 13 + 1;
			points += r < 10 ? r : 0;
		}
		Arrays.sort(v);
		int type = v[0] == v[2] ? 12 : v[0] + 1 == v[1] && v[1] + 1 == v[2] || v[0] == 2 && v[1] == 3 && v[2] == 14 ? 11
				: v[0] > 10 && v[2] < 14 ? 10 : points % 10;
		return type * 16 + v[2];
	}
}
