/*
 * Binds BlogInfo posts to list rows. The rows alternate between two layouts by position parity.
 * Each row shows the post's date, text, author name and avatar. A post by the logged-in user takes
 * its name and icon from Save.userInfo instead of from the post; it is matched against that user
 * by comparing names under the current Save.loginType.
 */
package vn.mi.game.mobilegameonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensario.allinone.R;

import java.util.List;

import vn.mi.game.mobilegameonline.data.BlogInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class BlogAdapter extends ArrayAdapter<BlogInfo> {
	private Context mContext;
	private List<BlogInfo> list;

	public BlogAdapter(Context context, List<BlogInfo> list) {
		// The layout passed to ArrayAdapter is used only by its default getView, which is
		// overridden here. The same list backs both getCount and the inherited getItem.
		super(context, R.layout.blog, list);
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		// Even positions get type 0 and blog_row_old, odd ones type 1 and blog_row. With two types
		// declared, ListView only hands back a recycled row of the same type, so the inflate
		// choice below stays valid for reused rows.
		return position % 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (getItemViewType(position) == 0) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.blog_row_old, parent, false);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.blog_row, parent, false);
			}

		}
		TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
		TextView content = (TextView) ViewHolder.get(convertView, R.id.content);
		TextView date = (TextView) ViewHolder.get(convertView, R.id.date);
		ImageView imageView = (ImageView) ViewHolder
				.get(convertView, R.id.avt);

		BlogInfo blogInfo = list.get(position);

		date.setText(blogInfo.date);
		content.setText(blogInfo.content);
		// A loginType other than 0, 1 or 2 matches neither branch, so the name stays blank.
		String username = "";
		String avatar = "";
		if (Save.loginType == 0) { //username
			username = blogInfo.name;
			if(blogInfo.name.equalsIgnoreCase(Save.userInfo.name)){
				avatar = Save.userInfo.getIconUrl();
			}else{
				avatar = blogInfo.getIconUrl();
			}
		} else if(Save.loginType == 2 || Save.loginType == 1){ //openId
			// For openId logins the post's name field is compared with the user's openId, and a
			// match shows the user's display name in its place.
			if(blogInfo.name.equalsIgnoreCase(Save.userInfo.openId)){
				username = Save.userInfo.name;
				avatar = Save.userInfo.getIconUrl();
			}else{
				username = blogInfo.name;
				avatar = blogInfo.getIconUrl();
			}	
		}
		name.setText(username);
		Utility.loadImageDefault(mContext, imageView,
				avatar, R.drawable.avatardefault);

		return convertView;
	}
}
