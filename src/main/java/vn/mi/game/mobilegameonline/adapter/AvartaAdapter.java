/*
 * Feeds the avatar shop grid from a vector the adapter owns. addAll copies a whole list into it
 * and asks the grid to redraw. getView inflates avatar_row only when no recycled cell is given,
 * finds the image and price views once through ViewHolder's tag cache, and fills them from the
 * AvatarObject at that position.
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
import vn.mi.game.mobilegameonline.data.AvatarObject;
import vn.mi.game.mobilegameonline.utility.Utility;

/**
 * Shop grid cells: the avatar image over its price.
 */
public class AvartaAdapter extends BaseAdapter {
	private Context mContext;
	private Vector<AvatarObject> list;

	public AvartaAdapter(Context context) {
		mContext = context;
		list = new Vector<>();
	}

	/**
	 * Receives the whole list loaded so far and shows it in place of the current cells.
	 */
	public void addAll(Vector<AvatarObject> list) {
		// Clearing first makes each call replace the cells rather than add to them, so callers
		// pass everything loaded so far.
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AvatarObject getItem(int position) {
		return list.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.avatar_row, parent, false);
		}
		ImageView avatar = (ImageView) ViewHolder.get(convertView, R.id.avt);
		TextView cost = (TextView) ViewHolder.get(convertView, R.id.cost);

		AvatarObject localData = list.get(position);
		// The price text is the formatted cost, a space, then Config.coinText, which is "xu" until
		// the config response replaces it.
		cost.setText(Utility.standardMoney(localData.cost) + " " + Config.coinText);
		Utility.loadImageDefault(mContext, avatar, localData.path, R.drawable.avatardefault);

		return convertView;
	}
}
