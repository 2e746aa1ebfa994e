/*
 * Shows game desks from a DeskInfo array in desk_row rows. Each row has the minimum bet, a playing
 * indicator, and a desk image chosen by seat capacity and player count. refreshDeskInfo can swap
 * in a new array and tells the list to rebind.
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

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.ImageId;
import vn.mi.game.mobilegameonline.desk.DeskInfo;
import vn.mi.game.mobilegameonline.utility.Utility;

public class DeskAdapter extends BaseAdapter {
	private Context mContext;
	private DeskInfo[] list;

	public DeskAdapter(Context context, DeskInfo[] list) {
		mContext = context;
		// A null array becomes an empty one, so getCount returns 0 and the list shows no rows
		// instead of failing.
		if(list == null)
			this.list = new DeskInfo[0];
		else
			this.list = list;
	}

	/**
	 * Null or empty arrays are ignored and the old desks stay shown, so this method cannot clear
	 * the list. A non-empty array replaces the reference and triggers a rebind.
	 */
	public void refreshDeskInfo(DeskInfo[] deskInfo){
		if(deskInfo!=null && deskInfo.length > 0){
			list = deskInfo;
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int pos) {
		// getItem returns null and getItemId 0 for every desk.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View child, ViewGroup parent) {
		if (child == null) {
			child = LayoutInflater.from(mContext).inflate(R.layout.desk_row,
					parent, false);
		}

		TextView content = (TextView) ViewHolder
				.get(child, R.id.betMoney);
		ImageView imageView = (ImageView) ViewHolder.get(child,
				R.id.table);
		ImageView isPlayingImg = (ImageView) ViewHolder
				.get(child, R.id.isPlaying);

		content.setText(Utility.standardMoney(list[position].minBet) + Config.coinText);

		// The indicator is set in both branches because a recycled row may still show the previous
		// desk's state.
		if (list[position].isPlaying) {
			isPlayingImg.setVisibility(View.VISIBLE);
		} else {
			isPlayingImg.setVisibility(View.GONE);
		}
		// playSize indexes the desk image table, so it must fit that table. An 8-seat desk shows
		// the 6-seat images, the last one from 6 players on. Any capacity other than 4, 6 or 8
		// shows desk0.
		if (list[position].capacity == 4) {
			Utility.loadImageDefault(mContext, imageView,
					ImageId.desk4[list[position].playSize],
					R.drawable.desk0);
		} else if(list[position].capacity == 6){
			Utility.loadImageDefault(mContext, imageView,
					ImageId.desk6[list[position].playSize],
					R.drawable.desk0);
		}else if(list[position].capacity == 8){
			Utility.loadImageDefault(mContext, imageView,
					ImageId.desk6[Math.min(list[position].playSize, ImageId.desk6.length - 1)],
					R.drawable.desk0);
		}else{
			// This branch passes the desk0 drawable directly, with no image from the ImageId
			// tables.
			Utility.loadImage(mContext, imageView,
					R.drawable.desk0);
		}

		return child;
	}

}
