/*
 * Handles the Play Store install referrer broadcast until one referrer has been saved. It reads
 * the referrer extra and collapses any value containing "facebook" or longer than 30 characters to
 * "facebook". A non-empty result goes into Config.CP and shared preferences. Each time it runs, an
 * analytics event labelled with that referrer is sent.
 */
package vn.mi.game.mobilegameonline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.utility.SharePrefrenceUtil;

public class ReferReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) { 
            // Once a referrer is stored, later broadcasts are ignored completely, including the
            // analytics event.
            if (!SharePrefrenceUtil.hasCPRef(context)) {
                String referrer = "";
                try {
                    referrer = intent.getExtras().getString("referrer");
                    // A 40-character campaign string, for example, is stored as "facebook". A
                    // missing extra makes this line throw, and the catch leaves referrer null.
                    if (referrer.contains("facebook") || referrer.length() > 30) {
                        referrer = "facebook";
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing extra or referrer leaves referrer empty or null. Nothing is stored then,
                // but the event below is still sent, so a later broadcast can send it again.
                if (!TextUtils.isEmpty(referrer)) {
                    Config.CP = referrer;
                    SharePrefrenceUtil.setCPRef(referrer, context);
                }
                Tracker tracker = GoogleAnalytics.getInstance(context)
                        .getTracker("UA-00000000-0");

                tracker.send(MapBuilder
                        .createEvent("InstallRefferer", "FromGooglePlay",
                                referrer, // Event label
                                null) // Event value
                        .build());
            }
        }
    }
}
