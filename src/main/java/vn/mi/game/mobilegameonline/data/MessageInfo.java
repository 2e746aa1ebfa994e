/*
 * Holds one message's sender id, name, text and date, all defaulting to empty or 0.
 */
package vn.mi.game.mobilegameonline.data;

public class MessageInfo {

	public long id = 0;
	
	public String name = "";
	
	public String message = "";
	
	public String date = "";
	
}
