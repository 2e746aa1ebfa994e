// Stand-in for the game server: one seat at a table (a logged-in user or a bot) and its round state.
package standin.gameserver;

import java.util.ArrayList;
import java.util.List;

public class Seat {
	public final Account acc;
	public boolean ready;
	/** Dealt into the running match (false for one who joined mid-match); dang choi van nay */
	public boolean inMatch;
	/** Cards in hand, 1..52; bai tren tay */
	public List<Integer> hand = new ArrayList<Integer>();
	/** Money put in this round (betting games) */
	public long bet;
	/** Free for the game's rules */
	public Object state;

	public Seat(Account acc) {
		this.acc = acc;
	}

	public int uid() {
		return acc.uid;
	}

	public boolean isBot() {
		return acc.bot;
	}

	/** Cards "#"-joined, as the client reads them */
	public static String cards(List<Integer> cards) {
		StringBuilder sb = new StringBuilder();
		for (Integer c : cards)
			sb.append(sb.length() > 0 ? "#" : "").append(c);
		return sb.toString();
	}

	/** Parses "5#18#31"; bad tokens are skipped */
	public static List<Integer> parseCards(String s) {
		List<Integer> list = new ArrayList<Integer>();
		if (s != null)
			for (String p : s.split("#"))
				try {
					list.add(Integer.valueOf(p.trim()));
				} catch (NumberFormatException e) {
				}
		return list;
	}
}
