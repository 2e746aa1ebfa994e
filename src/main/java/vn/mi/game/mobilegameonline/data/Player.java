/*
 * Holds one player's table state on the client: identity, money, readiness flags, cards in hand,
 * cards laid down, and bets. A hand is either loaded whole with setCards or built into 13 slots by
 * the three setChi methods. setMauBinhCard keeps separate copies of the three groups in chi1 to
 * chi3. resetForResult clears round state between hands.
 */
package vn.mi.game.mobilegameonline.data;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import vn.mi.game.mobilegameonline.utility.Save;

public class Player {
    public boolean downCarded = false;
    public boolean isFold = false;
    public boolean isObserve = true;
    public boolean isReady = false;
    public boolean isOut = false;
    public long id = 0;
    public int point = 0;
    public long money = 0;
    public int numHand = 0;
    public int winMoney = 0;
    public int cardType = -1;
    public int level = 1;
    public long avatar = 1;
    public String userName = "";
    public int[] cards = null;
    public Vector<Integer> downCard = null;
    public Vector<Integer> cardRemoveds = null;
    public int[] betArr = new int[6];

    public int[] chi1, chi2, chi3;

    /**
     * Clears only per-round state; id, money, userName, level, avatar, isObserve and isReady
     * survive, so the player stays seated for the next hand.
     */
    public void resetForResult() {
        downCarded = false;
        isFold = false;
        isOut = false;
        point = 0;
        numHand = 0;
        winMoney = 0;
        cardType = -1;
        cards = null;
        downCard = null;
        cardRemoveds = null;
        betArr = new int[6];
    }

    public void setCardType(int pCardType) {
        this.cardType = pCardType;
    }

    public Player() {
    }

    public String getImagePath() {
        String imagePath = Save.domainAvatar + 1 + ".png";
        // Any avatar of 1 or below, including 0 and negatives, falls back to image 1; avatar 7
        // gives Save.domainAvatar + "7.png".
        if (avatar > 1) {
            imagePath = Save.domainAvatar + avatar + ".png";
        }
        return imagePath;
    }

    /**
     * Each group is copied element by element, so later changes to the caller's arrays do not
     * reach chi1 to chi3; a null group throws NullPointerException.
     */
    public void setMauBinhCard(int[] CHI1, int[] CHI2, int[] CHI3) {
        chi1 = new int[CHI1.length];
        for (int i = 0; i < CHI1.length; i++) {
            chi1[i] = CHI1[i];
        }
        chi2 = new int[CHI2.length];
        for (int i = 0; i < CHI2.length; i++) {
            chi2[i] = CHI2[i];
        }
        chi3 = new int[CHI3.length];
        for (int i = 0; i < CHI3.length; i++) {
            chi3[i] = CHI3[i];
        }
    }

    public void setChi1(int[] CHI1) {
        if (CHI1 != null) {
            // A missing or empty hand becomes 13 zeroed slots; an existing hand is reused, so it
            // must already hold at least 13 entries.
            if (cards == null || cards.length == 0) {
                cards = new int[13];
            }
            // Group one fills slots 8 to 12 from CHI1[0..4], so CHI1 needs at least five cards.
            for (int i = 8; i < 13; i++) {
                cards[i] = CHI1[i - 8];
            }
        }
    }

    public void setChi2(int[] CHI2) {
        if (CHI2 != null) {
            if (cards == null || cards.length == 0) {
                cards = new int[13];
            }
            int l = CHI2.length;
            // Group two starts at slot 3 and copies its whole length; five cards fill slots 3 to
            // 7.
            for (int i = 3; i < l + 3; i++) {
                cards[i] = CHI2[i - 3];
            }
        }
    }

    public void setChi3(int[] CHI3) {
        if (CHI3 != null) {

            if (cards == null || cards.length == 0) {
                cards = new int[13];
            }
            // Group three always takes exactly three cards, into slots 0 to 2.
            for (int i = 0; i < 3; i++) {
                cards[i] = CHI3[i];
            }
        }
    }

    public void setCards(int[] CARD) {
        if (CARD != null) {
            // numHand follows the given array's length; a null array leaves cards and numHand
            // unchanged.
            numHand = CARD.length;
            cards = new int[numHand];

            for (int i = 0; i < numHand; i++) {
                cards[i] = CARD[i];
            }
        }
    }

    public void sortDownCard(final boolean asc) {
        if (downCard != null && downCard.size() > 0) {
            Collections.sort(downCard, new Comparator<Integer>() {

                @Override
                public int compare(Integer lhs, Integer rhs) {
                    // Sorts by rank only: (value - 1) % 13 maps both 1 and 14 to 0, so suit is
                    // ignored and equal ranks keep their order because Collections.sort is stable.
                    Integer i = (lhs - 1) % 13, j = (rhs - 1) % 13;
                    return asc ? i.compareTo(j) : j.compareTo(i);
                }

            });

            Vector<Integer> phoms = new Vector<Integer>();
            for (int i = 0; i < downCard.size() - 1; i++) {
                phoms.add(downCard.elementAt(i));
                for (int j = i + 1; j < downCard.size(); j++) {
                    if (compareTo(downCard.elementAt(i) - 1, downCard.elementAt(j) - 1)
                            || !phoms.contains(downCard.elementAt(j))) {
                        phoms.add(downCard.elementAt(j));
                        break;
                    }
                }
            }
        }
    }

    private boolean compareTo(Integer i, Integer j) {
        return i % 13 == j % 13 || (j >= 1 && j <= 13) ||
               i % 13 == (j % 13) - 1 ||
               (j >= 14 && j <= 26) ||
               i % 13 == (j % 13) - 1 ||
               (j >= 27 && j <= 39) ||
               i % 13 == (j % 13) - 1 ||
               (j >= 40 && j <= 52) ||
               i % 13 == (j % 13) - 1;
    }
}
