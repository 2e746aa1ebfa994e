/*
 * Lists purchasable avatars in a grid and buys them. onCreate shows a progress dialog and requests
 * the first page. Replies pass through alertFinish into processMessage: 1202 appends parsed
 * avatars to listAvatar and the adapter, 1301 hands private chat to parserChatPrivate, and 1400
 * records a purchase in Save.userInfo. Scrolling to the last row requests another page, guarded by
 * the loading flag. Tapping a cell opens a confirm dialog (buyAvartaStep1), whose OK button sends
 * the buy request (buyAvartaStep2). One progress dialog is shared by list loading and buying.
 */
package vn.mi.game.mobilegameonline.home;

import allinone.network.data.bin.BINAvatar;
import allinone.network.data.bin.BINBuyAvatarResponse;
import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINGetAvatarListResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.AvartaAdapter;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.AvatarObject;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class Shop extends MyActivity implements AdapterView.OnItemClickListener {
	// gridview dung de hien thi avatar
	GridView list;
	/**
	 * Filled by parserAvarta through addAll and read by the grid.
	 */
	AvartaAdapter adapter;
	/**
	 * Every avatar received so far, in arrival order; buyAvartaStep1 and OKListenerCurrent index
	 * it by grid position.
	 */
	Vector<AvatarObject> listAvatar;
	Button exit;
	/**
	 * Created lazily in showWaitProgress. buyAvartaStep2 uses it without a null check and relies
	 * on onCreate having already called showWaitProgress.
	 */
	ProgressDialog progress;

	/**
	 * Index of the avatar last opened in buyAvartaStep1, read later by OKListenerCurrent.
	 */
	int position = 0;

	/**
	 * Id of the avatar last sent in a buy request.
	 */
	int currentId = 0;
	
	/**
	 * Offset of the first page request; nothing shown changes it from 0.
	 */
	int start = 0;
	/**
	 * Set when onScroll fires a page request and cleared only by a successful 1202 reply; while
	 * true, scroll events request nothing.
	 */
	boolean loading = false;
	boolean waitArticle = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Save.checkAppAlive(this) == false) {
			finish();
			return;
		}

		// xac dinh layout chinh
		setContentView(R.layout.shop);

		exit = (Button) findViewById(R.id.shopexit);
		list = (GridView) findViewById(R.id.shoplist);

		Save.currentPlay = this;

		// ham dung de tinh toan de hien thi cho phu hop
		setupLayout();
		setupListener();
		setupUserInfo();

		initChatService((ViewGroup) findViewById(R.id.parentView), new Vector(), new Vector());

		// Both must exist before the first reply, because parserAvarta appends to listAvatar and
		// calls adapter.addAll.
		listAvatar = new Vector();
		adapter = new AvartaAdapter(this);
		
		// Column count is ceil(density) plus one: density 1.5 gives 3 columns, density 3.0 gives
		// 4.
		list.setNumColumns((int) (Math.ceil(Config.DENSITY) + 1));
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (loading == true)
					return;

				// Fires when the last row is visible, for example total 20, visible 8 and first
				// 12, since 20 - 8 <= 12. A zero total is excluded, so an empty grid before the
				// first reply requests nothing.
				if (totalItemCount != 0 && totalItemCount - visibleItemCount <= firstVisibleItem) {
					loading = true;
					requestMoreAvatar();
				}
			}
		});

		showWaitProgress();
		getAvarta();
	}

	/**
	 * The dialog is built once with the list-loading message and reused on later calls.
	 */
	public void showWaitProgress() {
		if (progress == null) {
			progress = new ProgressDialog(this);
			progress.setMessage("Đang lấy danh sách avatar...");
		}
		progress.show();
	}

	/**
	 * Does nothing if the dialog was never created or is not showing.
	 */
	public void hideWaitProgress() {
		if (progress != null)
			if (progress.isShowing())
				progress.dismiss();
	}

	/*
	 * ham dung de lay danh sach avatar
	 */
	public void getAvarta() {
		// gui bin
		Save.sendJSONObject(BusinessMessage.getAvatarList(start, Config.moreAvata));
	}

	/**
	 * ham thuc hien qua dialog de tim nham quyet dinh mua hay khong
	 * 
	 * @param position
	 */
	public void buyAvartaStep1(int position) {
		// Stored so that OKListenerCurrent can later buy the same entry.
		this.position = position;
		final Dialog mDialog = new Dialog(this, R.style.SpecialDialog);
		mDialog.setContentView(R.layout.dialog_layout);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

		// The avatar is taken from listAvatar by grid position, so position must be below
		// listAvatar.size().
		final AvatarObject mAvatarObject = listAvatar.elementAt(position);

		TextView name = (TextView) mDialog.findViewById(R.id.name);
		TextView cost = (TextView) mDialog.findViewById(R.id.cost);
		ImageView imageView = (ImageView) mDialog.findViewById(R.id.avtlist);
		Button btnOK = (Button) mDialog.findViewById(R.id.dialogButtonOK);
		Button btnCancel = (Button) mDialog.findViewById(R.id.dialogButtonCancel);
		Button btnClose = (Button) mDialog.findViewById(R.id.dialogButtonClose);

		// The preview is 100 density-scaled units square, for example 200 by 200 pixels at density
		// 2.
		imageView.setLayoutParams(new LinearLayout.LayoutParams((int) (100 * Config.DENSITY),
				(int) (100 * Config.DENSITY)));

		name.setText(mAvatarObject.description);

		// Cost is formatted by Utility.standardMoney and followed by the coin label from Config.
		cost.setText(Utility.standardMoney(mAvatarObject.cost) + " " + Config.coinText);

		Utility.loadImage(this, imageView, mAvatarObject.path);

		// su kien an nut dong y

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// The dialog is dismissed before the buy request is sent.
				buyAvartaStep2(mAvatarObject);
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		mDialog.show();
	}

	/**
	 * ham thuc hien gui bin de mua avatar cho nguoi choi
	 * 
	 * @param avatarObject
	 */
	public void buyAvartaStep2(AvatarObject avatarObject) {
		// Reuses the shared progress dialog with a new message; it is hidden again when the 1400
		// reply, an error or a read timeout arrives.
		progress.setMessage("Đang xử lý yêu cầu...");
		progress.show();
		// The id is narrowed to int both for currentId and for the request.
		currentId = (int) avatarObject.id;
		Save.sendJSONObject(BusinessMessage.BuyAvatar(Save.userInfo.id, (int) avatarObject.id));
	}

	/**
	 * ham dung de tinh toan de hien thi cho phu hop tren nhieu loai man hinh
	 */
	public void setupLayout() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int heigth = displaymetrics.heightPixels;

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) list.getLayoutParams();
		// Grid height is the screen height minus 105 scaled units, for example 1920 - 315 = 1605
		// pixels at density 3. The cast requires the grid's parent to be a FrameLayout.
		params.height = heigth - (int) (105 * Config.DENSITY);
		list.setLayoutParams(params);

		list.setDrawingCacheEnabled(true);

	}

	public void setupListener() {
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPreActivity();
			}
		});
	}

	@Override
	public void finish() {
		// Refreshes the screen held in Save.currentPlay before closing, so cash and avatar changes
		// from a purchase are shown there.
		if (Save.currentPlay != null)
			Save.currentPlay.setupUserInfo();
		super.finish();
	}

	@Override
	public void alertFinish(Vector<PrimitiveMessage> messages) {
		super.alertFinish(messages);

		if (TextUtils.isEmpty(Save.msgErro) == false) {
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
			// On the error path the progress dialog is closed here, because processMessage is not
			// reached.
			if (progress != null)
				if (progress.isShowing())
					progress.dismiss();
		} else
			processMessage(messages);
	}

	/**
	 * Handles IDs 1202, 1301 and 1400 and ignores any others. Any exception stops the rest of the
	 * batch.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
		try {
			for (PrimitiveMessage binaryResponse : msg) {
				BINGetAvatarListResponse resAvatar;
				BINChatPrivateResponse resPrivateChat;
				BINBuyAvatarResponse resBuyAvt;
				switch (binaryResponse.getMessageID()) {
				case 1202:
					// Any list reply hides the progress dialog, whether it succeeded or not.
					hideWaitProgress();
					resAvatar = BINGetAvatarListResponse.parseFrom(binaryResponse.getData());
					if (resAvatar.getCode()){
						parserAvarta(resAvatar);
						// Only a successful reply clears loading. After a failure it stays true,
						// so scrolling requests no more pages.
						loading = false;
					}else if (resAvatar.hasMessage())
						MiDialog.alert("", resAvatar.getMessage(), this);
					break;
				case 1301:
					resPrivateChat = BINChatPrivateResponse.parseFrom(binaryResponse.getData());
					if (resPrivateChat.getCode())
						parserChatPrivate(resPrivateChat);
					break;
				case 1400:
					resBuyAvt = BINBuyAvatarResponse.parseFrom(binaryResponse.getData());
					if (resBuyAvt.getCode()) {
						Toast.makeText(this, "Đã mua avatar thành công", Toast.LENGTH_SHORT).show();
						parserByAvarta(resBuyAvt);
					} else if (resBuyAvt.hasMessage())
						MiDialog.alert("", resBuyAvt.getMessage(), this);

					// The dialog is closed after every buy reply, success or failure.
					if (progress != null)
						if (progress.isShowing())
							progress.dismiss();

					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the new cash balance and avatar id from the buy response into the shared user info.
	 */
	public void parserByAvarta(BINBuyAvatarResponse resBuyAvt) {
		Save.userInfo.cash = resBuyAvt.getCash();
		Save.userInfo.avatar = resBuyAvt.getAvatarId();
	}

	
	public void parserAvarta(BINGetAvatarListResponse resAvatar) {
		AvatarObject avatar;
		// The cast assumes getAvatarList returns a Vector.
		Vector<BINAvatar> avatarList = (Vector<BINAvatar>) resAvatar.getAvatarList();
		for (BINAvatar item:avatarList){
			avatar = new AvatarObject();
			avatar.description = item.getDes();
			avatar.cost = item.getCost();
			avatar.id = item.getId();
			// Image URL is Save.domainAvatar, then the id, then ".png"; id 12 gives domainAvatar +
			// "12.png".
			avatar.path = Save.domainAvatar + avatar.id + ".png";
			listAvatar.add(avatar);
		}
		if(adapter != null)
			adapter.addAll(listAvatar);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		buyAvartaStep1(position);
	}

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
	}

	/**
	 * Buys the avatar at the stored position; it is the positive listener used by alert.
	 */
	public class OKListenerCurrent implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface v, int buttonId) {
			Shop.this.buyAvartaStep2(listAvatar.elementAt(position));
		}
	}

	public class CancelListenerCurrent implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface v, int buttonId) {
		}
	}

	/**
	 * Asks for the next page only when the count is a multiple of Config.moreAvata. With 20 per
	 * page, 40 items requests offset 40, while 37 requests nothing; in that case loading stays
	 * true.
	 */
	public void requestMoreAvatar() {
		if (listAvatar.size()%Config.moreAvata == 0)
			Save.sendJSONObject(BusinessMessage.getAvatarList(listAvatar.size(), Config.moreAvata));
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
		if (progress != null)
			if (progress.isShowing()) {
				if (!isFinishing()) {
					progress.dismiss();
				}
			}
	}
	
	public void showPreActivity() {
		super.onBackPressed();
		onStartNewActivity();
	}
	
	@Override
	public void onBackPressed() {
		showPreActivity();
	}
}
