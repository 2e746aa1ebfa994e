package vn.mi.game.mobilegameonline.thread;

import android.app.Activity;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.network.SocketServices;
import vn.mi.game.mobilegameonline.user.User;
import vn.mi.game.mobilegameonline.utility.DeviceInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SharePrefrenceUtil;
import vn.mi.game.mobilegameonline.utility.Utility;

/**
 * Opens the game server connection when none is open and sends the first request of a session:
 * type 0 login, 1 register, 2 load configuration. The reply reaches the screens through Save.
 */
public class StartService extends Thread {
	private Activity activity;
	private String user;
	private String pass;
	private int type;

	private String fullName = "";
	private boolean facebook = false;
	private int loginType = 0;

	private String email = "";
	private String phone = "";

	public StartService(Activity activity, String user, String pass, int type) {
		this.activity = activity;
		this.user = user;
		this.pass = pass;
		this.type = type;
	}

	public StartService(Activity activity, int type) {
		this(activity, "", "", type);
	}

	/**
	 * Dang nhap Facebook / Gmail (Facebook or Gmail login): pass is then the account id and
	 * fullName is sent as the password.
	 */
	public void setExtra(String fullName, boolean facebook, int loginType) {
		this.fullName = fullName;
		this.facebook = facebook;
		this.loginType = loginType;
	}

	public void setRegistInfo(String email, String phone) {
		this.email = email;
		this.phone = phone;
	}

	@Override
	public void run() {
		// Mot ket noi / one connection, also when a login follows the configuration at once
		synchronized (StartService.class) {
			SocketServices connection = Save.getConnection();
			if (connection == null || !connection.isConnected()) {
				connection = new SocketServices(activity, Config.SERVER_HOST, Config.SERVER_PORT);
				Save.setConnection(connection);
				connection.connect();
			}
		}
		String version = Utility.getVersionName(activity, "2.0.5");
		switch (type) {
		case 0:
			Save.sendJSONObject(User.login(user, pass, version, DeviceInfo.getDeviceID(activity, "123456478"),
					facebook, loginType, fullName));
			break;
		case 1:
			Save.sendJSONObject(User.regist(user, pass, email, phone, version));
			break;
		case 2:
			Save.sendJSONObject(User.loadConfig(SharePrefrenceUtil.getConfigVer(activity)));
			break;
		default:
			break;
		}
	}
}
