/*
 * Plain mutable holder pairing an integer id with a name.
 */
package vn.mi.game.mobilegameonline.user;

public class NameList {
	public int id = 0;
	public String name = "";
}
