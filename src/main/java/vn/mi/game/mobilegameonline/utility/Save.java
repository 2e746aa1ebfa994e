/*
 * Holds the game client's process-wide session state in static fields: the logged-in user, the
 * interface of the activity in front, the socket connection, and the friend, message and invite
 * lists. Network code calls notify, the broadcast methods and readTimeOut, and each one hands its
 * work to the UI thread of currentPlay's activity. sendJSONObject remembers most outgoing messages
 * in lastMessage. It forwards a message to the socket only when both the device network and the
 * socket report connected, and otherwise it closes the socket. Play and invite-close counters
 * decide when to show the share and invite dialogs. Most methods do nothing until currentPlay has
 * been set.
 */
package vn.mi.game.mobilegameonline.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Vector;

import org.json.JSONObject;

import vn.mi.game.mobilegameonline.MiGame;
import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.NetworkStateReceiver;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.InviteInfo;
import vn.mi.game.mobilegameonline.data.MatchInfo;
import vn.mi.game.mobilegameonline.data.MessageInfo;
import vn.mi.game.mobilegameonline.data.RoomMoney;
import vn.mi.game.mobilegameonline.data.SMSInfo;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.network.SocketServices;
import vn.mi.game.mobilegameonline.object.ActivityInterface;
import vn.mi.game.mobilegameonline.object.MiDialog;

public class Save {

	public static String domainAvatar;
	/**
	 * Read again inside each posted Runnable, so the callback uses whatever activity is current
	 * when it runs, not when it was posted.
	 */
	public static ActivityInterface currentPlay = null; // luu interface cua
														// activity hien thoi
	public static UserInfo userInfo = null;
	public static RoomMoney roomMoney;

	public static MatchInfo matchInfo; // thong tin phong dau trai
	public static SMSInfo smsInfo = null;// luu thong tin sms

	public static String helpContent = null;
	public static String notify = null;
	public static String[] tuocVi;
	public static Vector<UserInfo> listFriend;
	public static Vector<MessageInfo> listMessage;
	public static Vector<InviteInfo> listInvite;

	public static String titlerro = "";
	public static String msgErro = "";
	public static String user = "";
	public static String passWord = "";
	public static String avatarExtra = "";

	public static int room = 0;
	public static int gameId = 0;
	public static int loginType = 0;
	public static int networkType = 0;
	public static long minBet = 0;
	public static boolean hintable = false;
	public static boolean mForceUpdate = false;
	public static boolean facebookLogin = false;
	public static boolean inGame = false;
	public static boolean isReconnect = false;
	public static boolean isForceApp = false;

	/**
	 * Set to the current time in milliseconds by manualReconnect.
	 */
	public static long last_times = 0;
	public static long ping_times = 0;

	public static boolean BUG_LAG_ENABLE = false;

	/**
	 * Last message sent with a "mid" field, except for the four ids excluded in sendJSONObject.
	 */
	public static JSONObject lastMessage;
	public static String networkTypeName;
	public static int signalLevelInternet = 0;

	public static String newVer = "";
	public static String facebookId = "";
	public static String linkDown = "";
	public static String noticeText = "";

	public static String sessionId = "";

	/**
	 * Shared by all callers; closeConnection sets it back to null, so getConnection may return
	 * null after a disconnect.
	 */
	private static SocketServices connect = null;
	private static boolean mEnableInvite = false;
	public static String serverMsg = "";

	private static int mCountInviteClose = 0;
	private static int mCountNumPlays = 0;
	private static final int NUM_PLAY = 20;
	public static boolean mWaitingForShareFacebook = false;

	public static SocketServices getConnection() {
		return connect;
	}

	public static void setConnection(SocketServices conn) {
		connect = conn;
	}

	/**
	 * Can be called repeatedly: after the first call the field is null and later calls do nothing.
	 */
	public static void closeConnection() {
		if (connect != null) {
			connect.close();
			connect = null;
		}
	}

