// Stand-in for the game server: Bau cua (10): the owner keeps the bank; the other players bet the table's bet on any of the six pieces (0 bau, 1 cua, 2 tom, 3 ca, 4 ga, 5 nai) while the round runs, then three dice are thrown; a piece that shows pays its bets once for each die that shows it, a piece that doesn't loses them to the owner.
package standin.gameserver;

import java.util.List;
import java.util.Random;

import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINPlayer;
import allinone.network.data.bin.BINResultList;
import allinone.network.data.bin.BINTurnRequest;
import allinone.network.data.bin.BINTurnResponse;

public class BauCuaRules extends GameRules {
	/** How long a round takes bets before the dice are thrown; the client counts down the same 20 s */
	public static long roundMillis = Table.TURN_TIME * 1000L;

	final Random random = new Random();

	public static void register(GameServer server) {
		server.registerRules(10, new BauCuaRules());
	}

	/** Seat.state: the seat's bets on each piece; so cuoc tren tung con */
	static int[] bets(Seat s) {
		return (int[]) s.state;
	}

	/** 1112 to each seat; nobody has the turn, bets come at any time until the dice are thrown */
	@Override
	public void deal(final Table t) {
		t.turnUid = 0;
		for (Seat s : t.inMatch()) {
			s.state = new int[6];
			t.server.sendTo(s.uid(), GameServer.msg(1112, t.dealInfo(s, t.ownerUid).build()));
		}
		final int match = t.matchNum;
		t.server.later(roundMillis, () -> {
			if (t.playing && t.matchNum == match)
				throwDice(t);
		});
	}

	/** One bet of the table's bet on the piece (card), by a player other than the owner whose cash covers all its bets; relayed to the table */
	@Override
	public void onTurn(Table t, Seat s, BINTurnRequest r) {
		List<Integer> card = Seat.parseCards(r.getCard());
		int piece = card.size() == 1 ? card.get(0) : -1;
		if (!t.playing || !s.inMatch || s.uid() == t.ownerUid || piece < 0 || piece > 5) {
			refuse(t, s, "Bạn không thể đặt cược!");
			return;
		}
		int placed = 0;
		for (int n : bets(s))
			placed += n;
		if ((placed + 1) * t.bet > s.acc.cash) {
			refuse(t, s, "Bạn không đủ tiền để đặt cược!");
			return;
		}
		bets(s)[piece]++;
		t.broadcast(GameServer.msg(1104, BINTurnResponse.newBuilder().setCode(true).setMatchId(t.id).setUid(s.uid())
				.setCard(String.valueOf(piece)).setBetMoney(t.bet).build()));
	}

	/** A leaver's bets go with it; the round runs on until the dice */
	@Override
	public void onLeave(Table t, Seat gone) {
		if (t.inMatch().isEmpty())
			t.playing = false;
	}

	/** 1114: the three dice, and each seat's money (the owner's is what the others lost less what they won) and cash */
	void throwDice(Table t) {
		int[] hits = new int[6];
		BINEndMatchResponse.Builder b = BINEndMatchResponse.newBuilder().setCode(true).setMatchID(t.id);
		for (int i = 0; i < 3; i++) {
			int piece = random.nextInt(6);
			hits[piece]++;
			b.addElementResultList(BINResultList.newBuilder().setId(piece).build());
		}
		long bank = 0;
		for (Seat s : t.inMatch())
			if (s.uid() != t.ownerUid) {
				long money = 0;
				for (int p = 0; p < 6; p++)
					money += bets(s)[p] * t.bet * (hits[p] > 0 ? hits[p] : -1);
				pay(t, b, s, money);
				bank -= money;
			}
		Seat owner = t.owner();
		if (owner != null && owner.inMatch)
			pay(t, b, owner, bank);
		t.finish(b, t.ownerUid);
	}

	static void pay(Table t, BINEndMatchResponse.Builder b, Seat s, long money) {
		s.acc.cash += money;
		s.acc.plays++;
		if (money > 0)
			s.acc.wins++;
		b.addElementPlayerList(BINPlayer.newBuilder().setId(s.uid()).setCash(s.acc.cash).setMoney(money)
				.setNotEnoughMoney(!s.isBot() && s.acc.cash < t.bet).build());
	}
}
