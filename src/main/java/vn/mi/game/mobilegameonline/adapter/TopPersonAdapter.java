/*
 * Feeds a ranked player list to a list view. addAll swaps in a whole new set of rows, and getView
 * picks one of two row layouts by position parity. Each row shows a rank, the name, a title looked
 * up in Save.tuocVi by level, the formatted cash with the coin suffix, and the avatar loaded from
 * the player's icon URL with a default image.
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

public class TopPersonAdapter extends BaseAdapter
{
	private Context mContext;
	private Vector<UserInfo> list;

	public TopPersonAdapter(Context c)
	{
		mContext = c;
		list = new Vector<>();
	}

	/**
	 * A null or empty vector is ignored, so the current rows stay and no refresh fires; otherwise
	 * the old contents are replaced, not appended to.
	 */
	public void addAll(Vector<UserInfo> list)
	{
		if (list == null)
			return;

		if (list.size() > 0)
		{
			this.list.clear();
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}

	public int getCount()
	{
		return list.size();
	}

	public UserInfo getItem(int position)
	{
		return list.elementAt(position);
	}

	public long getItemId(int position)
	{
		// All rows report id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Position 0 gives type 0, 1 gives type 1, 2 gives type 0 again; the result must stay
		// below getViewTypeCount().
		return position % 2;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	// even and odd rows use different layouts
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view arrives only for the same view type, so a reused row already has the
		// right layout.
		if (convertView == null)
		{
			if (getItemViewType(position) == 0)
			{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.topperson_row_old, parent, false);
			} else
			{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.topperson_row, parent, false);
			}
		}

		TextView leaderNum = (TextView) ViewHolder
				.get(convertView, R.id.leadderNum);
		TextView name = (TextView) ViewHolder
				.get(convertView, R.id.name);
		TextView level = (TextView) ViewHolder
				.get(convertView, R.id.level);
		TextView cash = (TextView) ViewHolder.get(
				convertView, R.id.cash);
		ImageView avarta = (ImageView) ViewHolder.get(convertView,R.id.avt);

		final UserInfo localData = list.get(position);
		// The shown rank is 1-based, so position 0 displays "1".
		leaderNum.setText(String.valueOf(position + 1));
		name.setText(localData.name);
		// The level is used directly as an index into Save.tuocVi, so it must lie within that
		// array's bounds.
		level.setText(Save.tuocVi[localData.level]);
		cash.setText(Utility.standardMoney(localData.cash) + Config.coinText);
		Utility.loadImageDefault(mContext, avarta,
				localData.getIconUrl(), R.drawable.avatardefault);

		return convertView;
	}
}
