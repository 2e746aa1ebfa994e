package vn.mi.game.mobilegameonline.config;

public class Config {
	/**
	 * Partner code sent with requests. MiGame.initConfig replaces it with the stored referrer, or
	 * R.string.cp when there is none; ReferReceiver with the install referrer.
	 */
	public static String CP = "default";

	/**
	 * Screen values before MiGame.initScreenSize reads the display, which it does only while they
	 * still hold these defaults.
	 */
	public static float DENSITY = 0.75f;
	public static int SCREEN_WIDTH = 320;
	public static int SCREEN_HEIGHT = 240;

	// Ten don vi tien, lay tu cau hinh server / coin name, replaced by the config response (99)
	public static String coinText = "xu";

	// So bai viet moi trang / page size of the blog and clan wall lists
	public static int moreArticle = 10;
	// So avatar moi trang / page size of the shop grid
	public static int moreAvata = 20;

	/**
	 * Game server address used by StartService and NetworkStateReceiver. The default is this
	 * machine at the stand-in server's default port; tests point it at an in-process server.
	 */
	public static String SERVER_HOST = "localhost";
	public static int SERVER_PORT = 7900;
}
