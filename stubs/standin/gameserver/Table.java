// Stand-in for the game server: one table (a "match" to the client): seats, owner, ready flags, the running match and whose turn; the helpers the handlers and game rules share.
package standin.gameserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import allinone.network.data.bin.BINCancelResponse;
import allinone.network.data.bin.BINCashList;
import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINGetPokerResponse;
import allinone.network.data.bin.BINJoinResponse;
import allinone.network.data.bin.BINJoinedResponse;
import allinone.network.data.bin.BINOutOffMoney;
import allinone.network.data.bin.BINPlayer;
import allinone.network.data.bin.BINReadyResponse;
import allinone.network.data.bin.BINResultList;
import allinone.network.data.bin.BINTable;

import standin.gameserver.GameServer.Msg;

public class Table {
	public static final int TURN_TIME = 20;

	public final GameServer server;
	public final Lobby.Room room;
	/** The match id the client uses: roomId * 100 + position */
	public final int id, gameId, position, capacity;
	public long bet;
	/** Seats in join order: the client lays the seats out in this order */
	public final List<Seat> seats = new ArrayList<Seat>();
	public int ownerUid;
	/** A bot owns this table and starts the match once everyone is ready; ban cua may */
	public final boolean botOwned;
	public boolean playing;
	public int matchNum;
	/** Whose turn; luot cua ai */
	public int turnUid;
	/** Last player who put cards down, and whether the next play opens a round */
	public int lastPlayUid;
	public boolean newRound;
	public int lastWinner;
	public long pot;
	/** Free for the game's rules; reset at each start */
	public Object state;

	Table(GameServer server, Lobby.Room room, int position) {
		this.server = server;
		this.room = room;
		this.position = position;
		this.id = room.id * 100 + position;
		this.gameId = room.zoneId;
		this.capacity = Lobby.capacity(gameId);
		this.bet = room.bet;
		this.botOwned = position % 4 == 0;
		if (botOwned)
			seatBot();
	}

	public GameRules rules() {
		return server.rulesFor(gameId);
	}

	public Seat seat(int uid) {
		for (Seat s : seats)
			if (s.uid() == uid)
				return s;
		return null;
	}

	public Seat owner() {
		return seat(ownerUid);
	}

	public boolean hasHuman() {
		for (Seat s : seats)
			if (!s.isBot())
				return true;
		return false;
	}

	/** Seats dealt into the running match */
	public List<Seat> inMatch() {
		List<Seat> list = new ArrayList<Seat>();
		for (Seat s : seats)
			if (s.inMatch)
				list.add(s);
		return list;
	}

	/** The next seat after uid (in seat order, wrapping) that is in the match */
	public Seat nextInMatch(int uid) {
		int i = seats.indexOf(seat(uid));
		for (int k = 1; k <= seats.size(); k++) {
			Seat s = seats.get((i + k) % seats.size());
			if (s.inMatch)
				return s;
		}
		return null;
	}

	/** Sends one package to every seated user (bots have no connection) */
	public void broadcast(Msg... msgs) {
		for (Seat s : seats)
			server.sendTo(s.uid(), msgs);
	}

	public void broadcastExcept(int uid, Msg... msgs) {
		for (Seat s : seats)
			if (s.uid() != uid)
				server.sendTo(s.uid(), msgs);
	}

	// ---- seats ----

	/** Seats a player (viewer until the next deal if a match runs); the first one owns the table */
	public Seat join(Account a) {
		Seat s = new Seat(a);
		seats.add(s);
		a.table = this;
		if (seat(ownerUid) == null)
			ownerUid = a.uid;
		return s;
	}

	/** Seats a free bot, ready at once */
	public Seat seatBot() {
		Seat b = join(server.accounts.freeBot());
		b.ready = true;
		return b;
	}

	/** A user sitting alone gets a bot to play with */
	public boolean needsBot() {
		return seats.size() == 1 && !seats.get(0).isBot() && !playing;
	}

	/** Removes the seat; the owner's place goes to the next human (else the next seat). Returns true when the owner changed */
	public boolean remove(Seat s) {
		seats.remove(s);
		s.acc.table = null;
		if (s.uid() != ownerUid || seats.isEmpty())
			return false;
		ownerUid = seats.get(0).uid();
		for (Seat o : seats)
			if (!o.isBot()) {
				ownerUid = o.uid();
				break;
			}
		return true;
	}

