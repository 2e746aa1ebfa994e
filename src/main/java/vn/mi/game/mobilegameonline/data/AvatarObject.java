/*
 * Plain holder for one purchasable avatar: its id, image path, description and cost.
 */
package vn.mi.game.mobilegameonline.data;

public class AvatarObject {
	public long id;

	public String path;

	public String description;

	public long cost;
	
}
