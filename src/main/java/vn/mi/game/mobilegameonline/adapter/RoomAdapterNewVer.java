/*
 * Shows rooms as list rows with a bet label, a "status/100" text and a progress bar set from
 * status. Rows alternate between two layouts by position parity and are recycled through
 * convertView.
 */
package vn.mi.game.mobilegameonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fensario.allinone.R;

import java.util.ArrayList;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.RoomObject;
import vn.mi.game.mobilegameonline.utility.Utility;

public class RoomAdapterNewVer extends ArrayAdapter<RoomObject> {
	private ArrayList<RoomObject> mContent;
	private Context mContext;

	/** Constructor **/
	public RoomAdapterNewVer(Context context, ArrayList<RoomObject> content) {
		super(context, R.layout.room_new_ver, content);
		this.mContext = context;
		// This is the same list handed to super, so get(position) here indexes the same entries
		// the ArrayAdapter counts.
		this.mContent = content;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Even positions inflate room_list_row_odd and odd positions inflate room_list_row;
			// parity-based view types keep recycled rows on their own layout.
			if (getItemViewType(position) == 0) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.room_list_row_odd, parent, false);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.room_list_row, parent, false);
			}
		}
		TextView nameTextView = (TextView) ViewHolder.get(convertView,
				R.id.roomName);
		TextView betTextView = (TextView) ViewHolder.get(convertView,
				R.id.roomBet);
		ProgressBar roomStatus = (ProgressBar) ViewHolder.get(convertView,
				R.id.roomStatus);
		
		RoomObject localEntity = mContent.get(position);
		// A minBet of exactly 1000 shows the fixed label text; any other value is formatted by
		// Utility.standardMoney with Config.coinText appended.
		nameTextView.setText((localEntity.minBet == 1000) ? "Ngẫu Nhiên":(Utility.standardMoney(localEntity.minBet)
				+ Config.coinText));
		// A status of 37 shows "37/100" and sets the bar's progress to 37.
		betTextView.setText(localEntity.status + "/100");
		roomStatus.setProgress(localEntity.status);
		return convertView;
	}
}
