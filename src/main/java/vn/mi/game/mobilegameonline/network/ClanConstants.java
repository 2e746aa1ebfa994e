/*
 * Defines numeric codes 0 to 22 for clan operations. ClanID uses the same numbers for the matching
 * operations under other names.
 */
package vn.mi.game.mobilegameonline.network;

public class ClanConstants {
	public final static int
	CREATE_CLAN            = 0,
	UPDATE_CLAN_INFO       = 1,
	SET_ROLE               = 2,
	INVITE                 = 3,
	RESPONSE_TO_A_MESSAGE  = 4,
	APPLY_TO_A_CLAN        = 5,
	SEND_MESSAGE           = 6,
	UPGRADE_CLAN_LEVEL     = 7,
	SET_AVATAR             = 8,
	KICK                   = 9,
	INVITATION_LIST        = 10,
	APPLICATION_LIST       = 11,
	CLAN_LIST              = 12,
	CLAN_MEMBER_LIST       = 13,
	DONATE                 = 14,
	GET_CLAN_INFO          = 15,
	USER_INVITATION_LIST   = 16,
	CLAN_APPLICATION_LIST  = 17,
	QUIT                   = 18,
	INVITEABLE_LIST        = 19,
	POST_LIST              = 20,
	POST_NEW               = 21,
	GET_MY_CLAN            = 22;
}
