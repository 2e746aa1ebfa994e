/*
 * Shows the player's announcements. onCreate asks the server for them through Save.sendJSONObject.
 * Replies come back through alertFinish, which either shows the pending error in Save.msgErro or
 * passes the batch to processMessage, where message 1611 rebuilds listNotify and rebinds the
 * adapter. Tapping a row swaps the list for a detail scroller and sends a read request for unread
 * items. The exit button and the back key undo that swap and fetch the list again, or leave the
 * screen when no detail is shown; isDetailShow is the flag all these paths share.
 */
package vn.mi.game.mobilegameonline.home;

import allinone.network.data.bin.BINAnnouncement;
import allinone.network.data.bin.BINGetAnnouncementResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fensario.allinone.R;

import java.util.Vector;

import org.json.JSONObject;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.NotifyListAdapter;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.NotifyInfo;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;

public class Notify extends MyActivity {
	ListView notifylist;
	Vector listNotify;
	NotifyListAdapter notifyAdapter;
	Button exit;
	TextView content, subject;
	ScrollView scrollerNotify;
	/**
	 * True while the detail scroller is visible and the list is hidden; exit and back use it to
	 * choose between going back to the list and leaving the screen.
	 */
	boolean isDetailShow = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Returns before the layout is inflated, so no view field or listNotify is assigned on
		// this path.
		if (Save.checkAppAlive(this) == false) {
			finish();
			return;
		}

		setContentView(R.layout.notify);

		exit = (Button) findViewById(R.id.notifyexit);
		content = (TextView) findViewById(R.id.notifycontent);
		subject = (TextView) findViewById(R.id.notifySubject);
		scrollerNotify = (ScrollView) findViewById(R.id.detailNotify);

		// Shop.finish calls setupUserInfo on whatever Save.currentPlay holds, so registering here
		// makes this screen the one that gets refreshed.
		Save.currentPlay = this;

		listNotify = new Vector();
		notifylist = (ListView) findViewById(R.id.listView);
		// The adapter wraps the same Vector, so rows added to listNotify show up once the adapter
		// is notified or rebound.
		notifyAdapter = new NotifyListAdapter(this, listNotify);

