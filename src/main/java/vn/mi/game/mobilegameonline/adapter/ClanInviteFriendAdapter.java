/*
 * Lists friends who can be invited into a clan, alternating between invite_row_old for even
 * positions and invite_row for odd ones. Each row shows the friend's name, cash and avatar. Its
 * button sends a clan invitation for the clanId fixed at construction, then shows a toast naming
 * the friend.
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

public class ClanInviteFriendAdapter extends BaseAdapter {
	private Context mContext;
	private Vector<UserInfo> list;
	/**
	 * The clan the invitations are sent for; it stays the same for the adapter's lifetime.
	 */
	private long clanId;

	public ClanInviteFriendAdapter(Context context, Vector<UserInfo> list, long clanId) {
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
		TextView cashView = (TextView) ViewHolder.get(child, R.id.betMoney);
		Button accept = (Button) ViewHolder
				.get(child, R.id.inviteBtn);
		
		final UserInfo userInfo = list.get(position);
		content.setText(userInfo.name);
		cashView.setText("Tiền:" + Utility.standardMoney(userInfo.cash)
				+ Config.coinText);
		// The label is set on every bind, so the button text does not depend on the layout's
		// default.
		accept.setText(R.string.title_invite_player_to_ingame);
		// The listener is replaced on each bind so a recycled row invites the friend it now shows,
		// captured in the final userInfo.
		accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Save.sendJSONObject(BusinessMessage.clanInviteFriend(clanId, userInfo.id));
				Toast.makeText(mContext,
						"Đã gửi yêu cầu đến " + userInfo.name,
						Toast.LENGTH_SHORT).show();
			}
		});
		// avatardefault is passed as the fallback image for the avatar.
		Utility.loadImageDefault(mContext, imageView, userInfo.getIconUrl(),
				R.drawable.avatardefault);
		return child;
	}
}
