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

import vn.mi.game.mobilegameonline.data.NotifyInfo;

/**
 * Announcement rows: subject, date and a "new" mark on unread ones. Even positions use notify_row,
 * odd ones notify_row_old.
 */
public class NotifyListAdapter extends BaseAdapter {
	private Context mContext;
	private Vector<NotifyInfo> list;

	/**
	 * Keeps the caller's vector, so rows follow what the caller adds or removes.
	 */
	public NotifyListAdapter(Context context, Vector<NotifyInfo> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public NotifyInfo getItem(int position) {
		return list.elementAt(position);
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
		return position % 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (getItemViewType(position) == 0) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.notify_row, parent, false);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.notify_row_old, parent, false);
			}
		}
		TextView subject = (TextView) ViewHolder.get(convertView, R.id.subject);
		TextView date = (TextView) ViewHolder.get(convertView, R.id.date);
		ImageView isNew = (ImageView) ViewHolder.get(convertView, R.id.ImageNew);

		NotifyInfo localData = list.get(position);
		subject.setText(localData.subject);
		date.setText(localData.date);
		// Danh dau thong bao chua doc / mark unread ones; set both ways for recycled rows
		isNew.setVisibility(localData.isReaded ? View.GONE : View.VISIBLE);

		return convertView;
	}
}
