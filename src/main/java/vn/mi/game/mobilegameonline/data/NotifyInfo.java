/*
 * Holds one notification; isReaded defaults to true, so new entries count as read unless set
 * otherwise.
 */
package vn.mi.game.mobilegameonline.data;

public class NotifyInfo {

	public long id = 0;
	
	public String subject = "";
	
	public String content = "";
	
	public String date = "";
	
	public boolean isReaded = true;
}
