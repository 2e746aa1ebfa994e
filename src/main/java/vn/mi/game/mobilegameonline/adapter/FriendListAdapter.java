/*
 * Binds friends to rows that alternate between friend_row for even positions and friend_row_old
 * for odd ones, the reverse of the other adapters here. Each row shows the friend's name, a tuocVi
 * label for the level, cash, an online or offline status icon and the avatar.
 */
package vn.mi.game.mobilegameonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class FriendListAdapter extends BaseAdapter {
	private Context mContext;
	private Vector<UserInfo> list;

	public FriendListAdapter(Context context, Vector<UserInfo> list) {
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
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position % 2;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			if(getItemViewType(position) == 0){
				v = LayoutInflater.from(mContext)
						.inflate(R.layout.friend_row, parent, false);
			}else{
				v = LayoutInflater.from(mContext)
						.inflate(R.layout.friend_row_old, parent, false);
			}
		}
		TextView name = (TextView) ViewHolder.get(v, R.id.name);
		TextView level = (TextView) ViewHolder.get(v, R.id.level);
		TextView cash = (TextView) ViewHolder.get(v, R.id.cash);
		ImageView imageView = (ImageView) ViewHolder.get(v, R.id.avt);
		ImageView isOnline = (ImageView) ViewHolder.get(v, R.id.isOnline);

		UserInfo localData = list.get(position);
		name.setText(localData.name);
		// Save.tuocVi is indexed with no check, so it must be loaded and hold an entry for
		// localData.level; for example, level 3 needs at least four entries.
		level.setText(Save.tuocVi[localData.level]);
		cash.setText(Utility.standardMoney(localData.cash) + Config.coinText);
		// The status icon is set for both states, so a recycled row never keeps the previous
		// friend's status.
		Utility.loadImage(mContext, isOnline, localData.online ? R.drawable.status_online : R.drawable.status_offline);
		// The avatar is loaded without a fallback drawable, unlike the avatar rows of the other
		// adapters.
		Utility.loadImage(mContext, imageView, localData.getIconUrl());

		return v;
	}
}
