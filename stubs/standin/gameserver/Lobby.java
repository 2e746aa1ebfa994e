// Stand-in for the game server: zones (one per game id), their rooms and the rooms' tables.
package standin.gameserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Lobby {
	public static final int ROOMS_PER_ZONE = 4, TABLES_PER_ROOM = 12;
	/** Room bets; 1000 is avoided (the room list shows it as "random") */
	static final int[] BETS = { 100, 500, 2000, 10000 };

	/** One room of a zone; id = zoneId * 100 + n */
	public static class Room {
		public final int id, zoneId, bet;
		public final String name;
		public final List<Table> tables = new ArrayList<Table>();

		Room(int id, int zoneId, int bet, String name) {
			this.id = id;
			this.zoneId = zoneId;
			this.bet = bet;
			this.name = name;
		}

		/** Players seated, out of 100 (the room list's fill bar) */
		public int status() {
			int n = 0;
			for (Table t : tables)
				n += t.seats.size();
			return Math.min(100, n * 100 / (tables.size() * tables.get(0).capacity));
		}
	}

	final GameServer server;
	private final Map<Integer, List<Room>> zones = new LinkedHashMap<Integer, List<Room>>();
	private final Map<Integer, Room> rooms = new LinkedHashMap<Integer, Room>();
	private final Map<Integer, Table> tables = new LinkedHashMap<Integer, Table>();

	Lobby(GameServer server) {
		this.server = server;
	}

	/** Seats per table by game id, as the game screens seat them (Xi to: 4); so ghe */
	public static int capacity(int gameId) {
		switch (gameId) {
		case 6:
			return 2;
		case 1:
		case 3:
		case 10:
		case 13:
			return 6;
		default:
			return 4;
		}
	}

	/** The zone's rooms, made on first use; a table id is roomId * 100 + position */
	public List<Room> zone(int zoneId) {
		List<Room> list = zones.get(zoneId);
		if (list == null) {
			list = new ArrayList<Room>();
			for (int i = 1; i <= ROOMS_PER_ZONE; i++) {
				Room r = new Room(zoneId * 100 + i, zoneId, BETS[i - 1], "Phòng " + i);
				for (int p = 1; p <= TABLES_PER_ROOM; p++) {
					Table t = new Table(server, r, p);
					r.tables.add(t);
					tables.put(t.id, t);
				}
				list.add(r);
				rooms.put(r.id, r);
			}
			zones.put(zoneId, list);
		}
		return list;
	}

	public Room room(int roomId) {
		if (!rooms.containsKey(roomId) && roomId >= 100)
			zone(roomId / 100);
		return rooms.get(roomId);
	}

	public Table table(int matchId) {
		if (!tables.containsKey(matchId) && matchId >= 10000)
			zone(matchId / 10000);
		return tables.get(matchId);
	}
}
