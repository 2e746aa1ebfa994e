package vn.mi.game.mobilegameonline.data;

import java.util.Vector;

/**
 * Xiangqi rules over the 9 by 10 grid. Red holds rows 0 to 4 and black rows 5 to 9 (the river
 * lies between rows 4 and 5). Each palace is columns 3 to 5, rows 0 to 2 for red and 7 to 9 for
 * black.
 * Luat co tuong tren ban co 9 x 10.
 */
public class ChessBoard {

	/**
	 * Indexed [col][row]; an empty point is null.
	 */
	public CoTuongPiece[][] board = new CoTuongPiece[9][10];
	// The lists are held, not copied, so a capture removes the piece from the caller's list too.
	Vector blkPieces, redPieces;
	// half-moves played on this board (so nuoc da di)
	int movingCnt = 0;

	public ChessBoard(Vector blkPieces, Vector redPieces) {
		this.blkPieces = blkPieces;
		this.redPieces = redPieces;
		for (int i = 0; i < blkPieces.size(); i++) {
			CoTuongPiece pc = (CoTuongPiece) blkPieces.elementAt(i);
			board[pc.col][pc.row] = pc;
		}
		for (int i = 0; i < redPieces.size(); i++) {
			CoTuongPiece pc = (CoTuongPiece) redPieces.elementAt(i);
			board[pc.col][pc.row] = pc;
		}
	}

	public CoTuongPiece getPieceRef(int col, int row) {
		return board[col][row];
	}

	public void incMovingCnt() {
		movingCnt++;
	}

	/**
	 * Plays mv without checking it. A piece on the target point is captured and removed from its
	 * list. The moving piece's col and row are set to the target.
	 */
	public void move(MoveFromTo mv) {
		CoTuongPiece pc = board[mv.fromCol][mv.fromRow];
		CoTuongPiece taken = board[mv.toCol][mv.toRow];
		if (taken != null) {
			if (taken.isBlk) {
				blkPieces.removeElement(taken);
			} else {
				redPieces.removeElement(taken);
			}
		}
		board[mv.fromCol][mv.fromRow] = null;
		board[mv.toCol][mv.toRow] = pc;
		pc.col = mv.toCol;
		pc.row = mv.toRow;
	}

	/**
	 * Every point pc may move to under all three checks: the piece's own rule, kings not facing,
	 * and its own king not left in check.
	 */
	public Vector findPossibleMoves(CoTuongPiece pc) {
		Vector moves = new Vector();
		for (int col = 0; col < 9; col++) {
			for (int row = 0; row < 10; row++) {
				if (isValidMove(pc, col, row) && isValidMoveKingfacingKing(pc, col, row)
						&& isValidMoveCheckKing(pc, col, row)) {
					moves.addElement(new MoveFromTo(pc.col, pc.row, col, row));
				}
			}
		}
		return moves;
	}

	/**
	 * The piece's own movement rule only: it stays on the board, never lands on its own side's
	 * piece, and is not blocked.
	 */
	public boolean isValidMove(CoTuongPiece pc, int col, int row) {
		if (col < 0 || col > 8 || row < 0 || row > 9) {
			return false;
		}
		CoTuongPiece target = board[col][row];
		// This also refuses the piece's own point.
		if (target != null && target.isBlk == pc.isBlk) {
			return false;
		}
		int dc = col - pc.col, dr = row - pc.row;
		int adc = Math.abs(dc), adr = Math.abs(dr);
		switch (pc.name) {
		case CoTuongPiece.CARRIAGE:
			return (dc == 0 || dr == 0) && countBetween(pc.col, pc.row, col, row) == 0;
		case CoTuongPiece.HORSE:
			// the leg is the point next to the horse on the long side (chan ma)
			if (adc == 1 && adr == 2) {
				return board[pc.col][pc.row + dr / 2] == null;
			}
			if (adc == 2 && adr == 1) {
				return board[pc.col + dc / 2][pc.row] == null;
			}
			return false;
		case CoTuongPiece.PAO:
			// moves like the carriage, captures over exactly one screen (ngoi)
			if (dc != 0 && dr != 0) {
				return false;
			}
			return countBetween(pc.col, pc.row, col, row) == (target == null ? 0 : 1);
		case CoTuongPiece.ELEPHANT:
			// the eye is the midpoint (mat tuong); the elephant never crosses the river
			return adc == 2 && adr == 2 && isOwnSide(pc.isBlk, row)
					&& board[pc.col + dc / 2][pc.row + dr / 2] == null;
		case CoTuongPiece.GUARD:
			return adc == 1 && adr == 1 && inPalace(pc.isBlk, col, row);
		case CoTuongPiece.KING:
			return adc + adr == 1 && inPalace(pc.isBlk, col, row);
		case CoTuongPiece.SOLDIER:
			// red goes up the rows, black down; sideways only after crossing the river
			if (dc == 0 && dr == (pc.isBlk ? -1 : 1)) {
				return true;
			}
			return adc == 1 && dr == 0 && !isOwnSide(pc.isBlk, pc.row);
		default:
			return false;
		}
	}

