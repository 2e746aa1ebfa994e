/*
 * Lists players who can be invited into the current match; each row shows the name, an optional
 * rank title, the cash and an invite button. It reuses the invitation row layouts, alternating
 * them by position, and binds directly from the caller's Vector. Pressing invite shows a toast and
 * sends an invite-friend message with the user's own id, the player's id and the current match id.
 */
package vn.mi.game.mobilegameonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class PersonAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference from the constructor, so additions by the caller appear after
     * notifyDataSetChanged. Null entries are allowed and leave their row unbound.
     */
    private Vector<UserInfo> list;

    public PersonAdapter(Context mContext, Vector<UserInfo> listInfos) {
        super();
        this.mContext = mContext;
        this.list = listInfos;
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

    /**
     * Kept at 2 to match getItemViewType, so a recycled row always has the layout for its
     * position.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // Alternates between the two row layouts
    @Override
    public int getItemViewType(int position) {
        return position % 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            if (getItemViewType(position) == 0) {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.invite_row_old, parent, false);
            } else {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.invite_row, parent, false);

            }
        }
        ImageView imgvIcon = (ImageView) ViewHolder.get(view, R.id.table);
        TextView txtvName = (TextView) ViewHolder.get(view, R.id.roomMaster);
        TextView txtvMoney = (TextView) ViewHolder.get(view, R.id.betMoney);
        Button inviteBtn = (Button) ViewHolder.get(view, R.id.inviteBtn);
        final UserInfo userInfo = list.get(position);
        if (userInfo != null) {
            txtvName.setText(userInfo.name);
            // A title is prefixed only when Save.tuocVi has entries. userInfo.level is then used
            // as its index, so it must be between 0 and the array length minus one.
            if (Save.tuocVi != null && Save.tuocVi.length > 0) {
                txtvMoney.setText(Save.tuocVi[userInfo.level] + " - "
                        + Utility.standardMoney(userInfo.cash) + Config.coinText);
            } else {
                txtvMoney.setText(Utility.standardMoney(userInfo.cash)
                        + Config.coinText);
            }

            // The button text is set here because the row layout is the same one the invitation
            // list uses.
            inviteBtn.setText(R.string.title_invite_player_to_ingame);
            inviteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Toast.makeText(mContext,
                                "\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi \u0111\u1ebfn \"" + userInfo.name + "\"",
                                Toast.LENGTH_SHORT).show();
                        // Save.matchInfo must already hold the user's current match, because its
                        // matchId is read when the button is clicked, not when the row is bound.
                        Save.sendJSONObject(BusinessMessage.InviteFriend(
                                Save.userInfo.id, userInfo.id,
                                Save.matchInfo.matchId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            Utility.loadImageDefault(mContext, imgvIcon, userInfo.getIconUrl(),
                    R.drawable.avatardefault);
        }
        return view;
    }
}
