/*
 * Shows one clan's wall: a header with the signed-in user's clan details, a paged list of posts
 * fetched from the server, and a box for writing a new post. onCreate reads the clan id from the
 * intent action, wires the widgets and requests the first page. The scroll listener asks for the
 * next page when the list bottom is reached and refetches from offset 0 when the list returns to
 * the top. Replies arrive through alertFinish, which either shows the stored error or passes the
 * batch to processMessage. A list reply goes to parserWall, which fills the shared Vector behind
 * the adapter, and a created post triggers a refetch from offset 0.
 */
package vn.mi.game.mobilegameonline.clan;

import allinone.network.data.bin.BINClanPost;
import allinone.network.data.bin.BINClanResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Vector;

import org.json.JSONObject;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.BlogAdapter;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BlogInfo;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.ClanInfo;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

/**
 * The item selection and click callbacks below have empty bodies, so selecting or tapping a post
 * does nothing on this screen.
 */
public class Wall extends MyActivity implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

	// layout widgets
	Button exit;
	ListView list;
	Button writeBlog;
	ViewGroup blogGroup;
	ViewGroup statusGroup;
	EditText statusInput;
	BlogAdapter adapter;
	private Button closeWriteGroup;
	Button statusSend;
	/**
	 * The same Vector is handed to BlogAdapter, so parserWall changes it in place and then
	 * notifies the adapter; its size is also the offset sent when asking for the next page.
	 */
	Vector listWall;
	int position = 0;
	int start = 0;
	/**
	 * Set on every scroll state change and cleared after one fetch, so one scroll gesture sends at
	 * most one request even though onScroll fires many times.
	 */
	boolean listStateChange = false;
	int mode = 0;
	ProgressDialog progress;
	boolean statusWrited = false;
	int heigth;
	boolean waitArticle = false;
	int old = -1;
	int modeApp = 0;
	/**
	 * First visible row from the previous onScroll call; a fetch is only considered when this
	 * value changes.
	 */
	int oldFirst = 0;
	long clanId = 0;

	/**
	 * Tracks whether the write box is open, so onBackPressed can close it instead of leaving the
	 * screen.
	 */
	private boolean mShowingStatus = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When Save reports the app is not alive, the activity finishes without building any UI.
		if (!Save.checkAppAlive(this)) {
			finish();
		} else {
			setContentView(R.layout.clan_wall);
			Save.currentPlay = this;

			try {
				// Clan id is passed as the intent action
				clanId = Long.valueOf(getIntent().getAction());

			} catch (Exception e) {
				e.printStackTrace();
			}

			exit = (Button) findViewById(R.id.wallexit);
			list = (ListView) findViewById(R.id.walllist);
			writeBlog = (Button) findViewById(R.id.blogwrite);

			blogGroup = (ViewGroup) findViewById(R.id.bloggroup);
			statusGroup = (ViewGroup) findViewById(R.id.blogstatusgroup);
			statusInput = (EditText) findViewById(R.id.blogstatusinput);

			closeWriteGroup = (Button) findViewById(R.id.blog_close_write_group);
			statusSend = (Button) findViewById(R.id.blogstatussend);

			setupListener();

			setupUserInfo();

			// progress
			progress = new ProgressDialog(this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setMessage("Đang xử lý yêu cầu...");

			// The Vector must exist before the adapter and the first request, whose offset is
			// listWall.size(), which is 0 here.
			listWall = new Vector();
			adapter = new BlogAdapter(this, listWall);
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);

			showClanInfo();

			// The spinner is dismissed on any 1700 reply, on an error shown in alertFinish, or in
			// readTimeOut.
			progress.show();

			Save.sendJSONObject(BusinessMessage.getWallClanList(clanId,listWall.size(), Config.moreArticle));
		}
	}
	
	public void showClanInfo() {

		TextView detailTV = (TextView) findViewById(R.id.clanhomeclanname);
		TextView numMember = (TextView) findViewById(R.id.clanhomenummember);
		ImageView clanAvatar = (ImageView) findViewById(R.id.clanhomeclanavatar);
		TextView moneyTV = (TextView) findViewById(R.id.clanhomeclanmoney);
		TextView detailOwner = (TextView) findViewById(R.id.clanhomeclanowner);

		// The header uses Save.userInfo.clan, the signed-in user's own clan, and does not look up
		// clanId.
		ClanInfo clan = Save.userInfo.clan;

		detailTV.setText(clan.name);
		detailOwner.setText(clan.ownerName);
		moneyTV.setText(Utility.standardMoney(clan.money) + Config.coinText);
		// Shows members against capacity, for example "12/30".
		numMember.setText(clan.numberMembers + "/" + clan.capacity);

		Utility.loadImageDefaultNoFit(this, clanAvatar, clan.avatarPath,
				R.drawable.banghoi_avatar);
	}
	

	public void showWriteStatus() {
		mShowingStatus = true;

		statusGroup.setVisibility(View.VISIBLE);
	}

	public void hideWriteStatus() {
		mShowingStatus = false;

		statusGroup.setVisibility(View.GONE);
	}

	public void onLastListItemDisplayed() {
		// The offset is the number of posts already held, so with 20 posts loaded the next request
		// starts at 20 and asks for Config.moreArticle more.
		Save.sendJSONObject(BusinessMessage.getWallClanList(clanId,listWall.size(), Config.moreArticle));
	}

	public void setupListener() {
		statusSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String comment = statusInput.getText().toString();

				// Empty text is not sent. The input is cleared right after sending, before the
				// server confirms the post.
				if (comment.compareTo("") != 0) {
					Save.sendJSONObject(BusinessMessage.wallCreate(clanId,Save.userInfo.id, comment));
					statusInput.setText("");
				}
			}
		});

		closeWriteGroup.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hideWriteStatus();
			}
		});

		// Load more posts at the bottom of the list, reload from the start at the top
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// onScroll repeats with the same first row while nothing moves; this check lets a
				// fetch happen only when the top row changes.
				if (oldFirst != firstVisibleItem) {
					// Example: 10 items, 4 visible, first visible 6 gives 6 + 4 == 10, so the next
					// page is requested. The first test stops a list that fits on screen from
					// paging.
					if (visibleItemCount < totalItemCount
							&& firstVisibleItem + visibleItemCount == totalItemCount) {
						if (listStateChange == true) {
							waitArticle = true;
							onLastListItemDisplayed();
							listStateChange = false;
						}
					} else if (firstVisibleItem == 0 && oldFirst != 0) {
						if (listStateChange == true) {
							waitArticle = false;
							start = 0;
							Save.sendJSONObject(BusinessMessage
									.getWallClanList(clanId,start, Config.moreArticle));
							listStateChange = false;
						}
					}
				}
				oldFirst = firstVisibleItem;
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listStateChange = true;
			}
		});

		writeBlog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				statusWrited = !statusWrited;
				if (statusWrited) {
					writeBlog.setText("Ẩn viết bài");
					statusGroup.setVisibility(View.VISIBLE);
				} else {
					statusGroup.setVisibility(View.GONE);
				}

				LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) list
						.getLayoutParams();
				params3.height = heigth - 105 - (statusWrited ? 40 : 0);

				list.setLayoutParams(params3);
			}
		});

		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPreActivity();
			}
		});

		// This second listener replaces the one set above on writeBlog, so a tap only calls
		// showWriteStatus, which keeps mShowingStatus in step.
		writeBlog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				showWriteStatus();
			}
		});
	}

	@Override
	public void alertFinish(Vector<PrimitiveMessage> messages) {
		super.alertFinish(messages);

		// Save.msgErro is shared error text; it is cleared after display so the same error is not
		// shown again for the next reply.
		if (!TextUtils.isEmpty(Save.msgErro)) {
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";

			// Dismiss progress
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
		} else {
			processMessage(messages);
		}
	}

	/**
	 * Process message
	 * 
	 * @param msg
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
		try {
			// Only message ID 1700 is handled. Because the try wraps the whole loop, an exception
			// in one message skips the rest of the batch.
			for (PrimitiveMessage binaryResponse : msg) {
				switch (binaryResponse.getMessageID()) {

				// Clan response
				case 1700: {
					// Dismiss progress
					if (progress != null && progress.isShowing()) {
						progress.dismiss();
					}

					BINClanResponse resClan = BINClanResponse
							.parseFrom(binaryResponse.getData());

					// Check response is completed
					if (resClan.getCode()) {
						// Get clan action
						switch (resClan.getClanAction()) {
						// Wall post list
						case 20:
							parserWall(resClan);
							break;

						// Wall post created
						case 21:
							waitArticle = false;
							// Requesting offset 0 makes the reply's start 0, so parserWall
							// replaces the list and the new post shows up.
							start = 0;
							Toast.makeText(this, "Cập nhật thành công",
									Toast.LENGTH_SHORT).show();
							Save.sendJSONObject(BusinessMessage
									.getWallClanList(clanId,start, Config.moreArticle));
							hideWriteStatus();
							break;
						}
					} else {
						// On a failed reply, the server's message is shown as a toast and the list
						// is left unchanged.
						Toast.makeText(this, resClan.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
					break;
				}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void parserNew(JSONObject value) {
	}

	public void parserWall(BINClanResponse resClan) {

		try {
			// A start of 0 marks a fresh first page, so the old posts are dropped; any other start
			// appends the page to the current list.
			if (resClan.getStart() == 0) {
				listWall.removeAllElements();
			}

			Vector<BINClanPost> list = resClan.getPostList();
			BINClanPost item;
			BlogInfo blog;
			int length = list.size();
			long current = resClan.getServerTime();
			for (int i = 0; i < length; ++i) {
				item = list.get(i);
				blog = new BlogInfo();
				blog.uid = item.getUserId();
				blog.name = item.getUserName();
				blog.avarta = item.getAvatar();
				// The reply's server time is passed along with each post date when the display
				// text is built.
				blog.date = Utility.convertTimeToString(item.getDate(), current);
				blog.postId = item.getClanId();
				// Post text is passed through the emoticon conversion before it is stored for
				// display.
				blog.content = Utility
						.getEmoticonText(this, item.getContent());

				listWall.addElement(blog);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {

	}

	/**
	 * Both button listeners have empty onClick bodies, so either button only closes the dialog.
	 * The Cancel button is added only when isCancel is true.
	 */
	public void alert(String titleAlert, String message, Activity activity,
			boolean isCancel) {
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
		// The buttons are read after show because AlertDialog creates them only when the dialog is
		// shown.
		Button btn = ad.getButton(DialogInterface.BUTTON_POSITIVE);
		btn.setDrawingCacheEnabled(true);
		Button btn1 = ad.getButton(DialogInterface.BUTTON_NEGATIVE);
		// The negative button exists only when isCancel is set
		if (btn1 != null) {
			btn1.setDrawingCacheEnabled(true);
		}
	}

	public class OKListenerCurrent implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
		}
	}

	public class CancelListenerCurrent implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open write box, and only leaves the screen when the box is already
		// hidden.
		if (mShowingStatus) {
			hideWriteStatus();
		} else {
			showPreActivity();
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

	@Override
	public void readTimeOut() {
		// Dismiss progress
		if (progress != null && progress.isShowing()) {
			// The dismiss call is skipped when the activity is already finishing.
			if (!isFinishing()) {
				progress.dismiss();
			}
		}
	}

	public void showPreActivity() {
		// This calls the superclass onBackPressed, not the override above, so it does not loop
		// back through the write box check before onStartNewActivity runs.
		super.onBackPressed();
		onStartNewActivity();
	}
}