		setupLayout();
		setupListener();
		setupUserInfo();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The guard covers the early-finish path in onCreate, where listNotify is never assigned
		// and stays null.
		if (listNotify != null) {
			listNotify.clear();
			listNotify = null;
		}
	}

	public void setupLayout() {
		Save.sendJSONObject(BusinessMessage.getNotify(Save.userInfo.id));
	}

	@Override
	public void setupUserInfo() {

		notifylist.setAdapter(notifyAdapter);
	}

	public void setupListener() {
		notifylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				NotifyInfo notify = new NotifyInfo();
				// Copies id, subject, content and read flag from the tapped entry; position
				// indexes listNotify directly.
				notify.id = ((NotifyInfo) Notify.this.listNotify.elementAt(position)).id;
				notify.subject = ((NotifyInfo) Notify.this.listNotify.elementAt(position)).subject;
				notify.content = ((NotifyInfo) Notify.this.listNotify.elementAt(position)).content;
				notify.isReaded = ((NotifyInfo) Notify.this.listNotify.elementAt(position)).isReaded;

				isDetailShow = true;

				// Only unread entries trigger a read request. The local isReaded flag is not
				// changed here; it is refreshed when the exit or back path requests the list
				// again.
				if (!notify.isReaded) {
					Save.sendJSONObject(BusinessMessage.readNotify(Save.userInfo.id, notify.id));
				}

				scrollerNotify.setVisibility(View.VISIBLE);
				notifylist.setVisibility(View.GONE);
				subject.setText(notify.subject);
				// Each '&' becomes a line break, so "Hello&World" shows on two lines.
				content.setText(notify.content.replaceAll("&", "\n"));
			}
		});

		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same steps as onBackPressed: hide the detail, request a fresh list, show the
				// list and clear the flag.
				if (isDetailShow) {
					scrollerNotify.setVisibility(View.GONE);
					Save.sendJSONObject(BusinessMessage.getNotify(Save.userInfo.id));
					notifylist.setVisibility(View.VISIBLE);
					isDetailShow = false;
				} else {
					showPreActivity();
				}
			}
		});
	}

	@Override
	public void alertFinish(Vector<PrimitiveMessage> messages) {
		super.alertFinish(messages);

		// A pending error is shown once and then cleared, and the messages in that batch are not
		// processed.
		if (TextUtils.isEmpty(Save.msgErro) == false) {
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
		} else
			processMessage(messages);
	}

	/**
	 * Only message ID 1611 is handled, and any other ID is ignored. The try wraps the whole loop,
	 * so one parse failure is printed and the rest of the batch is skipped.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
		try {
			for (PrimitiveMessage binaryResponse : msg) {
				BINGetAnnouncementResponse resAnnoucement;
				Vector<BINAnnouncement> list;
				switch (binaryResponse.getMessageID()) {
				case 1611:
					resAnnoucement = BINGetAnnouncementResponse.parseFrom(binaryResponse.getData());
					// When the response code is false, the list on screen is left as it is.
					if (resAnnoucement.getCode()) {
						list = resAnnoucement.getMsgLis();

						// Clears the rows and notifies the adapter before rebuilding, so the view
						// never reads indices that no longer exist while items are added.
						listNotify.removeAllElements();
						notifyAdapter.notifyDataSetChanged();
						// data response
						for (int j = 0; j < list.size(); j++) {
							BINAnnouncement item = list.get(j);
							NotifyInfo notify = new NotifyInfo();
							notify.id = item.getId();
							notify.content = item.getMsg();
							notify.date = item.getDate();
							notify.subject = item.getTitle();
							notify.isReaded = item.getIsRead();
							listNotify.add(notify);
						}
						// Rebinding the adapter is what makes the rebuilt rows appear.
						notifylist.setAdapter(notifyAdapter);
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads cash, then avatar, into Save.userInfo. A missing key throws and is printed, and cash
	 * may already have been written when avatar fails.
	 */
	public void parserByAvarta(JSONObject value) {
		try {
			Save.userInfo.cash = value.getLong("cash");
			Save.userInfo.avatar = value.getInt("avatar");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a dialog whose OK listener and optional cancel listener both do nothing; the cancel
	 * button is added only when isCancel is true.
	 */
	public void alert(String titleAlert, String message, Activity activity, boolean isCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleAlert);
		builder.setMessage(message);
		OKListenerCurrent pl1 = new OKListenerCurrent();
		builder.setPositiveButton("Đồng ý", pl1);
		if (isCancel) {
			CancelListenerCurrent pl2 = new CancelListenerCurrent();
			builder.setNegativeButton("Hủy bỏ", pl2);
		}
		AlertDialog ad = builder.create();
		ad.show();

		ad.getButton(DialogInterface.BUTTON_POSITIVE).setDrawingCacheEnabled(true);
		ad.getButton(DialogInterface.BUTTON_NEGATIVE).setDrawingCacheEnabled(true);

	}

	public class OKListenerCurrent implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface v, int buttonId) {

		}
	}

	public class CancelListenerCurrent implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface v, int buttonId) {
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void setFinish() {
		finish();
	}

	/**
	 * Mirrors the exit button: a shown detail goes back to the list with a fresh request,
	 * otherwise the screen closes.
	 */
	public void onBackPressed() {
		if (isDetailShow) {
			scrollerNotify.setVisibility(View.GONE);
			Save.sendJSONObject(BusinessMessage.getNotify(Save.userInfo.id));
			notifylist.setVisibility(View.VISIBLE);
			isDetailShow = false;
		} else
			showPreActivity();
	}

	/**
	 * Calls the superclass back handling directly, bypassing this class's onBackPressed override,
	 * then onStartNewActivity.
	 */
	public void showPreActivity() {
		super.onBackPressed();
		onStartNewActivity();
	}
	
}
