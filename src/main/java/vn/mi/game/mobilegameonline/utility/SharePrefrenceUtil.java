/*
 * Stores the client's settings in the app's default SharedPreferences: music and sound switches,
 * referral code, push id, cached config data and version, the Facebook avatar flag, the first-run
 * flag, and saved login. Each setter writes one or two keys and commits at once, and each getter
 * returns a fixed default when the key is missing. The password is kept as Base64 text and decoded
 * when read. A separate value is kept in a plain file on external storage instead of in
 * preferences.
 */
package vn.mi.game.mobilegameonline.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class SharePrefrenceUtil {

	/**
	 * The default preferences file is shared by the whole app, so these key names must not clash
	 * with keys used elsewhere.
	 */
	private static SharedPreferences getSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static SharedPreferences.Editor getSharedPreferencesEditor(Context context) {
		return getSharedPreferences(context).edit();
	}

	public static void setEnableMusic(boolean value, Context context) {
		Editor editor = getSharedPreferencesEditor(context);
		editor.putBoolean("enableMusicPref", value);
		// commit writes to disk before returning; its boolean result is ignored here and in the
		// other setters.
		editor.commit();
	}

	public static boolean getEnableMusic(Context context) {
		return getSharedPreferences(context).getBoolean("enableMusicPref", true);
	}

	/**
	 * The second flag lets hasCPRef tell an empty code that was stored apart from a code that was
	 * never set, since getCPRef returns "" in both cases.
	 */
	public static void setCPRef(String value, Context context) {
		Editor editor = getSharedPreferencesEditor(context);
		editor.putString("cp_ref", value);
		editor.putBoolean("cp_ref_setted", true);
		editor.commit();
	}

	public static String getCPRef(Context context) {
		return getSharedPreferences(context).getString("cp_ref", "");
	}
	
	public static boolean hasCPRef(Context context) {
		return getSharedPreferences(context).getBoolean("cp_ref_setted", false);
	}

	public static void setEnableSound(boolean value, Context context) {
		Editor editor = getSharedPreferencesEditor(context);
		editor.putBoolean("enableSoundPref", value);
		editor.commit();
	}

	public static boolean getEnableSound(Context context) {
		return getSharedPreferences(context).getBoolean("enableSoundPref", true);
	}

	public static void setPushId(String value, Context context) {
		Editor editor = getSharedPreferencesEditor(context);
		editor.putString("push_id", value);
		editor.commit();
	}

	public static String getPushId(Context context) {
		return getSharedPreferences(context).getString("push_id", "");
	}

	public static void setConfigData(String value, Context context) {
		Editor editor = getSharedPreferencesEditor(context);
		editor.putString("config_data", value);
		editor.commit();
	}

	public static String getConfigData(Context context) {
		return getSharedPreferences(context).getString("config_data", "");
	}
	public static void setConfigVer(int value, Context context) {
		Editor editor = getSharedPreferencesEditor(context);
		editor.putInt("config_ver", value);
		editor.commit();
	}
	public static boolean getUseFacebookAvt(Context context) {
		return getSharedPreferences(context).getBoolean("facebook_avt", true);
	}
	public static void setUseFacebookAvt(boolean value, Context context) {
		Editor editor = getSharedPreferencesEditor(context);
		editor.putBoolean("facebook_avt", value);
		editor.commit();
	}
	public static boolean getFirstRun(Context context) {
		// The key is spelled "firt_run" in both the getter and the setter. Changing it in only one
		// place would lose the stored value, and getFirstRun would report true again.
		return getSharedPreferences(context).getBoolean("firt_run", true);
	}
	public static void setFirstRun(boolean value, Context context) {
		Editor editor = getSharedPreferencesEditor(context);
		editor.putBoolean("firt_run", value);
		editor.commit();
	}
	public static int getConfigVer(Context context) {
		// -1 means no config version has been saved yet.
		return getSharedPreferences(context).getInt("config_ver", -1);
	}
	public static String getUserName(Context context) {
		return getSharedPreferences(context).getString("userName", "");
	}

	public static void setUserName(Context context, String userName) {
		Editor editor = getSharedPreferencesEditor(context);
		editor.putString("userName", userName);
		editor.commit();
	}

	/**
	 * A missing key gives "", which decodes to an empty string. Decoding uses the platform default
	 * charset, matching setPassWord.
	 */
	public static String getPassWord(Context context) {
		String pass = getSharedPreferences(context).getString("passWord", "");
		return new String(Base64.decode(pass.getBytes(), Base64.CRLF));
	}

	public static void setPassWord(Context context, String passWord) {
		Editor editor = getSharedPreferencesEditor(context);
		// The CRLF flag ends each wrapped line of the encoded text with CR LF; the decoder in
		// getPassWord skips those line breaks.
		editor.putString("passWord", Base64.encodeToString(passWord.getBytes(), Base64.CRLF));
		editor.commit();
	}
	
	/**
	 * Overwrites fun/f.dat under the external storage root. mkdir creates only the last directory
	 * level. Write errors are printed and otherwise ignored, so the caller cannot tell whether the
	 * value was saved.
	 */
	public static void setSharedFacebook(String value, Context context) {
        String filePath = Environment.getExternalStorageDirectory() + "/fun";
        File directory = new File(filePath);
        if (!directory.exists()) {
            directory.mkdir();
        }
        File shareFile = new File(filePath + "/f.dat");
        try
        {
            BufferedWriter writer = new BufferedWriter(new FileWriter(shareFile));
            try {
                writer.write(value);
            } finally {
                writer.close();
            }
        }
        catch (IOException e)
        {
                e.printStackTrace();
        }
	}
	
	/**
	 * Joins all lines with no separator, so a file holding "ab" and "cd" on two lines returns
	 * "abcd". A missing or unreadable file gives "". The directory is created even on a read.
	 */
	public static String getSharedFacebook(Context context) {
        String res = "";
        String filePath = Environment.getExternalStorageDirectory() + "/fun";
        File directory = new File(filePath);
        if (!directory.exists()) {
            directory.mkdir();
        }
        try {
            BufferedReader br = new BufferedReader(new FileReader(filePath + "/f.dat"));
            try {
                StringBuilder sb = new StringBuilder();
                String line = br.readLine();
                while (line != null) {
                    sb.append(line);
                    line = br.readLine();
                }
                res = sb.toString();
            } finally {
                br.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return res;
	}
}
