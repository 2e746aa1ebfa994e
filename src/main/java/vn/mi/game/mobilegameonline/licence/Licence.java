/*
 * Turns an action or user id into an SMS for numbers and texts held in Save.smsInfo, then passes
 * it to sendSMS. Without SEND_SMS permission, sendSMS opens the SMS app with the text filled in.
 * With the permission, it sends the text directly and shows a notice.
 */
package vn.mi.game.mobilegameonline.licence;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;

public class Licence {
	/**
	 * Shared by every send. When it is non-null, it is added after a space, but only to the text
	 * given to the SMS app.
	 */
	public static String refCode;
	
	public static void sendSMS(final String phoneNumber, String message, Activity activity) {
		
		if (checkSmsPermission(activity)) {
			try
			{    	
				Intent sendMail = new Intent(Intent.ACTION_VIEW);
				sendMail.setType("vnd.android-dir/mms-sms");
				sendMail.putExtra("address", phoneNumber);

				if (refCode != null) {
					sendMail.putExtra("sms_body", (message + " " + refCode));
				}
				else {
					sendMail.putExtra("sms_body", message);
				}

				// Exceptions from building or starting the intent are only printed, so the caller
				// is not told of a failure.
				activity.startActivity(sendMail);
			}catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			SmsManager smsManager = SmsManager.getDefault();
			// This path sends the message without refCode, and nothing here catches exceptions.
			smsManager.sendTextMessage(phoneNumber, null, message, null, null);
			MiDialog.alert("Thông báo", "Tin nhắn đã được gửi đi. Bạn vui lòng chờ dịch vụ xử lý và trả kết quả về.", activity);
		}		
	}
	
	// Returns true when SEND_SMS is NOT granted, so the SMS app must be opened instead
	public static boolean checkSmsPermission(Activity context)
	{
		PackageManager pm = context.getPackageManager();
		int hasPerm = pm.checkPermission("android.permission.SEND_SMS", context.getPackageName());
		if (hasPerm != PackageManager.PERMISSION_GRANTED) {  
			return true;
		} else {
			return false;
		}	    
	}
	
	public static void SendSMSResetPass(String action, Activity activity){
		String str = "";
		// For example, content "A" and action "B" give the text "A B".
		str += Save.smsInfo.activeContentSMS + " " + action;
		sendSMS(Save.smsInfo.activeSMS, str, activity);
	}
	
	public static void SendSMSActivtyAccount(String action, Activity activity){
		String str = "";
		str += Save.smsInfo.contentSMS + " " + action;
		sendSMS(Save.smsInfo.gameSMS, str, activity);
	}
	
	public static void addMoney1(String userId, Activity activity){		
		String str = "";
		// The id gets an "m_" prefix. addMoney2 builds the same text but sends it to gameSMS
		// instead of gameSMS2.
		str += Save.smsInfo.contentSMS + " m_" + userId;
		sendSMS(Save.smsInfo.gameSMS2, str, activity);
	}
	
	public static void addMoney2(String userId, Activity activity){		
		String str = "";
		str += Save.smsInfo.contentSMS + " m_" + userId;
		sendSMS(Save.smsInfo.gameSMS, str, activity);
	}
}
