// Stand-in for the game server: one client connection; reads framed requests ([byte -126|-125][short size][UTF sessionId][short len][short mid][body]) and writes response packages.
package standin.gameserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;

public class Session implements Runnable {
	public final GameServer server;
	final Socket socket;
	private final DataOutputStream out;
	/** Null until login (or a known sessionId); null truoc khi dang nhap */
	public Account account;
	/** Lobby position: zone from 1107, room (channel) from 1201 */
	public int zoneId, roomId;
	/** Packages sent so far (the dispatcher acks requests that got none) */
	int sent;

	Session(GameServer server, Socket socket) throws IOException {
		this.server = server;
		this.socket = socket;
		this.out = new DataOutputStream(socket.getOutputStream());
	}

	public void run() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				byte marker = in.readByte();
				byte[] data = new byte[in.readShort() & 0xffff];
				in.readFully(data);
				DataInputStream d = new DataInputStream(new java.io.ByteArrayInputStream(data));
				if (marker == -125)
					d.skipBytes(14); // sendTime, responseTime, signalLevel
				String sessionId = d.readUTF();
				int len = d.readShort();
				int mid = d.readShort();
				byte[] body = new byte[len - 4];
				d.readFully(body);
				if (account == null && sessionId.length() > 0)
					resume(sessionId);
				server.dispatch(this, mid, body);
			}
		} catch (IOException e) {
			// connection closed
		}
		close();
		server.closed(this);
	}

	/** A reconnect carries the sessionId of an earlier login: take that account over */
	private void resume(String sessionId) {
		synchronized (server) {
			for (Account a : server.accounts.all())
				if (sessionId.equals(a.sessionId)) {
					account = a;
					server.online.put(a.uid, this);
				}
		}
	}

	/** Sends one package holding the messages; gui mot goi */
	public synchronized void send(GameServer.Msg... msgs) {
		try {
			ByteArrayOutputStream payload = new ByteArrayOutputStream();
			DataOutputStream p = new DataOutputStream(payload);
			for (GameServer.Msg m : msgs) {
				p.writeShort(m.body.length + 4);
				p.writeShort(m.mid);
				p.write(m.body);
			}
			out.writeShort(payload.size() + 1);
			out.writeByte(0);
			payload.writeTo(out);
			out.flush();
		} catch (IOException e) {
			close();
		}
		sent++;
	}

	public void send(int mid, AbstractOutputWriter m) {
		send(new GameServer.Msg(mid, m));
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
