package vn.mi.game.mobilegameonline.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * Red holds rows 0 to 4, black rows 5 to 9. Every board gets both kings, off each other's file.
 */
public class ChessBoardTest {

	static CoTuongPiece pc(int name, boolean isBlk, int col, int row) {
		CoTuongPiece p = new CoTuongPiece();
		p.name = name;
		p.isBlk = isBlk;
		p.col = col;
		p.row = row;
		return p;
	}

	static CoTuongPiece red(int name, int col, int row) {
		return pc(name, false, col, row);
	}

	static CoTuongPiece blk(int name, int col, int row) {
		return pc(name, true, col, row);
	}

	Vector blkPieces = new Vector();
	Vector redPieces = new Vector();

	ChessBoard board(CoTuongPiece... pieces) {
		for (CoTuongPiece p : pieces) {
			(p.isBlk ? blkPieces : redPieces).addElement(p);
		}
		return new ChessBoard(blkPieces, redPieces);
	}

	@Test
	public void eachPieceMovesByItsOwnRule() {
		CoTuongPiece carriage = red(CoTuongPiece.CARRIAGE, 0, 0);
		CoTuongPiece horse = red(CoTuongPiece.HORSE, 6, 2);
		CoTuongPiece elephant = red(CoTuongPiece.ELEPHANT, 2, 0);
		CoTuongPiece riverElephant = red(CoTuongPiece.ELEPHANT, 6, 4);
		CoTuongPiece guard = red(CoTuongPiece.GUARD, 3, 0);
		CoTuongPiece king = red(CoTuongPiece.KING, 5, 1);
		CoTuongPiece soldier = red(CoTuongPiece.SOLDIER, 0, 3);
		CoTuongPiece crossed = red(CoTuongPiece.SOLDIER, 2, 5);
		CoTuongPiece blkSoldier = blk(CoTuongPiece.SOLDIER, 8, 6);
		CoTuongPiece blkKing = blk(CoTuongPiece.KING, 3, 9);
		ChessBoard b = board(carriage, horse, elephant, riverElephant, guard, king, soldier, crossed,
				blkSoldier, blkKing, red(CoTuongPiece.SOLDIER, 6, 3), red(CoTuongPiece.SOLDIER, 1, 1));

		// carriage: open lines, stops at the first piece, never on its own piece
		assertTrue(b.isValidMove(carriage, 0, 2));
		assertFalse(b.isValidMove(carriage, 0, 5));
		assertFalse(b.isValidMove(carriage, 0, 3));
		assertFalse(b.isValidMove(carriage, 1, 1));
		// horse: (7,2) is a free leg, (6,3) blocks both forward jumps
		assertTrue(b.isValidMove(horse, 8, 3));
		assertFalse(b.isValidMove(horse, 7, 4));
		assertFalse(b.isValidMove(horse, 6, 4));
		// elephant: eye (1,1) blocked, (3,1) free; never over the river
		assertTrue(b.isValidMove(elephant, 4, 2));
		assertFalse(b.isValidMove(elephant, 0, 2));
		assertFalse(b.isValidMove(riverElephant, 8, 6));
		// guard: one diagonal step inside the palace
		assertTrue(b.isValidMove(guard, 4, 1));
		assertFalse(b.isValidMove(guard, 2, 1));
		assertFalse(b.isValidMove(guard, 3, 1));
		// king: one straight step inside the palace
		assertTrue(b.isValidMove(king, 5, 2));
		assertFalse(b.isValidMove(king, 6, 1));
		assertFalse(b.isValidMove(king, 4, 2));
		// soldier: forward only until across the river, then sideways too, never back
		assertTrue(b.isValidMove(soldier, 0, 4));
		assertFalse(b.isValidMove(soldier, 1, 3));
		assertFalse(b.isValidMove(soldier, 0, 2));
		assertTrue(b.isValidMove(crossed, 3, 5));
		assertFalse(b.isValidMove(crossed, 2, 4));
		assertTrue(b.isValidMove(blkSoldier, 8, 5));
		assertFalse(b.isValidMove(blkSoldier, 8, 7));
	}

