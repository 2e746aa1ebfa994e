/*
 * Login screen activity. It takes a typed username and password, a Facebook session or a completed
 * Gmail OAuth flow, and for each starts a StartService thread that sends the credentials to the
 * game server. Replies come back through alertFinish, which shows a pending error or hands the
 * messages to processMessage, and message 1000 is decoded as a BINLoginResponse. Negative codes
 * open dialogs whose OK button acts on the shared mode field; any other code stores the account
 * and opens HomeNew. userLogin, passLogin, loginType and loged carry the request's state until its
 * reply is handled.
 */
package vn.mi.game.mobilegameonline;

import allinone.network.data.bin.BINLoginResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.facebook.model.GraphUser;
import com.fensario.allinone.R;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Random;
import java.util.Scanner;
import java.util.Vector;

import org.json.JSONObject;

import vn.mi.game.login.gmail.android.GmailConstants;
import vn.mi.game.login.gmail.android.GmailUser;
import vn.mi.game.login.gmail.android.PrepareRequestTokenActivity;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.SMSInfo;
import vn.mi.game.mobilegameonline.home.HomeNew;
import vn.mi.game.mobilegameonline.licence.Licence;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.thread.StartService;
import vn.mi.game.mobilegameonline.utility.DeviceInfo;
import vn.mi.game.mobilegameonline.utility.JSONUtils;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SharePrefrenceUtil;
import vn.mi.game.mobilegameonline.utility.SoundMan;
import vn.mi.game.mobilegameonline.utility.Utility;

public class MiGame extends MyActivity {
	EditText user, pass;
	Button login, regist, facebookButton, gmailButton, yahooButton;
	StartService service;

	/**
	 * Credentials of the request in flight, set before each StartService starts and read when the
	 * reply arrives. For Facebook and Gmail logins, passLogin holds the account ID.
	 */
	String userLogin = "", passLogin = "", cpRef;

	/**
	 * 0 for username and password, 1 for Facebook, 2 for Gmail. processLoginInfo uses 1 to fetch
	 * the Facebook avatar before finishing the login.
	 */
	int loginType = 0;

	/**
	 * Set to false at each new attempt and to true once a success is handled, so a second success
	 * reply does not open HomeNew again.
	 */
	boolean loged = false, loggingFacebook;

	ProgressDialog progress;

	/**
	 * Read by OKListenerCurrent at click time to choose the action of a dialog's positive button;
	 * starts at 0, which matches no case.
	 */
	int mode = 0;

