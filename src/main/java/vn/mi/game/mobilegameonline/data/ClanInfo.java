/*
 * Holds a clan's profile, ownership, membership and money figures; numberMembers starts at 1 and
 * nextLevelMoney at -1.
 */
package vn.mi.game.mobilegameonline.data;

public class ClanInfo {
	public long clanId = 0;
	public boolean owner = false;
	public long avarta = 0;
	public String description = "";
	public long createDate = 0;
	public String name = "";
	public long ownerId = 0;
	public String ownerName = "";
	public int capacity = 0;
	public int numberMembers = 1;
	public long nextLevelMoney = -1;
	public int level = 0;
	public long money = 0;
	public String shortName = "";
	public String avatarPath = "";
	
	/**
	 * Returns avatarPath as stored, unlike the entry classes that build an address from an avatar
	 * number.
	 */
	public String getImagePath() {
		return avatarPath;
	}

	
}
