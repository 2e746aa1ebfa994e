/*
 * Holds a table invitation: sender, room, zone and minimum bet.
 */
package vn.mi.game.mobilegameonline.data;

public class InviteInfo {	
	public String sourceName;
	public long minBet = 0;
	public long roomId = 0;
	public int zone = 0;
	public long sourceId = 0;
}
