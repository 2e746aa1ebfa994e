/*
 * Copies a login response into the shared static Save state and loads the server configuration,
 * falling back to a cached copy when needed. parserInfoAccount stores the credentials, session and
 * a fresh user profile, picks an avatar URL by login type, then passes the update flag to
 * Save.updateInfo. parserLoadConfig caches the raw configuration bytes in shared preferences when
 * the response succeeds, and otherwise rebuilds a response from that cache. Both paths end in
 * loadConfig, which fills Save.tuocVi with one title per level. Every method prints and swallows
 * its exceptions, so a failure leaves Save partly updated rather than stopping the caller.
 */
package vn.mi.game.mobilegameonline;

import allinone.network.data.bin.BINLevel;
import allinone.network.data.bin.BINLoadConfigurationResponse;
import allinone.network.data.bin.BINLoginResponse;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.ClanInfo;
import vn.mi.game.mobilegameonline.data.SMSInfo;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SharePrefrenceUtil;

public class ProcessMessageLogin {
    public static void parserInfoAccount(BINLoginResponse value,
            Activity activity, String userLogin, String passLogin, int loginType) {
        try {
            Save.user = userLogin;
            Save.passWord = passLogin;
            Save.loginType = loginType;
            Save.sessionId = value.getSessionId();
            Save.noticeText = value.getMessage();
            Save.BUG_LAG_ENABLE = value.getUseDebugLag();
            // New UserInfo and SMSInfo objects replace any left from an earlier session. SMSInfo
            // is only reset here and not filled.
            Save.userInfo = new UserInfo();
            Save.smsInfo = new SMSInfo();

            Save.userInfo.id = value.getUid();
            Save.userInfo.name = value.getUsername();
            Save.userInfo.openId = value.getOpenId();
            Save.userInfo.pass = passLogin;
            Save.userInfo.level = value.getLevel();
            Save.userInfo.cash = value.getCash();
            Save.userInfo.avatar = value.getAvatar();
            Save.userInfo.clan = new ClanInfo();
            // Types 1 and 2 prefer an avatar URL left in Save.avatarExtra before the call. It is
            // cleared after use, so it applies to one login only. Without it, as for type 3, a
            // Google profile photo URL of size 100 is built from passLogin. Other types set no
            // avatar.
            if (loginType == 2
                    || loginType == 1) {
                if (TextUtils.isEmpty(Save.avatarExtra)) {
                    Save.userInfo
                            .setAvatarOauthen("http://profiles.google.com/s2/u/0/photos/profile/"
                                    + passLogin + "?sz=100");
                } else {
                    Save.userInfo.setAvatarOauthen(Save.avatarExtra);
                    Save.avatarExtra = null;
                }
            } else if (loginType == 3) {
                Save.userInfo
                        .setAvatarOauthen("http://profiles.google.com/s2/u/0/photos/profile/"
                                + passLogin + "?sz=100");
            }

            // forceUpdate is honoured only when the server reports a new version. Otherwise it
            // stays false, whatever getForceUpdate returns.
            boolean forceUpdate = false;
            if (value.getHasNewVersion()) {
                forceUpdate = value.getForceUpdate();
            }
            Save.updateInfo("", forceUpdate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void parserLoadConfig(PrimitiveMessage binaryResponse,
            Context c) {
        try {
            BINLoadConfigurationResponse value = BINLoadConfigurationResponse
                    .parseFrom(binaryResponse.getData());

            // On success the exact received bytes are stored as Base64 together with the config
            // version. A later response with a false code can then be replaced by this same parsed
            // configuration.
            if (value.getCode()) {
                SharePrefrenceUtil.setConfigData(
                        Base64.encodeToString(binaryResponse.getData(), Base64.DEFAULT),c);
                SharePrefrenceUtil.setConfigVer(value.getConfigVersion(), c);

                loadConfig(value, c);
            } else {                 
                // The cache is only written from successful responses, so the decoded copy
                // normally carries a true code. If nothing was cached or it fails to decode or
                // parse, the catch below falls back to the bundled title array.
                loadConfig(BINLoadConfigurationResponse
                        .parseFrom(Base64.decode(SharePrefrenceUtil.getConfigData(c),
                                Base64.DEFAULT)),c);
                }
        } catch (Exception e) {
            e.printStackTrace();
            Save.tuocVi = c.getResources().getStringArray(R.array.tuocvi);
        }
    }

    /**
     * Does nothing when the code is false. Otherwise it sets the avatar root, currency text and
     * download link before building the titles, so these three stay set even when the level list
     * is empty.
     */
    public static void loadConfig(BINLoadConfigurationResponse value,Context c) {
        try {
            if (value.getCode()) {
                Save.domainAvatar = value.getAvatarRootPath();
                Config.coinText = value.getCurrency();
                Save.linkDown = value.getDownloadUrl();
                Vector<BINLevel> levelList=value.getLevelList();
                // With no levels the bundled title array is used instead. Otherwise the titles
                // follow the list order, e.g. three levels give a three-element array with index 0
                // as the first level's name.
                if(levelList.size() <= 0) {
                    Save.tuocVi = c.getResources().getStringArray(R.array.tuocvi);
                    return;
                }
                Save.tuocVi = new String[levelList.size()];
                int i=0;
                for(BINLevel temp : levelList) {
                    Save.tuocVi[i]= temp.getName();
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
