/*
 * Lists clans in alternating row layouts, each showing short name and name, the clan fund and the
 * creation date. The join button sends a join request for the current user and shows a toast
 * naming the clan. The detail button marks the hosting ClanInvite or ClanHome activity as waiting
 * for clan data, shows its progress dialog, then requests the clan's details. The join button is
 * shown only while the user has no clan.
 */
package vn.mi.game.mobilegameonline.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import vn.mi.game.mobilegameonline.clan.ClanHome;
import vn.mi.game.mobilegameonline.clan.ClanInvite;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.ClanInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class ClanInviteAdapter extends BaseAdapter {
	private Activity activity;
	private Vector<ClanInfo> list;

	public ClanInviteAdapter(Activity activity, Vector<ClanInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		// getItem returns null and getItemId 0 for every position, so callers must read clans from
		// the Vector they passed in.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}
	
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Even positions use clan_row_old and odd ones clan_row. Two declared types keep a
		// recycled row on the layout of its own parity.
		return position % 2;
	}
	
	@Override
	public View getView(final int pos, View child, ViewGroup parent) {
		TextView txtName, txtDate, txtfund, btnDetail, btnJoin;
		if (child == null) {
			if(getItemViewType(pos) == 0){
				child = LayoutInflater.from(activity).inflate(R.layout.clan_row_old, parent, false);
			}else{
				child = LayoutInflater.from(activity).inflate(R.layout.clan_row, parent, false);
			}
		}
		txtName = (TextView) ViewHolder.get(child, R.id.name);
		txtDate = (TextView) ViewHolder.get(child, R.id.date);
		txtfund = (TextView) ViewHolder.get(child, R.id.content);
		btnDetail = (TextView) ViewHolder.get(child,
				R.id.button1);
		btnJoin = (TextView) ViewHolder.get(child, R.id.button2);
		final ClanInfo clanInfo = list.elementAt(pos);
		
		
		// Listeners are replaced on every bind, so a recycled row acts on the clan now captured in
		// clanInfo, not the one it showed before.
		btnJoin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Save.sendJSONObject(BusinessMessage.requestJoinClan(
						clanInfo.clanId, Save.userInfo.id));
				Toast.makeText(
						activity,
						"Đã gửi yêu cầu tham gia bang \"" + clanInfo.name
								+ "\"", Toast.LENGTH_SHORT).show();
			}
		});

		btnDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag and the progress dialog are set before the request is sent. A host
				// Activity of any other type only sends the request.
				if (activity instanceof ClanInvite) {
					ClanInvite clanInvite = (ClanInvite) activity;
					clanInvite.readClan = true;
					clanInvite.progress.show();
				} else if (activity instanceof ClanHome) {
					ClanHome clanHome = (ClanHome) activity;
					clanHome.readClan = true;
					clanHome.progress.show();
				}
				Save.sendJSONObject(BusinessMessage.getClanDetail(clanInfo.clanId));
			}
		});

		// A clanId of zero or below counts as having no clan; for example, -1 shows the join
		// button and 5 hides it.
		if (Save.userInfo.clan.clanId <= 0) {
			btnJoin.setVisibility(View.VISIBLE);
		} else {
			btnJoin.setVisibility(View.GONE);
		}
		
		txtName.setText("[" + clanInfo.shortName + "]" + clanInfo.name);
		txtfund.setText("Quỹ bang: " + Utility.standardMoney(clanInfo.money)
				+ Config.coinText);
		// createDate is read as epoch milliseconds and formatted in the default time zone; for
		// example, 0 gives 01/01/1970 in UTC.
		txtDate.setText("Ngày tạo: "
				+ new SimpleDateFormat("dd/MM/yyyy").format(new Date(
						clanInfo.createDate)));
		return child;
	}
}