	/**
	 * True when, after moving pc to (col, row), the two kings do not face each other on an open
	 * column.
	 */
	public boolean isValidMoveKingfacingKing(CoTuongPiece pc, int col, int row) {
		int fromCol = pc.col, fromRow = pc.row;
		CoTuongPiece taken = place(pc, col, row);
		boolean facing = isKingFacingKing();
		unplace(pc, fromCol, fromRow, col, row, taken);
		return !facing;
	}

	/**
	 * True when, after moving pc to (col, row), its own king is not in check.
	 */
	public boolean isValidMoveCheckKing(CoTuongPiece pc, int col, int row) {
		int fromCol = pc.col, fromRow = pc.row;
		CoTuongPiece taken = place(pc, col, row);
		boolean checked = isChecking(pc.isBlk);
		unplace(pc, fromCol, fromRow, col, row, taken);
		return !checked;
	}

	/**
	 * True when the red king is attacked by a black piece.
	 */
	public boolean isCheckingRed() {
		return isChecking(false);
	}

	/**
	 * True when the black king is attacked by a red piece.
	 */
	public boolean isCheckingBlk() {
		return isChecking(true);
	}

	/**
	 * A king already taken is never in check.
	 */
	private boolean isChecking(boolean isBlk) {
		CoTuongPiece king = findKing(isBlk);
		if (king == null) {
			return false;
		}
		for (int col = 0; col < 9; col++) {
			for (int row = 0; row < 10; row++) {
				CoTuongPiece pc = board[col][row];
				if (pc != null && pc.isBlk != isBlk && isValidMove(pc, king.col, king.row)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isKingFacingKing() {
		CoTuongPiece red = findKing(false), blk = findKing(true);
		return red != null && blk != null && red.col == blk.col
				&& countBetween(red.col, red.row, blk.col, blk.row) == 0;
	}

	private CoTuongPiece findKing(boolean isBlk) {
		for (int col = 3; col <= 5; col++) {
			for (int row = 0; row < 10; row++) {
				CoTuongPiece pc = board[col][row];
				if (pc != null && pc.name == CoTuongPiece.KING && pc.isBlk == isBlk) {
					return pc;
				}
			}
		}
		return null;
	}

	/**
	 * Pieces strictly between two points on one row or column.
	 */
	private int countBetween(int col1, int row1, int col2, int row2) {
		int stepC = Integer.signum(col2 - col1), stepR = Integer.signum(row2 - row1);
		int n = 0;
		for (int c = col1 + stepC, r = row1 + stepR; c != col2 || r != row2; c += stepC, r += stepR) {
			if (board[c][r] != null) {
				n++;
			}
		}
		return n;
	}

	private boolean isOwnSide(boolean isBlk, int row) {
		return isBlk ? row >= 5 : row <= 4;
	}

	private boolean inPalace(boolean isBlk, int col, int row) {
		return col >= 3 && col <= 5 && (isBlk ? row >= 7 : row <= 2);
	}

	/**
	 * Tries pc on (col, row) in the grid only; the lists stay as they are. Returns the piece that
	 * was there.
	 */
	private CoTuongPiece place(CoTuongPiece pc, int col, int row) {
		CoTuongPiece taken = board[col][row];
		board[pc.col][pc.row] = null;
		board[col][row] = pc;
		pc.col = col;
		pc.row = row;
		return taken;
	}

	private void unplace(CoTuongPiece pc, int fromCol, int fromRow, int col, int row, CoTuongPiece taken) {
		board[col][row] = taken;
		board[fromCol][fromRow] = pc;
		pc.col = fromCol;
		pc.row = fromRow;
	}
}
