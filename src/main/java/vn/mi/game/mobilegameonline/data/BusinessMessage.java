/*
 * Builds the JSON request messages a game client sends to its server, one static factory method
 * per request kind. Each method creates a new JSONObject, puts an integer under "mid" that selects
 * the request kind, and then adds its arguments under fixed key names. Some mid values are shared
 * by several methods, which differ only in the fields they add. All 1104 builders use this
 * pattern, and all clan requests use 1700 plus a "cmd" number. The class keeps no state between
 * calls, so the methods can be called in any order. Every method except getChargingInfo returns
 * null when building fails. getNotify is the only method that reads anything outside its
 * arguments, namely Config.CP.
 */
package vn.mi.game.mobilegameonline.data;

import org.json.JSONException;
import org.json.JSONObject;

import vn.mi.game.mobilegameonline.config.Config;

/**
 * The class declares no fields and only static methods. Each call returns its own fresh object, so
 * a caller may add or change keys on a returned message without affecting any later call.
 */
public class BusinessMessage {
    /**
     * Sends the mid 1206 message with the source user, the destination user and the amount, all
     * passed through unchanged. The method does not compare the two ids and does not check the
     * sign of money.
     */
    public static JSONObject Transfer(long sourceID, long destID, long money) {
        JSONObject res = new JSONObject();
        try {
            res.put("mid", 1206);
            res.put("source_uid", sourceID);
            // The destination id goes under the key desc_uid, while InviteFriend and ChatPrivate
            // use dest_uid. These are distinct key strings, so each must stay spelled as it is.
            res.put("desc_uid", destID);
            res.put("money", money);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * Sends mid 1107 with only the zone number. The two-argument overload uses the same mid and
     * adds a zone level and a channel.
     */
    public static JSONObject setZone(int zone) {
        JSONObject res = new JSONObject();
        try {
            res.put("mid", 1107);
            res.put("zone", zone);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * Copies the four coordinates of mv into flat top-level fields. If mv is null, the first field
     * read throws NullPointerException, which the catch turns into a null result. The mid 1104 is
     * shared with the other per-game turn builders below, and the set of keys present is what
     * tells them apart.
     */
    public static JSONObject coTuongTurn(long userID, long matchID, MoveFromTo mv) {
        JSONObject res = new JSONObject();
        try {
            res.put("mid", 1104);
            res.put("uid", userID);
            res.put("match_id", matchID);
            res.put("fromCol", mv.fromCol);
            res.put("fromRow", mv.fromRow);
            res.put("toCol", mv.toCol);
            res.put("toRow", mv.toRow);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * Uses the same mid 1107 as the one-argument form. zoneLevel is fixed at 2 whatever zone is
     * given. Example: setZone(5, 3) yields mid 1107, zone 5, zoneLevel 2 and channelId 3.
     */
    public static JSONObject setZone(int zone, int channelId) {
        JSONObject res = new JSONObject();
        try {
            res.put("mid", 1107);
            res.put("zone", zone);
            res.put("zoneLevel", 2);
            res.put("channelId", channelId);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * Sends mid 1115 with each account field under its own name. male becomes a JSON boolean and
     * age a JSON number. The strings are put as given, with no trimming or length check.
     */
    public static JSONObject Register(String username, String password, String mail, String phone, boolean male, int age) {
        JSONObject res = new JSONObject();
        try {
            res.put("mid", 1115);
            res.put("username", username);
            res.put("password", password);
            res.put("mail", mail);
            res.put("phone", phone);
            res.put("male", male);
            res.put("age", age);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * Catches Throwable rather than Exception, so even an Error raised while building yields null
     * instead of propagating. The inviter's id goes under buddy_uid and the replying user under
     * uid.
     */
    public static JSONObject MATCH_REPLY(long uid, long mCurrentMatchId, long inviteId, boolean isAccept) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1102);
            object.put("match_id", mCurrentMatchId);
            object.put("is_accept", isAccept);
            object.put("buddy_uid", inviteId);
            object.put("uid", uid);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1210 carrying only the user id whose profile is requested.
     */
    public static JSONObject getUserInfor(long uid) {
        JSONObject getUser = new JSONObject();
        try {
            getUser.put("mid", 1210);
            getUser.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
            getUser = null;
        }
        return getUser;
    }

    /**
     * The match id parameter is sent under the key room_id, not under match_id as most match
     * messages use. Source and destination are sent as source_uid and dest_uid.
     */
    public static JSONObject InviteFriend(long uid, long destid, long matchid) {
        JSONObject inviteFriend = new JSONObject();
        try {
            inviteFriend.put("mid", 1101);
            inviteFriend.put("source_uid", uid);
            inviteFriend.put("dest_uid", destid);
            inviteFriend.put("room_id", matchid);
        } catch (Exception e) {
            e.printStackTrace();
            inviteFriend = null;
        }
        return inviteFriend;
    }

    /**
     * Sends mid 1400 with the avatar id under the key avatar.
     */
    public static JSONObject BuyAvatar(long uid, int avatarID) {
        JSONObject buyAvatar = new JSONObject();
        try {
            buyAvatar.put("mid", 1400);
            buyAvatar.put("uid", uid);
            buyAvatar.put("avatar", avatarID);
        } catch (Exception e) {
            e.printStackTrace();
            buyAvatar = null;
        }
        return buyAvatar;
    }

    /**
     * Charging card
     */
    public static JSONObject chargeCard(long uid, int cardId, String code, String serial, boolean chargeCard) {
        // Sends mid 1601 with the avatar key fixed at 0. cardId, code and serial follow as given,
        // and the boolean argument is forwarded under the same name chargeCard.
        // shareFacebookSuccess shares mid 1601 with a different field set.
        JSONObject aCharge = new JSONObject();
        try {
            aCharge.put("mid", 1601);
            aCharge.put("uid", uid);
            aCharge.put("avatar", 0);
            aCharge.put("cardId", cardId);
            aCharge.put("code", code);
            aCharge.put("serial", serial);
            aCharge.put("chargeCard", chargeCard);
        } catch (Exception e) {
            e.printStackTrace();
            aCharge = null;
        }
        return aCharge;
    }

    /**
     * Uses the same mid 1601 as chargeCard but carries only action 3 and no user id. The two
     * messages differ only in which keys are present.
     */
    public static JSONObject shareFacebookSuccess() {
        JSONObject object = new JSONObject();
        try {
            object.put("mid", 1601);
            object.put("action", 3);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1117 naming the user to remove and the match it belongs to.
     */
    public static JSONObject KickOutUser(long uid, long matchId) {
        JSONObject object = new JSONObject();
        try {
            object.put("mid", 1117);
            object.put("uid", uid);
            object.put("match_id", matchId);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1203. The forInvite flag is sent as a JSON boolean next to the requesting user id.
     */
    public static JSONObject getFriendsList(long uid, boolean forInvite) {
        JSONObject getfriendsList = new JSONObject();
        try {
            getfriendsList.put("mid", 1203);
            getfriendsList.put("uid", uid);
            getfriendsList.put("forInvite", forInvite);
        } catch (Exception e) {
            e.printStackTrace();
            getfriendsList = null;
        }
        return getfriendsList;
    }

    /**
     * addFriend (mid 1204) and removeFriend (mid 1205) send the same keys uid and friend_uid, so
     * only the mid separates adding from removing.
     */
    public static JSONObject addFriend(long uid, long uidFriends) {
        JSONObject addfriend = new JSONObject();
        try {
            addfriend.put("mid", 1204);
            addfriend.put("uid", uid);
            addfriend.put("friend_uid", uidFriends);
        } catch (Exception e) {
            e.printStackTrace();
            addfriend = null;
        }
        return addfriend;
    }

    /**
     * Same field layout as addFriend, under mid 1205.
     */
    public static JSONObject removeFriend(long uid, long uidFriends) {
        JSONObject object = new JSONObject();
        try {
            object.put("mid", 1205);
            object.put("uid", uid);
            object.put("friend_uid", uidFriends);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1401 with the requested level passed through as a number.
     */
    public static JSONObject BuyLevel(long uid, int level) {
        JSONObject object = new JSONObject();
        try {
            object.put("mid", 1401);
            object.put("uid", uid);
            object.put("level", level);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Requests one page of avatars under mid 1202, with avatar_type fixed at 0. Example: start 20
     * and length 10 ask for the ten entries that begin at position 20.
     */
    public static JSONObject getAvatarList(int start, int length) {
        JSONObject avatar = new JSONObject();
        try {
            avatar.put("mid", 1202);
            avatar.put("length", length);
            avatar.put("start", start);
            avatar.put("avatar_type", 0);
        } catch (Exception e) {
            e.printStackTrace();
            avatar = null;
        }
        return avatar;
    }

    /**
     * Unlike the other builders, this catch handles only JSONException and does not set the result
     * to null. The method therefore returns an object whenever it returns at all, possibly one
     * that lacks the cp key.
     */
    public static JSONObject getChargingInfo(String cp) {
        JSONObject accept = new JSONObject();
        try {
            accept.put("mid", 1701);
            accept.put("cp", cp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accept;
    }

    /**
     * Sends mid 1119 with match_id, uid and the isAccept boolean. acceptJoinPlayer sends the same
     * three keys under mid 1214.
     */
    public static JSONObject acceptedJoin(long matchID, long uid, boolean isAccept) {
        JSONObject accept = new JSONObject();
        try {
            accept.put("mid", 1119);
            accept.put("match_id", matchID);
            accept.put("uid", uid);
            accept.put("isAccept", isAccept);
        } catch (Exception e) {
            e.printStackTrace();
            accept = null;
        }
        return accept;
    }

    /**
     * Sends mid 1000 with the username and password strings exactly as passed in.
     */
    public static JSONObject Login(String username, String password) {
        JSONObject login = new JSONObject();
        try {
            login.put("mid", 1000);
            login.put("username", username);
            login.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
            login = null;
        }
        return login;
    }

    /**
     * Uses mid 1100, which it shares with createRoomCoTuong and createRoomPhom. Those two send the
     * same uid, roomtype, roomname and size keys and then add their own option fields.
     */
    public static JSONObject createRoom(long uid, int roomType, String roomName, String pass, int size, int pos) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1100);
            object.put("uid", uid);
            object.put("roomtype", roomType);
            object.put("roomname", roomName);
            object.put("size", size);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1100 with the common room keys plus available, passed through unchanged. The
     * totalTime argument is an option number that the switch below converts to minutes.
     */
    public static JSONObject createRoomCoTuong(long uid, int roomType, String roomName, String pass, int size, int available, int totalTime, int pos) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1100);
            object.put("uid", uid);
            object.put("roomtype", roomType);
            object.put("roomname", roomName);
            object.put("size", size);
            object.put("available", available);
            // time option -> minutes
            int time;
            // Trace of the switch: option 1 becomes 15, 2 becomes 30 and 3 becomes 60. Any other
            // value, such as 0, -1 or 4, falls to the default of 15. So the sent totalTime is one
            // of 15, 30 or 60.
            switch (totalTime) {
                case 1:
                    time = 15;
                    break;
                case 2:
                    time = 30;
                    break;
                case 3:
                    time = 60;
                    break;
                default:
                    time = 15;
            }
            object.put("totalTime", time);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1105 to enter a specific match at the given seat position. quickJoinRoom reuses
     * this mid.
     */
    public static JSONObject joinRoom(long id, long matchID, String pass, int roomPosition, int zone_id) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1105);
            object.put("uid", id);
            object.put("roomPosition", roomPosition);
            // A negative match id is clamped to 0. For example, matchID -1 sends match_id 0, the
            // same value quickJoinRoom always sends.
            object.put("match_id", matchID < 0 ? 0 : matchID);
            // A zone_id of -1 or lower leaves the zone_id key out entirely rather than sending a
            // negative number. A zone_id of 0 is still sent.
            if (zone_id > -1)
                object.put("zone_id", zone_id);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Uses the same mid 1105 as joinRoom, always with match_id 0 and quickplay true and with no
     * roomPosition key. The zone rule matches joinRoom: negative zones are omitted.
     */
    public static JSONObject quickJoinRoom(int zone_id, long userId) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1105);
            object.put("uid", userId);
            object.put("match_id", 0);
            if (zone_id > -1)
                object.put("zone_id", zone_id);
            object.put("quickplay", true);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1201 to page the room list by offset and length. level and minLevel are forwarded
     * as separate numbers.
     */
    public static JSONObject getWaitingRoom(int level, int length, int offset, int minLevel) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1201);
            object.put("level", level);
            object.put("offset", offset);
            object.put("length", length);
            object.put("minLevel", minLevel);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1110 with uid and match_id. start (mid 1108) and CancelMatch (mid 1103) use the
     * same two keys.
     */
    public static JSONObject ready(long uid, long matchID) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1110);
            object.put("uid", uid);
            object.put("match_id", matchID);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1120 with no other fields. pingReConnectServer shares this mid and adds a timeout.
     */
    public static JSONObject pingServer() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1120);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends the same mid 1120 as pingServer plus the timeout value, sent unchanged. This one
     * catches Exception rather than Throwable.
     */
    public static JSONObject pingReConnectServer(long timeout) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1120);
            object.put("timeout", timeout);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1108 for the given user and match.
     */
    public static JSONObject start(long uid, long matchID) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1108);
            object.put("uid", uid);
            object.put("match_id", matchID);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * A mid 1104 turn that carries a single int piece next to uid and match_id.
     */
    public static JSONObject onBetBauCua(long uid, long matchID, int piece) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1104);
            object.put("uid", uid);
            object.put("piece", piece);
            object.put("match_id", matchID);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * A mid 1104 turn with one int card and a timeReq timestamp. The presence of the card key
     * separates it from the other 1104 turns.
     */
    public static JSONObject cardPlayTurn(long uid, long matchID, int card, long reqTime) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1104);
            object.put("uid", uid);
            object.put("match_id", matchID);
            object.put("card", card);
            object.put("timeReq", reqTime);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * A mid 1104 turn whose three strings go under chi1, chi2 and chi3 in argument order. Swapping
     * arguments swaps which key each string lands in.
     */
    public static JSONObject sendMauBinh(long uid, long matchID, String chi1, String chi2, String chi3) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1104);
            object.put("uid", uid);
            object.put("match_id", matchID);
            object.put("chi1", chi1);
            object.put("chi2", chi2);
            object.put("chi3", chi3);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * The samcall argument is sent under isGiveup, while samCall is always true. Example:
     * baoSam(7, 9, false) yields uid 7, match_id 9, isGiveup false and samCall true.
     */
    public static JSONObject baoSam(long uid, long matchID, boolean samcall) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1104);
            object.put("uid", uid);
            object.put("match_id", matchID);
            object.put("isGiveup", samcall);
            object.put("samCall", true);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * A mid 1104 turn with the cards string, the timeReq timestamp and the isGiveup flag, all sent
     * as given.
     */
    public static JSONObject TienlenTurn(long uid, long matchID, String cards, long reqTime, boolean isGiveup) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1104);
            object.put("uid", uid);
            object.put("match_id", matchID);
            object.put("cards", cards);
            object.put("timeReq", reqTime);
            object.put("isGiveup", isGiveup);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * A mid 1104 turn with money and timeReq. reqTime is an int here but a long in cardPlayTurn
     * and TienlenTurn; either way it is written as a JSON number.
     */
    public static JSONObject turn(long uid, long matchID, long money, int reqTime) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1104);
            object.put("uid", uid);
            object.put("match_id", matchID);
            object.put("money", money);
            object.put("timeReq", reqTime);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * The mid comes from the caller, so any value can be sent. The catch prints nothing and
     * returns null.
     */
    public static JSONObject getTop(int mid) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", mid);
        } catch (Exception e) {
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1505 with no other fields. A failure returns null without printing a stack trace.
     */
    public static JSONObject logOut() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1505);
        } catch (Exception e) {
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1113 with (uid, matchID) in that order. restartMatch below uses the same mid,
     * takes (match_id, uid) in the reverse order and adds money 1000. Both take two longs, so
     * swapping them compiles silently.
     */
    public static JSONObject RestartMatch(long uid, long matchID) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1113);
            object.put("uid", uid);
            object.put("match_id", matchID);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1121 with the name passed in sent under the key room_owner.
     */
    public static JSONObject SearchRoomByName(long uid, String name) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1121);
            object.put("uid", uid);
            object.put("room_owner", name);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1103 with uid and match_id.
     */
    public static JSONObject CancelMatch(long uid, long matchID) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1103);
            object.put("uid", uid);
            object.put("match_id", matchID);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1301 with the sender under source_uid, the receiver under dest_uid and the text as
     * given.
     */
    public static JSONObject ChatPrivate(long uid, long destuid, String message) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1301);
            object.put("source_uid", uid);
            object.put("dest_uid", destuid);
            object.put("message", message);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1300. The type number and room id are forwarded unchanged with the message text.
     */
    public static JSONObject chatOnRoom(int type, long room_id, String message) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1300);
            object.put("type", type);
            object.put("room_id", room_id);
            object.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1122 with the friend's name under friend_name.
     */
    public static JSONObject AddFriendByName(long uid, String name) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1122);
            object.put("friend_name", name);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * getRoomMoney and getHelp share mid 1211. getHelp differs only by adding getHelp true.
     */
    public static JSONObject getRoomMoney() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1211);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Same mid 1211 as getRoomMoney, marked by the extra getHelp flag.
     */
    public static JSONObject getHelp() {
        JSONObject help;
        try {
            help = new JSONObject();
            help.put("mid", 1211);
            help.put("getHelp", true);
        } catch (Throwable t) {
            t.printStackTrace();
            help = null;
        }
        return help;
    }

    /**
     * Sends mid 1611 and reads Config.CP at call time, so the value sent follows whatever that
     * field holds then. readNotify uses the same mid with announce_id in place of cp.
     */
    public static JSONObject getNotify(long userId) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1611);
            object.put("cp", Config.CP);
            object.put("uid", userId);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Same mid 1611 as getNotify. It carries announce_id instead of cp, which is what separates
     * marking an announcement read from fetching the list.
     */
    public static JSONObject readNotify(long userId, long announce_id) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1611);
            object.put("announce_id", announce_id);
            object.put("uid", userId);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * The minimum level argument is sent under the key level with mid 1212.
     */
    public static JSONObject getFreeUser(int minlevel) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1212);
            object.put("level", minlevel);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1124 with the user id and the note text.
     */
    public static JSONObject suggestion(long uid, String note) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1124);
            object.put("uid", uid);
            object.put("note", note);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1123. Email and phone are optional and included only when non-empty, while both
     * passwords are always sent.
     */
    public static JSONObject updateUserInfo(String oldpass, String mail,
                                            String pas, String phone) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1123);

            // A null mail or phone throws NullPointerException at length(), which the Throwable
            // catch turns into a null result. Example: mail "" and phone "12345" produce only mid,
            // new_password, old_password and PhoneNumber.
            if (mail.length() > 0)
                object.put("email", mail);
            object.put("new_password", pas);
            object.put("old_password", oldpass);
            if (phone.length() > 0)
                object.put("PhoneNumber", phone);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Pages posts under mid 1500. The page size key here is len, not length as in the avatar and
     * clan lists.
     */
    public static JSONObject getPostList(int start, int len) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1500);
            object.put("len", len);
            object.put("start", start);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1501 with the post id under postID.
     */
    public static JSONObject getPostDetail(long postID) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1501);
            object.put("postID", postID);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1502 with the author name under name and the text under post.
     */
    public static JSONObject postNew(String userName, String post) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1502);
            object.put("name", userName);
            object.put("post", post);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1503 with the same name and post keys as postNew, plus the postID being answered.
     */
    public static JSONObject commentPost(long postID, String userName, String post) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1503);
            object.put("name", userName);
            object.put("post", post);
            object.put("postID", postID);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1504 with no other fields.
     */
    public static JSONObject getOfflineMessage() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1504);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1213 with only the match id.
     */
    public static JSONObject joinPlayer(long matchid) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1213);
            object.put("match_id", matchid);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1214 with the same keys as acceptedJoin (match_id, uid and isAccept) but a
     * different mid.
     */
    public static JSONObject acceptJoinPlayer(long matchid, long uid, boolean isAccept) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1214);
            object.put("match_id", matchid);
            object.put("uid", uid);
            object.put("isAccept", isAccept);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1127. The single card string, the cards string and the int u are forwarded under
     * card, cards and u.
     */
    public static JSONObject haPhom(long matchid, String cards, String card, int u) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1127);
            object.put("match_id", matchid);
            object.put("card", card);
            object.put("cards", cards);
            object.put("u", u);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1128. The user id goes under d_uid and phomId under phom, so the parameter names
     * do not match the keys.
     */
    public static JSONObject guiBai(long matchid, String cards, long uid, int phomId) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1128);
            object.put("match_id", matchid);
            object.put("cards", cards);
            object.put("d_uid", uid);
            object.put("phom", phomId);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1126 carrying only the match id. bocbai has the same shape under mid 1125.
     */
    public static JSONObject anPhom(long matchid) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1126);
            object.put("match_id", matchid);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1125 carrying only the match id.
     */
    public static JSONObject bocbai(long matchid) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1125);
            object.put("match_id", matchid);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1100 with the common room keys and three booleans. isAn keeps its name, but isKhan
     * is sent as isUkhan and isTai as isTaigui.
     */
    public static JSONObject createRoomPhom(long uid, int roomType,
                                            String roomName, boolean isAn, boolean isKhan, boolean isTai, int size, int pos) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1100);
            object.put("uid", uid);
            object.put("roomtype", roomType);
            object.put("roomname", roomName);
            object.put("size", size);
            object.put("isAn", isAn);
            object.put("isUkhan", isKhan);
            object.put("isTaigui", isTai);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1215 with the user id under uid. askLost and timeOut put their id under
     * player_friend_id instead.
     */
    public static JSONObject askPeace(long match_id, long uid) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1215);
            object.put("match_id", match_id);
            object.put("uid", uid);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1217. The uid argument goes under player_friend_id, not uid.
     */
    public static JSONObject askLost(long match_id, long uid) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1217);
            object.put("match_id", match_id);
            object.put("player_friend_id", uid);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1216 with uid, the isAccept boolean and match_id.
     */
    public static JSONObject acceptPeace(long match_id, long uid,
                                         boolean isAccept) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1216);
            object.put("uid", uid);
            object.put("isAccept", isAccept);
            object.put("match_id", match_id);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1113 with money fixed at 1000. Its argument order is (match_id, uid), the reverse
     * of RestartMatch.
     */
    public static JSONObject restartMatch(long match_id, long uid) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1113);
            object.put("match_id", match_id);
            object.put("money", 1000);
            object.put("uid", uid);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1129 with the user id under player_friend_id, the same layout as askLost.
     */
    public static JSONObject timeOut(long match_id, long uid) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1129);
            object.put("match_id", match_id);
            object.put("player_friend_id", uid);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1207 with no other fields, like the three leaderboard requests that follow.
     */
    public static JSONObject getRickests() {
        JSONObject rickest;
        try {
            rickest = new JSONObject();
            rickest.put("mid", 1207);
        } catch (Throwable t) {
            t.printStackTrace();
            rickest = null;
        }
        return rickest;
    }

    /**
     * Sends mid 1703 with no other fields.
     */
    public static JSONObject getTopSuKien() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1703);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1209 with no other fields.
     */
    public static JSONObject getmostPlaying() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1209);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Sends mid 1208 with no other fields.
     */
    public static JSONObject getBestPlaying() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1208);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * A mid 1104 turn with a money amount and the isFold boolean. bacayTurn sends the same keys
     * minus isFold.
     */
    public static JSONObject PokerTurn(long uid, long matchID, long money, boolean isFold) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1104);
            object.put("uid", uid);
            object.put("match_id", matchID);
            object.put("money", money);
            object.put("isFold", isFold);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * A mid 1104 turn with uid, match_id and money only.
     */
    public static JSONObject bacayTurn(long uid, long matchID, long money) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1104);
            object.put("uid", uid);
            object.put("match_id", matchID);
            object.put("money", money);
        } catch (Throwable t) {
            t.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * A mid 1104 turn that adds isShow true to a single card. Its catch returns null without
     * printing.
     */
    public static JSONObject showCard(long uid, long matchID, int card) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1104);
            object.put("uid", uid);
            object.put("match_id", matchID);
            object.put("card", card);
            object.put("isShow", true);
        } catch (Throwable e) {
            object = null;
        }
        return object;
    }

    /**
     * From here on every request uses mid 1700, with the cmd number choosing the clan operation.
     * This one sends cmd 12 and pages with start and length. Failures return null silently until
     * clanGetFriendsInvite, where the builders start printing stack traces again.
     */
    public static JSONObject getClanList(int start, int size) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1700);
            object.put("cmd", 12);
            object.put("start", start);
            object.put("length", size);
        } catch (Throwable e) {
            object = null;
        }
        return object;
    }

    /**
     * Sends cmd 5 with the clan id and the applying user id.
     */
    public static JSONObject requestJoinClan(long clanId, long uid) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1700);
            object.put("cmd", 5);
            object.put("clanId", clanId);
            object.put("uid", uid);
        } catch (Throwable e) {
            object = null;
        }
        return object;
    }

    /**
     * Sends cmd 0 with no clanId. updateClan sends the same name, tag and desc keys under cmd 1
     * plus the clanId.
     */
    public static JSONObject createClan(long uid, String name, String tag, String desc) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1700);
            object.put("cmd", 0);
            object.put("uid", uid);
            object.put("name", name);
            object.put("tag", tag);
            object.put("desc", desc);
        } catch (Throwable e) {
            object = null;
        }
        return object;
    }

    /**
     * Sends cmd 1 with the createClan fields plus the clanId being edited.
     */
    public static JSONObject updateClan(long clanId, long uid, String name, String tag, String desc) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1700);
            object.put("cmd", 1);
            object.put("clanId", clanId);
            object.put("uid", uid);
            object.put("name", name);
            object.put("tag", tag);
            object.put("desc", desc);
        } catch (Throwable e) {
            object = null;
        }
        return object;
    }

    /**
     * Sends cmd 15 with only the clan id.
     */
    public static JSONObject getClanDetail(long clanId) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1700);
            object.put("cmd", 15);
            object.put("clanId", clanId);
        } catch (Throwable e) {
            object = null;
        }
        return object;
    }

    /**
     * Sends cmd 16 with clanId fixed at 0, so the request is keyed by the user. Note the user id
     * goes under userId, not uid.
     */
    public static JSONObject getUserInviteList(long uid, int start, int size) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1700);
            object.put("cmd", 16);
            object.put("clanId", 0);
            object.put("userId", uid);
            object.put("start", start);
            object.put("length", size);
        } catch (Throwable e) {
            object = null;
        }
        return object;
    }

    /**
     * Same layout as getUserInviteList, with cmd 11 in place of 16.
     */
    public static JSONObject getUserApplyList(long uid, int start, int size) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1700);
            object.put("cmd", 11);
            object.put("clanId", 0);
            object.put("userId", uid);
            object.put("start", start);
            object.put("length", size);
        } catch (Throwable e) {
            object = null;
        }
        return object;
    }

    /**
     * Sends cmd 10 with both userId and clanId filled in and the same start and length paging.
     */
    public static JSONObject getClanInviteList(long clanId, long uid, int start, int size) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1700);
            object.put("cmd", 10);
            object.put("userId", uid);
            object.put("clanId", clanId);
            object.put("start", start);
            object.put("length", size);
        } catch (Throwable e) {
            object = null;
        }
        return object;
    }

    /**
     * Sends cmd 22 with no ids at all.
     */
    public static JSONObject getMyClan() {
        JSONObject request;
        try {
            request = new JSONObject();
            request.put("mid", 1700);
            request.put("cmd", 22);
        } catch (Throwable e) {
            request = null;
        }
        return request;
    }

    /**
     * Same layout as getClanInviteList, with cmd 17 in place of 10.
     */
    public static JSONObject getClanApplyList(long clanId, long uid, int start, int size) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1700);
            object.put("cmd", 17);
            object.put("userId", uid);
            object.put("clanId", clanId);
            object.put("start", start);
            object.put("length", size);
        } catch (Throwable e) {
            object = null;
        }
        return object;
    }

    /**
     * Sends cmd 4 with the action number forwarded unchanged next to clanId and uid.
     */
    public static JSONObject ClanAccept(long clanId, long uid, int action) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1700);
            object.put("cmd", 4);
            object.put("clanId", clanId);
            object.put("uid", uid);
            object.put("action", action);
        } catch (Throwable e) {
            object = null;
        }
        return object;
    }

    /**
     * Sends cmd 3. The uid argument is sent under inviteId, not uid or userId.
     */
    public static JSONObject clanInviteFriend(long clanId, long uid) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("mid", 1700);
            object.put("cmd", 3);
            object.put("clanId", clanId);
            object.put("inviteId", uid);
        } catch (Throwable e) {
            object = null;
        }
        return object;
    }

    /**
     * Sends cmd 19 with uid and clanId plus start and length paging.
     */
    public static JSONObject clanGetFriendsInvite(long clanId, long uid, int start, int length) {
        JSONObject getfriendsList = new JSONObject();
        try {
            getfriendsList.put("mid", 1700);
            getfriendsList.put("cmd", 19);
            getfriendsList.put("uid", uid);
            getfriendsList.put("clanId", clanId);
            getfriendsList.put("start", start);
            getfriendsList.put("length", length);
        } catch (Exception e) {
            e.printStackTrace();
            getfriendsList = null;
        }
        return getfriendsList;
    }

    /**
     * Sends cmd 18 with uid and clanId.
     */
    public static JSONObject clanOutClan(long clanId, long uid) {
        JSONObject request = new JSONObject();
        try {
            request.put("mid", 1700);
            request.put("cmd", 18);
            request.put("uid", uid);
            request.put("clanId", clanId);
        } catch (Exception e) {
            e.printStackTrace();
            request = null;
        }
        return request;
    }

    /**
     * Sends cmd 13 and pages clan members with start and length.
     */
    public static JSONObject clanGetMemberList(long clanId, int start, int length) {
        JSONObject request = new JSONObject();
        try {
            request.put("mid", 1700);
            request.put("cmd", 13);
            request.put("clanId", clanId);
            request.put("start", start);
            request.put("length", length);
        } catch (Exception e) {
            e.printStackTrace();
            request = null;
        }
        return request;
    }

    /**
     * Sends cmd 14. The money argument is sent under donationAmount.
     */
    public static JSONObject clanDonate(long clanId, long uid, long money) {
        JSONObject request = new JSONObject();
        try {
            request.put("mid", 1700);
            request.put("cmd", 14);
            request.put("clanId", clanId);
            request.put("uid", uid);
            request.put("donationAmount", money);
        } catch (Exception e) {
            e.printStackTrace();
            request = null;
        }
        return request;
    }

    /**
     * Sends cmd 7 with only the clan id.
     */
    public static JSONObject upLevelClan(long clanId) {
        JSONObject request = new JSONObject();
        try {
            request.put("mid", 1700);
            request.put("cmd", 7);
            request.put("clanId", clanId);
        } catch (Exception e) {
            e.printStackTrace();
            request = null;
        }
        return request;
    }

    /**
     * Sends cmd 20 and pages wall entries for the clan with start and length.
     */
    public static JSONObject getWallClanList(long clanId, int start, int length) {
        JSONObject request = new JSONObject();
        try {
            request.put("mid", 1700);
            request.put("cmd", 20);
            request.put("clanId", clanId);
            request.put("start", start);
            request.put("length", length);
        } catch (Exception e) {
            e.printStackTrace();
            request = null;
        }
        return request;
    }

    /**
     * Sends cmd 21 with the author under userId and the message text as given.
     */
    public static JSONObject wallCreate(long clanId, long uid, String message) {
        JSONObject request = new JSONObject();
        try {
            request.put("mid", 1700);
            request.put("cmd", 21);
            request.put("clanId", clanId);
            request.put("userId", uid);
            request.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
            request = null;
        }
        return request;
    }
}
