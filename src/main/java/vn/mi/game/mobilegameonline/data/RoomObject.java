/*
 * Plain data holder for one room: id, status, minimum bet, level, cash, and name.
 */
package vn.mi.game.mobilegameonline.data;

public class RoomObject {
    public int id = 1;
    public int status = 0;
    public long minBet = 0;
    public int minLevel = 0;
    public long minCash = 0;
    public String name = "";

}
