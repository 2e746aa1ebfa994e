// Stand-in for the game server: accounts by name and uid, and the pool of bot players.
package standin.gameserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Accounts {
	private final Map<String, Account> byName = new LinkedHashMap<String, Account>();
	private final Map<Integer, Account> byUid = new LinkedHashMap<Integer, Account>();
	private int nextUid = 1001;
	private int bots;

	public Account create(String name, String password) {
		return add(new Account(nextUid++, name, password, false));
	}

	private Account add(Account a) {
		byName.put(a.name.toLowerCase(), a);
		byUid.put(a.uid, a);
		return a;
	}

	public Account byName(String name) {
		return name == null ? null : byName.get(name.toLowerCase());
	}

	public Account byUid(int uid) {
		return byUid.get(uid);
	}

	public List<Account> all() {
		return new ArrayList<Account>(byUid.values());
	}

	/** A bot sitting at no table, made when none is free; may ranh */
	public Account freeBot() {
		for (Account a : byUid.values())
			if (a.bot && a.table == null)
				return a;
		bots++;
		Account a = add(new Account(nextUid++, "bot" + bots, "", true));
		a.avatar = 1 + bots % 8;
		a.level = 1 + bots % 5;
		return a;
	}
}
