/*
 * Shows one row per entry with a single button. The button sends a ClanAccept message with code 2
 * for the entry's clan and the signed-in user, then removes the entry. Rows alternate between two
 * inflated layouts by position parity and are recycled through convertView, with child views
 * fetched by id through ViewHolder.get. The label text depends on whether the signed-in user has a
 * clan.
 */
package vn.mi.game.mobilegameonline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensario.allinone.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

@SuppressLint("SimpleDateFormat")
public class RequestOutClanAdapterNew extends BaseAdapter {
    private Context mContext;
    private Vector<UserInfo> list;

    public RequestOutClanAdapterNew(Context c, Vector<UserInfo> list) {
        mContext = c;
        this.list = list;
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions are type 0 and odd positions type 1, so the list only hands back a
        // convertView of the same parity, and the layout chosen at inflation stays valid.
        return position % 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                // Both layouts are read through the same four ids below, so each must contain
                // table, roomMaster, betMoney and inviteBtn.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.invite_row_old, parent, false);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.invite_row, parent, false);
            }
        }
        final ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.table);
        final TextView content = (TextView) ViewHolder.get(convertView, R.id.roomMaster);
        final TextView dateView = (TextView) ViewHolder.get(convertView, R.id.betMoney);
        final Button accept = (Button) ViewHolder.get(convertView, R.id.inviteBtn);
        final UserInfo userInfo = list.get(position);
        if (Save.userInfo.clan.clanId > 0) {
            content.setText(userInfo.name);
            dateView.setText("Tiền:" + Utility.standardMoney(userInfo.cash) + Config.coinText);
        } else {
            content.setText(userInfo.clan.name);
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            dateView.setText("Ngày tạo: " + format.format(new Date(userInfo.clan.createDate)));
        }
        accept.setText(R.string.title_clan_cancel);
        // A new listener replaces the old one on each bind, so a recycled button acts on the entry
        // and position of its current row.
        accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The message does not follow the clan branch: it always sends the entry's clan
                // id, the signed-in user's id and 2.
                Save.sendJSONObject(BusinessMessage.ClanAccept(userInfo.clan.clanId,
                        Save.userInfo.id, 2));
                // The position captured at bind time is the removal index; the refresh rebinds all
                // rows with their new positions.
                list.removeElementAt(position);
                notifyDataSetChanged();
            }
        });
        Utility.loadImageDefault(mContext, imageView, userInfo.getIconUrl(),
                R.drawable.banghoi_avatar);
        return convertView;
    }
}
