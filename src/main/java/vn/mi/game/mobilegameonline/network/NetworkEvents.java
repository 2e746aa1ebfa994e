package vn.mi.game.mobilegameonline.network;

/**
 * Defines negative codes for connection events, with 0 meaning OK.
 */
public class NetworkEvents {
	public static final int EVT_CONNECTING = -1,
	EVT_CONNECTING_ERROR = -2,
	EVT_CONNECTED = -3,
	EVT_ERROR = -4,
	EVT_CLOSED = -5,
	EVT_OK = 0;
}
