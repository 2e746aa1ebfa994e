package vn.mi.game.mobilegameonline.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import allinone.network.data.bin.BINChessPiece;
import allinone.network.data.bin.BINGetUserDataRequest;
import allinone.network.data.bin.BINLoginRequest;
import allinone.network.data.bin.BINTurnRequest;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.MoveFromTo;
import vn.mi.game.mobilegameonline.user.User;

/** JSON requests from the real builders reach the wire as the right BIN fields; yeu cau JSON ra goi nhi phan dung truong */
@RunWith(RobolectricTestRunner.class)
public class BinaryMessageTest {

	/** Checks the [short size][short mid] header and returns the protobuf body. */
	private static byte[] body(JSONObject json, int mid) throws Exception {
		byte[] frame = BinaryMessage.processReq(json);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
		assertEquals(frame.length, in.readShort());
		assertEquals(mid, in.readShort());
		byte[] body = new byte[frame.length - 4];
		in.readFully(body);
		return body;
	}

	@Test
	public void loginCarriesAccountAndClient() throws Exception {
		Config.CP = "cp7";
		BINLoginRequest req = BINLoginRequest.parseFrom(body(User.login("nick", "secret", "1.2", "phone", false, 4, null), 1000));
		assertEquals("nick", req.getUsername());
		assertEquals("secret", req.getPassword());
		assertEquals("1.2", req.getVersion());
		assertEquals("cp7", req.getCp());
		assertEquals(2, req.getClientType());
		assertEquals(4, req.getChannel());
		assertEquals("phone", req.getDeviceInfo());
	}

	@Test
	public void gameTurnsShareMid1104() throws Exception {
		// Tien len: danh bai, roi bo luot (cards absent)
		BINTurnRequest t = BINTurnRequest.parseFrom(body(BusinessMessage.TienlenTurn(7, 42, "5#18#31", 1000, false), 1104));
		assertEquals(42, t.getMatchId());
		assertEquals(7, t.getUid());
		assertEquals("5#18#31", t.getCard());
		assertTrue(t.hasIsGiveUp());
		assertFalse(t.getIsGiveUp());
		t = BINTurnRequest.parseFrom(body(BusinessMessage.TienlenTurn(7, 42, null, 1000, true), 1104));
		assertFalse(t.hasCard());
		assertTrue(t.getIsGiveUp());

		// Phom
		t = BINTurnRequest.parseFrom(body(BusinessMessage.cardPlayTurn(7, 42, 18, 1000), 1104));
		assertEquals("18", t.getCard());
		assertFalse(t.hasIsGiveUp());
		assertFalse(t.hasBetMoney());

		// Poker: to tien, roi up bai
		t = BINTurnRequest.parseFrom(body(BusinessMessage.PokerTurn(7, 42, 5000000000L, false), 1104));
		assertEquals(5000000000L, t.getBetMoney());
		assertFalse(t.getIsGiveUp());
		assertFalse(t.hasCard());
		t = BINTurnRequest.parseFrom(body(BusinessMessage.PokerTurn(7, 42, 0, true), 1104));
		assertTrue(t.getIsGiveUp());

		// Co tuong
		t = BINTurnRequest.parseFrom(body(BusinessMessage.coTuongTurn(7, 42, new MoveFromTo(1, 9, 4, 0)), 1104));
		assertEquals(42, t.getMatchId());
		assertFalse(t.hasCard());
		BINChessPiece p = t.getChessPiece();
		assertEquals(1, p.getFrCol());
		assertEquals(9, p.getFrRow());
		assertEquals(4, p.getToCol());
		assertEquals(0, p.getToRow());
	}

	@Test
	public void chargeCardAndFacebookShareShareMid1601() throws Exception {
		BINGetUserDataRequest req = BINGetUserDataRequest.parseFrom(body(BusinessMessage.chargeCard(7, 3, "1234", "5678", true), 1601));
		assertEquals(2, req.getAction());
		assertEquals(3, req.getCardId());
		assertEquals("1234", req.getCode());
		assertEquals("5678", req.getSerial());
		assertEquals(0, req.getImageId());

		req = BINGetUserDataRequest.parseFrom(body(BusinessMessage.shareFacebookSuccess(), 1601));
		assertEquals(3, req.getAction());
		assertFalse(req.hasCardId());
		assertFalse(req.hasCode());
	}
}
