/*
 * Binds clan wall posts to a single blog_row layout, showing author name, date, text and avatar.
 * Posts whose avatar field equals the current user's avatar use the icon from Save.userInfo
 * instead of the post's own.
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

import vn.mi.game.mobilegameonline.data.BlogInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class ClanWallAdapter extends BaseAdapter {
	private Context mContext;
	private Vector<BlogInfo> list;

	public ClanWallAdapter(Context context, Vector<BlogInfo> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		// getItem returns null and getItemId 0. With only one view type, any recycled row can be
		// refilled directly.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View child, ViewGroup parent) {
		if (child == null) {
			child = LayoutInflater.from(mContext).inflate(R.layout.blog_row,
					parent, false);
		}
		TextView name = (TextView) ViewHolder.get(child, R.id.name);
		TextView content = (TextView) ViewHolder.get(child, R.id.content);
		TextView date = (TextView) ViewHolder.get(child, R.id.date);
		ImageView imageView = (ImageView) ViewHolder.get(child, R.id.avt);

		BlogInfo blogInfo = list.get(position);
		name.setText(blogInfo.name);
		date.setText(blogInfo.date);
		content.setText(blogInfo.content);
		// Only the icon source depends on this test; the name shown is always the post's own.
		if (blogInfo.avarta == Save.userInfo.avatar) {
			Utility.loadImageDefault(mContext, imageView,
					Save.userInfo.getIconUrl(), R.drawable.avatardefault);
		} else {
			Utility.loadImageDefault(mContext, imageView,
					blogInfo.getIconUrl(), R.drawable.avatardefault);
		}

		return child;
	}
}
