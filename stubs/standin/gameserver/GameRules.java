// Stand-in for the game server: the per-game hooks of a match, with a plain default (13-card deal, cards relayed in turn, a bot always passes unless it opens the round, first empty hand wins). Games override it and register with GameServer.registerRules(gameId, rules).
package standin.gameserver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import allinone.network.data.bin.BINJoinResponse;
import allinone.network.data.bin.BINTurnRequest;
import allinone.network.data.bin.BINTurnResponse;

public class GameRules {

	/** Deals after Table.start (which has set playing, matchNum, inMatch and empty hands): fills hands, sets turnUid, sends 1112 to each seat */
	public void deal(Table t) {
		List<Seat> players = t.inMatch();
		List<Integer> deck = Table.shuffledDeck();
		int n = Math.min(13, 52 / players.size());
		for (int i = 0; i < players.size(); i++) {
			players.get(i).hand.addAll(deck.subList(i * n, i * n + n));
			Collections.sort(players.get(i).hand);
		}
		int begin = t.firstTurn();
		t.turnUid = begin;
		t.lastPlayUid = begin;
		t.newRound = true;
		for (Seat s : players)
			t.server.sendTo(s.uid(), GameServer.msg(1112, t.dealInfo(s, begin).build()));
	}

	/** A seat's 1104 (a user's request or a bot's move): checks the turn, relays it to the table with the next player, ends the match on an empty hand */
	public void onTurn(Table t, Seat s, BINTurnRequest r) {
		if (!t.playing || t.turnUid != s.uid()) {
			refuse(t, s, "Chưa đến lượt của bạn!");
			return;
		}
		boolean pass = r.getIsGiveUp() || !r.hasCard() || r.getCard().length() == 0;
		BINTurnResponse.Builder b = BINTurnResponse.newBuilder().setCode(true).setMatchId(t.id).setUid(s.uid());
		if (pass)
			b.setIsGiveUp(true);
		else {
			s.hand.removeAll(Seat.parseCards(r.getCard()));
			t.lastPlayUid = s.uid();
			b.setCard(r.getCard());
		}
		if (!pass && s.hand.isEmpty()) {
			t.broadcast(GameServer.msg(1104, b.setIsNewRound(false).build()));
			t.endMatch(s.uid());
			return;
		}
		Seat next = t.nextInMatch(s.uid());
		t.turnUid = next.uid();
		t.newRound = next.uid() == t.lastPlayUid;
		t.broadcast(GameServer.msg(1104, b.setNextId(next.uid()).setIsNewRound(t.newRound).build()));
	}

	/** A refused 1104, to the sender only */
	static void refuse(Table t, Seat s, String message) {
		t.server.sendTo(s.uid(), GameServer.msg(1104, BINTurnResponse.newBuilder().setCode(false).setMessage(message).build()));
	}

	/** The turn is a bot's (Table.runBots calls this until a user's turn): the plainest move */
	public void botTurn(Table t, Seat bot) {
		BINTurnRequest.Builder r = BINTurnRequest.newBuilder().setMatchId(t.id).setUid(bot.uid());
		if (t.newRound || t.lastPlayUid == bot.uid())
			r.setCard(String.valueOf(bot.hand.get(0)));
		else
			r.setIsGiveUp(true);
		onTurn(t, bot, r.build());
	}

	/** Extra fields of the 1105 full info for the seat that joined */
	public void joinInfo(Table t, Seat me, BINJoinResponse.Builder b) {
	}

	/** A seat in the match left (already removed; turnUid already moved on if it was its turn): with one player left the match ends and the leaver's bet goes to it */
	public void onLeave(Table t, Seat gone) {
		List<Seat> left = t.inMatch();
		if (left.size() == 1) {
			int win = left.get(0).uid();
			long lost = Math.min(t.bet, gone.acc.cash);
			gone.acc.cash -= lost;
			Map<Integer, Long> delta = t.winnerTakesBet(win);
			delta.put(win, delta.get(win) + lost);
			t.finish(t.endInfo(win, delta), win);
		} else if (left.isEmpty())
			t.playing = false;
	}
}
