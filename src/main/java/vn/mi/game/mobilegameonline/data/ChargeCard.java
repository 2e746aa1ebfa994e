/*
 * Plain holder for one charge card option's id, name, message and input lengths.
 */
package vn.mi.game.mobilegameonline.data;

public class ChargeCard {
	public int id;

	public String cardMsg = "";

	public int numberInput;

	public String name = "";

	public int len1;

	public int len2;

}
