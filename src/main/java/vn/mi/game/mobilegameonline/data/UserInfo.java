/*
 * Plain account data for one user: level, cash, experience, clan, contact fields, and avatar
 * sources. getIconUrl picks the avatar image from a numeric avatar id, an external avatar path, or
 * a default.
 */
package vn.mi.game.mobilegameonline.data;

import android.text.TextUtils;

import vn.mi.game.mobilegameonline.utility.Save;

public class UserInfo {
    /**
     * Static and mutable, so one value is shared by every UserInfo.
     */
    public static long clanCreateFee = 50000;

    public int level, oantutiID;
    public long id, cash, exp = 0;
    public String name = "", pass = "";
    public int[] cards = new int[3];
    public boolean isTurn = false, isTo = false;
    public boolean ready = false;
    public ClanInfo clan = null;

    public boolean online = false;
    public boolean check = false;

    public long avatar;

    public long playsNumber;

    public long moneyForUpdateLevel;
    public String[] tuocVi;
    public UserInfo(int level_, String name_, long money) {
        level = level_;
        name = name_;
        cash = money;

        // Each of the three card slots starts at the same value, 36.
        cards[0] = 36;
        cards[1] = 36;
        cards[2] = 36;

        clan = null;
    }

    public UserInfo() {
    }

    public Long applicationDate;
    public Long invitationDate;

    public String openId;
    public String phone;
    public String email;

    private String avatarOauthen;

    public void setAvatarOauthen(String path) {
        avatarOauthen = path;
    }

    public String getAvatarOauthen() {
        return avatarOauthen;
    }

    public String getIconUrl() {
        String avatarPath = Save.domainAvatar + 1 + ".png";
        // A numeric avatar above 1 wins over avatarOauthen. TextUtils.isEmpty treats null and ""
        // alike, so either falls back to Save.domainAvatar + "1.png".
        if (avatar > 1) {
            avatarPath = Save.domainAvatar + avatar + ".png";
        } else if (!TextUtils.isEmpty(avatarOauthen)) {
            avatarPath = avatarOauthen;
        }
        return avatarPath;
    }

    public String messMatchEnd = "";
}
