package vn.mi.game.mobilegameonline;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.network.SocketServices;
import vn.mi.game.mobilegameonline.utility.Save;

/**
 * Connectivity changes: when the network comes back while the game server connection is lost, the
 * connection is opened again and the last request (Save.lastMessage) is sent again under the same
 * session id (Save.sessionId), so the server must know the session on the new socket.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SocketServices connection = Save.getConnection();
		if (Save.currentPlay != null && (connection == null || !connection.isConnected())) {
			autoReconnect(Save.currentPlay.getActivity(), Save.isConnectingToInternet(context));
		}
	}

	/**
	 * Noi lai may chu / reconnects only with a network and a logged in user, and only once at a
	 * time (Save.isReconnect). The socket is opened off the UI thread.
	 */
	public static void autoReconnect(final Activity activity, boolean connected) {
		if (connected && Save.userInfo != null && !Save.isReconnect) {
			Save.isReconnect = true;
			new Thread() {
				public void run() {
					Save.closeConnection();
					SocketServices connection = new SocketServices(activity, Config.SERVER_HOST, Config.SERVER_PORT);
					Save.setConnection(connection);
					connection.connect();
					Save.isReconnect = false;
					// Gui lai mot lan / sent again once only, so a request that fails again does
					// not reconnect without end
					JSONObject message = Save.lastMessage;
					Save.lastMessage = null;
					if (connection.isConnected() && message != null) {
						connection.addRequestMessage(message);
					}
				}
			}.start();
		}
	}
}
