/*
 * Plain per-seat data for a card game: the hand, played and taken cards, laid-down groups with
 * their counts, scores, chat lines and end-of-match text, all tied to one UserInfo.
 */
package vn.mi.game.mobilegameonline.data;

public class SimplePlayer {

    public byte[] myHand;
    public boolean isWaiting = false;
    public boolean hasLeft = false;
    public byte[] playedCard = new byte[7];
    public int playedNum = 0;
    public boolean win = false;
    public int score = 0;
    public int point = 0;
    public String[] chatData = {"", "", ""};
    public boolean haPhomFlag = false;
    public boolean taiFlag = false;
    /**
     * Up to three laid-down groups of at most ten cards each; haPhomNum holds each group's count.
     */
    public byte[][] haPhom = new byte[3][10];
    public int[] haPhomNum = new int[3];
    public int haPhomTotal = 0;
    public int numPhom = 0;
    public String haPhomStr = "";
    public boolean momStatus = false;
    public long chatTime = 0;
    public byte[] takenCard = new byte[3];
    public byte takenNum = 0;
    public byte[] phomOrder = new byte[10];
    public int doGui = 0;
    public int receiveGui = 0;
    public boolean[] cardStatus = new boolean[this.numHand];
    public boolean isMissRound = false;
    public int numHand;

    public String endMatchMoney = "";
    public boolean isGiveup = false;
    public UserInfo userInfo;

    public SimplePlayer(UserInfo p) {
        userInfo = p;
        // numHand starts at 13 while myHand has room for 14 bytes.
        numHand = 13;
        myHand = new byte[14];
    }

    public void resetData(){
    }
}
