/*
 * Shared constants: powers-of-thousand multipliers, a feedback endpoint, the app version string,
 * login-type codes 0 to 3, tracking ids and clan intent action names.
 */
package vn.mi.game.mobilegameonline.data;

public class Constant {
	/**
	 * Each step multiplies by 1000, so T is 1,000,000,000,000, well within long range.
	 */
	public final static long K = 1000;
	public final static long M = K * K;
	public final static long G = K * M;
	public final static long T = K * G;
	
	public final static String URL_FEEDBACK = "http://gate.example/api/user/feedback";
	
	public static final String CURRENT_VERSION = "2.0.5";
	
	public static final int LOGIN_TYPE_NORMAL = 0;
	public static final int LOGIN_TYPE_FACEBOOK = 1;
	public static final int LOGIN_TYPE_GMAIL = 2;
	public static final int LOGIN_TYPE_YAHOO = 3;

    // Google Analytics tracking id
    public static final String APP_GAID = "YOUR_GA_TRACKING_ID";
    
    // BugSense id
    public static final String BUGSENSE_ID = "YOUR_BUGSENSE_ID";

    // constants for clan intent actions
    public static final String CLAN_INTENT_ACTION_LIST_CLAN = "list_clan";
    /**
     * Action strings that tell clan screens apart by list, apply or invite mode and by owner or
     * member role.
     */
    public static final String CLAN_INTENT_ACTION_APPLY_OWNER = "clan_apply_owner";
    public static final String CLAN_INTENT_ACTION_APPLY_MEMBER = "clan_apply_member";
    public static final String CLAN_INTENT_ACTION_INVITE_OWNER = "clan_invite_owner";
    public static final String CLAN_INTENT_ACTION_INVITE_MEMBER = "clan_invite_member";
   
}
