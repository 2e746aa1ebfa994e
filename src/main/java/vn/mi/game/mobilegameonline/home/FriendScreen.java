/*
 * Shows one friend's details and lets the player chat, send coins or remove that friend. onCreate
 * reads the row index from the Intent flags and the mode from the Intent action, fills the header
 * from the player's account and the body from Save.listFriend at that index, so FriendList must
 * have filled that list first. Transfer and removal send requests carrying friendId and show a
 * spinner; replies reach processMessage through alertFinish, which sets the delete flag or lowers
 * the player's cash. Closing the screen refreshes the header of Save.currentPlay and asks the
 * server for the friend list again.
 */
package vn.mi.game.mobilegameonline.home;

import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINRemoveFriendResponse;
import allinone.network.data.bin.BINTransferCashResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class FriendScreen  extends MyActivity {
	ImageView avarta;
	TextView account;
	Button exit;
	TextView money;
	Button addVcoin;
	TextView tuocVi;
	
	
	TextView userUserName ;
	ImageView userAvarta;
	TextView userLevel;
	TextView userMoney;
	TextView userPlaysNum;
	Button tranferFund;
	Button deleteFriend;
	Button chat;
	ViewGroup moneyGroup;
	ImageButton moneyClose;
	Button moneySend;
	EditText moneyInput;
	
	ProgressDialog progress;
	/**
	 * Index into Save.listFriend, taken from the Intent flags.
	 */
	int position;
	int mode;
	/**
	 * Set once the server confirms removal; a later press on delete then only shows a toast
	 * instead of asking again.
	 */
	boolean delete = false;
	/**
	 * False when the Intent action is "0", which hides the delete button.
	 */
	boolean isFriend = true;
	/**
	 * Captured once in onCreate and used for both the transfer and the removal requests.
	 */
	long friendId;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(!Save.checkAppAlive(this))finish();
		else{
			setContentView(R.layout.friend);
			// The flags carry the row index FriendList put there, not real Intent flags.
			position = getIntent().getFlags();
			// Only action "0" marks a non-friend; FriendList sends "1", which leaves isFriend
			// true.
			if(getIntent().getAction().compareTo("0") == 0){
				isFriend = false;
			}
			Save.currentPlay = this;
			avarta = (ImageView)findViewById(R.id.friendavarta);
			userAvarta = (ImageView)findViewById(R.id.frienduseravarta);
			
			addVcoin = (Button)findViewById(R.id.friendaddmoney1);
			exit = (Button)findViewById(R.id.friendexit);
			account = (TextView)findViewById(R.id.friendname);
			money = (TextView)findViewById(R.id.friendvcoin);
			tuocVi = (TextView)findViewById(R.id.friendlevel);
			
			userUserName = (TextView)findViewById(R.id.frienduserusername);
			userLevel = (TextView)findViewById(R.id.frienduserlevel);
			userMoney = (TextView)findViewById(R.id.friendusermoney);
			userPlaysNum = (TextView)findViewById(R.id.friendusernummatch);
			tranferFund = (Button)findViewById(R.id.friendtranferfund);
			deleteFriend = (Button)findViewById(R.id.frienddeletefriend);
			
			moneyGroup = (ViewGroup)findViewById(R.id.friendmoneygroup);
			moneyClose = (ImageButton)findViewById(R.id.friendmoneyclose);
			moneyInput= (EditText)findViewById(R.id.friendmoneyinput);
			moneySend= (Button)findViewById(R.id.friendmoneysend);
			
			chat = (Button)findViewById(R.id.friendchat);
			super.initChatService((ViewGroup) findViewById(R.id.parentView),new Vector(),new Vector());
			
			setupListener();
			setupUserInfo();
			setupContent2();
			
			moneyInput.setDrawingCacheEnabled(true);
			// Built here so every listener and the reply handlers can show or dismiss the same
			// spinner.
			progress = new ProgressDialog(this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setMessage("Đang xử lý yêu cầu...");
			
			// Save.listFriend must already hold an entry at this index; it is read here and again
			// throughout the listeners.
			friendId = Save.listFriend.elementAt(position).id;
			if(!isFriend)deleteFriend.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setupUserInfo() {
		User.setupAccountInfo(account, money, tuocVi, avarta);
	}
	
	public void setupContent2(){
		userUserName.setText(Save.listFriend.elementAt(position).name);
		userMoney.setText(Utility.standardMoney(Save.listFriend.elementAt(position).cash)+Config.coinText);
		// level is used directly as an index into Save.tuocVi, so it has to lie within that array.
		userLevel.setText(Save.tuocVi[Save.listFriend.elementAt(position).level]);
		userPlaysNum.setText(String.valueOf(Save.listFriend.elementAt(position).playsNumber));
		// When the friend's avatar value equals the player's, the image is loaded from the
		// player's own icon URL instead of the friend's.
		if(Save.listFriend.elementAt(position).avatar == Save.userInfo.avatar){
			Utility.loadImageDefault(this, userAvarta, Save.userInfo.getIconUrl(), R.drawable.avatardefault);
		}else{
			Utility.loadImageDefault(this, userAvarta, Save.listFriend.elementAt(position).getIconUrl(), R.drawable.avatardefault);
		}
	}
	
	//sự kiện nút
	public void setupListener(){
		
		chat.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FriendScreen.this.addChatBox(Save.listFriend.elementAt(position).id, Save.listFriend.elementAt(position).name, "");
			}
		});
		
		moneySend.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long money = 0;
				try{
					String mid = moneyInput.getText().toString();
					// The field is cleared before parsing, so a rejected amount must be typed
					// again; empty text leaves money at 0, and text Long.valueOf cannot parse is
					// caught with money still 0.
					moneyInput.setText("");
					if(mid.compareTo("") != 0){
						money = Long.valueOf(mid);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				// Accepts 1 up to the player's cash: with 500 cash, 200 is sent while 600 or 0
				// shows the toast. Local cash is only lowered once the success reply reaches
				// parserMoney.
				if(money > 0 && money <= Save.userInfo.cash){
					progress.show();
					Save.sendJSONObject(BusinessMessage.Transfer(Save.userInfo.id, friendId, money));
				}
				else{
					Toast.makeText(FriendScreen.this, "Số tiền gửi không hợp lệ", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		tranferFund.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only reveals the amount panel; nothing is sent until moneySend is pressed.
				FriendScreen.this.moneyGroup.setVisibility(View.VISIBLE);
			}
		});
		
		moneyClose.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FriendScreen.this.moneyGroup.setVisibility(View.GONE);
			}
		});
		
		deleteFriend.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Confirming in the dialog sends the removal through OKListenerCurrent.
				if(!delete)FriendScreen.this.alert("Xác nhận", "Bạn có muốn hủy kết bạn với "+ Save.listFriend.elementAt(position).name+" không", FriendScreen.this, true);
				else Toast.makeText(FriendScreen.this, "Bạn đã hủy kết bạn với "+ Save.listFriend.elementAt(position).name+" rồi!", Toast.LENGTH_SHORT).show();
			}
		});
		
		addVcoin.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mainIntent = new Intent(FriendScreen.this, AddMoney.class);
				FriendScreen.this.startActivity(mainIntent);
			}
		});
		
		exit.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showPreActivity();
			}
		});
	
	}
	
	public void editInfo(String oldPass, String newPass, String email, String phoneNumber){
		Save.sendJSONObject(BusinessMessage.updateUserInfo(oldPass, email, newPass, phoneNumber));
	}
	
	@Override
	public void finish(){
		// super.finish runs first, then the header refresh and a new friend-list request; an
		// exception in either is only printed, so the screen still closes.
		super.finish();
		try{
			Save.currentPlay.setupUserInfo();
			Save.sendJSONObject(BusinessMessage.getFriendsList(Save.userInfo.id, false));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Hứng alert từ message
	 */
	@Override
	public void alertFinish(Vector<PrimitiveMessage> messages){
		super.alertFinish(messages);//Hiện thông báo của các tin nhắn chưa đọc
		
		if(progress != null && progress.isShowing())progress.dismiss();
		// A stored error replaces this batch entirely: it is shown once, cleared, and the messages
		// are not processed.
		if(!TextUtils.isEmpty(Save.msgErro)){
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
		}else{
			processMessage(messages);
		}
	}
	
	/**
	 * Dispatches each message by id; because the catch sits outside the loop, a parse failure
	 * skips the rest of the batch.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg){
		try{
			for(PrimitiveMessage binaryResponse:msg){
				switch (binaryResponse.getMessageID()) {
				case 1205:{//Hủy kết bạn
					// Dismissed again inside its own try, since alertFinish may already have
					// closed the spinner.
					try{progress.dismiss();}catch (Exception e) {e.printStackTrace();}
					BINRemoveFriendResponse resRemove = BINRemoveFriendResponse.parseFrom(binaryResponse.getData());
					if(resRemove.getCode()){
						delete = true;
						MiDialog.alert("", Save.listFriend.elementAt(position).name+" đã được xóa khỏi danh sách bạn bè của bạn", this);
					}else{
						if(resRemove.hasMessage())	MiDialog.alert("", resRemove.getMessage(), this);
					}					
				}break;
				case 1206:{//Chuyển tiền
					try{progress.dismiss();}catch (Exception e) {e.printStackTrace();}
					BINTransferCashResponse resTrans = BINTransferCashResponse.parseFrom(binaryResponse.getData());
					
					if(resTrans.getCode()){
						parserMoney(resTrans);
					}else{
						if(resTrans.hasMessage())	MiDialog.alert("", resTrans.getMessage(), this);
					}					
				}break;
				case 1301:{//Nhắn tin riêng
					BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse.parseFrom(binaryResponse.getData());
					if(resPrivateChat.getCode()){
						parserChatPrivate(resPrivateChat);
					}else{
						Log.e("print", "erro:"+resPrivateChat.getMessage());
					}
				}break;
				default:
					break;
				}
			}			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void parserMoney(BINTransferCashResponse resTrans){
		try{
			long money = resTrans.getMoney();
			// Subtracts the amount the server reports, not the typed one; cash 500 and a reported
			// 200 leave 300, which setupUserInfo then shows.
			Save.userInfo.cash -= money;
			MiDialog.alert("", "Chuyển tiền thành công", this);
			setupUserInfo();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void alert(String titleAlert, String message, Activity activity, boolean isCancel){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleAlert);
		builder.setMessage(message);
		OKListenerCurrent pl1= new OKListenerCurrent();
		builder.setPositiveButton("Đồng ý", pl1);
		
		if(isCancel){
			CancelListenerCurrent pl2= new CancelListenerCurrent();
			builder.setNegativeButton("Hủy bỏ", pl2);
		}
		
		AlertDialog ad= builder.create();
		ad.show();
		ad.getButton(DialogInterface.BUTTON_POSITIVE).setDrawingCacheEnabled(true);
		ad.getButton(DialogInterface.BUTTON_NEGATIVE).setDrawingCacheEnabled(true);
	}
	/**
	 * Xác nhận hủy kết bạn
	 */
	public class OKListenerCurrent implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface v, int buttonId) {
				progress.show();
				// Uses friendId rather than reading the list again, so the request names the
				// friend this screen opened with.
				Save.sendJSONObject(BusinessMessage.removeFriend(Save.userInfo.id, friendId));
		}
	}

	public class CancelListenerCurrent implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface v, int buttonId) {
			mode = 0;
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
	public void readTimeOut(){
		if(progress != null && progress.isShowing() && !isFinishing())progress.dismiss();
	}
	public void showPreActivity(){
		// Calls the inherited back handling directly, because the override below calls this method
		// and would otherwise loop.
		super.onBackPressed();
		onStartNewActivity();
	}
	@Override
	public void onBackPressed() {

		showPreActivity();

	}
	
	
}
