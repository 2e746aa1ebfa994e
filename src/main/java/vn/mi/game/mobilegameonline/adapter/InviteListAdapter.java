/*
 * Shows a list of pending table invitations, one row per entry, with the inviter's name, the
 * minimum bet and a button that accepts the invitation. addAll replaces the whole content and
 * refreshes the list, and getView binds each row from the stored entry at that position. Accepting
 * shows a toast, stores the invitation's zone in Save.gameId and sends a match reply through Save.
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
import vn.mi.game.mobilegameonline.data.InviteInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class InviteListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter: addAll copies entries in rather than keeping the caller's Vector, so
     * later changes to the caller's list are not seen here.
     */
    private Vector<InviteInfo> listInvite;

    public InviteListAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        this.listInvite = new Vector<InviteInfo>();
    }

    /**
     * A null argument is ignored and the current rows stay. An empty Vector clears all rows.
     */
    public void addAll(Vector<InviteInfo> listInfos) {
        if (listInfos != null) {
            listInvite.clear();
            listInvite.addAll(listInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return listInvite.size();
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
     * Must stay 2 to match the two values getItemViewType returns, so the list only hands back a
     * recycled row with the same layout.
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
        // A recycled view already has the layout for this position's type, so only new rows need
        // the type check. For example, position 4 gives type 0 and reuses an invite_row_old row.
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
        final InviteInfo inviteInfo = listInvite.elementAt(position);
        txtvName.setText(inviteInfo.sourceName);
        txtvMoney.setText("C\u01b0\u1ee3c: " + Utility.standardMoney(inviteInfo.minBet)
                + Config.coinText);
        // A new listener is set on every bind, so a recycled button always answers for the entry
        // it currently shows.
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Toast.makeText(mContext,
                            "\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi \u0111\u1ebfn \"" + inviteInfo.sourceName + "\"",
                            Toast.LENGTH_SHORT).show();
                    // the reply's 1105 opens the invited table's game; zone = game id
                    Save.gameId = inviteInfo.zone;
                    // The reply carries the signed-in user's id together with the invitation's
                    // room id and source id.
                    Save.sendJSONObject(BusinessMessage.MATCH_REPLY(
                            Save.userInfo.id, inviteInfo.roomId,
                            inviteInfo.sourceId, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Utility.loadImage(mContext, imgvIcon, R.drawable.desk4);
        return view;
    }
}
