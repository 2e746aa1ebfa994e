/*
 * Screen for topping up the user's balance. It lists charge-card options and two SMS options in a
 * grid, collects a card code and serial, and sends requests through Save.sendJSONObject. Replies
 * arrive through alertFinish. That method either shows a pending error from Save or passes the
 * replies to processMessage. Reply 1701 fills Save.smsInfo and rebuilds the grid, and reply 1601
 * reports a charge result and may update cash. The mode field carries the chosen SMS option from
 * onItemClick to the confirmation dialog built by alert, and each server request sent here shows a
 * spinner until a reply is handled, an error is shown or the read times out.
 */
package vn.mi.game.mobilegameonline.home;

import allinone.network.data.bin.BINCard;
import allinone.network.data.bin.BINChargingResponse;
import allinone.network.data.bin.BINGetUserDataResponse;
import allinone.network.data.bin.BINSms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Iterator;
import java.util.Vector;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.MoneyAdapter;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.ChargeCard;
import vn.mi.game.mobilegameonline.data.SMSInfo;
import vn.mi.game.mobilegameonline.licence.Licence;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class AddMoney extends MyActivity implements AdapterView.OnItemClickListener {
	/**
	 * Cancel handler for the dialog built by alert. Setting mode back to 0 means no SMS option is
	 * pending.
	 */
	public class CancelListenerCurrent implements
			android.content.DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int id) {

			mode = 0;
		}
	}

	/**
	 * OK handler for the dialog built by alert. It dispatches on the mode set in onItemClick and
	 * sends with Save.userInfo.name. A send failure becomes an alert instead of escaping the click
	 * handler.
	 */
	public class OKListenerCurrent implements
			android.content.DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int id) {
			switch (mode) {
			case MODE_SMS1:
				try {
					Licence.addMoney2(Save.userInfo.name, AddMoney.this);
				} catch (Exception e) {
					MiDialog.alert("Gửi tin nhắn lỗi",
							"Gửi tin nhắn không thành công", AddMoney.this);

					e.printStackTrace();
				}
				break;
			case MODE_SMS2:
				try {
					Licence.addMoney1(Save.userInfo.name, AddMoney.this);
				} catch (Exception e) {
					MiDialog.alert("Gửi tin nhắn lỗi",
							"Gửi tin nhắn không thành công", AddMoney.this);

					e.printStackTrace();
				}
				break;
			}
		}
	}

	TextView account, money, tuocVi;
	ImageView avarta;

	String[] name;
	String[] description;

	/**
	 * Possible values of mode; 0 means nothing is pending.
	 */
	final int MODE_SMS1 = 1;
	final int MODE_SMS2 = 2;
	final int MODE_CHARGE_CARD = 3;
	int mode = 0;
	/**
	 * Index into Save.smsInfo.chargeCard. showMethod sets it, and the send button's validation and
	 * request read it.
	 */
	int position = 0;

	Button exit;
	GridView list;
	Button cardExchange;

	ViewGroup chargeGroup, serialGroup;
	TextView chargeTitle;
	EditText code, serial;
	ImageButton chargeClose;
	Button send;

	MoneyAdapter adapter;

	ProgressDialog progress;

	public static final String addMoneyTag = "ADD_MONEY_TAG";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the app state is gone, the screen closes before any view is bound. The finish
		// override still runs, so it refreshes whatever Save.currentPlay holds at that point.
		if (!Save.checkAppAlive(this)) {
			finish();
		} else {
			setContentView(R.layout.addmoney);

			exit = (Button) findViewById(R.id.addmoneyexit);
			cardExchange = (Button) findViewById(R.id.cardExchange);

			list = (GridView) findViewById(R.id.addmoneylist);

			chargeGroup = (ViewGroup) findViewById(R.id.addmoneychargegroup);
			serialGroup = (ViewGroup) findViewById(R.id.addmoneychargeserialgroup);
			chargeTitle = (TextView) findViewById(R.id.addmoneychargetitle);
			code = (EditText) findViewById(R.id.addmoneychargecode);
			serial = (EditText) findViewById(R.id.addmoneychargeserial);

			chargeClose = (ImageButton) findViewById(R.id.addmoneychargeclose);
			send = (Button) findViewById(R.id.addmoneychargesend);

			Save.currentPlay = this;

			setupListener();

			adapter = new MoneyAdapter(this);

			// One more column than the rounded-up screen density. For example, a density of 1.5
			// rounds up to 2, plus 1, giving 3 columns.
			list.setNumColumns((int) (Math.ceil(Config.DENSITY) + 1));
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);

			// The dialog must exist before setupUserInfo runs, because that method may call
			// getChargingInfo, which shows it.
			progress = new ProgressDialog(this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setMessage("Đang xử lý yêu cầu");

			setupUserInfo();
		}
	}

	@Override
	public void setupUserInfo() {
		// Until charging info has arrived, this requests it and stops. The 1701 reply sets
		// loadedInfo and calls this method again.
		if (!SMSInfo.loadedInfo || Save.smsInfo == null) {
			getChargingInfo();
			return;
		}
		int lengCards = Save.smsInfo.chargeCard.length;

		if (Config.CP.equals("appoAd")) {
			lengCards = 0;
		}
		// Grid layout: card entries take slots 0 to lengCards-1, then come the two SMS entries.
		// For example, three cards give five slots, with SMS at 3 and 4. When allowSmsCharge is
		// false, the last two slots stay null.
		name = new String[2 + lengCards];
		description = new String[2 + lengCards];

		if (Save.smsInfo.allowCardCharge && Save.smsInfo.chargeCard!=null && lengCards > 0) {
			for (int i = 0; i < lengCards; i++) {
				name[i] = Save.smsInfo.chargeCard[i].name;
				description[i] = "Nhận " + Config.coinText
						+ " nhiều hơn nạp sms";
			}
		}
		if (Save.smsInfo.allowSmsCharge) {
			name[lengCards] = "SMS 10,000";
			name[lengCards + 1] = "SMS 15,000";
			// The first SMS entry shows smsValue2, which comes from smsList element 0.
			// Integer.valueOf throws on text that is not a whole number.
			description[lengCards] = "Nhận "
					+ Utility.standardMoney(Integer
							.valueOf(Save.smsInfo.smsValue2))
					+ Config.coinText;
			description[lengCards + 1] = "Nhận "
					+ Utility.standardMoney(Integer
							.valueOf(Save.smsInfo.smsValue)) + Config.coinText;
		}
		// The guard covers calls that arrive before onCreate has built the adapter.
		if (adapter != null) {
			adapter.setData(name, description);
			adapter.notifyDataSetChanged();
		}
	}

	public void showMethod(int position) {
		// The inputs are reset on each call, so the previous card's code and serial are not
		// carried over.
		code.setInputType(InputType.TYPE_CLASS_TEXT);
		serial.setInputType(InputType.TYPE_CLASS_TEXT);
		code.setText("");
		serial.setText("");
		this.position = position;
		// Cards with id 1 or 2 take no serial, and the send handler also skips serial checks for
		// them.
		if (Save.smsInfo.chargeCard[position].id != 1
				&& Save.smsInfo.chargeCard[position].id != 2) {
			serialGroup.setVisibility(View.VISIBLE);
		}
		// The title uses the last space-separated word of the card name. For example, a name "A B
		// C" gives "C".
		String[] mid = Save.smsInfo.chargeCard[position].name.split(" ");
		chargeTitle.setText("Sử dụng thẻ cào " + mid[mid.length - 1]);

		chargeGroup.setVisibility(View.VISIBLE);
	}

	public void setupListener() {
		chargeClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chargeGroup.setVisibility(View.GONE);
			}
		});
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first failure. First the code must be
				// present. Then, when len1 is non-zero, the code length must equal len1. For cards
				// other than ids 1 and 2, a serial must be present and, when len2 is non-zero, be
				// len2 long. For example, len1 = 12 and a 10-character code give the length toast.
				String codeString = code.getText().toString();
				String serialString = serial.getText().toString();
				if (codeString.compareTo("") == 0) {
					Toast.makeText(AddMoney.this,
							"Mã nạp thẻ không được để trống", Toast.LENGTH_SHORT)
							.show();
				} else if ((Save.smsInfo.chargeCard[position].len1 != 0)
						&& (codeString.length() != Save.smsInfo.chargeCard[position].len1)) {
					Toast.makeText(
							AddMoney.this,
							"Mã nạp thẻ phải là "
									+ String.valueOf(Save.smsInfo.chargeCard[position].len1)
									+ " ký tự", Toast.LENGTH_LONG).show();
				} else if (Save.smsInfo.chargeCard[position].id != 1
						&& Save.smsInfo.chargeCard[position].id != 2
						&& serialString.compareTo("") == 0) {
					Toast.makeText(AddMoney.this,
							"Mã serial không được để trống", Toast.LENGTH_SHORT)
							.show();
				} else if (Save.smsInfo.chargeCard[position].id != 1
						&& Save.smsInfo.chargeCard[position].id != 2
						&& Save.smsInfo.chargeCard[position].len2 != 0
						&& serialString.length() != Save.smsInfo.chargeCard[position].len2) {
					Toast.makeText(
							AddMoney.this,
							"Mã serial phải là "
									+ String.valueOf(Save.smsInfo.chargeCard[position].len2)
									+ " ký tự", Toast.LENGTH_LONG).show();
				} else {
					progress.show();
					// An empty serial can only reach this point for cards 1 and 2, and it is sent
					// as "0". The spinner stays up until processMessage handles a reply or
					// readTimeOut runs.
					if (serialString.compareTo("") == 0)
						serialString = "0";
					Save.sendJSONObject(BusinessMessage.chargeCard(
							Save.userInfo.id,
							Save.smsInfo.chargeCard[position].id, codeString,
							serialString, true));
				}

			}
		});
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPreActivity();
			}
		});
		cardExchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewCardExchange();
			}
		});
	}

	/**
	 * Sends the charging-info request for the configured CP. processMessage handles the reply as
	 * 1701.
	 */
	public void getChargingInfo() {
		progress.show();
		Save.sendJSONObject(BusinessMessage.getChargingInfo(Config.CP));
	}

	/**
	 * Sends the same request with "getCardExchangeInfo" as its argument. A successful 1701 reply
	 * whose message equals that string goes to setupCardExchangeInfo instead of updating smsInfo.
	 */
	public void viewCardExchange() {
		progress.show();
		Save.sendJSONObject(BusinessMessage.getChargingInfo("getCardExchangeInfo"));
	}

	/**
	 * Builds a dialog with one white line per card. Each card's description is parsed as HTML and
	 * flattened to plain text. An empty vector gives a dialog with only the close button.
	 */
	public void setupCardExchangeInfo(Vector<BINCard> data) {
		final Dialog mDialog = new Dialog(this, R.style.SpecialDialog);
		mDialog.setContentView(R.layout.exchange);
		Button close = (Button) mDialog
				.findViewById(R.id.dialogButtonClose);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		LinearLayout contentGroup = (LinearLayout) mDialog.findViewById(R.id.helpcontentgroup);
		for (BINCard card : data) {
			TextView line = new TextView(AddMoney.this);
			line.setText("- "+Html.fromHtml(card.getDesMsg()).toString());
			line.setTextColor(Color.WHITE);
			line.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			contentGroup.addView(line);
		}
		mDialog.show();
	}

	@Override
	public void finish() {
		// Before closing, this asks the screen held in Save.currentPlay to refresh its user info.
		// After onCreate that is this activity, unless another screen has since replaced it.
		if (Save.currentPlay != null)
			Save.currentPlay.setupUserInfo();
		super.finish();
	}

	@Override
	public void alertFinish(Vector<PrimitiveMessage> msg) {

		super.alertFinish(msg);

		// A pending server error takes priority. It is shown once and cleared so later replies are
		// not blocked, and the messages in this batch are not processed.
		if (!TextUtils.isEmpty(Save.msgErro)) {
			MiDialog.alert(Save.titlerro, Save.msgErro, AddMoney.this);
			Save.msgErro = "";
			if (progress != null && (progress.isShowing()))
				progress.dismiss();
		} else {
			processMessage(msg);
		}
	}

	/**
	 * Synchronized on the activity, so batches delivered from different threads are handled one at
	 * a time.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
		PrimitiveMessage binaryResponse;
		try {
			for (Iterator<PrimitiveMessage> it = msg.iterator(); it.hasNext();) {
				binaryResponse = it.next();
				switch (binaryResponse.getMessageID()) {
				// Charge result: on success, parserCharge shows the message and may update cash,
				// then the grid is rebuilt.
				case 1601: {

					BINGetUserDataResponse resUserData = BINGetUserDataResponse
							.parseFrom(binaryResponse.getData());

					if (resUserData.getCode()) {
						parserCharge(resUserData);
						setupUserInfo();
					} else {
						MiDialog.alert("Nạp thẻ lỗi!", resUserData.getMessage(),
								AddMoney.this);
					}
					break;
				}
				case 1701: {

					BINChargingResponse resCharging = BINChargingResponse
							.parseFrom(binaryResponse.getData());

					if (resCharging.getCode()) {
						if (resCharging.hasMessage()
								&& resCharging.getMessage().equals(
										"getCardExchangeInfo")) {
							setupCardExchangeInfo(resCharging.getCardList());
							// This break leaves only the switch, so the spinner is still dismissed
							// below.
							break;
						}
						Save.smsInfo.allowCardCharge = resCharging
								.getAllowCard();
						Save.smsInfo.allowSmsCharge = resCharging.getAllowSms();
						// smsList needs at least two entries. Element 0 feeds the first SMS option
						// (smsValue2, gameSMS2), and element 1 feeds the second (smsValue,
						// gameSMS, contentSMS). A shorter list throws, and the outer catch then
						// skips the rest of the batch and leaves the spinner up.
						Vector<BINSms> smsList = resCharging.getSmsList();
						Save.smsInfo.smsValue = String.valueOf(smsList.get(1)
								.getValue());
						Save.smsInfo.smsValue2 = String.valueOf(smsList.get(0)
								.getValue());
						Save.smsInfo.gameSMS = String.valueOf(smsList.get(1)
								.getNum());
						Save.smsInfo.gameSMS2 = String.valueOf(smsList.get(0)
								.getNum());
						Save.smsInfo.contentSMS = String.valueOf(smsList.get(1)
								.getContent());
						Vector<BINCard> cardList = resCharging.getCardList();
						int i = 0;
						// The card array is replaced in server order, so grid positions 0 to
						// lengCards-1 map directly to chargeCard indexes.
						Save.smsInfo.chargeCard = new ChargeCard[cardList
								.size()];
						for (BINCard card : cardList) {
							ChargeCard aCard = new ChargeCard();
							aCard.id = card.getId();
							aCard.len1 = card.getCodeLen();
							aCard.len2 = card.getSerialLen();
							aCard.name = card.getName();
							aCard.cardMsg = card.getDesMsg();
							Save.smsInfo.chargeCard[i] = aCard;
							i++;
						}
						SMSInfo.loadedInfo = true;
						setupUserInfo();
					} else {
						if (resCharging.hasMessage())
							MiDialog.alert("Nạp thẻ lỗi!",
									resCharging.getMessage(), AddMoney.this);
					}
					break;
				}
				default:
					break;
				}
				// Runs after every message, including unknown IDs, so the spinner closes once any
				// reply in the batch has been handled.
				if (progress != null && (progress.isShowing()))
					progress.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a positive cash value replaces the stored balance; zero or a negative value keeps the
	 * old one. The server message is shown in an untitled alert either way.
	 */
	public void parserCharge(BINGetUserDataResponse resUserData) {
		try {
			String msg = resUserData.getMessage();
			long cash = resUserData.getCash();
			if (cash > 0) {
				Save.userInfo.cash = cash;
			}
			MiDialog.alert("", msg, AddMoney.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String userId = Save.userInfo.name;
		// Logins other than type 0 use the open ID when one is set. Otherwise the account name is
		// used.
		if (Save.loginType != 0 && !TextUtils.isEmpty(Save.userInfo.openId)) {
			userId = Save.userInfo.openId;
		}
		// With CP "appoAd", the grid holds only the two SMS entries, at positions 0 and 1.
		if (Config.CP.equals("appoAd")) {
			if (position == 0) {
				mode = MODE_SMS1;
				Licence.addMoney1(userId, this);
			} else if (position == 1) {
				mode = MODE_SMS2;
				Licence.addMoney2(userId, this);
			}
		} else {
			// When SMS is allowed, positions 3 and 4 are treated as the SMS entries, which matches
			// the setupUserInfo layout when three cards are listed. Higher positions then do
			// nothing. Positions 0 to 2, or any position when SMS is off, open the card form.
			if (Save.smsInfo.allowSmsCharge && position > 2) {
				if (position == 3) {
					mode = MODE_SMS1;
					Licence.addMoney1(userId, this);
				} else if (position == 4) {
					mode = MODE_SMS2;
					Licence.addMoney2(userId, this);
				}
			} else {
				mode = MODE_CHARGE_CARD;
				showMethod(position);
			}
		}

	}

	/**
	 * Confirmation dialog for a pending SMS option. mode must already be set, because the OK
	 * handler dispatches on it. The cancel button is added only when isCancel is true.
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

		// Called when a reply does not arrive in time. The spinner is closed so the screen is
		// usable again, unless the activity is already finishing.
		if (progress != null && (progress.isShowing()) && !this.isFinishing())
			progress.dismiss();

	}

	/**
	 * Show the previous game activity
	 */
	public void showPreActivity() {
		// Calls the superclass directly because this class's onBackPressed leads back here, which
		// would recurse.
		super.onBackPressed();
		onStartNewActivity();
	}

	/**
	 * back listener
	 */
	@Override
	public void onBackPressed() {
		// Back goes through showPreActivity, so onStartNewActivity also runs.
		showPreActivity();
	}
}
