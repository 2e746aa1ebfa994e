/*
 * Shows clan members in alternating invite_row_old and invite_row layouts. Each row shows the
 * member's name, cash, avatar and, when Save.tuocVi is loaded, the tuocVi label for the member's
 * level. The row's button invites the member into the match in Save.matchInfo on behalf of
 * Save.userInfo, then confirms with a toast.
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

public class ClanMemberAdapter extends BaseAdapter {
	private Context mContext;
	private Vector<UserInfo> list;

	public ClanMemberAdapter(Context context, Vector<UserInfo> list) {
		mContext = context;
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
	public View getView(int position, View child, ViewGroup parent) {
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
		
		// A null entry returns the row unfilled, so a recycled row keeps the texts and listener of
		// whatever it showed before.
		if(userInfo == null)
			return child;
		
		content.setText(userInfo.name);
		
		// userInfo.level indexes tuocVi, so it must lie between 0 and tuocVi.length - 1; for
		// example, level 2 shows tuocVi[2] + " - " + the formatted money. A null or empty table
		// drops the label and shows only the money.
		if(Save.tuocVi!=null && Save.tuocVi.length > 0)
			cashView.setText(Save.tuocVi[userInfo.level] + " - " +  Utility.standardMoney(userInfo.cash) + Config.coinText);
		else
			cashView.setText(Utility.standardMoney(userInfo.cash) + Config.coinText);
		
		accept.setText(R.string.title_invite_player_to_ingame);
		accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save.matchInfo is read when the button is tapped, not when the row is bound, so
				// the invite uses the match that is current at click time.
				Save.sendJSONObject(BusinessMessage.InviteFriend(Save.userInfo.id, userInfo.id, Save.matchInfo.matchId));
				Toast.makeText(mContext,
						"Đã gửi lời mời đến " + userInfo.name,
						Toast.LENGTH_SHORT).show();
			}
		});
		Utility.loadImageDefault(mContext, imageView, userInfo.getIconUrl(),
				R.drawable.avatardefault);
		
		return child;
	}
}
