/*
 * Registration screen: it validates the typed fields, shows a spinner and starts a StartService
 * with the username, password, email and phone. Results arrive through alertFinish, which either
 * shows an error left in Save or passes the messages to processMessage. A successful register
 * response (ID 1115) copies the credentials into Save and shows a dialog whose only button closes
 * the screen. The back button and the on-screen back button both go through showPreActivity.
 */
package vn.mi.game.mobilegameonline;

import allinone.network.data.bin.BINRegisterResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fensario.allinone.R;

import java.util.Random;
import java.util.Vector;

import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.thread.StartService;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;
import vn.mi.game.mobilegameonline.utility.Utility;

public class Regist extends MyActivity {
	Button regist;
	Button back;
	EditText user;
	EditText pass;
	EditText confirmPass;
	EditText email;
	EditText phone;
	String userLogin;
	String passLogin;
	int mode = 0;
	final int girlRes[] = {R.drawable.girl01, R.drawable.girl02};
	ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the shared app state is not alive, the screen closes before inflating its layout, so
		// the fields and listeners are never set.
		if (!Save.checkAppAlive(Regist.this)) {
			finish();
			return;
		} else {
			setContentView(R.layout.regist_newver);
			user = ((EditText) findViewById(R.id.registuser));
			pass = ((EditText) findViewById(R.id.registpass));
			confirmPass = ((EditText) findViewById(R.id.registretypepass));
			email = ((EditText) findViewById(R.id.registemail));
			phone = ((EditText) findViewById(R.id.registphone));
			regist = ((Button) findViewById(R.id.registregist));
			back = ((Button) findViewById(R.id.registback));
			Save.currentPlay = this;
			setupListener();
			// Shows one of the two drawables in girlRes, picked at random on each creation.
			Utility.loadImage(Regist.this,
					(ImageView) findViewById(R.id.girlImage),
					girlRes[new Random().nextInt(girlRes.length)]);
		}
	}

	private void showProgress() {
		// The dialog is created once and reused. It is shown only if not already visible and the
		// activity is not finishing, so repeated taps don't stack dialogs.
		if (progress == null) {
			progress = new ProgressDialog(this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setMessage("Đang đăng ký...");
		}

		if (progress != null && !progress.isShowing() && !isFinishing()) {
			progress.show();
		}
	}

	private void dismissProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	public void setupListener() {
		regist.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// Checks run in order: empty username, then empty password, then mismatch with the
				// confirmation. Email and phone are not validated and may be empty.
				if (user.getText().toString().compareTo("") == 0) {
					MiDialog.alert(
							"",
							"Tên tài khoản không được để trống",
							Regist.this);
				} else if (pass.getText().toString().compareTo("") == 0) {
					MiDialog.alert(
							"",
							"Mật khẩu không được để trống",
							Regist.this);
				} else if (pass.getText().toString()
						.compareTo(confirmPass.getText().toString()) == 0) {
					showProgress();
					String emailStr = email.getText().toString();
					String phoneStr = phone.getText().toString();
					// The submitted values are kept so the success handler saves what was actually
					// sent, even if the fields are edited while waiting.
					userLogin = user.getText().toString();
					passLogin = pass.getText().toString();
					StartService t = new StartService(Regist.this,
							user.getText().toString(), pass.getText().toString(), 1);
					// Registration details are attached before start() so they are in place when
					// the request begins.
					t.setRegistInfo(emailStr, phoneStr);
					t.start();
				} else {
					MiDialog.alert(
							"",
							"Mật khẩu bạn điền không khớp",
							Regist.this);
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPreActivity();
			}
		});

	}

	@Override
	public void alertFinish(Vector<PrimitiveMessage> msg) {
		super.alertFinish(msg);
		dismissProgress();
		// A pending error in Save.msgErro takes priority. It is shown and cleared, and the batch
		// of messages is not processed.
		if (Save.msgErro.compareTo("") != 0) {
			MiDialog.alert(
					Save.titlerro, Save.msgErro, Regist.this);
			Save.msgErro = "";
		} else {
			processMessage(msg);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Save.lastMessage = null;
		SoundMan.playMusic(SoundMan.MUSIC_LOBBY);
	}

	public synchronized void processMessage(Vector<PrimitiveMessage> messages) {
		// Loop through all new messages.
		try {
			for (final PrimitiveMessage pr : messages) {
				// register response
				if (pr.getMessageID() == 1115) {
					BINRegisterResponse value = BINRegisterResponse
							.parseFrom(pr.getData());
					// On failure the server's message is shown and the screen stays open for
					// another attempt.
					if (!value.getCode()) {
						MiDialog.alert("",
								value.getMessage(),
								Regist.this);
					} else {
						Save.user = userLogin;
						Save.passWord = passLogin;
						// The dialog is not cancelable, so the screen can only be left through its
						// single button, which finishes the activity.
						alert(
								"Chúc mừng",
								"Bạn đã đăng ký tài khoản thành công",
								Regist.this, false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void alert(String titleAlert, String message, Activity activity,
			boolean isCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleAlert);
		builder.setMessage(message);
		builder.setCancelable(isCancel);

		builder.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Regist.this.finish();
			}
		});
		builder.show();
	}

	@Override
	public void setupUserInfo() {

	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void setFinish() {
		// The shared connection is closed before this screen ends.
		Save.closeConnection();
		finish();
	}

	@Override
	public void readTimeOut() {
		// A timeout only hides the spinner; no message is shown to the user.
		if (progress != null && progress.isShowing() && !isFinishing()) {
			progress.dismiss();
		}
	}

	public void showPreActivity() {
		// Calls the superclass back handling directly, because onBackPressed below is routed here
		// and would otherwise recurse.
		super.onBackPressed();
		onStartNewActivity();
	}

	@Override
	public void onBackPressed() {
		showPreActivity();
	}
}
