/*
 * Holds an array of money amounts and an array of room type codes.
 */
package vn.mi.game.mobilegameonline.data;

public class RoomMoney {
    public long[] money;
    public int[] roomType;
}
