/*
 * Holds one feed entry with the same fields as BlogInfo, but with plain-text content.
 */
package vn.mi.game.mobilegameonline.data;

import vn.mi.game.mobilegameonline.utility.Save;

public class FaceBookStore {
	public long avarta = 0;
	public String name = "";
	public String content = "";
	public String date = "";
	public long postId = -1;
	public int isNew = 0;
	public long commentID = -1;
	public  long uid;
	/**
	 * Builds the avatar address as Save.domainAvatar plus the avarta number and ".png".
	 */
	public String getImagePath(){
        return Save.domainAvatar+avarta+".png";
     
    }
	
}
