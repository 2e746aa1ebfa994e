// Stand-in for the game server: Cờ tướng (game id 6): the board on the project's data.ChessBoard, moves (1104) relayed mirrored to the opponent with its clock, a bot that answers with a legal move or resigns, draw offers (1215, 1216) and resignation (1217).
package standin.gameserver;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import allinone.network.data.bin.BINAcceptDrawRequest;
import allinone.network.data.bin.BINAcceptDrawResponse;
import allinone.network.data.bin.BINChessPiece;
import allinone.network.data.bin.BINDrawResponse;
import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINJoinResponse;
import allinone.network.data.bin.BINLostResponse;
import allinone.network.data.bin.BINTurnRequest;
import allinone.network.data.bin.BINTurnResponse;

import vn.mi.game.mobilegameonline.data.ChessBoard;
import vn.mi.game.mobilegameonline.data.CoTuongPiece;
import vn.mi.game.mobilegameonline.data.MoveFromTo;

public class CoTuongRules extends GameRules {
	/** Each player's clock in ms, as the screen counts it; thoi gian moi nguoi */
	static final int CLOCK = 10 * 60 * 1000;
	static final int CARRIAGE = 0, HORSE = 1, PAO = 2, ELEPHANT = 3, GUARD = 4, KING = 5, SOLDIER = 6;
	/** One side at the start {piece, col, row}, rows 0-4; the other side is the same turned half round */
	static final int[][] START = { { CARRIAGE, 0, 0 }, { CARRIAGE, 8, 0 }, { HORSE, 1, 0 }, { HORSE, 7, 0 }, { ELEPHANT, 2, 0 },
			{ ELEPHANT, 6, 0 }, { GUARD, 3, 0 }, { GUARD, 5, 0 }, { KING, 4, 0 }, { PAO, 1, 2 }, { PAO, 7, 2 }, { SOLDIER, 0, 3 },
			{ SOLDIER, 2, 3 }, { SOLDIER, 4, 3 }, { SOLDIER, 6, 3 }, { SOLDIER, 8, 3 } };
	static final Random RANDOM = new Random();

	public static void register(GameServer server) {
		server.registerRules(6, new CoTuongRules());
		server.register(1215, CoTuongRules::askDraw);
		server.register(1216, CoTuongRules::answerDraw);
		server.register(1217, CoTuongRules::resign);
	}

	/** A piece without a bitmap; quan co khong hinh */
	static class Piece extends CoTuongPiece {
		Piece(int name, boolean blk, int col, int row) {
			this.name = name;
			this.isBlk = blk;
			this.col = col;
			this.row = row;
		}
	}

	/** The running match: the board as the first seat sees it (its pieces red on rows 0-4); van co */
	static class Match {
		final Vector red = new Vector(), blk = new Vector();
		final ChessBoard board;
		final Seat first;
		long turnStart = System.currentTimeMillis();

		Match(Seat first) {
			this.first = first;
			for (int[] p : START) {
				red.addElement(new Piece(p[0], false, p[1], p[2]));
				blk.addElement(new Piece(p[0], true, 8 - p[1], 9 - p[2]));
			}
			board = new ChessBoard(blk, red);
		}

		/** Every screen shows its own side at the bottom: the second seat's moves are turned half round (both ways) */
		MoveFromTo frame(Seat s, MoveFromTo m) {
			return s == first ? m : new MoveFromTo(8 - m.fromCol, 9 - m.fromRow, 8 - m.toCol, 9 - m.toRow);
		}

		/** The seat's legal moves, on the board */
		Vector moves(Seat s) {
			Vector all = new Vector();
			for (Object pc : s == first ? red : blk)
				all.addAll(board.findPossibleMoves((CoTuongPiece) pc));
			return all;
		}

		boolean legal(Seat s, MoveFromTo m) {
			for (Object o : moves(s)) {
				MoveFromTo l = (MoveFromTo) o;
				if (l.fromCol == m.fromCol && l.fromRow == m.fromRow && l.toCol == m.toCol && l.toRow == m.toRow)
					return true;
			}
			return false;
		}
	}

	/** Sets up the board and the clocks; 1112 with the clock (ms) and who begins */
	@Override
	public void deal(Table t) {
		List<Seat> players = t.inMatch();
		t.state = new Match(players.get(0));
		int begin = t.firstTurn();
		t.turnUid = begin;
		for (Seat s : players) {
			s.state = Long.valueOf(CLOCK);
			t.server.sendTo(s.uid(), GameServer.msg(1112, t.dealInfo(s, begin).setTimeCount(CLOCK).build()));
		}
	}

	/** A legal move in turn is played and sent, as the opponent sees it, to the opponent with its remaining time */
	@Override
	public void onTurn(Table t, Seat s, BINTurnRequest r) {
		Match m = (Match) t.state;
		BINChessPiece p = r.hasChessPiece() ? r.getChessPiece() : null;
		MoveFromTo mv = m == null || p == null ? null
				: m.frame(s, new MoveFromTo(p.getFrCol(), p.getFrRow(), p.getToCol(), p.getToRow()));
		if (!t.playing || t.turnUid != s.uid() || mv == null || !m.legal(s, mv)) {
			refuse(t, s, "Nước đi không hợp lệ!");
			return;
		}
		m.board.move(mv);
		long now = System.currentTimeMillis();
		s.state = (Long) s.state - (now - m.turnStart);
		m.turnStart = now;
		Seat next = t.nextInMatch(s.uid());
		t.turnUid = next.uid();
		t.server.sendTo(next.uid(), GameServer.msg(1104, BINTurnResponse.newBuilder().setCode(true).setMatchId(t.id).setUid(s.uid())
				.setChessPiece(piece(m.frame(next, mv))).setNextId(next.uid()).setRemainTime((int) (long) (Long) next.state).build()));
	}

