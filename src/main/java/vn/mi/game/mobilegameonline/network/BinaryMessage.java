/*
 * Encodes each outgoing game request. processReq reads mid from the JSON, chooses the BIN request
 * builder for that mid, copies the JSON keys that case knows into the builder, then frames the
 * built body behind a four-byte header. Key names differ between mids for the same idea (match_id
 * or room_id; uid, friend_uid or desc_uid), so a caller must use the exact key the matching case
 * reads.
 */
package vn.mi.game.mobilegameonline.network;

import allinone.network.data.bin.BINAcceptDrawRequest;
import allinone.network.data.bin.BINAddFriendByNameRequest;
import allinone.network.data.bin.BINAddFriendRequest;
import allinone.network.data.bin.BINAnPhomRequest;
import allinone.network.data.bin.BINBocPhomRequest;
import allinone.network.data.bin.BINBuyAvatarRequest;
import allinone.network.data.bin.BINBuyLevelRequest;
import allinone.network.data.bin.BINCancelRequest;
import allinone.network.data.bin.BINChargingRequest;
import allinone.network.data.bin.BINChatPrivateRequest;
import allinone.network.data.bin.BINChatRequest;
import allinone.network.data.bin.BINChessPiece;
import allinone.network.data.bin.BINClanRequest;
import allinone.network.data.bin.BINDrawRequest;
import allinone.network.data.bin.BINEnterZoneRequest;
import allinone.network.data.bin.BINGetAnnouncementRequest;
import allinone.network.data.bin.BINGetAvatarListRequest;
import allinone.network.data.bin.BINGetFriendListRequest;
import allinone.network.data.bin.BINGetHelpRequest;
import allinone.network.data.bin.BINGetPostListRequest;
import allinone.network.data.bin.BINGetTableListRequest;
import allinone.network.data.bin.BINGetUserDataRequest;
import allinone.network.data.bin.BINGetUserInfoRequest;
import allinone.network.data.bin.BINGuiPhomRequest;
import allinone.network.data.bin.BINHaPhomRequest;
import allinone.network.data.bin.BINInviteRequest;
import allinone.network.data.bin.BINJoinRequest;
import allinone.network.data.bin.BINKickOutRequest;
import allinone.network.data.bin.BINLoadConfigurationRequest;
import allinone.network.data.bin.BINLoginRequest;
import allinone.network.data.bin.BINLostRequest;
import allinone.network.data.bin.BINOfflineMessageRequest;
import allinone.network.data.bin.BINPingRequest;
import allinone.network.data.bin.BINPostCommentRequest;
import allinone.network.data.bin.BINPostDetailRequest;
import allinone.network.data.bin.BINPostNewRequest;
import allinone.network.data.bin.BINReadyRequest;
import allinone.network.data.bin.BINRegisterRequest;
import allinone.network.data.bin.BINRemoveFriendRequest;
import allinone.network.data.bin.BINReplyRequest;
import allinone.network.data.bin.BINStartRequest;
import allinone.network.data.bin.BINTopRequest;
import allinone.network.data.bin.BINTransferCashRequest;
import allinone.network.data.bin.BINTurnRequest;
import allinone.network.data.bin.BINUpdateInfoRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class BinaryMessage {

	/**
	 * Turns a JSON request (see BusinessMessage) into [short size][short mid][protobuf body], size
	 * counting the 4 header bytes. JSON ids are long, the BIN fields int32. A mid with no request
	 * class goes out with an empty body.
	 * Chuyen ban tin JSON thanh ban tin nhi phan gui len server.
	 */
	public static byte[] processReq(JSONObject json) throws JSONException, IOException {
		// getInt throws JSONException when mid is absent or not a number, so nothing is encoded.
		// Every other field goes through has() or an opt getter, which fall back to 0, an empty
		// string or false.
		int mid = json.getInt("mid");
		// Stays null for a mid that no case handles; the framing below then writes a zero-length
		// body.
		AbstractOutputWriter req = null;
		switch (mid) {
		case 99:
			// The JSON key configVer fills the configVersion field; with no configVer the server
			// is sent 0.
			req = BINLoadConfigurationRequest.newBuilder().setCp(json.optString("cp")).setClientType(json.optInt("clientType"))
					.setConfigVersion(json.optInt("configVer")).build();
			break;
		case 1000: {
			// The JSON key oChanel fills channel and mobileVersion fills version, so callers must
			// use those exact spellings.
			BINLoginRequest.Builder b = BINLoginRequest.newBuilder().setUsername(json.optString("username"))
					.setPassword(json.optString("password")).setVersion(json.optString("mobileVersion")).setCp(json.optString("cp"))
					.setClientType(json.optInt("clientType")).setChannel(json.optInt("oChanel"));
			// has() keeps deviceInfo unset when the key is absent, instead of sending an empty
			// string as optString would.
			if (json.has("deviceInfo"))
				b.setDeviceInfo(json.getString("deviceInfo"));
			req = b.build();
			break;
		}
		case 1115: {
			BINRegisterRequest.Builder b = BINRegisterRequest.newBuilder().setUserName(json.optString("username"))
					.setPassWord(json.optString("password")).setCp(json.optString("cp")).setClientType(json.optInt("clientType"))
					.setGender(json.optBoolean("male")).setAge(json.optInt("age"));
			if (json.has("mail"))
				b.setEmail(json.getString("mail"));
			if (json.has("phone"))
				b.setPhoneNumber(json.getString("phone"));
			req = b.build();
			break;
		}
		// Invite reads the table from room_id, while the join, start, ready and kick cases read
		// match_id.
		case 1101:
			req = BINInviteRequest.newBuilder().setMatchID(json.optInt("room_id")).setSrcUid(json.optInt("source_uid"))
					.setDstUid(json.optInt("dest_uid")).build();
			break;
		case 1102:
			// The inviter is read from buddy_uid into the source uid, and uid names the player
			// replying.
			req = BINReplyRequest.newBuilder().setMatchID(json.optInt("match_id")).setSrcUid(json.optInt("buddy_uid"))
					.setUid(json.optInt("uid")).setIsAccept(json.optBoolean("is_accept")).build();
			break;
		case 1103:
			req = BINCancelRequest.newBuilder().setMatchID(json.optInt("match_id")).setUid(json.optInt("uid")).build();
			break;
		case 1104: {
			// Moi game mot bo khoa rieng; server phan biet theo game cua van
			BINTurnRequest.Builder b = BINTurnRequest.newBuilder().setMatchId(json.optInt("match_id"));
			if (json.has("uid"))
				b.setUid(json.optInt("uid"));
			// Only fromCol decides whether a chess move is attached; the other three coordinates
			// fall back to 0 when missing. For example, {fromCol:1, fromRow:0} sends a move from
			// (1,0) to (0,0).
			if (json.has("fromCol"))
				b.setChessPiece(BINChessPiece.newBuilder().setFrCol(json.optInt("fromCol")).setFrRow(json.optInt("fromRow"))
						.setToCol(json.optInt("toCol")).setToRow(json.optInt("toRow")).build());
			// cards (Tien len, "#"-joined), card (Phom, Xi to) or piece (Bau cua) all go to card
			if (json.has("cards"))
				b.setCard(json.getString("cards"));
			else if (json.has("card"))
				b.setCard(json.optString("card"));
			else if (json.has("piece"))
				b.setCard(json.optString("piece"));
			if (json.has("isGiveup"))
				b.setIsGiveUp(json.optBoolean("isGiveup"));
			// isGiveup and isFold both write the give-up flag; when both keys are present, isFold
			// is set second and wins.
			if (json.has("isFold"))
				b.setIsGiveUp(json.optBoolean("isFold"));
			if (json.has("isShow"))
				b.setIsShow(json.optBoolean("isShow"));
			if (json.has("samCall"))
				b.setIsSamCall(json.optBoolean("samCall"));
			// money is read as a long, so bets above the int range keep their value.
			if (json.has("money"))
				b.setBetMoney(json.optLong("money"));
			// chi1 alone triggers all three; a missing chi2 or chi3 is sent as an empty string.
			if (json.has("chi1"))
				b.setChi1(json.getString("chi1")).setChi2(json.optString("chi2")).setChi3(json.optString("chi3"));
			req = b.build();
			break;
		}
		case 1105:
			// roomPosition is the seat, and quickplay asks for a quick join.
			req = BINJoinRequest.newBuilder().setMatchId(json.optInt("match_id")).setPos(json.optInt("roomPosition"))
					.setUid(json.optInt("uid")).setQuickJoin(json.optBoolean("quickplay")).build();
			break;
		case 1107:
			req = BINEnterZoneRequest.newBuilder().setZoneId(json.optInt("zone")).build();
			break;
		case 1108:
			req = BINStartRequest.newBuilder().setMatchId(json.optInt("match_id")).build();
			break;
		case 1110:
			req = BINReadyRequest.newBuilder().setMatchID(json.optInt("match_id")).setUid(json.optInt("uid")).build();
			break;
		case 1117:
			req = BINKickOutRequest.newBuilder().setMatchID(json.optInt("match_id")).setUid(json.optInt("uid")).build();
			break;
		case 1120: {
			BINPingRequest.Builder b = BINPingRequest.newBuilder();
			// Without timeout, the ping carries no disTime value.
			if (json.has("timeout"))
				b.setDisTime(json.optInt("timeout"));
			req = b.build();
			break;
		}
		case 1122:
			req = BINAddFriendByNameRequest.newBuilder().setFriendName(json.optString("friend_name")).build();
			break;
		case 1123: {
			// Both passwords are always set, as empty strings when the keys are missing.
			BINUpdateInfoRequest.Builder b = BINUpdateInfoRequest.newBuilder().setOldPass(json.optString("old_password"))
					.setNewPass(json.optString("new_password"));
			if (json.has("email"))
				b.setEmail(json.getString("email"));
			// The phone key is PhoneNumber here, while registration (1115) reads phone.
			if (json.has("PhoneNumber"))
				b.setPhone(json.getString("PhoneNumber"));
			req = b.build();
			break;
		}
		case 1125:
			req = BINBocPhomRequest.newBuilder().setMatchID(json.optInt("match_id")).build();
			break;
		case 1126:
			req = BINAnPhomRequest.newBuilder().setMatchID(json.optInt("match_id")).build();
			break;
		case 1127:
			// Laying down reads cards as a string but card as an int, and u becomes the uType
			// field.
			req = BINHaPhomRequest.newBuilder().setMatchID(json.optInt("match_id")).setPhoms(json.optString("cards"))
					.setCard(json.optInt("card")).setUType(json.optInt("u")).build();
			break;
		case 1128:
			// d_uid fills the destination uid, and phom fills the meld id.
			req = BINGuiPhomRequest.newBuilder().setMatchID(json.optInt("match_id")).setCards(json.optString("cards"))
					.setDstUid(json.optInt("d_uid")).setPhomId(json.optInt("phom")).build();
			break;
		case 1201:
			req = BINGetTableListRequest.newBuilder().setChannelId(json.optInt("channelId")).build();
			break;
		case 1202:
			// Page bounds come from start and length; the post list (1500) reads len instead.
			req = BINGetAvatarListRequest.newBuilder().setStart(json.optInt("start")).setLen(json.optInt("length")).build();
			break;
		case 1203:
			// Ban de moi choi: chi ban dang online
			req = BINGetFriendListRequest.newBuilder().setOnLine(json.optBoolean("forInvite")).build();
			break;
		case 1212:
			// Nguoi choi ranh (getFreeUser): no class of its own, the reply is a friend list;
			// level has no field
			req = BINGetFriendListRequest.newBuilder().setOnLine(true).build();
			break;
		case 1204:
			req = BINAddFriendRequest.newBuilder().setUid(json.optInt("friend_uid")).build();
			break;
		case 1205:
			req = BINRemoveFriendRequest.newBuilder().setUid(json.optInt("friend_uid")).build();
			break;
		case 1206:
			// The receiver is read from the key desc_uid, as spelled, and the amount is read as a
			// long.
			req = BINTransferCashRequest.newBuilder().setDstUid(json.optInt("desc_uid")).setMoney(json.optLong("money")).build();
			break;
		case 1207:
		// These four mids send the same empty BINTopRequest, so only the mid in the header tells
		// them apart.
		case 1208:
		case 1209:
		case 1703:
			req = BINTopRequest.newBuilder().build();
			break;
		case 1210:
			req = BINGetUserInfoRequest.newBuilder().setUid(json.optInt("uid")).build();
			break;
		case 1211:
			req = BINGetHelpRequest.newBuilder().setGetHelp(json.optBoolean("getHelp")).build();
			break;
		case 1215:
			req = BINDrawRequest.newBuilder().setMatchId(json.optInt("match_id")).setUid(json.optInt("uid")).build();
			break;
		case 1216:
			req = BINAcceptDrawRequest.newBuilder().setMatchId(json.optInt("match_id")).setUid(json.optInt("uid"))
					.setIsAccept(json.optBoolean("isAccept")).build();
			break;
		case 1217:
			// player_friend_id is sent as the destination uid.
			req = BINLostRequest.newBuilder().setMatchId(json.optInt("match_id")).setDstUid(json.optInt("player_friend_id")).build();
			break;
		case 1300:
			// Room chat takes its table from room_id, and type is passed through as read.
			req = BINChatRequest.newBuilder().setMatchID(json.optInt("room_id")).setMessage(json.optString("message"))
					.setType(json.optInt("type")).build();
			break;
		case 1301:
			req = BINChatPrivateRequest.newBuilder().setMessage(json.optString("message")).setSrcUid(json.optInt("source_uid"))
					.setDstUid(json.optInt("dest_uid")).build();
			break;
		case 1400:
			req = BINBuyAvatarRequest.newBuilder().setAvatarId(json.optInt("avatar")).build();
			break;
		case 1401:
			req = BINBuyLevelRequest.newBuilder().setLevel(json.optInt("level")).build();
			break;
		case 1500:
			req = BINGetPostListRequest.newBuilder().setStart(json.optInt("start")).setLen(json.optInt("len")).build();
			break;
		case 1501:
			req = BINPostDetailRequest.newBuilder().setPostId(json.optInt("postID")).build();
			break;
		case 1502:
			req = BINPostNewRequest.newBuilder().setMessage(json.optString("post")).build();
			break;
		case 1503:
			req = BINPostCommentRequest.newBuilder().setMessage(json.optString("post")).setPostId(json.optInt("postID")).build();
			break;
		case 1504:
			req = BINOfflineMessageRequest.newBuilder().build();
			break;
		case 1601: {
			// Nap the (chargeCard) khong gui action: action 2 = nap the; shareFacebookSuccess gui 3
			BINGetUserDataRequest.Builder b = BINGetUserDataRequest.newBuilder().setAction(json.optInt("action", 2));
			// The avatar key fills the imageId field.
			if (json.has("avatar"))
				b.setImageId(json.optInt("avatar"));
			if (json.has("cardId"))
				b.setCardId(json.optInt("cardId"));
			// Card code and serial are set only when present, so one request can carry just the
			// action and an avatar.
			if (json.has("code"))
				b.setCode(json.getString("code"));
			if (json.has("serial"))
				b.setSerial(json.getString("serial"));
			req = b.build();
			break;
		}
		case 1611: {
			BINGetAnnouncementRequest.Builder b = BINGetAnnouncementRequest.newBuilder();
			// Without announce_id no readId is set, so the request carries no id.
			if (json.has("announce_id"))
				b.setReadId(json.optInt("announce_id"));
			req = b.build();
			break;
		}
		case 1700: {
			// Bang hoi: cmd chon thao tac; the user key is uid, userId or inviteId by cmd
			BINClanRequest.Builder b = BINClanRequest.newBuilder().setClanAction(json.optInt("cmd"));
			// The first key present wins, in the order uid, userId, inviteId. For example, {cmd:3,
			// userId:7} sends uid 7; when none of the three is present, has() fails and no uid is
			// set.
			String uidKey = json.has("uid") ? "uid" : json.has("userId") ? "userId" : "inviteId";
			if (json.has(uidKey))
				b.setUid(json.optInt(uidKey));
			if (json.has("clanId"))
				b.setClanId(json.optInt("clanId"));
			if (json.has("name"))
				b.setName(json.getString("name"));
			if (json.has("tag"))
				b.setTag(json.getString("tag"));
			if (json.has("desc"))
				b.setDes(json.getString("desc"));
			// start pulls length along, and length becomes 0 if only start was given.
			if (json.has("start"))
				b.setStart(json.optInt("start")).setLen(json.optInt("length"));
			if (json.has("message"))
				b.setMessage(json.getString("message"));
			if (json.has("donationAmount"))
				b.setDonationAmount(json.optLong("donationAmount"));
			// action fills the sub action, separate from cmd, which chose the clan action above.
			if (json.has("action"))
				b.setSubAction(json.optInt("action"));
			req = b.build();
			break;
		}
		case 1701:
			req = BINChargingRequest.newBuilder().setCp(json.optString("cp")).build();
			break;
		default:
			// 1100, 1113, 1119, 1121, 1124, 1129, 1213, 1214, 1505: khong co lop request, gui than rong
			break;
		}
		// toByteArray gives the encoded protobuf fields; a null req yields a zero-length body.
		byte[] body = req == null ? new byte[0] : req.toByteArray();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		// The size includes the header and is written as two big-endian bytes. For example, a
		// 10-byte body gives 14, written as bytes 00 0E. writeShort keeps only the low 16 bits of
		// larger values.
		out.writeShort(4 + body.length);
		// mid follows in the same two-byte big-endian form; for example, 1000 is written as 03 E8.
		out.writeShort(mid);
		out.write(body);
		// The in-memory stream needs no close; its bytes are the whole frame to send.
		return bos.toByteArray();
	}
}