	/** Player leaves (1103 or lost connection): 1103 to the table and the leaver, match goes on or ends, bots fill or go */
	public void leave(int uid) {
		Seat s = seat(uid);
		if (s == null)
			return;
		boolean wasTurn = playing && s.inMatch && turnUid == uid;
		Seat next = wasTurn ? nextInMatch(uid) : null;
		List<Seat> before = new ArrayList<Seat>(seats);
		boolean newOwner = remove(s);
		BINCancelResponse.Builder b = BINCancelResponse.newBuilder().setCode(true).setMatchID(id).setCancelID(uid)
				.setIsPlaying(playing);
		if (newOwner)
			b.setNewOwner(ownerUid);
		if (next != null && next != s) {
			b.setNextId(next.uid());
			turnUid = next.uid();
		}
		Msg m = GameServer.msg(1103, b.build());
		for (Seat o : before)
			server.sendTo(o.uid(), m);
		if (playing && s.inMatch)
			rules().onLeave(this, s);
		afterChange();
	}

	/** After seats changed outside a match: only bots left resets the table, a lone user gets a bot */
	public void afterChange() {
		if (!hasHuman()) {
			reset();
			return;
		}
		if (needsBot()) {
			Seat b = seatBot();
			broadcastExcept(b.uid(), joinedMsg(b), readyMsg(b));
		}
		if (playing)
			runBots();
	}

	/** Empty again: bots go; a bot-owned table gets its bot owner back */
	public void reset() {
		for (Seat s : seats)
			s.acc.table = null;
		seats.clear();
		playing = false;
		ownerUid = 0;
		state = null;
		if (botOwned)
			seatBot();
	}

	// ---- messages ----

	public BINPlayer.Builder player(Seat s) {
		Account a = s.acc;
		return BINPlayer.newBuilder().setId(a.uid).setName(a.name).setAvatar(a.avatar).setLevel(a.level).setCash(a.cash)
				.setReady(s.ready).setIsOwner(a.uid == ownerUid).setIsViewer(playing && !s.inMatch).setIsOutGame(false)
				.setNumHand(s.inMatch ? s.hand.size() : 0);
	}

	/** 1105 full info for the seat that joined; the game's rules add theirs */
	public BINJoinResponse.Builder fullInfo(Seat me) {
		BINJoinResponse.Builder b = BINJoinResponse.newBuilder().setCode(true).setMatchId(id).setZoneId(gameId)
				.setMinBet((int) bet).setCapacity(capacity).setRoomName(room.name).setMatchNum(matchNum)
				.setTotalTime(TURN_TIME).setIsViewer(playing && !me.inMatch).setPotMoney(pot);
		if (playing)
			b.setTurnId(turnUid);
		for (Seat s : seats)
			b.addElementPlayerList(player(s).build());
		rules().joinInfo(this, me, b);
		return b;
	}

	public Msg joinedMsg(Seat s) {
		Account a = s.acc;
		return GameServer.msg(1106, BINJoinedResponse.newBuilder().setCode(true).setMatchId(id).setUid(a.uid).setName(a.name)
				.setAvatar(a.avatar).setCash(a.cash).setLevel(a.level).build());
	}

	public Msg readyMsg(Seat s) {
		return GameServer.msg(1110, BINReadyResponse.newBuilder().setCode(true).setMatchID(id).setUid(s.uid()).build());
	}

	public BINTable table() {
		return BINTable.newBuilder().setId(id).setPosition(position).setCapacity(capacity).setBetMoney((int) bet)
				.setNumberPlayer(seats.size()).setIsPlaying(playing).build();
	}

	// ---- the match ----

	/** Owner may start: 2+ seated and everyone else ready */
	public String cannotStart() {
		if (seats.size() < 2)
			return "Bàn chưa đủ người chơi!";
		for (Seat s : seats)
			if (s.uid() != ownerUid && !s.ready)
				return "Còn người chơi chưa sẵn sàng!";
		return null;
	}

	/** Starts a match: every seat is dealt in, the rules deal (1112), then bots take their turns */
	public void start() {
		playing = true;
		matchNum++;
		pot = 0;
		state = null;
		newRound = true;
		for (Seat s : seats) {
			s.inMatch = true;
			s.hand = new ArrayList<Integer>();
			s.bet = 0;
			s.state = null;
		}
		rules().deal(this);
		runBots();
	}