	/** The bot plays one of its legal moves, or resigns when it has none */
	@Override
	public void botTurn(Table t, Seat bot) {
		Match m = (Match) t.state;
		Vector moves = m.moves(bot);
		if (moves.isEmpty()) {
			lose(t, bot);
			return;
		}
		MoveFromTo mv = m.frame(bot, (MoveFromTo) moves.elementAt(RANDOM.nextInt(moves.size())));
		onTurn(t, bot, BINTurnRequest.newBuilder().setMatchId(t.id).setUid(bot.uid()).setChessPiece(piece(mv)).build());
	}

	/** The joining user first in the player list (the screen takes seat 0 as its own player); the clock as total time */
	@Override
	public void joinInfo(Table t, Seat me, BINJoinResponse.Builder b) {
		Vector list = new Vector();
		list.addElement(t.player(me).build());
		for (Seat s : t.seats)
			if (s != me)
				list.addElement(t.player(s).build());
		b.setPlayerList(list).setTotalTime(CLOCK);
	}

	static BINChessPiece piece(MoveFromTo m) {
		return BINChessPiece.newBuilder().setFrCol(m.fromCol).setFrRow(m.fromRow).setToCol(m.toCol).setToRow(m.toRow).build();
	}

	/** Cash of the table's owner and of the other player, as the screen reads ownerMoney and playerMoney */
	static long ownerCash(Table t) {
		return t.owner().acc.cash;
	}

	static long playerCash(Table t) {
		for (Seat s : t.seats)
			if (s.uid() != t.ownerUid)
				return s.acc.cash;
		return 0;
	}

	/** Ends the match with the money of both sides in the 1114 */
	static void finish(Table t, BINEndMatchResponse.Builder end, int winUid) {
		t.finish(end.setOwnerMoney(ownerCash(t)).setPlayerMoney(playerCash(t)), winUid);
	}

	/** The loser gives up: 1217 (who, money after) to the table, then 1114 with the winner taking the bet */
	static void lose(Table t, Seat loser) {
		int win = t.nextInMatch(loser.uid()).uid();
		BINEndMatchResponse.Builder end = t.endInfo(win, t.winnerTakesBet(win));
		t.broadcast(GameServer.msg(1217, BINLostResponse.newBuilder().setCode(true).setMatchID(t.id).setSrcUid(loser.uid())
				.setSrcName(loser.acc.name).setDstUid(win).setOwnerMoney((int) ownerCash(t)).setPlayerMoney((int) playerCash(t))
				.build()));
		finish(t, end, win);
	}

	/** The answer to a draw offer to the table; accepted ends the match drawn, no money moves */
	static void draw(Table t, boolean accept) {
		BINAcceptDrawResponse.Builder b = BINAcceptDrawResponse.newBuilder().setCode(accept).setMatchID(t.id)
				.setOwnerMoney((int) ownerCash(t)).setPlayerMoney((int) playerCash(t));
		if (!accept)
			b.setMessage("Đối thủ không đồng ý hòa!");
		t.broadcast(GameServer.msg(1216, b.build()));
		if (accept)
			finish(t, t.endInfo(0, new HashMap<Integer, Long>()).setIsDraw(true), 0);
	}

	static Seat playing(Session s) {
		Table t = s.account.table;
		Seat me = t == null ? null : t.seat(s.account.uid);
		return me != null && t.playing && me.inMatch ? me : null;
	}

	/** 1215: the offer goes to the opponent; a bot accepts at once */
	static void askDraw(Session s, byte[] body) {
		Seat me = playing(s);
		if (me == null) {
			s.send(1215, BINDrawResponse.newBuilder().setCode(false).setMessage("Ván chơi chưa bắt đầu!").build());
			return;
		}
		Table t = s.account.table;
		Seat other = t.nextInMatch(me.uid());
		if (other.isBot())
			draw(t, true);
		else
			t.server.sendTo(other.uid(),
					GameServer.msg(1215, BINDrawResponse.newBuilder().setCode(true).setMatchID(t.id).setUid(other.uid()).build()));
	}

	/** 1216: the opponent's answer */
	static void answerDraw(Session s, byte[] body) throws Exception {
		BINAcceptDrawRequest r = BINAcceptDrawRequest.parseFrom(body);
		if (playing(s) != null)
			draw(s.account.table, r.getIsAccept());
	}

	/** 1217: the sender gives up */
	static void resign(Session s, byte[] body) {
		Seat me = playing(s);
		if (me == null)
			s.send(1217, BINLostResponse.newBuilder().setCode(false).setMessage("Ván chơi chưa bắt đầu!").build());
		else
			lose(s.account.table, me);
	}
}
