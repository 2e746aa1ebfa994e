/*
 * Holds one post or comment entry for display; postId and commentID default to -1 and uid to 0.
 */
package vn.mi.game.mobilegameonline.data;

import android.text.Spannable;

import vn.mi.game.mobilegameonline.utility.Save;

public class BlogInfo {
	public long avarta = 0;
	public String name = "";
	public Spannable content = null;
	public String date = "";
	public long postId = -1;
	public int isNew = 0;
	public long commentID = -1;
	public long uid = 0;

	/**
	 * Builds the avatar address from Save.domainAvatar and the avarta number, e.g. avarta 12 gives
	 * the domain followed by "12.png".
	 */
	public String getIconUrl() {
		return Save.domainAvatar + avarta + ".png";

	}

}
