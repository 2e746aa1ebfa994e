package vn.mi.game.mobilegameonline.data;

/**
 * One xiangqi move, from (fromCol, fromRow) to (toCol, toRow). Columns run 0 to 8 and rows 0 to 9.
 */
public class MoveFromTo {
	public int fromCol, fromRow, toCol, toRow;

	public MoveFromTo() {
	}

	public MoveFromTo(int fromCol, int fromRow, int toCol, int toRow) {
		this.fromCol = fromCol;
		this.fromRow = fromRow;
		this.toCol = toCol;
		this.toRow = toRow;
	}
}
