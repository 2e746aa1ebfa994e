/*
 * Round-trips the generated BIN protobuf messages through toByteArray and parseFrom. Each test
 * checks that the encoded length equals computeSize, then that every set field comes back
 * unchanged and that unset optional fields report has as false. Together the two tests cover
 * 64-bit values, negative ints, non-ASCII strings, a nested message and repeated fields of both
 * ints and messages.
 */
package allinone.network.data.bin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** BIN messages survive the protobuf wire both ways; goi tin qua lai giu nguyen truong */
public class BinWireTest {

	@Test
	public void requestWithNestedMessageRoundTrips() throws Exception {
		BINChessPiece piece = BINChessPiece.newBuilder().setFrCol(1).setFrRow(9).setToCol(4).setToRow(0).build();
		// 5000000000 is beyond int range, so betMoney exercises a 64-bit field; uid -3 exercises a
		// negative varint and chi1 a non-ASCII string.
		BINTurnRequest req = BINTurnRequest.newBuilder().setMatchId(77).setCard("12,25").setIsGiveUp(true)
				.setBetMoney(5000000000L).setChessPiece(piece).setChi1("Chi m\u1ed9t").setUid(-3).build();

		byte[] bytes = req.toByteArray();
		// The nested chessPiece is written with a length prefix, so a wrong computeSize would
		// throw the parser off for every field after it.
		assertEquals(req.computeSize(), bytes.length);

		BINTurnRequest back = BINTurnRequest.parseFrom(bytes);
		assertEquals(77, back.getMatchId());
		assertEquals("12,25", back.getCard());
		assertTrue(back.getIsGiveUp());
		// isShow was never set on the builder, so it must stay absent after parsing rather than
		// come back as false.
		assertFalse(back.hasIsShow());
		assertEquals(5000000000L, back.getBetMoney());
		assertEquals("Chi m\u1ed9t", back.getChi1());
		assertEquals(-3, back.getUid());
		BINChessPiece p = back.getChessPiece();
		assertEquals(1, p.getFrCol());
		assertEquals(9, p.getFrRow());
		assertEquals(4, p.getToCol());
		assertEquals(0, p.getToRow());
	}

	@Test
	public void responseWithRepeatedFieldsRoundTrips() throws Exception {
		BINGetPokerResponse res = BINGetPokerResponse.newBuilder().setCode(true).setMessage("ok").setMatchId(5)
				.setPotMoney(123456789012L).setIsChuong(true)
				.addElementOrderList(3).addElementOrderList(-1).addElementOrderList(300)
				.addElementChuongCard(BINChuongCard.newBuilder().setUid(10).setCard(51).build())
				.addElementChuongCard(BINChuongCard.newBuilder().setUid(20).setCard(2).build())
				.build();

		// standard protobuf: tag (field << 3 | wire type), varint value
		assertArrayEquals(new byte[] { 8, 10, 16, 51 }, ((BINChuongCard) res.getChuongCard().elementAt(0)).toByteArray());
		byte[] bytes = res.toByteArray();
		assertEquals(res.computeSize(), bytes.length);

		BINGetPokerResponse back = BINGetPokerResponse.parseFrom(bytes);
		assertTrue(back.getCode());
		assertEquals("ok", back.getMessage());
		assertEquals(5, back.getMatchId());
		assertFalse(back.hasBeginId());
		assertEquals(123456789012L, back.getPotMoney());
		assertTrue(back.getIsChuong());
		// The repeated ints keep insertion order; -1 and 300 check negative and multi-byte
		// varints.
		assertArrayEquals(new Object[] { 3, -1, 300 }, back.getOrderList().toArray());
		Vector cards = back.getChuongCard();
		assertEquals(2, cards.size());
		assertEquals(10, ((BINChuongCard) cards.elementAt(0)).getUid());
		assertEquals(51, ((BINChuongCard) cards.elementAt(0)).getCard());
		assertEquals(20, ((BINChuongCard) cards.elementAt(1)).getUid());
		assertEquals(2, ((BINChuongCard) cards.elementAt(1)).getCard());
	}
}
