/*
 * Plain data holder for SMS and card charging settings.
 */
package vn.mi.game.mobilegameonline.data;

public class SMSInfo {

    public String gameSMS2 = "";
    public String smsValue2 = "";
    public boolean allowCardCharge = false;
    public boolean allowSmsCharge = false;
    public ChargeCard[] chargeCard;

    public static boolean loadedInfo;

    public String gameSMS = "";
    public String contentSMS = "";
    public String smsValue = "";
    public String activeSMS = "";
    public String activeContentSMS = "";

    public SMSInfo() {
        // loadedInfo is static, so constructing any SMSInfo resets the flag to false for all
        // instances.
        loadedInfo = false;
    }
}
