/*
 * Holds the JSON key names that FeedBackUtils uses to build device and player feedback payloads.
 * The player list goes under "players", and each player's user name goes under "name".
 */
package vn.mi.game.mobilegameonline.feedback;

public class FeedBackKey {
	public static final String gametype = "gametype";
	public static final String table_id = "table_id";
	public static final String player = "players";
	public static final String playerName = "name";
	public static final String os = "os";
	public static final String os_version = "os_version";
	public static final String manufactor = "manufactor";
	public static final String model = "model";
	public static final String extra = "extra";
	public static final String username = "username";
	public static final String appversion = "appversion";
	public static final String deviceinfor = "deviceinfor";
	public static final String playinginfor = "playinginfor";
}
