// Stand-in for the game server: the rules of Tiến lên (game ids 5, 7, 8) and Sâm (12): the deal, plays and passes in turn by the plain rule (same count, higher top card), Sâm's call window, the end when a hand is empty.
package standin.gameserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import allinone.network.data.bin.BINTurnRequest;
import allinone.network.data.bin.BINTurnResponse;

public class TienLenRules extends GameRules {
	/** Cards dealt to each player */
	final int handSize;
	/** Sâm: a call window after the deal, cards ranked by value only */
	final boolean sam;

	TienLenRules(int handSize, boolean sam) {
		this.handSize = handSize;
		this.sam = sam;
	}

	public static void register(GameServer server) {
		TienLenRules tienLen = new TienLenRules(13, false);
		server.registerRules(5, tienLen);
		server.registerRules(7, tienLen);
		server.registerRules(8, tienLen);
		server.registerRules(12, new TienLenRules(10, true));
	}

	/** The running round (Table.state) */
	static class Round {
		/** Cards to beat; empty when the next play opens a round (bai tren ban) */
		List<Integer> last = new ArrayList<Integer>();
		/** Passed in this round: they sit out until it resets */
		Set<Integer> passed = new HashSet<Integer>();
		/** Sâm: users who have not answered the call window yet, and who called */
		Set<Integer> toAnswer = new HashSet<Integer>();
		int caller;
	}

	/** Rank order: 3 lowest .. K, A, 2 highest (card value 1..52, (card - 1) % 13: 0 = A, 1 = 2, 2 = 3); Tiến lên then by suit, card 41 highest */
	int order(int card) {
		int value = ((card - 1) % 13 + 11) % 13;
		return sam ? value : value * 4 + (card - 1) / 13;
	}

	int top(List<Integer> cards) {
		int top = -1;
		for (int c : cards)
			top = Math.max(top, order(c));
		return top;
	}

	@Override
	public void deal(Table t) {
		List<Seat> players = t.inMatch();
		List<Integer> deck = Table.shuffledDeck();
		Round r = new Round();
		for (int i = 0; i < players.size(); i++) {
			Seat s = players.get(i);
			s.hand.addAll(deck.subList(i * handSize, (i + 1) * handSize));
			Collections.sort(s.hand, (a, b) -> order(a) - order(b));
			if (sam && !s.isBot())
				r.toAnswer.add(s.uid());
		}
		t.state = r;
		int begin = t.firstTurn();
		t.lastPlayUid = begin;
		t.newRound = true;
		// Sâm: nobody plays until the call window closes; chua ai danh khi dang bao Sam
		t.turnUid = sam ? 0 : begin;
		for (Seat s : players)
			t.server.sendTo(s.uid(), GameServer.msg(1112, t.dealInfo(s, begin).build()));
	}

	@Override
	public void onTurn(Table t, Seat s, BINTurnRequest req) {
		Round r = (Round) t.state;
		if (req.getIsSamCall()) {
			if (r == null || !r.toAnswer.remove(s.uid())) {
				refuse(t, s, "Không thể báo Sâm lúc này!");
				return;
			}
			if (!req.getIsGiveUp() && r.caller == 0)
				r.caller = s.uid();
			closeCall(t, r);
			return;
		}
		boolean pass = req.getIsGiveUp() || !req.hasCard() || req.getCard().length() == 0;
		List<Integer> cards = Seat.parseCards(req.getCard());
		if (!t.playing || t.turnUid != s.uid()) {
			refuse(t, s, "Chưa đến lượt của bạn!");
			return;
		}
		if (!pass && (cards.isEmpty() || !s.hand.containsAll(cards))) {
			refuse(t, s, "Bạn không có những quân bài này!");
			return;
		}
		if (!pass && !r.last.isEmpty() && (cards.size() != r.last.size() || top(cards) <= top(r.last))) {
			refuse(t, s, "Phải đánh cùng số lá và cao hơn bài trên bàn!");
			return;
		}
		BINTurnResponse.Builder b = BINTurnResponse.newBuilder().setCode(true).setMatchId(t.id).setUid(s.uid());
		Seat next;
		if (pass && r.last.isEmpty()) {
			// nothing to beat: the lead goes on to the next player
			b.setIsGiveUp(true);
			next = t.nextInMatch(s.uid());
			t.lastPlayUid = next.uid();
		} else if (pass) {
			b.setIsGiveUp(true);
			r.passed.add(s.uid());
			next = next(t, r, s);
		} else {
			s.hand.removeAll(cards);
			r.last = cards;
			t.lastPlayUid = s.uid();
			b.setCard(req.getCard());
			if (s.hand.isEmpty()) {
				t.broadcast(GameServer.msg(1104, b.setIsNewRound(false).build()));
				t.endMatch(s.uid());
				return;
			}
			next = next(t, r, s);
		}
		if (next == null) {
			// everyone else passed: the last player opens a new round; het vong
			next = t.seat(t.lastPlayUid);
			if (next == null || !next.inMatch)
				next = t.nextInMatch(s.uid());
			t.lastPlayUid = next.uid();
			r.last.clear();
			r.passed.clear();
		}
		t.turnUid = next.uid();
		t.newRound = r.last.isEmpty();
		t.broadcast(GameServer.msg(1104, b.setNextId(next.uid()).setIsNewRound(t.newRound).build()));
	}

	/** The next seat after s that has not passed, or null when the turn comes back to the last player */
	static Seat next(Table t, Round r, Seat s) {
		Seat n = s;
		while ((n = t.nextInMatch(n.uid())) != s && n.uid() != t.lastPlayUid)
			if (!r.passed.contains(n.uid()))
				return n;
		return null;
	}

	/** Sâm: once every user has answered (bots decline), the caller, else the first player, opens; one 1104 closes the window */
	void closeCall(Table t, Round r) {
		if (!r.toAnswer.isEmpty() || !t.playing)
			return;
		int first = r.caller != 0 ? r.caller : t.lastPlayUid;
		t.turnUid = first;
		t.lastPlayUid = first;
		t.newRound = true;
		t.broadcast(GameServer.msg(1104, BINTurnResponse.newBuilder().setCode(true).setMatchId(t.id).setUid(first)
				.setNextId(first).setIsNewRound(true).setIsNonCall(r.caller == 0).build()));
	}

	/** The stand-in's player passes, or plays its lowest card when it opens a round */
	@Override
	public void botTurn(Table t, Seat bot) {
		BINTurnRequest.Builder q = BINTurnRequest.newBuilder().setMatchId(t.id).setUid(bot.uid());
		if (((Round) t.state).last.isEmpty())
			q.setCard(String.valueOf(bot.hand.get(0)));
		else
			q.setIsGiveUp(true);
		onTurn(t, bot, q.build());
	}

	@Override
	public void onLeave(Table t, Seat gone) {
		super.onLeave(t, gone);
		Round r = (Round) t.state;
		if (r != null && r.toAnswer.remove(gone.uid()))
			closeCall(t, r);
	}
}
