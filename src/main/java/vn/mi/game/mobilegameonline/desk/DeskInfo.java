/*
 * Holds the state of one table cell in the list. A table is filled either from a server BINTable
 * or, for an empty slot, from defaults based on the current game and Save.minBet.
 */
package vn.mi.game.mobilegameonline.desk;

import allinone.network.data.bin.BINTable;

import vn.mi.game.mobilegameonline.user.NameList;
import vn.mi.game.mobilegameonline.utility.Save;

public class DeskInfo {

	public int channelId;
	public long minBet;
	public boolean isSecure;
	public boolean isPlaying;
	public String roomOwner;
	public long startTime;
	public int level;
	public String roomName;
	public int playSize;
	public long roomId;
	public int capacity;
	public int roomPosition;
	public NameList[] nameList;

	public DeskInfo() {
		this.channelId = 0;
		this.minBet = 0;
		this.isSecure = false;
		this.isPlaying = false;
		this.roomOwner = "";
		this.startTime = 0;
		// A new desk starts at level 1 with no name list; all other fields start at zero, false or
		// "".
		this.level = 1;
		this.roomName = "";
		this.playSize = 0;
		this.roomId = 0;
		this.capacity = 0;
		this.roomPosition =0;
		this.nameList = null;
	}

	/**
	 * Marks a free slot at the 1-based position pos. It takes the room's minimum bet and the seat
	 * count for Save.gameId; an unlisted game id leaves capacity unchanged.
	 */
	public void setDefault(int pos) {
		try {
			this.minBet = Save.minBet;
			this.playSize = 0;
			switch (Save.gameId) {
			case  1:
				this.capacity = 6;
				break;
			case  2:
				this.capacity = 6;
				break;
			case  3:
				this.capacity = 6;
				break;
			case  4:
				this.capacity = 4;
				break;
			case  5:
				this.capacity = 4;
				break;
			case  6:
				this.capacity = 2;
				break;
			case  7:
				this.capacity = 4;
				break;
			case  8:
				this.capacity = 4;
				break;
			case  10:
				this.capacity = 6;
				break;
			case  12:
				this.capacity = 4;
				break;
			case  13:
				this.capacity = 6;
				break;
			case  14:
				this.capacity = 4;
				break;
			}
			this.roomPosition = pos;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies only bet, playing flag, player count, id, capacity and position; channel, owner,
	 * start time, level, name and name list are left as they were.
	 */
	public void setDeskInfo(BINTable item) {
		try {
			this.minBet = item.getBetMoney();
			this.isPlaying = item.getIsPlaying();
			this.playSize = item.getNumberPlayer();
			this.roomId = item.getId();
			this.capacity = item.getCapacity();
			this.roomPosition = item.getPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
