/*
 * Shows the logged-in user's profile and lets them change their password, email and phone, buy the
 * next level or open the shop. onCreate binds the views, registers the activity in
 * Save.currentPlay and starts the chat service. It wires the listeners and fills the screen from
 * the cached Save.userInfo, then asks the server for fresh account data. Server replies arrive in
 * alertFinish, which either shows a pending error or hands the batch to processMessage.
 * processMessage dispatches each reply by message id, updates Save.userInfo and redraws the views.
 * The level-purchase confirmation dialog and its button listeners coordinate through the shared
 * mode field.
 */
package vn.mi.game.mobilegameonline.home;

import allinone.network.data.bin.BINBuyLevelResponse;
import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINGetUserInfoResponse;
import allinone.network.data.bin.BINUpdateInfoResponse;
import allinone.network.data.bin.BINUserInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.user.User;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

/**
 * The adapter listener methods are implemented with empty bodies, so selections and item clicks
 * are ignored.
 */
public class UserScreen extends MyActivity implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

	ImageView userAvarta;
	Button exit;

	TextView userUserName;
	TextView userLevel;
	TextView userMoney;
	TextView userPlaysNum;
	Button editInfo;
	Button editAvarta;
	Button editLevel;
	ViewGroup editGroup;

	TextView userEmail;
	TextView userPhone;

	EditText oldPass;
	EditText newPass;
	EditText confirmPass;
	EditText email;
	EditText phone;
	ScrollView scroll;

	Button editUpdate;

	ImageButton editClose;
	/**
	 * Holds the requested new password until the 1123 reply arrives; it is copied into
	 * Save.userInfo.pass only if the server reports success.
	 */
	String pass;
	/**
	 * Spinner shown while a request is pending; it is closed by the reply handlers, by the error
	 * branch of alertFinish or by readTimeOut.
	 */
	ProgressDialog progress;
	/**
	 * Tells OKListenerCurrent which action the confirmation is for; only MODE_BUY_LEVEL triggers a
	 * request, and CancelListenerCurrent resets it to 0.
	 */
	int mode;

	final int MODE_BUY_LEVEL = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the app is not alive the activity finishes without inflating the layout, so no view
		// field is bound.
		if (!Save.checkAppAlive(this)) {
			finish();
		} else {
			setContentView(R.layout.userinfo);

			userAvarta = (ImageView) findViewById(R.id.userinfouseravarta);
			exit = (Button) findViewById(R.id.userinfoexit);

			userUserName = (TextView) findViewById(R.id.userinfouserusername);
			userLevel = (TextView) findViewById(R.id.userinfouserlevel);
			userMoney = (TextView) findViewById(R.id.userinfousermoney);
			userPlaysNum = (TextView) findViewById(R.id.userinfousernummatch);

			editInfo = (Button) findViewById(R.id.userinfoeditinfo);
			editAvarta = (Button) findViewById(R.id.userinfoeditavarta);
			editLevel = (Button) findViewById(R.id.userinfoeditlevel);
			editGroup = (ViewGroup) findViewById(R.id.userinfoeditgroup);

			userEmail = (TextView) findViewById(R.id.userinfouseremail);
			userPhone = (TextView) findViewById(R.id.userinfouserphone);

			oldPass = (EditText) findViewById(R.id.userinfooldpass);
			newPass = (EditText) findViewById(R.id.userinfonewpass);
			confirmPass = (EditText) findViewById(R.id.userinfoconfirmpass);
			email = (EditText) findViewById(R.id.userinfoemail);
			phone = (EditText) findViewById(R.id.userinfophone);
			scroll = (ScrollView) findViewById(R.id.userinfoeditscroll);
			editUpdate = (Button) findViewById(R.id.userinfoupdate);

			editClose = (ImageButton) findViewById(R.id.userinfoeditclose);

			Save.currentPlay = this;
			initChatService((ViewGroup) findViewById(R.id.parentView),
					new Vector<>(), new Vector<>());

			setupListener();
			// The cached values go on screen before setupLayout sends its request, and they stay
			// there until the 1210 reply refreshes them.
			setupUserInfo();

			progress = new ProgressDialog(this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setMessage("Đang xử lý yêu cầu...");
			setupLayout();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rereads Save.userInfo on each return to the foreground, so account changes made while
		// another activity was in front are shown.
		setupUserInfo();
	}

	public void setupLayout() {
		// Requests the current user's data by id; the reply is handled in the 1210 case of
		// processMessage.
		Save.sendJSONObject(BusinessMessage.getUserInfor(Save.userInfo.id));
	}

	@Override
	public void setupUserInfo() {
		// Any exception while filling the views is swallowed, which can leave the screen partly
		// filled. Email and phone are set only when non-empty, so an empty value keeps whatever
		// text the view already had.
		try {
			User.setupAccountInfo(userUserName, userMoney, userLevel,
					userAvarta);
			userPlaysNum.setText(String.valueOf(Save.userInfo.playsNumber));
			if (!TextUtils.isEmpty(Save.userInfo.email)) {
				userEmail.setText(Save.userInfo.email);
			}
			if (!TextUtils.isEmpty(Save.userInfo.phone)) {
				userPhone.setText(Save.userInfo.phone);
			}
		} catch (Exception e) {
		}
	}

	public void setupListener() {
		editClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editGroup.setVisibility(View.GONE);
			}
		});
		editUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in this order: old password empty, new password empty, new
				// differs from confirmation, old differs from the stored password. The first
				// failure shows a toast and returns without sending anything. The comparisons are
				// exact, so a new password "abc" with confirmation "abC" is rejected.
				if (oldPass.getText().toString().compareTo("") == 0) {
					Toast.makeText(UserScreen.this,
							"Mật khẩu cũ không được để trống",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (newPass.getText().toString().compareTo("") == 0) {
					Toast.makeText(UserScreen.this,
							"Mật khẩu mới không được để trống",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (newPass.getText().toString()
						.compareTo(confirmPass.getText().toString()) != 0) {
					Toast.makeText(UserScreen.this,
							"Mật khẩu mới và mật khẩu xác nhận không trùng nhau",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (oldPass.getText().toString()
						.compareTo(Save.userInfo.pass) != 0) {
					Toast.makeText(UserScreen.this, "Mật khẩu cũ không đúng",
							Toast.LENGTH_SHORT).show();
					return;
				}
				progress.show();
				pass = newPass.getText().toString();
				// The email and phone fields are sent exactly as typed, even when they are empty.
				editInfo(oldPass.getText().toString(), pass,
						email.getText().toString(), phone.getText().toString());
			}
		});
		userAvarta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserScreen.this, Shop.class));
				onStartNewActivity();
			}
		});
		editAvarta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent shop = new Intent(UserScreen.this, Shop.class);
				startActivity(shop);
				onStartNewActivity();
			}
		});
		editLevel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mode is set before the checks, so it stays MODE_BUY_LEVEL even when a toast
				// rejects the purchase. The last index of tuocVi is the highest level: with 10
				// entries, a user at level 9 gets the "already at the top" dialog.
				mode = MODE_BUY_LEVEL;
				if (Save.userInfo.cash < Save.userInfo.moneyForUpdateLevel) {
					Toast.makeText(UserScreen.this,
							"Bạn không đủ tiền để nâng cấp độ",
							Toast.LENGTH_SHORT).show();
				} else if (Save.userInfo.level >= Save.tuocVi.length - 1) {
					MiDialog.alert("",
							"Bạn đã ở trên đỉnh,không thể lên hơn được nữa",
							UserScreen.this);
				} else {
					alert("Xác nhận", "Để nâng cấp độ bạn sẽ mất "
							+ Utility
									.standardMoney(Save.userInfo.moneyForUpdateLevel)
							+ Config.coinText + ",Bạn có muốn nâng cấp độ không ?", UserScreen.this, true);
				}
			}
		});
		editInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// only accounts logged in with user name and password can edit their info
				if (Save.loginType == 0) {
					editGroup.setVisibility(View.VISIBLE);
				}
			}
		});
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPreActivity();
			}
		});
	}

	/**
	 * BusinessMessage.updateUserInfo takes its arguments in a different order (old password,
	 * email, new password, phone) from this method's parameters.
	 */
	public void editInfo(String oldPass, String newPass, String email,
			String phoneNumber) {
		Save.sendJSONObject(BusinessMessage.updateUserInfo(oldPass, email,
				newPass, phoneNumber));
	}

	@Override
	public void alertFinish(Vector<PrimitiveMessage> msg) {
		// A pending error in Save.msgErro takes priority. It is shown and cleared, the spinner is
		// closed, and the whole batch is left unprocessed.
		super.alertFinish(msg);
		if (!TextUtils.isEmpty(Save.msgErro)) {
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
		} else {
			processMessage(msg);
		}
	}

	/**
	 * Each message is dispatched by id and unknown ids are ignored. Any exception, such as a parse
	 * failure, is printed and stops the rest of the batch.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
		try {
			for (PrimitiveMessage binaryResponse : msg) {
				switch (binaryResponse.getMessageID()) {
				// Private chat messages are passed to parserChatPrivate only when the response
				// code is true.
				case 1301:
					BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse
							.parseFrom(binaryResponse.getData());
					if (resPrivateChat.getCode()) {
						parserChatPrivate(resPrivateChat);
					}
					break;
				// On success, email and phone are taken from the fields at reply time rather than
				// at send time, so edits made while waiting are what get stored.
				case 1123:
					try {
						progress.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					BINUpdateInfoResponse updateUserInfo = BINUpdateInfoResponse
							.parseFrom(binaryResponse.getData());
					if (updateUserInfo.getCode()) {
						Save.userInfo.pass = pass;
						Save.userInfo.email = email.getText().toString();
						Save.userInfo.phone = phone.getText().toString();
						setupUserInfo();
						Toast.makeText(UserScreen.this,
								"Bạn đã cập nhật thành công", Toast.LENGTH_LONG)
								.show();
					} else {
						MiDialog.alert("", updateUserInfo.getMessage(),
								UserScreen.this);
					}
					break;
				case 1210:
					try {
						progress.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					BINGetUserInfoResponse getUserInfo = BINGetUserInfoResponse
							.parseFrom(binaryResponse.getData());
					if (getUserInfo.getCode()) {
						parserUserInfo(getUserInfo);
						this.setupUserInfo();
					} else {
						MiDialog.alert("", getUserInfo.getMessage(), this);
					}
					break;
				// After a successful purchase, the toast names the tuocVi entry for the newly
				// stored level.
				case 1401:
					if (progress != null && progress.isShowing()) {
						progress.dismiss();
					}
					BINBuyLevelResponse buyLevel = BINBuyLevelResponse
							.parseFrom(binaryResponse.getData());
					if (buyLevel.getCode()) {
						parserLevel(buyLevel);
						this.setupUserInfo();
						Toast.makeText(
								this,
								"Cấp độ mới của bạn là: "
										+ Save.tuocVi[Save.userInfo.level],
								Toast.LENGTH_LONG).show();
					} else {
						MiDialog.alert("", buyLevel.getMessage(), this);
					}
					break;
				default:
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the new level, cash and next upgrade cost. If an exception occurs, the fields
	 * assigned before it keep their new values.
	 */
	public void parserLevel(BINBuyLevelResponse buyLevel) {
		try {
			Save.userInfo.level = buyLevel.getLevel();
			Save.userInfo.cash = buyLevel.getCash();
			Save.userInfo.moneyForUpdateLevel = buyLevel
					.getUpgradeLevelMoney();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates only email, phone, upgrade cost and play count; name, money and level in
	 * Save.userInfo are left unchanged.
	 */
	public void parserUserInfo(BINGetUserInfoResponse getUserInfo) {
		try {
			BINUserInfo user = getUserInfo.getUserInfo();
			Save.userInfo.email = user.getEmail();
			Save.userInfo.phone = user.getPhone();
			Save.userInfo.moneyForUpdateLevel = user.getUpdateLevelMoney();
			Save.userInfo.playsNumber = user.getNumPlays();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	}
	
	/**
	 * The positive button is always added, and the negative button only when isCancel is true.
	 * Both listeners act on the activity's shared mode field.
	 */
	public void alert(String titleAlert, String message, Activity activity,
			boolean isCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleAlert);
		builder.setMessage(message);
		OKListenerCurrent pl1 = new OKListenerCurrent();
		builder.setPositiveButton("Đồng ý", pl1);
		if (isCancel == true) {
			CancelListenerCurrent pl2 = new CancelListenerCurrent();
			builder.setNegativeButton("Hủy bỏ", pl2);

		}
		AlertDialog ad = builder.create();
		ad.show();
		// BUTTON1 and BUTTON2 are the older constants for the positive and negative buttons.
		ad.getButton(android.content.DialogInterface.BUTTON1).setDrawingCacheEnabled(true);
		// the negative button only exists when the dialog can be cancelled
		if (ad.getButton(android.content.DialogInterface.BUTTON2) != null) {
			ad.getButton(android.content.DialogInterface.BUTTON2).setDrawingCacheEnabled(true);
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
		// The spinner is dismissed only while the activity is not finishing.
		if (progress != null && progress.isShowing()) {
			if (!isFinishing()) {
				progress.dismiss();
			}
		}
	}

	public void showPreActivity() {
		// Calls super.onBackPressed directly, because this class's onBackPressed calls
		// showPreActivity and would otherwise recurse.
		super.onBackPressed();
		this.onStartNewActivity();
	}

	@Override
	public void onBackPressed() {
		showPreActivity();
	}

	public class OKListenerCurrent implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface v, int buttonId) {
			switch (mode) {

			// Requests the level one above the cached one; the result comes back as message 1401.
			// Pressing OK does not reset mode.
			case MODE_BUY_LEVEL:
				progress.show();
				Save.sendJSONObject(BusinessMessage.BuyLevel(
						Save.userInfo.id, Save.userInfo.level + 1));
				break;
			}
		}
	}

	public class CancelListenerCurrent implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface v, int buttonId) {
			// Resetting mode means a later OK press does nothing until editLevel sets it again.
			mode = 0;
		}
	}
}
