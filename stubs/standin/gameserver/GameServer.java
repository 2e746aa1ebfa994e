// Stand-in for the game server: accepts the client's socket, reads its framed requests, dispatches them by mid to the registered handlers and sends BIN*Response packages back. In-memory state only.
package standin.gameserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;

import allinone.network.data.bin.BINGetServerDataResponse;
import allinone.network.data.bin.BINGetUserDataResponse;
import allinone.network.data.bin.BINPingResponse;

public class GameServer {

	/** Handles one request body of its mid; chay trong khoa cua server (one at a time) */
	public interface Handler {
		void handle(Session s, byte[] body) throws Exception;
	}

	/** One message of a package: mid and protobuf bytes */
	public static final class Msg {
		public final int mid;
		public final byte[] body;

		public Msg(int mid, AbstractOutputWriter m) {
			this.mid = mid;
			try {
				this.body = m.toByteArray();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public final Accounts accounts = new Accounts();
	public final Lobby lobby = new Lobby(this);
	public final GameRules defaultRules = new GameRules();
	final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	final Map<Integer, GameRules> rules = new HashMap<Integer, GameRules>();
	/** Logged-in sessions by uid; phien dang nhap theo uid */
	final Map<Integer, Session> online = new HashMap<Integer, Session>();
	/** Every open connection */
	final List<Session> sessions = new ArrayList<Session>();
	private ServerSocket serverSocket;

	public GameServer() {
		Areas.registerAll(this);
	}

	public void register(int mid, Handler h) {
		handlers.put(mid, h);
	}

	public void registerRules(int gameId, GameRules r) {
		rules.put(gameId, r);
	}

	public GameRules rulesFor(int gameId) {
		GameRules r = rules.get(gameId);
		return r != null ? r : defaultRules;
	}

	public static Msg msg(int mid, AbstractOutputWriter m) {
		return new Msg(mid, m);
	}

	/** Starts listening; port 0 = any free port */
	public static GameServer start(int port) throws IOException {
		final GameServer server = new GameServer();
		server.serverSocket = new ServerSocket(port);
		Thread t = new Thread(new Runnable() {
			public void run() {
				server.acceptLoop();
			}
		}, "standin-accept");
		t.setDaemon(true);
		t.start();
		return server;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		synchronized (this) {
			for (Session s : new ArrayList<Session>(sessions))
				s.close();
		}
	}

	/** Runs the task under the server's lock after ms milliseconds: the tables' timers */
	public void later(long ms, Runnable task) {
		new Thread(() -> {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (this) {
				task.run();
			}
		}).start();
	}

	void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				Session s = new Session(this, socket);
				synchronized (this) {
					sessions.add(s);
				}
				Thread t = new Thread(s, "standin-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** Runs the mid's handler; a request that got no package back gets a 1120 pong, so the client sends again */
	synchronized void dispatch(Session s, int mid, byte[] body) {
		int before = s.sent;
		Handler h = handlers.get(mid);
		try {
			if (h != null)
				h.handle(s, body);
			else
				System.err.println("standin: no handler for mid " + mid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (s.sent == before)
			s.send(1120, BINPingResponse.newBuilder().setCode(true).build());
	}

	/** Connection closed: the user leaves its table and goes offline */
	synchronized void closed(Session s) {
		sessions.remove(s);
		if (s.account != null && online.get(s.account.uid) == s) {
			online.remove(s.account.uid);
			if (s.account.table != null)
				s.account.table.leave(s.account.uid);
		}
	}

	public Session sessionOf(int uid) {
		return online.get(uid);
	}

	/** Sends one package to a connected user; false for a bot or someone offline */
	public boolean sendTo(int uid, Msg... msgs) {
		Session s = online.get(uid);
		if (s == null)
			return false;
		s.send(msgs);
		return true;
	}

	/** 1601 push: adds money (may be 0) and sends the new cash, with an optional message */
	public synchronized boolean pushCash(String user, long add, String message) {
		Account a = accounts.byName(user);
		if (a == null || online.get(a.uid) == null)
			return false;
		a.cash += add;
		BINGetUserDataResponse.Builder b = BINGetUserDataResponse.newBuilder().setCode(true).setCash(a.cash).setUid(a.uid);
		if (message != null)
			b.setMessage(message);
		return sendTo(a.uid, msg(1601, b.build()));
	}

	/** 1601 push of a message only */
	public synchronized boolean pushMessage(String user, String message) {
		Account a = accounts.byName(user);
		return a != null && sendTo(a.uid, msg(1601, BINGetUserDataResponse.newBuilder().setCode(true).setMessage(message).build()));
	}

	/** 1602 push: kind "notify", "admin" or "disconnect" */
	public synchronized boolean pushServerData(String user, String kind, String text) {
		Account a = accounts.byName(user);
		if (a == null)
			return false;
		BINGetServerDataResponse.Builder b = BINGetServerDataResponse.newBuilder().setCode(true)
				.setNotification("notify".equals(kind)).setAdminMessage("admin".equals(kind))
				.setDisconnect("disconnect".equals(kind));
		if (text != null)
			b.setMsg(text);
		return sendTo(a.uid, msg(1602, b.build()));
	}

	/** Console: push <user> cash <n> [text] | message <text> | notify <text> | admin <text> | disconnect <text>; quit */
	public boolean command(String line) {
		String[] w = line.trim().split(" ", 4);
		if (w.length >= 3 && w[0].equals("push")) {
			String rest = w.length > 3 ? w[3] : null;
			if (w[2].equals("cash") && rest != null) {
				String[] c = rest.split(" ", 2);
				return pushCash(w[1], Long.parseLong(c[0]), c.length > 1 ? c[1] : null);
			}
			if (w[2].equals("message") && rest != null)
				return pushMessage(w[1], rest);
			return pushServerData(w[1], w[2], rest);
		}
		return false;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7900;
		GameServer server = start(port);
		System.out.println("stand-in game server on port " + server.getPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().equals("quit"))
				break;
			if (line.trim().length() > 0)
				System.out.println(server.command(line) ? "ok" : "usage: push <user> cash <n> [text] | message <text> | notify <text> | admin <text> | disconnect <text>; user must be online");
		}
		if (line != null)
			server.stop();
		else
			// stdin closed (started in the background): keep serving
			try {
				Thread.currentThread().join();
			} catch (InterruptedException e) {
			}
	}
}