	/** A bot owner starts as soon as it may */
	public void botOwnerStart() {
		Seat o = owner();
		if (!playing && o != null && o.isBot() && cannotStart() == null)
			start();
	}

	/** While the turn is a bot's, the rules play it */
	public void runBots() {
		for (int i = 0; i < 200 && playing; i++) {
			Seat s = seat(turnUid);
			if (s == null || !s.isBot())
				return;
			int before = turnUid;
			rules().botTurn(this, s);
			if (turnUid == before)
				return;
		}
	}

	/** Shuffled cards 1..52; bo bai da tron */
	public static List<Integer> shuffledDeck() {
		List<Integer> deck = new ArrayList<Integer>();
		for (int c = 1; c <= 52; c++)
			deck.add(c);
		Collections.shuffle(deck);
		return deck;
	}

	/** Who opens: last winner if still in, else the first user in the match */
	public int firstTurn() {
		Seat w = seat(lastWinner);
		if (w != null && w.inMatch)
			return lastWinner;
		for (Seat s : seats)
			if (s.inMatch && !s.isBot())
				return s.uid();
		return inMatch().get(0).uid();
	}

	/** 1112 for one seat: its hand, the deal order and the bets */
	public BINGetPokerResponse.Builder dealInfo(Seat s, int beginId) {
		BINGetPokerResponse.Builder b = BINGetPokerResponse.newBuilder().setCode(true).setMatchId(id).setBeginId(beginId)
				.setMatchNum(matchNum).setCard(Seat.cards(s.hand)).setMinBet(bet).setMaxBet(bet * 10).setPotMoney(pot)
				.setTimeCount(TURN_TIME);
		for (Seat o : inMatch())
			b.addElementOrderList(o.uid());
		return b;
	}

	/** Default money: the winner takes the bet from each other player (at most their cash) */
	public Map<Integer, Long> winnerTakesBet(int winUid) {
		Map<Integer, Long> delta = new LinkedHashMap<Integer, Long>();
		long won = 0;
		for (Seat s : inMatch())
			if (s.uid() != winUid) {
				long lost = Math.min(bet, s.acc.cash);
				delta.put(s.uid(), -lost);
				won += lost;
			}
		delta.put(winUid, won);
		return delta;
	}

	/** Moves the money and builds the 1114 (cash and result of every seat in the match, remaining cards) */
	public BINEndMatchResponse.Builder endInfo(int winUid, Map<Integer, Long> delta) {
		BINEndMatchResponse.Builder b = BINEndMatchResponse.newBuilder().setCode(true).setMatchID(id).setIdWin(winUid);
		for (Seat s : inMatch()) {
			Long d = delta.get(s.uid());
			long money = d == null ? 0 : d;
			s.acc.cash += money;
			s.acc.plays++;
			if (s.uid() == winUid)
				s.acc.wins++;
			b.addElementCashList(BINCashList.newBuilder().setId(s.uid()).setCash(s.acc.cash).build());
			b.addElementResultList(BINResultList.newBuilder().setId(s.uid()).setMoney(money)
					.setNote(s.acc.name + (s.uid() == winUid ? " Thắng " : " Thua ") + String.format("%+d", money) + "Mi").setCards(Seat.cards(s.hand)).build());
			if (!s.isBot() && s.acc.cash < bet)
				b.addElementOutOffMoneyList(BINOutOffMoney.newBuilder().setId(s.uid()).build());
		}
		return b;
	}

	/** Sends the 1114 and clears the match: users must ready again, bots are ready (and refilled) */
	public void finish(BINEndMatchResponse.Builder b, int winUid) {
		broadcast(GameServer.msg(1114, b.build()));
		playing = false;
		lastWinner = winUid;
		turnUid = 0;
		state = null;
		for (Seat s : seats) {
			s.inMatch = false;
			s.ready = s.isBot();
			if (s.isBot() && s.acc.cash < bet * 10)
				s.acc.cash = Account.START_CASH;
		}
	}

	/** Ends the match with the default money (winner takes the bets) */
	public void endMatch(int winUid) {
		finish(endInfo(winUid, winnerTakesBet(winUid)), winUid);
	}
}
