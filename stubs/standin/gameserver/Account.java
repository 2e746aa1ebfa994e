// Stand-in for the game server: one player account (a bot too) held in memory.
package standin.gameserver;

import java.util.LinkedHashSet;
import java.util.Set;

import allinone.network.data.bin.BINUserInfo;

public class Account {
	public static final long START_CASH = 50000;

	public final int uid;
	public final String name;
	public String password;
	public long cash = START_CASH;
	public int level = 1, avatar = 1, age;
	public boolean male = true;
	public String email = "", phone = "";
	public int plays, wins;
	public final Set<Integer> friends = new LinkedHashSet<Integer>();
	/** Played by the stand-in itself, never logged in; nguoi choi may */
	public final boolean bot;
	/** Set by the last login; ma phien */
	public String sessionId;
	/** Partner code (cp) of the last login; ma doi tac */
	public String cp = "";
	/** The table this player sits at, or null */
	public Table table;

	public Account(int uid, String name, String password, boolean bot) {
		this.uid = uid;
		this.name = name;
		this.password = password;
		this.bot = bot;
	}

	/** The user as the lists (1203, 1212, tops) show it */
	public BINUserInfo.Builder info() {
		return BINUserInfo.newBuilder().setId(uid).setName(name).setAvatar(avatar).setLevel(level).setCash(cash)
				.setIsMale(male).setAge(age).setNumPlays(plays).setEmail(email).setPhone(phone);
	}
}
