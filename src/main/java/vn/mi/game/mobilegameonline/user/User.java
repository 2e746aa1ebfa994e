/*
 * Builds the JSON request messages the client sends to the game server and fills the account
 * widgets from the shared session state. Each request is a JSONObject whose "mid" field tells the
 * server what kind of message it is. Most requests also carry the client type 2 and Config.CP. The
 * builders return null if any field fails to be added, so callers must check before sending. The
 * logout request is the only one sent directly, through Save.sendJSONObject.
 */
package vn.mi.game.mobilegameonline.user;

import android.widget.ImageView;
import android.widget.TextView;

import com.fensario.allinone.R;

import org.json.JSONObject;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class User {
	/**
	 * For a Facebook login the password slot carries fullName and openId carries pass; otherwise
	 * pass is sent as the password. The method returns null if building the object fails.
	 */
	public static JSONObject login(String nick,String pass,String mobileVersion, String deviceInfo,boolean facebook,int oChanel,String fullName){
		JSONObject login = new JSONObject();
		try {
			login.put("mid", 1000);
			login.put("username", nick);
			login.put("mobileVersion", mobileVersion);
			if (facebook){
				login.put("password", fullName);
				login.put("openId", pass);
				login.put("username", nick);
			}else{
				login.put("password", pass);
			}
			login.put("deviceInfo", deviceInfo);
			login.put("oChanel", oChanel);
			login.put("facebook",facebook);
			login.put("compress", "");
			login.put("clientType", 2);
			login.put("cp", Config.CP);
		} catch (Exception ex) {
			ex.printStackTrace();
			login = null;
		}
		return login;
	}
	/**
	 * Sends the client's current config hash as configVer. The method returns null on failure.
	 */
	public static JSONObject loadConfig(int hash) {
		JSONObject json = new JSONObject();
		try {
			json.put("mid", 99);
			json.put("cp", Config.CP);
			json.put("clientType", 2);
			json.put("configVer", hash);
			
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	/**
	 * Gender is always sent as male and age as 0, whatever the user entered. The method returns
	 * null if building fails.
	 */
	public static JSONObject regist(String nick, String pass, String email, String sdt, String mobileVersion) {
		JSONObject param = new JSONObject();
		try {
			param.put("mid", 1115);
			param.put("username", nick);
			param.put("password", pass);
			param.put("mail", email);
			param.put("phone", sdt);
			param.put("male", true);
			param.put("age", 0);
			param.put("cp", Config.CP);
			param.put("clientType", 2);
			param.put("compress", "");
			param.put("mobileVersion", mobileVersion);
		} catch (Exception e) {
			e.printStackTrace();
			param = null;
		}
		return param;
	}

	/**
	 * Updates run in order: avatar, name, money, level, and the first exception stops the rest.
	 * The money text is standardMoney(cash) followed by Config.coinText. The level text is looked
	 * up in Save.tuocVi by index, so a level past the table's end throws and leaves the level view
	 * unchanged.
	 */
	public static void setupAccountInfo(TextView tv_account, TextView tv_money, TextView tv_level,ImageView im_fb) {
		try {
			Utility.loadImageDefault(im_fb.getContext(), im_fb, Save.userInfo.getIconUrl(),R.drawable.avatardefault);
			tv_account.setText(Save.userInfo.name);
			tv_money.setText(Utility.standardMoney(Save.userInfo.cash)+Config.coinText);
			tv_level.setText(Save.tuocVi[Save.userInfo.level]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends the logout request to the server.
	 */
	public static void request() {
		// Failures in building or sending are only printed, so the caller is never told the request
		// did not go out.
		try {
			JSONObject request = new JSONObject();
			request.put("mid",1505);
			Save.sendJSONObject(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
