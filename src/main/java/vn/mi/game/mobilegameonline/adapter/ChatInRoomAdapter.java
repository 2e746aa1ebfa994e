/*
 * Backs the in-room quick chat grid. Each item is a drawable resource id, and getView inflates
 * chat_in_room_items only when no recycled cell is given, then sets that id on the cell's image,
 * which it finds through ViewHolder's tag cache.
 */
package vn.mi.game.mobilegameonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fensario.allinone.R;

import java.util.Vector;

/**
 * Quick chat grid: one image per phrase, in the order of the given drawable ids.
 */
public class ChatInRoomAdapter extends BaseAdapter {
	private Context mContext;
	private Vector<Integer> list;

	public ChatInRoomAdapter(Context context, Vector<Integer> list) {
		mContext = context;
		// The caller's vector is kept, not copied, so later changes to it show once the grid
		// redraws.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Integer getItem(int position) {
		return list.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_in_room_items, parent, false);
		}
		ImageView image = (ImageView) ViewHolder.get(convertView, R.id.Image);
		image.setImageResource(list.elementAt(position));
		return convertView;
	}
}