	@Test
	public void paoCapturesOnlyOverExactlyOneScreen() {
		CoTuongPiece pao = red(CoTuongPiece.PAO, 1, 2);
		CoTuongPiece target = blk(CoTuongPiece.HORSE, 1, 7);
		ChessBoard b = board(pao, target, red(CoTuongPiece.KING, 4, 0), blk(CoTuongPiece.KING, 3, 9));
		assertTrue(b.isValidMove(pao, 1, 6));
		assertFalse(b.isValidMove(pao, 1, 7));

		b.board[1][4] = red(CoTuongPiece.SOLDIER, 1, 4);
		assertTrue(b.isValidMove(pao, 1, 7));
		assertFalse(b.isValidMove(pao, 1, 6));

		b.board[1][5] = blk(CoTuongPiece.SOLDIER, 1, 5);
		assertFalse(b.isValidMove(pao, 1, 7));
	}

	@Test
	public void kingsMayNotFaceOnAnOpenFile() {
		CoTuongPiece pao = red(CoTuongPiece.PAO, 4, 4);
		CoTuongPiece king = red(CoTuongPiece.KING, 4, 0);
		ChessBoard b = board(pao, king, blk(CoTuongPiece.KING, 4, 9));
		// the pao alone stands between the kings: leaving the file opens it
		assertTrue(b.isValidMove(pao, 3, 4));
		assertFalse(b.isValidMoveKingfacingKing(pao, 3, 4));
		assertTrue(b.isValidMoveKingfacingKing(pao, 4, 5));
		// the trial leaves the board as it was
		assertSame(pao, b.getPieceRef(4, 4));
		assertNull(b.getPieceRef(3, 4));
		assertEquals(4, pao.col);

		b.board[4][4] = null;
		assertFalse(b.isValidMoveKingfacingKing(king, 4, 1));
		assertTrue(b.isValidMoveKingfacingKing(king, 3, 0));
		Vector moves = b.findPossibleMoves(king);
		assertEquals(2, moves.size());
		for (Object o : moves) {
			assertTrue(((MoveFromTo) o).toCol != 4);
		}
	}

	@Test
	public void moveLeavingOwnKingInCheckIsRefusedAndChecksAreSeen() {
		CoTuongPiece king = red(CoTuongPiece.KING, 4, 0);
		CoTuongPiece guard = red(CoTuongPiece.GUARD, 4, 1);
		CoTuongPiece carriage = red(CoTuongPiece.CARRIAGE, 0, 5);
		CoTuongPiece blkCarriage = blk(CoTuongPiece.CARRIAGE, 4, 7);
		ChessBoard b = board(king, guard, carriage, blkCarriage, blk(CoTuongPiece.KING, 3, 9));

		// the guard is pinned on the king's file
		assertTrue(b.isValidMove(guard, 3, 2));
		assertFalse(b.isValidMoveCheckKing(guard, 3, 2));
		assertTrue(b.findPossibleMoves(guard).isEmpty());
		assertTrue(b.isValidMoveCheckKing(king, 5, 0));
		assertFalse(b.isCheckingRed());

		// a red carriage on the black king's open file gives check
		assertFalse(b.isCheckingBlk());
		b.move(new MoveFromTo(0, 5, 3, 5));
		assertTrue(b.isCheckingBlk());
	}

	@Test
	public void moveCapturesAndUpdatesBoardAndLists() {
		CoTuongPiece carriage = red(CoTuongPiece.CARRIAGE, 0, 0);
		CoTuongPiece horse = blk(CoTuongPiece.HORSE, 0, 9);
		ChessBoard b = board(carriage, horse, red(CoTuongPiece.KING, 4, 0), blk(CoTuongPiece.KING, 3, 9));
		assertTrue(b.isValidMove(carriage, 0, 9));
		b.move(new MoveFromTo(0, 0, 0, 9));
		assertSame(carriage, b.getPieceRef(0, 9));
		assertNull(b.getPieceRef(0, 0));
		assertEquals(9, carriage.row);
		assertFalse(blkPieces.contains(horse));
		assertEquals(2, redPieces.size());
	}
}
