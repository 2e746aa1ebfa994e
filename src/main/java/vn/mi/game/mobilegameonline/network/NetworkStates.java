package vn.mi.game.mobilegameonline.network;

/**
 * Uses the same values -1 to -5 as NetworkEvents, and adds -6 and -7.
 */
public class NetworkStates {
	public static final int AEE_NET_CONNECTING = -1,
	AEE_NET_CONNECTING_ERROR = -2,
	AEE_NET_CONNECTED = -3,
	AEE_NET_ERROR = -4,
	AEE_NET_CLOSED = -5,
	AEE_IO_ERROR = -6,
	AEE_TIMEOUT_ERROR = -7;
}
