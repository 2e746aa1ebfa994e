/*
 * Reads device, network and account facts from Android system services and Build constants, each
 * returned as a plain string or number. Most readers fall back to a default or an empty string
 * when a service, permission or value is missing. getNetworkType and getCarrierName check their
 * permission explicitly before querying. The methods share no state and need no call order.
 */
package vn.mi.game.mobilegameonline.utility;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

public class DeviceInfo {
	/**
	 * The default is returned when the telephony service is absent, the ID is empty or null, or
	 * the call throws, for instance a SecurityException without phone-state permission.
	 * getDeviceId is queried twice, once to test and once to return.
	 */
	public static String getDeviceID(Context ctx, String default_value) {
		try {
			TelephonyManager tele_mgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			if (tele_mgr != null) {
				if (!TextUtils.isEmpty(tele_mgr.getDeviceId())) {
					return tele_mgr.getDeviceId();
				} else {
					return default_value;
				}
			} 
			
				return default_value;
			
		} catch (Exception e) {
			return default_value;
		}
	}

	public static String getAndroidName() {
		return Build.VERSION.RELEASE;
	}

	public static int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * The method returns an empty string when the setting is null or the lookup throws.
	 */
	public static String getAndroidID(Context context) {
		try {
			String str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (str != null) {
				return str;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Without ACCESS_NETWORK_STATE, or with no connected or connecting network, the result stays
	 * "UNKNOWN". An exception yields an empty string instead. Any cellular type reports its
	 * subtype name (such as "LTE"), and any type other than Wi-Fi and WiMAX reports the platform's
	 * type name.
	 */
	@SuppressLint("InlinedApi")
	public static String getNetworkType(Context ctx) {
		String conn_type = "UNKNOWN";

		int perm = ctx.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
		try {
			if (perm == PackageManager.PERMISSION_GRANTED) {
				ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = mgr.getActiveNetworkInfo();
				
				if (info != null && info.isConnectedOrConnecting()) {
					int type = info.getType();
					
					if (type == ConnectivityManager.TYPE_WIFI)
						conn_type = "WIFI";
					else if (type == ConnectivityManager.TYPE_WIMAX)
						conn_type = "WIMAX";
					else if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_MOBILE_DUN || type == ConnectivityManager.TYPE_MOBILE_HIPRI
							|| type == ConnectivityManager.TYPE_MOBILE_MMS || type == ConnectivityManager.TYPE_MOBILE_SUPL) {
						conn_type = info.getSubtypeName();
					} else {
						conn_type = info.getTypeName();
					}
				}
			}

		} catch (Exception e) {
			conn_type = "";
		}

		return conn_type;
	}

	/**
	 * Unlike the other readers this has no try block, and the manager is fetched before the
	 * permission check. Without READ_PHONE_STATE the method returns an empty string.
	 */
	public static String getCarrierName(Context ctx) {
		TelephonyManager tel_mgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

		int perm = ctx.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE");
		if (perm == PackageManager.PERMISSION_GRANTED) {
			return tel_mgr.getNetworkOperatorName();
		} else {
			return "";
		}
	}
	/**
	 * The result is "width,height" in pixels, for example "1080,1920", or an empty string if the
	 * display cannot be read.
	 */
	public static String getScreenSize(Context context){	
		String resolution = "";
		try{
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
			Display display = wm.getDefaultDisplay();
			int width = display.getWidth();  // deprecated
			int height = display.getHeight();  // deprecated
			resolution = width + "," + height;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return resolution;
	}
	/**
	 * The method takes only the first Google account's name. It returns an empty string when there
	 * are none or when the lookup throws.
	 */
	public static String getEmail(Context ctx){
		try  
		{  
		    AccountManager manager = AccountManager.get(ctx);   
		    Account[] accounts = manager.getAccountsByType("com.google");   
		    Account account = null;
		    if(accounts.length>0){
		    	account = accounts[0];
		    }
		    else  
		    {  
		        return "";  
		    }  
		    return (account==null)?"":account.name;  
		}  
		  
		catch (Exception e){
			return "";
		}
	}
	
	/**
	 * The method returns the SIM's line number, or an empty string when it is unavailable or
	 * reading it throws.
	 */
	public static String getPhone(Context context) { 
		try{
			TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String mPhoneNumber = tMgr.getLine1Number();
			if(mPhoneNumber!=null){
				return mPhoneNumber;
			}
			return "";
		}catch(Exception ex){
			return "";
		}
	}
}
