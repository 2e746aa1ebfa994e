/*
 * Shows clan join requests and invitations with accept and refuse buttons, switching role on the
 * signed-in user's clan id. When that id is above 0, rows are players and show name and cash.
 * Otherwise rows are clans and show the clan name and creation date. Each answer sends a
 * ClanAccept message and removes the row at once, without waiting for the server. Every getView
 * call builds a fresh row in code, which keeps the positions stored on the buttons in step with
 * the list after removals.
 */
package vn.mi.game.mobilegameonline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fensario.allinone.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import vn.mi.game.mobilegameonline.clan.ClanHome;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class RequestClanAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This is the caller's Vector, edited in place when a row is answered, so the caller sees the
     * removals too.
     */
    private Vector<UserInfo> list;

    /**
     * Clan id sent in member mode. In the other mode, each row's own clan id is sent instead.
     */
    private long clanId;
    /**
     * Screen width in pixels, read once here to size the text column.
     */
    private int width;

    public RequestClanAdapter(Context mContext, Vector<UserInfo> list,
                              long clanId, ClanHome mActivity) {
        this.mContext = mContext;
        this.clanId = clanId;
        this.list = list;
        this.width = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // convertView is never reused. A new tree is built on every call, so each row's buttons
        // carry the current position.
        TextView content = new TextView(mContext);
        TextView date = new TextView(mContext);
        LinearLayout mTxtLayout = new LinearLayout(mContext);
        LinearLayout mLayout = new LinearLayout(mContext);
        Button mAcceptButton = new Button(mContext);
        Button mRefuseButton = new Button(mContext);
        mLayout.setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.FILL_PARENT, (int) (50 * Config.DENSITY)));
        mLayout.setGravity(Gravity.CENTER_VERTICAL);

        // The text column width is the screen width minus 120 dp minus 80 dp. For example, 1080
        // pixels at density 3.0 gives 1080 - 360 - 240 = 480 pixels.
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
                width - (int) (120 * Config.DENSITY) - (int) (80 * Config.DENSITY),
                LayoutParams.WRAP_CONTENT);
        textParam.gravity = Gravity.TOP;
        textParam.topMargin = (int) (6 * Config.DENSITY);
        mTxtLayout.setLayoutParams(textParam);
        mTxtLayout.setPadding((int) (5 * Config.DENSITY), 0, 0, 0);
        mTxtLayout.setOrientation(LinearLayout.VERTICAL);
        mTxtLayout.setGravity(Gravity.CENTER_VERTICAL);

        content.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        content.setSingleLine(true);
        content.setEllipsize(TruncateAt.MARQUEE);
        content.setMarqueeRepeatLimit(-1);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setTextColor(Color.WHITE);
        content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        date.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT));
        date.setTextSize((int) (13 * Config.DENSITY));
        date.setTextColor(Color.WHITE);
        date.setSingleLine();

        mTxtLayout.addView(content);
        mTxtLayout.addView(date);

        ImageView avt = new ImageView(mContext);
        avt.setScaleType(ScaleType.FIT_XY);
        avt.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (45 * Config.DENSITY), (int) (45 * Config.DENSITY)));
        avt.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams acceptButtonParams = new LinearLayout.LayoutParams(
                (int) (80 * Config.DENSITY), (int) (30 * Config.DENSITY));
        acceptButtonParams.leftMargin = (int) (10 * Config.DENSITY);
        acceptButtonParams.gravity = Gravity.CENTER_VERTICAL;

        mAcceptButton.setText("Ch\u1ea5p nh\u1eadn");
        mAcceptButton.setPadding(0, 0, 0, 0);
        mAcceptButton.setGravity(Gravity.CENTER);
        mAcceptButton.setLayoutParams(acceptButtonParams);
        mAcceptButton.setBackgroundResource(R.drawable.selectorbutton);
        // The row position travels on the button as its content description and is parsed back in
        // onClick.
        mAcceptButton.setContentDescription(String.valueOf(position));
        mAcceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Integer.valueOf throws on a non-numeric description, so nothing else may
                // overwrite the description set when the row was built.
                int pos = Integer.valueOf(v.getContentDescription().toString());
                // A clan member answers a player's request; otherwise the user answers a clan's invitation
                if (Save.userInfo.clan.clanId > 0) {
                    Save.sendJSONObject(BusinessMessage.ClanAccept(clanId,
                            list.elementAt(pos).id, 0));
                } else {
                    Save.sendJSONObject(BusinessMessage.ClanAccept(
                            list.elementAt(pos).clan.clanId, Save.userInfo.id,
                            0));
                }
                // The row is removed locally right after sending, and notifyDataSetChanged
                // rebuilds the rows so later buttons get their shifted positions. For example,
                // answering position 1 of 3 makes the old position 2 become 1.
                list.removeElementAt(pos);
                notifyDataSetChanged();
            }
        });

        LinearLayout.LayoutParams refuseButtonParams = new LinearLayout.LayoutParams(
                (int) (80 * Config.DENSITY), (int) (30 * Config.DENSITY));

        mRefuseButton.setText("T\u1eeb ch\u1ed1i");
        mRefuseButton.setPadding(0, 0, 0, 0);
        mRefuseButton.setGravity(Gravity.CENTER);
        mRefuseButton.setLayoutParams(refuseButtonParams);
        mRefuseButton.setBackgroundResource(R.drawable.selectorclandetailbutton);
        mRefuseButton.setContentDescription(String.valueOf(position));
        mRefuseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = Integer.valueOf(v.getContentDescription().toString());
                if (Save.userInfo.clan.clanId > 0) {
                    // Each mode sends to the same target as accept does; only the last argument
                    // differs, 1 here against 0 for accept.
                    Save.sendJSONObject(BusinessMessage.ClanAccept(clanId,
                            list.elementAt(pos).id, 1));
                } else {
                    Save.sendJSONObject(BusinessMessage.ClanAccept(
                            list.elementAt(pos).clan.clanId, Save.userInfo.id,
                            1));
                }

                list.removeElementAt(pos);
                notifyDataSetChanged();
            }
        });

        mLayout.addView(avt);
        mLayout.addView(mTxtLayout);
        // Entries with check set show no buttons, leaving only the avatar and the text.
        if (!list.elementAt(position).check) {
            // Refuse is added first so that accept ends up rightmost, with its 10 dp left margin
            // separating the pair.
            mLayout.addView(mRefuseButton);
            mLayout.addView(mAcceptButton);
        }

        avt.setVisibility(View.VISIBLE);
        mTxtLayout.setVisibility(View.VISIBLE);

        // In member mode online players show in red and offline ones in gray. Clan rows are always
        // red, and the second line is black in both modes.
        if (Save.userInfo.clan.clanId > 0) {
            if (list.elementAt(position).online) {
                content.setTextColor(Color.RED);
                date.setTextColor(Color.BLACK);
            } else {
                content.setTextColor(Color.GRAY);
                date.setTextColor(Color.BLACK);
            }
        } else {
            content.setTextColor(Color.RED);
            date.setTextColor(Color.BLACK);
        }

        if (Save.userInfo.clan.clanId > 0) {
            content.setText(list.elementAt(position).name);
            date.setText("Ti\u1ec1n:"
                    + Utility.standardMoney(list.elementAt(position).cash)
                    + Config.coinText);
        } else {
            content.setText(list.elementAt(position).clan.name);
            // Date reads createDate as milliseconds since the epoch, and it is shown as
            // day/month/year in the device's default time zone.
            date.setText("Ng\u00e0y t\u1ea1o: "
                    + new SimpleDateFormat("dd/MM/yyyy").format(new Date(list
                    .elementAt(position).clan.createDate)));
        }

        // Members see the requesting player's icon with the default avatar as fallback. Otherwise
        // the avatarPath of the inviting clan is loaded, with banghoi_avatar as fallback.
        if (Save.userInfo.clan.clanId > 0) {
            String avatar = "";

            if (Save.userInfo.clan.clanId > 0) {
                avatar = list.elementAt(position).getIconUrl();
            } else {
                avatar = list.elementAt(position).clan.avatarPath;
            }

            Utility.loadImageDefault(mContext, avt, avatar,
                    R.drawable.avatardefault);
        } else {
            String avatar = list.elementAt(position).clan.avatarPath;
            Utility.loadImageDefault(mContext, avt, avatar, R.drawable.banghoi_avatar);
        }

        return mLayout;
    }

}
