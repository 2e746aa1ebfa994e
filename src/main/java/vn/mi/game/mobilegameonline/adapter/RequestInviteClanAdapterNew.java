/*
 * Renders pending clan requests as rows built in code, each with accept and refuse buttons. A
 * click sends the answer through Save.sendJSONObject, removes the entry from the shared Vector and
 * refreshes the list. Whether Save.userInfo.clan.clanId is above 0 decides both the row text and
 * the ids in the message. With a clan, entries are users, shown with request date and cash;
 * without one, entries are clans read through their clan field. The width of the text block is
 * derived from the screen width read at construction.
 */
package vn.mi.game.mobilegameonline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensario.allinone.R;

import org.json.JSONObject;

import java.util.Date;
import java.util.Vector;

import vn.mi.game.mobilegameonline.clan.ClanInvite;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class RequestInviteClanAdapterNew extends BaseAdapter {
	private Context mContext;
	private Vector<UserInfo> list;
	private long clanId;
	/**
	 * Screen width in pixels, read once in the constructor and used to size the text block of
	 * every row.
	 */
	private int width;
	private ClanInvite clanInvite;

	public RequestInviteClanAdapterNew(Context c, Vector<UserInfo> list,
			long clanId, ClanInvite clanInvite) {
		mContext = c;
		this.clanId = clanId;
		this.list = list;
		this.clanInvite = clanInvite;
		// Taken from the display metrics of the given Context, so a later size change is not
		// picked up by this adapter.
		this.width = c.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Follows the live Vector, which the click handlers shrink before calling
	 * notifyDataSetChanged.
	 */
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Ignores convertView and builds a fresh row on each call, with an avatar, a text block and,
	 * only when the entry's check flag is false, the two buttons.
	 */
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		TextView content = new TextView(mContext);
		TextView dateView = new TextView(mContext);
		LinearLayout textLayout = new LinearLayout(mContext);
		LinearLayout layout = new LinearLayout(mContext);
		Button accept = new Button(mContext);
		Button refuse = new Button(mContext);
		layout.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (60
						* Config.DENSITY)));
		layout.setGravity(Gravity.CENTER_VERTICAL);

		// tieude
		LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(
				width - (int) (180 * Config.DENSITY),
				LayoutParams.WRAP_CONTENT);
		// The text block's fixed width is screen width minus 180dp. For example, 1080 px at
		// DENSITY 3 gives 1080 − 540 = 540 px, and the rest of the row goes to the avatar and
		// buttons.
		textparams.gravity = Gravity.TOP;
		textparams.topMargin = (int) (6 * Config.DENSITY);
		textLayout.setLayoutParams(textparams);
		textLayout.setPadding((int) (5 * Config.DENSITY), 0, 0, 0);
		textLayout.setOrientation(LinearLayout.VERTICAL);

		content.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		content.setSingleLine(true);
		content.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		content.setMarqueeRepeatLimit(-1);
		content.setGravity(Gravity.LEFT);
		content.setTextColor(Color.WHITE);
		content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		dateView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		dateView.setTextColor(Color.WHITE);
		dateView.setSingleLine();

		textLayout.addView(content);
		textLayout.addView(dateView);

		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (45 * Config.DENSITY), (int) (45
				* Config.DENSITY)));
		imageView.setPadding(0, 0, 0, 0);

		LinearLayout.LayoutParams acceptParams = new LinearLayout.LayoutParams(
				(int) (70 * Config.DENSITY), (int) (30 * Config.DENSITY));
		acceptParams.leftMargin = (int) (10 * Config.DENSITY);
		acceptParams.gravity = Gravity.CENTER_VERTICAL;
		accept.setText("Chấp nhận");
		// Size 13 is in scaled pixels, the TextView default unit.
		accept.setTextSize(13);
		accept.setTextColor(Color.WHITE);
		accept.setPadding(0, 0, 0, 0);
		accept.setGravity(Gravity.CENTER);
		accept.setLayoutParams(acceptParams);
		accept.setBackgroundResource(R.drawable.selectorredbutton);
		// The row index travels as text in the content description and is parsed back on click. It
		// stays correct because every refresh rebuilds rows with current indexes.
		accept.setContentDescription(String.valueOf(position));
		accept.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int pos = Integer.valueOf(v.getContentDescription().toString());
				// With a clan, the message sends this adapter's clanId and the entry's user id;
				// without one, it sends the entry's clan id and the signed-in user's id. Accept
				// passes 0 as the third argument.
				if (Save.userInfo.clan.clanId > 0) {
					JSONObject json = BusinessMessage.ClanAccept(clanId,
							list.elementAt(pos).id, 0);
					Save.sendJSONObject(json);
				} else {
					JSONObject json = BusinessMessage.ClanAccept(list
							.elementAt(pos).clan.clanId, Save.userInfo.id, 0);
					Save.sendJSONObject(json);
				}
				list.removeElementAt(pos);
				notifyDataSetChanged();
			}
		});

		refuse.setText("Từ chối");
		refuse.setTextSize(13);
		refuse.setTextColor(Color.WHITE);
		refuse.setPadding(0, 0, 0, 0);

		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				(int) (70 * Config.DENSITY), (int) (30 * Config.DENSITY));
		cancelParams.leftMargin = (int) (10 * Config.DENSITY);
		cancelParams.gravity = Gravity.CENTER_VERTICAL;
		refuse.setLayoutParams(cancelParams);
		refuse.setBackgroundResource(R.drawable.selectorredbutton);
		refuse.setContentDescription(String.valueOf(position));
		refuse.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int pos = Integer.valueOf(v.getContentDescription().toString());
				// The ids are paired the same way as for accept, but the third argument is 1.
				if (Save.userInfo.clan.clanId > 0) {

					JSONObject json = BusinessMessage.ClanAccept(clanId,
							list.elementAt(pos).id, 1);
					Save.sendJSONObject(json);
				} else {
					JSONObject json = BusinessMessage.ClanAccept(list
							.elementAt(pos).clan.clanId, Save.userInfo.id, 1);
					Save.sendJSONObject(json);
				}
				// The entry is removed locally without waiting for a reply; later entries move up
				// one position on the refresh.
				list.removeElementAt(pos);

				notifyDataSetChanged();
			}
		});

		layout.addView(imageView);
		layout.addView(textLayout);
		// Entries with check true show no buttons.
		if (list.elementAt(position).check == false) {
			layout.addView(accept);
			layout.addView(refuse);
		}
		imageView.setVisibility(View.VISIBLE);
		textLayout.setVisibility(View.VISIBLE);
		if (Save.userInfo.clan.clanId > 0) {

			if (list.elementAt(position).online) {
				content.setTextColor(Color.YELLOW);
				dateView.setTextColor(Color.WHITE);
			} else {
				content.setTextColor(Color.YELLOW);
				dateView.setTextColor(Color.WHITE);
			}
		} else {
			content.setTextColor(Color.YELLOW);
			dateView.setTextColor(Color.WHITE);
		}
		if (Save.userInfo.clan.clanId > 0) {
			content.setText(list.elementAt(position).name);
			// applicationDate is read as epoch milliseconds. getMonth is zero-based, so 1 is
			// added, and getYear counts from 1900, so 1900 is added. Day and month are not
			// zero-padded: day 5 in month index 2 prints as 5/3.
			Date date = new Date(list.elementAt(position).applicationDate);
			dateView.setText("Ngày yêu cầu:" + String.valueOf(date.getDate())
					+ "/" + String.valueOf(date.getMonth() + 1)
					+ "/"
					+ String.valueOf(date.getYear() + 1900)
					+ " Tiền:"
					+ Utility.standardMoney(list.elementAt(position).cash)
					+ Config.coinText);
		} else {
			content.setText(list.elementAt(position).clan.name);
			// The clan's creation date uses the same unpadded day/month/year build as the request
			// date above.
			Date date = new Date(list.elementAt(position).clan.createDate);
			dateView.setText("Ngày tạo:" + String.valueOf(date.getDate()) + "/"
					+ String.valueOf(date.getMonth() + 1) + "/"
					+ String.valueOf(date.getYear() + 1900));
		}
		// Users get getIconUrl with the default avatar as fallback; clans get their avatarPath
		// with the clan avatar drawable.
		if (Save.userInfo.clan.clanId > 0) {
			String avatar;
			if (Save.userInfo.clan.clanId > 0) {
				avatar = list.elementAt(position).getIconUrl();
			} else {
				avatar = list.elementAt(position).clan.avatarPath;
			}
			Utility.loadImageDefault(mContext, imageView, avatar,
					R.drawable.avatardefault);
		} else {
			Utility.loadImageDefault(mContext, imageView,
					list.elementAt(position).clan.avatarPath,
					R.drawable.banghoi_avatar);
		}
		return layout;
	}
}
