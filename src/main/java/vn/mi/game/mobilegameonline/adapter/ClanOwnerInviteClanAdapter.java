/*
 * Lists pending invitations for the clanId given at construction. Each row shows the invitee's
 * name, invitation date, cash and avatar, with accept and refuse buttons. Both buttons send
 * ClanAccept, with code 2 for accept and 1 for refuse. Accept also removes the row from the shared
 * Vector and refreshes the view; refuse leaves the list unchanged.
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

import com.fensario.allinone.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class ClanOwnerInviteClanAdapter extends BaseAdapter {
	private Context mContext;
	private Vector<UserInfo> list;
	private long clanId;

	public ClanOwnerInviteClanAdapter(Context context, Vector<UserInfo> list, long clanId) {
		mContext = context;
		this.clanId = clanId;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		// getItem returns null and getItemId 0 for every position.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position % 2;
	}

	@Override
	public View getView(final int position, View child, ViewGroup parent) {
		if (child == null) {
			if(getItemViewType(position) == 0){
				child = LayoutInflater.from(mContext).inflate(
						R.layout.invite_row_old, parent, false);
			}else{
				child = LayoutInflater.from(mContext).inflate(
						R.layout.invite_row, parent, false);
			}
		}
		ImageView imageView = (ImageView) ViewHolder.get(child, R.id.table);
		TextView content = (TextView) ViewHolder.get(child, R.id.roomMaster);
		// The betMoney view of the shared invite row layout is reused here to hold the date and
		// cash.
		TextView dateView = (TextView) ViewHolder.get(child, R.id.betMoney);
		Button btnCancel = (Button) ViewHolder
				.get(child, R.id.inviteBtn);
		Button btnAccept = (Button) ViewHolder.get(child, R.id.acceptBtn);
		final UserInfo userInfo = list.elementAt(position);
		
		// inviteBtn is relabelled as the refuse button on every bind, since the same layout serves
		// other adapters.
		btnCancel.setText(R.string.title_clan_refuse);
		content.setText(userInfo.name);
		// longValue is called on invitationDate, so it must be non-null. It is read as epoch
		// milliseconds and formatted dd/MM/yyyy in the default time zone, followed by two spaces
		// and the cash.
		dateView.setText("Ngày mời:"
				+ new SimpleDateFormat("dd/MM/yyyy").format(new Date(
						userInfo.invitationDate.longValue())) + " " + " Tiền:"
				+ Utility.standardMoney(userInfo.cash) + Config.coinText);
		// acceptBtn shows only when check is false.
		if (!userInfo.check) {
			btnAccept.setVisibility(View.VISIBLE);
		} else {
			btnAccept.setVisibility(View.GONE);
		}
		
		btnAccept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Save.sendJSONObject(BusinessMessage.ClanAccept(clanId, userInfo.id, 2));
				// The index captured as position is removed from the Vector the caller also holds.
				// notifyDataSetChanged then rebinds the rows, so later entries move up one place.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refusing sends code 1 but keeps the row in the list.
				Save.sendJSONObject(BusinessMessage.ClanAccept(clanId, userInfo.id, 1));
			}
		});
		
		Utility.loadImageDefault(mContext, imageView, userInfo.getIconUrl(),
				R.drawable.avatardefault);
		return child;
	}
	
}