	/**
	 * Returns false and sends the user back to MiGame when no network is connected. Because
	 * isConnectingToInternet returns true while currentPlay is null, the result is true in that
	 * case.
	 */
	public static boolean checkAppAlive(Activity activity) {
		boolean result = true;

		// New hong ket noi toi server
		if (!isConnectingToInternet(activity)) {
			result = false;
			notifyDisconnect(activity);
		}

		return result;
	}

	/**
	 * Does nothing for a null activity. Otherwise it closes the socket, shows a toast, starts
	 * MiGame with CLEAR_TOP so that activity is brought forward, and finishes the caller.
	 */
	private static void notifyDisconnect(Activity activity) {
		if (activity != null) {
			closeConnection();
			Toast.makeText(activity, "Bạn đã bị mất kết nối với máy chủ",
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent(activity, MiGame.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * Admin messages are stored in serverMsg while not in a game and shown as an alert during one.
	 * Other messages show a top-centred toast only when isForceApp is set. The optional
	 * serverDisconnect argument closes the socket when its first element is true, and the app
	 * returns to MiGame only if isForceApp is also set.
	 */
	public static void notify(final String msg, final boolean adminMsg,
			final boolean... serverDisconnect) {
		if (currentPlay != null) {
			currentPlay.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if (adminMsg) {
						if (!Save.inGame) {
							serverMsg = msg;
						} else {
							MiDialog.alert("Thông báo", msg, currentPlay
									.getActivity());
						}
					} else {
						if (isForceApp) {
							Toast toast = Toast.makeText(currentPlay
									.getActivity(), msg, Toast.LENGTH_LONG);
							toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
							toast.show();
						}
						if (serverDisconnect.length > 0 && serverDisconnect[0]) {
							closeConnection();
							if (isForceApp) {
								Intent intent = new Intent(currentPlay
										.getActivity(), MiGame.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP);
								currentPlay.getActivity().startActivity(intent);
								currentPlay.getActivity().finish();
							}
						}
					}
				}
			});
		}
	}

	public static void sendJSONObject(final JSONObject aMsg,
			final boolean... isParallel) {

		try {
			// The previous lastMessage is cleared first, so a message whose mid is 1120, 99, 1000
			// or 1115 leaves it null. A message without "mid" leaves it unchanged. If "mid" is not
			// an int, getInt throws after the clear, the error is printed, and the message is
			// still sent below.
			if (aMsg.has("mid")) {
				if (lastMessage != null) {
					lastMessage = null;
				}
				int mid = aMsg.getInt("mid");
				if (mid != 1120 && mid != 99 && mid != 1000 && mid != 1115) {
					lastMessage = aMsg;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With no connection the message is dropped. With the network or socket down, the socket
		// is closed and the message is not queued. isParallel is passed through as given.
		if (connect != null) {
			if (Save.isConnectingToInternet() && connect.isConnected()) {
				connect.addRequestMessage(aMsg, isParallel);
			} else {
				connect.close();
			}
		}
	}

	public static void updateInfo(String version, boolean force) {
		mForceUpdate = force;
		newVer = version;
		System.out.println("dev01: " + version + ", " + force);
	}

	public static void setEnableInvite(boolean enable) {
		mEnableInvite = enable;
	}

	public static boolean isEnableInvite() {
		return mEnableInvite;
	}

	/**
	 * Turns invites back on and restarts the close count, so askEnableInvite stays quiet until two
	 * more closes.
	 */
	public static void resetInviteSetting() {
		mEnableInvite = true;
		mCountInviteClose = 0;
	}

	/**
	 * With NUM_PLAY = 20, calls 20 through 23 each show the share dialog. From call 24 on, each
	 * call both shows it and resets the invite settings. Only resetNumPlayCount, reached through
	 * "Để sau", brings the count back to 0.
	 */
	public static void incNumPlayCount(MyActivity activity) {
		mCountNumPlays++;
		if (mCountNumPlays >= NUM_PLAY) {
			askToShareFacebook(activity);
		}
		if (mCountNumPlays > (NUM_PLAY + 3)) {
			resetInviteSetting();
		}
	}

	public static void resetNumPlayCount() {
		mCountNumPlays = 0;
		mWaitingForShareFacebook = false;
	}

	/**
	 * This counter is reset only by resetInviteSetting, so from the second close on every close
	 * asks again.
	 */
	public static void onCloseInvite(Activity activity) {
		mCountInviteClose++;
		if (mCountInviteClose >= 2) {
			askEnableInvite(activity);
		}
	}

	public static void askToShareFacebook(final MyActivity activity) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("Quà tặng");
		dialog
				.setMessage("Chia sẻ Migame - Game bài sexy girl lên facebook để nhận ngay "
						+ "20.000" + " " + Config.coinText + " vào tài khoản!");
		dialog.setPositiveButton("Chia sẻ",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.shareOnFacebook();
						mWaitingForShareFacebook = true;
					}
				});
		dialog.setNegativeButton("Để sau",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						resetNumPlayCount();
					}
				});
		// Showing a dialog on a finishing activity would fail on Android's window token, so it is
		// skipped in that case.
		if (!activity.isFinishing()) {
			AlertDialog alert = dialog.create();
			alert.show();
		}

	}

	public static void askEnableInvite(final Activity activity) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("Tắt lời mời");
		dialog.setMessage("Bạn có muốn bỏ qua các lời mời tiếp theo không?");
		dialog.setPositiveButton("Có", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				setEnableInvite(false);
				// Expects listInvite to be non-null by the time the user answers "Có".
				listInvite.removeAllElements();
			}
		});
		dialog.setNegativeButton("Không",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						setEnableInvite(true);
					}
				});
		if (!activity.isFinishing()) {
			AlertDialog alert = dialog.create();
			alert.show();
		}

	}

	/**
	 * Clears isReconnect and records the time, then waits 300 ms before asking
	 * NetworkStateReceiver to reconnect. The Handler is created inside runOnUiThread, so the
	 * delayed task runs on the main looper.
	 */
	public static void manualReconnect() {
		if (currentPlay != null) {
			last_times = System.currentTimeMillis();
			isReconnect = false;
			currentPlay.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							NetworkStateReceiver.autoReconnect(currentPlay
									.getActivity(), isConnectingToInternet());
						}
					}, 300L);
				}
			});
		}
	}

	/**
	 * The synchronized lock covers only the posting; the view update runs later on the UI thread
	 * without it.
	 */
	public static synchronized void broadcastActivityUpdateGame() {
		if (currentPlay != null) {
			currentPlay.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					currentPlay.updateGameMoneyView();
				}
			});
		}
	}

	/**
	 * After alertFinish handles the messages, the socket is closed if the optional flag says
	 * disconnected, or if a game is in progress and the socket is missing or not connected.
	 * Exceptions are printed so a failing screen does not crash the UI thread.
	 */
	public static synchronized void broadcastActivityListener(
			final Vector<PrimitiveMessage> messages,
			final boolean... disconnected) {
		if (currentPlay != null) {
			currentPlay.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						currentPlay.alertFinish(messages);
						if ((disconnected.length > 0 && disconnected[0])
								|| (inGame && (connect == null || !connect
										.isConnected()))) {
							closeConnection();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public static synchronized void readTimeOut() {
		if (currentPlay != null) {
			currentPlay.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					currentPlay.readTimeOut();
				}
			});
		}
	}

	/**
	 * Returns true without checking anything while currentPlay is null. Otherwise it uses the
	 * given context or the current activity, and returns true at the first network in CONNECTED
	 * state, recording its type name and type. If none is connected, it returns false.
	 */
	public static boolean isConnectingToInternet(Context... context) {
		boolean result = true;

		if (currentPlay != null) {
			Context mContext;
			if (context.length > 0) {
				mContext = context[0];
			} else {
				mContext = currentPlay.getActivity();
			}

			ConnectivityManager connectivity = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							networkTypeName = info[i].getTypeName();
							networkType = info[i].getType();
							return result;
						}
					}

				}
			}

			result = false;
		}

		return result;
	}
}
