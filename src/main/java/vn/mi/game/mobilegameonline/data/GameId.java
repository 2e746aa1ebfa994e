/*
 * Numeric zone ids for each game area, per-game maximum player counts, player-count choices as
 * display strings, and chat type codes.
 */
package vn.mi.game.mobilegameonline.data;

public class GameId {

	/**
	 * Only CARO is negative; GLOBAL is 0 and every other zone id is positive.
	 */
	public static final int ID_ZONE_CARO = -1;
	public static final int ID_ZONE_GLOBAL = 0;
	
	public static final int ID_ZONE_BACAY = 1;
	public static final int ID_ZONE_XITO = 2;
	public static final int ID_ZONE_POKER = 3;
	public static final int ID_ZONE_PHOM = 4;
	public static final int ID_ZONE_TIENLEN = 5;
	public static final int ID_ZONE_COTUONG = 6;
	public static final int ID_ZONE_OTT = 7;
	
	public static final int ID_ZONE_TIENLEN_DEM_LA = 7;
	public static final int ID_ZONE_TIENLEN_MIEN_BAC = 8;
	public static final int ID_ZONE_BAISAM = 12;
	public static final int ID_ZONE_LIENG = 13;
	public static final int ID_ZONE_BAUCUA = 10;
	public static final int ID_ZONE_MAUBINH = 14;
	
	public static final int ID_ZONE_PRIVATE_CHAT = 100;

	/**
	 * Maximum seats per table for each game, ranging from 2 for COTUONG up to 6.
	 */
	public static final int BAI_SAM_MAX_PLAY = 4;
	
	public static final int BAUCUA_MAX_PLAY = 6;
	
	public static final int BA_CAY_MAX_PLAY = 6;
	
	public static final int COTUONG_MAX_PLAY = 2;

	public static final int LIENG_MAX_PLAY = 6;

	public static final int MAU_BINH_MAX_PLAY = 4;
	
	public static final int PHOM_MAX_PLAY = 4;
	
	public static final int POKER_MAX_PLAY = 6;
	
	public static final int TIEN_LEN_DEM_LA_MAX_PLAY = 4;
	
	public static final int TIEN_LEN_MAX_PLAY = 4;
	
	public static final int TIEN_LEN_MIEN_BAC_MAX_PLAY = 4;
	
	/**
	 * Player-count choices held as display strings, e.g. "2", "3", "4"; they must be parsed before
	 * numeric use.
	 */
	public static final String TIEN_LEN_NUM_PLAY[] = {"2", "3", "4"};
	
	public static final String BAI_SAM_NUM_PLAY[] = {"2", "3", "4"};
	
	public static final String BA_CAY_NUM_PLAY[] = {"2", "3", "4", "5", "6", "7", "8"};
	
	public static final String PHOM_NUM_PLAY[] = {"2", "3", "4"};
	
	public static final int XITO_MAX_PLAY = 6;
	
	// chat id
	public static final int CHAT_TYPE_ROOM = 0;
	/**
	 * Chat type codes: 0 for room messages and 2 for private.
	 */
	public static final int CHAT_TYPE_PRIVATE = 2;
}
