/*
 * Mutable record of a card string, a single card, a phomId and source and dest ids; toString
 * prints all five fields for logging.
 */
package vn.mi.game.mobilegameonline.data;

public class CardGui {
	public String cards = "";
	public int card = 0;
	public long destId = 0;
	public int phomId = 0;
	public long sourceId = 0;

	@Override
	public String toString() {
		return "[ phomId= " + phomId + ", cards= " + cards + ", card= " + card
				+ ", destId= " + destId + ", sourceId= " + sourceId + "]";
	}
}
