/*
 * Builds the rows of a list of pending clan requests and lets the user accept or refuse each one.
 * An answer is sent to the server and the entry is dropped locally at once. Both the row text and
 * the ids in the message depend on whether the signed-in user, Save.userInfo, has a clanId above
 * 0. If so, each entry is read as a user; if not, each entry is read as a clan through its clan
 * field. The click handlers shrink the same Vector that getCount reads, so the visible list
 * follows the answers.
 */
package vn.mi.game.mobilegameonline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensario.allinone.R;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class RequestInviteClanAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor stores the caller's Vector reference, and the click handlers remove from it
     * directly, so the caller sees the same removals.
     */
    private Vector<UserInfo> list;
    /**
     * Sent as the clan id only when the signed-in user has a clan; otherwise each entry's own clan
     * id is sent instead.
     */
    private long clanId;

    public RequestInviteClanAdapter(Context c, Vector<UserInfo> list, long clanId) {
        mContext = c;
        this.clanId = clanId;
        this.list = list;
    }

    /**
     * Reads the live Vector size, so after a click removes an entry and notifyDataSetChanged runs,
     * one row fewer is shown.
     */
    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds a row holding a 45dp avatar, a vertical text block (bold first line, detail second
     * line) and the two answer buttons. convertView is never reused, so each call allocates new
     * views and new listeners.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        TextView content = new TextView(mContext);
        TextView dateView = new TextView(mContext);
        LinearLayout textLayout = new LinearLayout(mContext);
        LinearLayout layout = new LinearLayout(mContext);
        Button accept = new Button(mContext);
        Button refuse = new Button(mContext);
        // Every size is a dp value times Config.DENSITY, truncated to int; with DENSITY 1.5 the
        // row is 90 px tall and each button 120 by 45 px.
        layout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * Config.DENSITY)));
        layout.setGravity(Gravity.CENTER_VERTICAL);

        // tieude
        LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textparams.gravity = Gravity.TOP;
        textparams.topMargin = (int) (6 * Config.DENSITY);
        textLayout.setLayoutParams(textparams);
        textLayout.setPadding((int) (5 * Config.DENSITY), 0, 0, 0);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        content.setSingleLine(true);
        // A marquee repeat limit of -1 means no repeat cap, so a long name scrolls on one line
        // instead of wrapping.
        content.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        content.setMarqueeRepeatLimit(-1);
        content.setGravity(Gravity.LEFT);
        content.setTextColor(Color.WHITE);
        content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        dateView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        dateView.setTextColor(Color.WHITE);
        dateView.setSingleLine();

        textLayout.addView(content);
        textLayout.addView(dateView);

        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new LinearLayout.LayoutParams((int) (45 * Config.DENSITY), (int) (45 * Config.DENSITY)));
        imageView.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams acceptParams = new LinearLayout.LayoutParams(
                (int) (80 * Config.DENSITY), (int) (30 * Config.DENSITY));
        acceptParams.leftMargin = (int) (10 * Config.DENSITY);
        acceptParams.gravity = Gravity.CENTER_VERTICAL;
        accept.setText("chấp nhận");
        accept.setTextColor(Color.WHITE);
        accept.setPadding(0, 0, 0, 0);
        accept.setGravity(Gravity.CENTER);
        accept.setLayoutParams(acceptParams);
        accept.setBackgroundResource(R.drawable.selectorredbutton);
        // The row index is stored as text so the handler can read it back with Integer.valueOf.
        // Since rows are rebuilt on each getView, the index matches the Vector after every removal
        // and refresh.
        accept.setContentDescription(String.valueOf(position));
        accept.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int pos = Integer.valueOf(v.getContentDescription().toString());
                // With a clan, the message pairs this adapter's clanId with the entry's user id;
                // without one, it pairs the entry's clan id with the signed-in user's id. The
                // third argument is 0 here and 1 in the refuse handler.
                if (Save.userInfo.clan.clanId > 0) {
                    JSONObject json = BusinessMessage.ClanAccept(clanId,
                            list.elementAt(pos).id, 0);
                    Save.sendJSONObject(json);
                } else {
                    JSONObject json = BusinessMessage.ClanAccept(list
                            .elementAt(pos).clan.clanId, Save.userInfo.id, 0);
                    Save.sendJSONObject(json);
                }
                // The entry is removed right after sending, without waiting for a reply; the
                // refresh then rebuilds rows, so later entries move up one position.
                list.removeElementAt(pos);
                notifyDataSetChanged();
            }
        });

        refuse.setText("Từ chối");
        refuse.setTextColor(Color.WHITE);
        refuse.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                (int) (80 * Config.DENSITY), (int) (30 * Config.DENSITY));
        cancelParams.leftMargin = (int) (10 * Config.DENSITY);
        cancelParams.gravity = Gravity.CENTER_VERTICAL;
        refuse.setLayoutParams(cancelParams);
        refuse.setBackgroundResource(R.drawable.selectorredbutton);
        refuse.setContentDescription(String.valueOf(position));
        refuse.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int pos = Integer.valueOf(v.getContentDescription().toString());
                if (Save.userInfo.clan.clanId > 0) {

                    JSONObject json = BusinessMessage.ClanAccept(clanId,
                            list.elementAt(pos).id, 1);
                    Save.sendJSONObject(json);
                } else {
                    JSONObject json = BusinessMessage.ClanAccept(list
                            .elementAt(pos).clan.clanId, Save.userInfo.id, 1);
                    Save.sendJSONObject(json);
                }
                list.removeElementAt(pos);
                notifyDataSetChanged();
            }
        });

        layout.addView(imageView);
        layout.addView(textLayout);
        // Entries whose check flag is true get no buttons, only avatar and text.
        if (list.elementAt(position).check == false) {
            layout.addView(accept);
            layout.addView(refuse);
        }
        imageView.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.VISIBLE);
        // Each branch ends with a yellow first line and a white second line, replacing the white
        // set earlier.
        if (Save.userInfo.clan.clanId > 0) {

            if (list.elementAt(position).online) {
                content.setTextColor(Color.YELLOW);
                dateView.setTextColor(Color.WHITE);
            } else {
                content.setTextColor(Color.YELLOW);
                dateView.setTextColor(Color.WHITE);
            }
        } else {
            content.setTextColor(Color.YELLOW);
            dateView.setTextColor(Color.WHITE);
        }
        // User entries show name and cash, formatted by Utility.standardMoney plus
        // Config.coinText; clan entries show the clan name and creation date.
        if (Save.userInfo.clan.clanId > 0) {
            content.setText(list.elementAt(position).name);
            dateView.setText("Tiền:" + Utility.standardMoney(list.elementAt(position).cash)
                    + Config.coinText);
        } else {
            content.setText(list.elementAt(position).clan.name);
            // createDate goes through new Date(long), so it is taken as milliseconds since the
            // epoch. The pattern zero-pads day and month and uses the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            dateView.setText("Ngày tạo: " + format.format(new Date(list.elementAt(position).clan.createDate)));
        }
        // User entries load getIconUrl with the default avatar as fallback; clan entries load the
        // clan's avatarPath with the clan avatar drawable.
        if (Save.userInfo.clan.clanId > 0) {
            String avatar;
            if (Save.userInfo.clan.clanId > 0) {
                avatar = list.elementAt(position).getIconUrl();
            } else {
                avatar = list.elementAt(position).clan.avatarPath;
            }
            Utility.loadImageDefault(mContext, imageView, avatar,
                    R.drawable.avatardefault);
        } else {
            Utility.loadImageDefault(mContext, imageView, list.elementAt(position).clan.avatarPath,
                    R.drawable.banghoi_avatar);
        }
        return layout;
    }
}
