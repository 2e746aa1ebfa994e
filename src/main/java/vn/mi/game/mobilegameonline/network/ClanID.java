package vn.mi.game.mobilegameonline.network;

/**
 * Gives the clan operation codes 0 to 22 again, and then a separate set of codes for answering a
 * request.
 */
public class ClanID {
	public static final int CLAN_CREATE      = 0,
			CLAN_UPDATE_INFO     = 1,
			CLAN_SET_ROLE        = 2,
			CLAN_INVITE          = 3,
			CLAN_JOIN_REPONSE    = 4,
			CLAN_APPLY_REQUEST   = 5,
			CLAN_SEND_MESSAGE    = 6,
			CLAN_UPGRADE_CLAN_LEVEL = 7,
			CLAN_SET_AVATAR      = 8,
			CLAN_KICK_A_MEMBER   = 9,
			CLAN_INVITATION_LIST = 10,
			USER_APPLY_LIST      = 11,
			CLAN_LIST            = 12,
			CLAN_MEMBER_LIST     = 13,
			CLAN_DONATE          = 14,
			CLAN_INFO            = 15,
			USER_INVITATION_LIST  = 16,
			CLAN_APPLICATION_LIST = 17,
			CLAN_QUIT            = 18,
			CLAN_FRIEND_AVAILABLE = 19,
			CLAN_WALL_LIST       = 20,
			CLAN_WALL_NEW        = 21,
			GET_MY_CLAN          = 22;
	
	/**
	 * These start again at 0, so they overlap the operation codes and can't be told apart from
	 * them by value alone.
	 */
	public static final int ACTION_ACCEPT = 0,
			ACTION_DENY = 1,
			ACTION_TAKE_BACK = 2;
}
