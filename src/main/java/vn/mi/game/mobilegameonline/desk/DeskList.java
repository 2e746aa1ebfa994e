/*
 * Sends the table-list request with message id 1201 and turns the reply into a dense array of
 * maxTable desks. Each occupied table from the server sits at its own position. Every other slot
 * is filled with a default desk.
 */
package vn.mi.game.mobilegameonline.desk;

import allinone.network.data.bin.BINGetTableListResponse;
import allinone.network.data.bin.BINTable;

import java.util.Vector;

import org.json.JSONObject;

import vn.mi.game.mobilegameonline.utility.Save;

public class DeskList {

	public int total_room = 0;

	public DeskInfo[] deskInfo;
	public int maxRoom;
	
	public DeskList() {
		total_room = 0;
		deskInfo = null;
	}

	public void setDeskInfo(BINGetTableListResponse res) {
		try {
			maxRoom = res.getMaxTable();
			// total_room counts only the tables in the reply, not the maxRoom slots.
			total_room = res.getTableList().size();//so bàn đang có người chơi
			Vector<BINTable> list = res.getTableList();
			
			deskInfo = new DeskInfo[maxRoom];
			for (int i = 0; i < maxRoom; i++) {
				try {
					if (list!=null &&  list.size()>0 && i<list.size()) {
						BINTable item = list.get(i);
						int pos = item.getPosition();
						// Tables are placed by their 1-based server position, not by list order.
						// If one table's position is outside 1..maxRoom, the inner catch skips
						// only that table.
						deskInfo[pos-1] = new DeskInfo();
						deskInfo[pos-1].setDeskInfo(item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Fills the gaps, for example maxRoom 3 with one table at position 2 gives server data
			// at index 1 and defaults for positions 1 and 3.
			for (int i = 0; i < maxRoom; i++) {
				if (deskInfo[i] == null) {
					deskInfo[i]  = new DeskInfo();
					deskInfo[i].setDefault(i+1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void requestDeskList() {
		JSONObject list = new JSONObject();
		try {
			list.put("mid", 1201);
			list.put("channelId", Save.room);
			list.put("level", 0);
			list.put("offset", 0);
			// Asks for up to 20 tables starting at offset 0 in the current room.
			list.put("length", 20);
			list.put("minLevel", 0);
			Save.sendJSONObject(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
