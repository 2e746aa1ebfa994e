// Stand-in for the game server: messages at a table: 1110 ready, 1108 start, 1103 leave, 1117 kick, 1300 chat, 1104 turn (through the table's GameRules).
package standin.gameserver;

import allinone.network.data.bin.BINCancelRequest;
import allinone.network.data.bin.BINChatRequest;
import allinone.network.data.bin.BINChatResponse;
import allinone.network.data.bin.BINKickOutRequest;
import allinone.network.data.bin.BINKickOutResponse;
import allinone.network.data.bin.BINReadyResponse;
import allinone.network.data.bin.BINStartResponse;
import allinone.network.data.bin.BINTurnRequest;
import allinone.network.data.bin.BINTurnResponse;

import standin.gameserver.GameServer.Msg;

public class TableHandlers {

	public static void register(GameServer server) {
		server.register(1110, TableHandlers::ready);
		server.register(1108, TableHandlers::start);
		server.register(1103, (s, body) -> leave(s, BINCancelRequest.parseFrom(body)));
		server.register(1117, TableHandlers::kick);
		server.register(1300, TableHandlers::chat);
		server.register(1104, TableHandlers::turn);
	}

	/** 1110: broadcast; a bot owner then starts if everyone is ready */
	static void ready(Session s, byte[] body) {
		Table t = s.account.table;
		if (t == null || t.playing) {
			s.send(1110, BINReadyResponse.newBuilder().setCode(false).setMessage("Ván đang diễn ra!").build());
			return;
		}
		Seat me = t.seat(s.account.uid);
		me.ready = true;
		t.broadcast(t.readyMsg(me));
		t.botOwnerStart();
	}

	/** 1108 by the owner: refused with a message, or accepted and dealt (1112 to each seat) */
	static void start(Session s, byte[] body) {
		Table t = s.account.table;
		String err = t == null ? "Bạn không ở bàn chơi!" : t.ownerUid != s.account.uid ? "Bạn không phải chủ bàn!"
				: t.playing ? "Ván đang diễn ra!" : t.cannotStart();
		if (err != null) {
			s.send(1108, BINStartResponse.newBuilder().setCode(false).setMessage(err).build());
			return;
		}
		s.send(1108, BINStartResponse.newBuilder().setCode(true).setCountTime(0).build());
		t.start();
	}

	static void leave(Session s, BINCancelRequest r) {
		if (s.account.table != null)
			s.account.table.leave(s.account.uid);
	}

	/** 1117 by the owner: 1116 to the table and the kicked user (no bot refills the seat: the owner may invite one) */
	static void kick(Session s, byte[] body) throws Exception {
		BINKickOutRequest r = BINKickOutRequest.parseFrom(body);
		Table t = s.account.table;
		Seat target = t == null ? null : t.seat(r.getUid());
		String err = t == null || t.ownerUid != s.account.uid ? "Bạn không phải chủ bàn!"
				: target == null || target == t.owner() ? "Không tìm thấy người chơi!"
						: t.playing && target.inMatch ? "Không thể đuổi người đang chơi!" : null;
		if (err != null) {
			s.send(1116, BINKickOutResponse.newBuilder().setCode(false).setMessage(err).build());
			return;
		}
		Msg m = GameServer.msg(1116, BINKickOutResponse.newBuilder().setCode(true).setMatchID(t.id).setUid(target.uid())
				.setMessage("Bạn bị chủ bàn đá ra ngoài").build());
		t.broadcast(m);
		t.remove(target);
	}

	/** 1300: to the whole table, sender included (the bubble shows on its seat) */
	static void chat(Session s, byte[] body) throws Exception {
		BINChatRequest r = BINChatRequest.parseFrom(body);
		Table t = s.account.table;
		Msg m = GameServer.msg(1300, BINChatResponse.newBuilder().setCode(true).setMessage(r.getMessage()).setUid(s.account.uid)
				.setSrcName(s.account.name).setMatchId(t != null ? t.id : r.getMatchID()).setType(r.getType()).build());
		if (t != null)
			t.broadcast(m);
		else
			s.send(m);
	}

	/** 1104: the table's rules take it, then bots play their turns */
	static void turn(Session s, byte[] body) throws Exception {
		BINTurnRequest r = BINTurnRequest.parseFrom(body);
		Table t = s.account.table;
		if (t == null) {
			s.send(1104, BINTurnResponse.newBuilder().setCode(false).setMessage("Bạn không ở bàn chơi!").build());
			return;
		}
		t.rules().onTurn(t, t.seat(s.account.uid), r);
		t.runBots();
	}
}