	final int EXIT = 4, ACTIVE = 5, RESET_PASS = 6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// findViewById
		user = (EditText) findViewById(R.id.loginuser);
		pass = (EditText) findViewById(R.id.loginpass);
		login = (Button) findViewById(R.id.loginlogin);
		regist = (Button) findViewById(R.id.loginregist);
		facebookButton = (Button) findViewById(R.id.facebook);
		facebookButton.setOnClickListener(loginFacebookButtonListener);
		gmailButton = (Button) findViewById(R.id.google);
		TextView textView = (TextView) findViewById(R.id.txtVersion);
		textView.setText("v" + Utility.getVersionName(this, "2.0.5"));
		gmailButton.setOnClickListener(loginGmailButtonListener);
		
		
		// Pressing Done on the password keyboard submits like the login button. Returning false
		// leaves the editor's default handling in place.
		pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int action, KeyEvent p3) {
				if (action == EditorInfo.IME_ACTION_DONE) {
					loginWithMiGame();
				}
				return false;
			}
		});
		Save.currentPlay = this;
		// Init Screen Size
		initScreenSize();
		// Must run after initScreenSize, because the image size is derived from
		// Config.SCREEN_WIDTH.
		setupRandomGirl();
		// setupUserInfo
		setupUserInfo();
		// constructor
		constructor();
		// setup listener
		setupListener();
		// init config and install
		initConfig();
		// gmail login
		processGmailLogin();
		// show popup
		showPopupFacebook();
		// fb
		AppEventsLogger.activateApp(this, getString(R.string.app_id));
		// tracker network
		if (Save.isConnectingToInternet(this))
			miGameTracker
					.send(MapBuilder
							.createEvent(
									DeviceInfo.getDeviceID(this, "123456478"),
									"networkTypeName="
											+ Save.networkTypeName
											+ "&networkType= "
											+ Save.networkType,
									Utility.getVersionName(this, "2.0.5"),
									null).build());
	}

	@Override
	public void onResume() {
		// Makes this activity the current receiver again and clears the last message, then refills
		// the credential fields.
		Save.currentPlay = this;
		Save.lastMessage = null;
		super.onResume();
		setupUserInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static force flag and the stored timestamp so they do not carry over past
		// this screen.
		Save.isForceApp = false;
		Save.last_times = 0;
	}

	final int[] girlRes = new int[] { R.drawable.girl01, R.drawable.girl02 };

	/**
	 * Khoi tao ngau nhien hinh anh backgroup Login
	 */
	public void setupRandomGirl() {
		ImageView girl = (ImageView) findViewById(R.id.girlImage);
		float girlWidth = Config.SCREEN_WIDTH / 2;
		// The height keeps a 277:320 aspect at half the screen width. For example, a
		// 480-pixel-wide screen gives 240 wide and 320*240/277 = 277.26, cast to 277 high.
		float girlHeight = (320 * girlWidth) / 277;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) girlWidth, (int) girlHeight);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		girl.setLayoutParams(params);

		// nextInt returns 0 or 1 here, so either image can be chosen at each launch.
		Utility.loadImage(this, girl,
				girlRes[new Random().nextInt(girlRes.length)]);
	}

	/**
	 * Kiem tra man hinh dung phan giai so khong
	 */
	public void initScreenSize() {
		// Only when Config holds exactly density 0.75 at 320x240 are the values replaced with the
		// real display metrics; any other values are kept.
		if (Config.DENSITY == 0.75 && Config.SCREEN_WIDTH == 320
				&& Config.SCREEN_HEIGHT == 240) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);

			Config.DENSITY = displaymetrics.density;
			Config.SCREEN_WIDTH = displaymetrics.widthPixels;
			Config.SCREEN_HEIGHT = displaymetrics.heightPixels;
		}
	}

	/***
	 * Hien thi popup neu day la lan dau chuong trinh chay
	 */
	public void showPopupFacebook() {
		if (SharePrefrenceUtil.getFirstRun(this)) {
			// The first-run flag is cleared before the dialog is built, so closing the popup or
			// leaving the screen still counts as having shown it.
			SharePrefrenceUtil.setFirstRun(false, this);
			final Dialog mDialog = new Dialog(this, R.style.SpecialDialog);
			mDialog.setContentView(R.layout.dialog_popup);

			// Close
			Button close = (Button) mDialog.findViewById(R.id.close_popup_btn);
			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});

			// Login
			Button facebookPopup = (Button) mDialog
					.findViewById(R.id.login_popup_btn);
			facebookPopup.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialog.dismiss();

					requestLoginFacebook();

					miGameTracker
							.send(MapBuilder.createEvent("Login",
									"LoginWithFaceBook", null, null).build());
				}
			});

			mDialog.show();
			// cpRef is already set here because initConfig runs before this method in onCreate.
			miGameTracker.send(MapBuilder.createEvent("Installer",
					Utility.getInstaller(this), cpRef, null).build());

		} else {
			// On later launches the login panel slides in instead of the popup.
			findViewById(R.id.layout_login).startAnimation(
					AnimationUtils.loadAnimation(this,
							R.anim.slide_top_to_bottom));
		}
	}

	/***
	 * Load config cua game
	 */
	public void loadConfigs() {
		// Kept in the service field, which loginWithMiGame later replaces with its login thread.
		service = new StartService(this, 2);
		service.start();
	}

	/**
	 * xu ly sau khi dang nhap thanh cong thi cho dang nhap vao game luon
	 */
	public void processGmailLogin() {
		// Proceeds only when the launching intent carries Access_Token_Retrieved equal to "done";
		// the null check keeps a plain launch from throwing.
		if (getIntent().getStringExtra("Access_Token_Retrieved") != null
				&& getIntent().getStringExtra("Access_Token_Retrieved").equals(
						"done")) {
			showProgressBar();
			new AsyncTask<Void, Void, GmailUser>() {
				@Override
				protected GmailUser doInBackground(Void... params) {
					// The profile fetch does blocking network I/O, so it runs off the UI thread.
					// It signs with the token pair already stored in the default shared
					// preferences.
					String userInfo = GmailConstants.doGet(
							GmailConstants.API_REQUEST,
							GmailConstants.getConsumer(PreferenceManager
									.getDefaultSharedPreferences(MiGame.this)));
					return GmailConstants.parserResponse(userInfo);
				}

				@Override
				protected void onPostExecute(GmailUser gUser) {
					if (gUser != null) {
						String fullName = gUser.getUserName();
						// Removes every run of spaces to form a username; for example "A B  C"
						// becomes "ABC".
						String userName = fullName.replaceAll("( )+", "");
						Save.avatarExtra = gUser.getIcon();
						// The Google ID is sent as the password, with loginType 2.
						loginFaceBook(userName, String.valueOf(gUser.getID()),
								fullName, 2);
					} else {
						// A null user means the fetch or the JSON parse failed.
						dismisProgress();
						loginFalse();
					}
				}
			}.execute();
		}

	}

	@Override
	public void onSuccessLoginFacebook(GraphUser user) {
		String facebookID = user.getId();
		String fullName = user.getName();
		String userName = user.getUsername();
		// The Facebook ID is sent as the password with loginType 1, which later triggers the
		// avatar fetch in processLoginInfo.
		loginFaceBook(userName, facebookID, fullName, 1);
	}

	/**
	 * Khoi tao cau hinh
	 */
	public void initConfig() {
		// CP
		cpRef = SharePrefrenceUtil.getCPRef(this);
		// Lookup order: the stored preference, then Utility.getRefCode, then the cp string
		// resource. The value found is stored so later launches skip the lookup.
		if (TextUtils.isEmpty(cpRef)) {
			cpRef = Utility.getRefCode(this);
			if (TextUtils.isEmpty(cpRef))
				cpRef = getString(R.string.cp);
			SharePrefrenceUtil.setCPRef(cpRef, this);
		}
		// Only the in-memory copy is cut to 15 characters; a 20-character code keeps its first 15,
		// while the stored preference keeps all 20.
		if (cpRef.length() > 15) {
			cpRef = cpRef.substring(0, 15);
		}
		Config.CP = cpRef;
		// Load Config
		loadConfigs();
	}

	/**
	 * Dang nhap FB
	 * 
	 * @param userName
	 * 
	 * @param facebookID
	 */
	public void loginFaceBook(String userName, String facebookID,
			String fullName, int loginType) {
		// Shared by the Facebook and Gmail paths. It does not show the progress dialog itself;
		// processGmailLogin shows it before fetching.
		this.loginType = loginType;
		loged = false;
		userLogin = userName;
		passLogin = facebookID;
		Save.facebookId = facebookID;
		// A local variable, so the service field keeps its earlier thread.
		StartService service = new StartService(this, userName, facebookID,
				0);
		service.setExtra(fullName, true, loginType);
		service.start();
	}

	/***
	 * Lay lai thong tin User khi du lieu dung neu bo nho trong thi thu lay
	 * trong preference
	 */
	@Override
	public void setupUserInfo() {
		// preference
		if (user == null || pass == null) {
			// Guards against calls made before onCreate has bound the text fields.
			return;
		}
		// Save's credentials are used only for a username-and-password session, and only when both
		// are non-empty. Otherwise the saved preference pair fills the fields and is copied back
		// into Save, again only when both values are non-empty.
		if (Save.loginType == 0 && !TextUtils.isEmpty(Save.user)
				&& !TextUtils.isEmpty(Save.passWord)) {
			user.setText(Save.user);
			pass.setText(Save.passWord);
		} else {
			String textUser = SharePrefrenceUtil.getUserName(this);
			String textPass = SharePrefrenceUtil.getPassWord(this);
			if (!TextUtils.isEmpty(textUser) && !TextUtils.isEmpty(textPass)) {
				user.setText(textUser);
				pass.setText(textPass);
				Save.user = textUser;
				Save.passWord = textPass;
			}
		}
	}

	/***
	 * Set listener =.=
	 */
	public void setupListener() {
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginWithMiGame();
			}
		});
		regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MiGame.this, Regist.class));
			}
		});
		findViewById(R.id.findPass).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println("findPass");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://game-portal.example/user/forgotPassword")));
			}
		});
	}

	/**
	 * Dang nhap bang ten + mk miGame
	 */
	private void loginWithMiGame() {
		String textUser = user.getText().toString();
		String textPass = pass.getText().toString();
		// Both fields must be non-empty; otherwise only an alert is shown and nothing is sent.
		if (!TextUtils.isEmpty(textUser) && !TextUtils.isEmpty(textPass)) {
			showProgressBar();
			loged = false;
			// Drops any pending notice so it is not shown after this login.
			Save.notify = null;
			userLogin = textUser;
			passLogin = textPass;
			loginType = 0;
			// Stored in the field, replacing the config thread started by loadConfigs.
			service = new StartService(MiGame.this, userLogin, passLogin,
					0);
			service.start();
			miGameTracker
					.send(MapBuilder.createEvent("Login", "LoginWithMiGame",
							null, null).build());
		} else {
			MiDialog.alert("", "B\u1ea1n ch\u01b0a nh\u1eadp \u0111\u1ee7 th\u00f4ng tin!", MiGame.this);
		}
	}

	/**
	 * Reset lai thong tin
	 */
	public void constructor() {
		// Resets every static session value in Save. In onCreate this runs after setupUserInfo, so
		// Save.user and Save.passWord are emptied while the text fields keep what was already set.
		Save.inGame = false;
		Save.isReconnect = false;
		Save.currentPlay = null;
		Save.userInfo = null;
		Save.smsInfo = null;
		Save.roomMoney = null;
		Save.matchInfo = null;
		Save.listInvite = null;
		Save.helpContent = null;
		Save.notify = null;
		Save.listFriend = null;
		Save.passWord = "";
		Save.sessionId = "";
		Save.user = "";
		Save.minBet = 0;
		Save.gameId = 0;
		Save.room = 0;
	}

	/**
	 * Hien thi dialog loading
	 */
	private void showProgressBar() {
		// Created once and then reused for each later login attempt.
		if (progress == null) {
			progress = new ProgressDialog(this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setMessage("\u0110ang \u0111\u0103ng nh\u1eadp...");
		}
		progress.show();
	}

	/**
	 * An dialog loading
	 */
	private void dismisProgress() {
		// Dismisses only a dialog that is showing, and only while the activity is not finishing.
		if (progress != null && progress.isShowing() && !isFinishing()) {
			progress.dismiss();
		}
	}

	/***
	 * Lay lai thong tin user da login thanh cong trong khi dang ky
	 */
	public void loginSuccess() {
		dismisProgress();
		// luu thong tin moi nhap
		String textUser = user.getText().toString();
		String textPass = pass.getText().toString();
		// Saves the typed fields only when both are non-empty. After a Facebook or Gmail login
		// these hold whatever was typed, not the account ID.
		if (!TextUtils.isEmpty(textUser) && !TextUtils.isEmpty(textPass)) {
			SharePrefrenceUtil.setUserName(this, textUser);
			SharePrefrenceUtil.setPassWord(this, textPass);
		}
		startActivity(new Intent(this, HomeNew.class));
		Save.resetInviteSetting();
		Save.resetNumPlayCount();
		onStartNewActivity();
	}

	/**
	 * thoat ung dung
	 * 
	 */
	public void exitApp() {
		// Closes this screen, stops music and closes the server connection.
		super.finish();
		Save.isForceApp = false;
		SoundMan.stopMusic();
		Save.closeConnection();
	}

	@Override
	public void alertFinish(Vector<PrimitiveMessage> messages) {
		super.alertFinish(messages);
		// A non-empty Save.msgErro takes priority. It is shown once and cleared, and the messages
		// in this batch are not processed.
		if (!TextUtils.isEmpty(Save.msgErro)) {
			dismisProgress();
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";

		} else
			processMessage(messages);
	}

	@Override
	public void readTimeOut() {
		dismisProgress();
	}

	/**
	 * Xu ly thong tin nhan duoc
	 * 
	 * @param msg
	 */
	public void processMessage(Vector<PrimitiveMessage> msg) {
		try {
			Iterator<PrimitiveMessage> serverit = msg.iterator();
			PrimitiveMessage binaryResponse;
			while (serverit.hasNext()) {
				binaryResponse = serverit.next();
				// Only message ID 1000 is handled, and other IDs are skipped. An exception from
				// any message ends the loop and is only printed.
				switch (binaryResponse.getMessageID()) {
				case 1000:
					processLoginInfo(binaryResponse);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * xu ly thong tin nhan duoc
	 * 
	 * @param data
	 */
	public void processLoginInfo(PrimitiveMessage data) {
		try {
			BINLoginResponse login = BINLoginResponse
					.parseFrom(data.getData());
			// -3 shows the server's message; -2 offers a password reset by SMS; -1 offers account
			// activation by SMS. Any other code, including 0 or a positive one, counts as success.
			switch (login.getCode()) {
			case -3:
				dismisProgress();
				MiDialog.alert("", login.getMessage(), this);
				break;
			case -2:
				dismisProgress();
				Save.smsInfo = new SMSInfo();
				Save.smsInfo.activeSMS = login.getResetPwdNumber();
				Save.smsInfo.activeContentSMS = login.getResetPwdSMS();
				mode = RESET_PASS;
				alert(login.getMessage(), "B\u1ea1n c\u00f3 mu\u1ed1n \u0111\u1eb7t l\u1ea1i m\u1eadt kh\u1ea9u b\u1eb1ng c\u00e1ch g\u1eedi tin nh\u1eafn \u0111\u1ebfn h\u1ec7 th\u1ed1ng kh\u00f4ng?", this, true);
				break;
			case -1:
				dismisProgress();
				Save.smsInfo = new SMSInfo();
				Save.smsInfo.gameSMS = login.getActiveNumber();
				Save.smsInfo.contentSMS = login.getActiveSMS();
				mode = ACTIVE;
				alert("K\u00edch ho\u1ea1t", "T\u00e0i kho\u1ea3n c\u1ee7a b\u1ea1n ch\u01b0a k\u00edch ho\u1ea1t,b\u1ea1n c\u00f3 mu\u1ed1n k\u00edch ho\u1ea1t kh\u00f4ng?", this, true);
				break;
			default:
				// Ignored once a success has been handled. A Facebook login waits for its avatar
				// URL before finishing; other types set loged first and then finish at once.
				if (!loged) {
					if(loginType == 1)
						executeAvatarFb(login, userLogin, passLogin,
							loginType);
					else {
						loged = true;
						ProcessMessageLogin.parserInfoAccount(login, this,
								userLogin, passLogin, loginType);
						loginSuccess();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Thong bao loi dang nhap
	 */
	public void loginFalse() {
		MiDialog.alert("", "B\u1ea1n vui l\u00f2ng th\u1eed l\u1ea1i", this);
	}

	/**
	 * alert dialog
	 * 
	 * @param titleAlert
	 * @param message
	 * @param activity
	 * @param isCancel
	 */
	public void alert(String titleAlert, String message, Activity activity,
			boolean isCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleAlert);
		builder.setMessage(message);
		// A single listener reads mode when clicked, so mode must be set before alert is called,
		// as onBackPressed and processLoginInfo do.
		OKListenerCurrent pl = new OKListenerCurrent();
		builder.setPositiveButton("\u0110\u1ed3ng \u00fd", pl);
		// The negative button has an empty handler, so it only closes the dialog.
		if (isCancel)
			builder.setNegativeButton("H\u1ee7y b\u1ecf", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {

				}
			});
		AlertDialog ad = builder.create();
		ad.show();
	}

	public class OKListenerCurrent implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface v, int buttonId) {
			// Dispatches on the mode set just before the dialog opened. A failed SMS send shows an
			// error alert instead of ending the flow.
			switch (mode) {
			case EXIT:
				exitApp();
				break;
			case ACTIVE:
				try {
					Licence.SendSMSActivtyAccount(userLogin,
							MiGame.this);
				} catch (Exception e) {
					e.printStackTrace();
					MiDialog.alert("", "G\u1eedi tin nh\u1eafn kh\u00f4ng th\u00e0nh c\u00f4ng!", MiGame.this);
				}
				break;
			case RESET_PASS:
				try {
					Licence.SendSMSResetPass(userLogin, MiGame.this);

				} catch (Exception e) {
					e.printStackTrace();
					MiDialog.alert("", "G\u1eedi tin nh\u1eafn kh\u00f4ng th\u00e0nh c\u00f4ng!", MiGame.this);
				}
				break;

			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not leave at once; it asks for confirmation, and OK runs exitApp.
		mode = EXIT;
		alert("Tho\u00e1t", getString(R.string.title_exitapp), this, true);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void setFinish() {
		// Dismisses the progress dialog before finish so it is not left attached to a closing
		// activity.
		dismisProgress();
		finish();
	}

	private View.OnClickListener loginGmailButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Resets loged for the new attempt. The OAuth steps run in
			// PrepareRequestTokenActivity, and processGmailLogin handles a later launch that
			// carries the Access_Token_Retrieved extra.
			loged = false;
			Intent intent = new Intent(MiGame.this,
					PrepareRequestTokenActivity.class);
			startActivity(intent);
			miGameTracker.send(MapBuilder.createEvent("Login",
					"LoginWithGmail", null, null).build());
		}
	};

	private android.view.View.OnClickListener loginFacebookButtonListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clears any existing Facebook session before asking for a new login.
			clearFacebookSession();
			requestLoginFacebook();
			miGameTracker.send(MapBuilder.createEvent("Login",
					"LoginWithFaceBook", null, null).build());
		}
	};

	@Deprecated
	private void executeAvatarFb(final BINLoginResponse login,
			final String userLogin, final String passLogin, final int loginType) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// passLogin holds the Facebook ID here. With redirect=false the Graph API
					// answers with JSON that describes the picture, and its data.url field is
					// read.
					String data = getString("http://graph.facebook.com/"
							+ passLogin + "/picture?type=large&redirect=false");
					Save.avatarExtra = JSONUtils.getString(new JSONObject(data)
							.getJSONObject("data"), "url", "");
				} catch (Exception e) {
					// If the fetch fails, Save.avatarExtra is left as it was and the login still
					// completes in onPostExecute.
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Checked again on the UI thread, because another reply may have completed the
				// login while the avatar was being fetched.
				if (!loged) {
					loged = true;
					ProcessMessageLogin.parserInfoAccount(login, MiGame.this, userLogin,
							passLogin, loginType);
					loginSuccess();
				}
			}

			protected String getString(String baseurl) {
				Scanner scanner = null;
				InputStream inputstream = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(baseurl)
							.openConnection();
					conn.setDoInput(true);
					conn.setRequestMethod("GET");
					conn.connect();
					inputstream = conn.getInputStream();
					scanner = new Scanner(inputstream,
							"UTF-8");
					// The \A delimiter matches only the start of input, so next() returns the
					// whole stream as one token. An empty stream throws, which is caught, and null
					// is returned.
					return scanner.useDelimiter("\\A").next().toString();
				} catch (Exception e) {
				} finally {
					try {
						if (inputstream != null)
							inputstream.close();
						if (scanner != null)
							scanner.close();
					} catch (Exception e2) {
					}
				}
				// Reached after any failure. A null result then makes the JSONObject constructor
				// throw in doInBackground, and that exception is caught there.
				return null;
			}
		}.execute();
	}

}
