/*
 * Shows the player's friends in a list and opens a detail screen for the one tapped. onCreate
 * builds the view, registers this activity as Save.currentPlay, shows a spinner and asks the
 * server for the friend list. Replies come back through alertFinish, which hides the spinner and
 * either shows a stored error or hands the batch to processMessage. A friend-list reply is turned
 * into UserInfo entries in listFriend, which is also published as Save.listFriend so FriendScreen
 * can read an entry by the row index passed in the Intent flags.
 */
package vn.mi.game.mobilegameonline.home;

import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINGetFriendListResponse;
import allinone.network.data.bin.BINUserInfo;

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
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.FriendListAdapter;
import vn.mi.game.mobilegameonline.data.AvatarObject;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;

public class FriendList  extends MyActivity implements AdapterView.OnItemClickListener{
	ImageView avarta;
	TextView account;
	Button exit;
	TextView money;
	Button addVcoin;
	TextView tuocVi;
	Animation update;
	ListView list;
	FriendListAdapter adapter;
	ProgressDialog progress;
	/**
	 * Backs the adapter and, once a reply is parsed, Save.listFriend too; entries with an id of 0
	 * or below never enter it, so a row index here is the same index FriendScreen reads.
	 */
	Vector listFriend;
	/**
	 * Row chosen in buyAvartaStep1 and kept for OKListenerCurrent, which confirms by passing it to
	 * buyAvartaStep2.
	 */
	int position = 0;
	int currentId = 0;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// When checkAppAlive fails the activity closes without building any view, so none of the
		// fields below are set.
		if(!Save.checkAppAlive(this)){
			finish();
		}else{
			setContentView(R.layout.friendlist);
			exit = (Button)findViewById(R.id.friendexit);
			list = (ListView)findViewById(R.id.friendlist);
			// Registering here lets code that works through Save.currentPlay reach this screen,
			// including finish below.
			Save.currentPlay = this;
			listFriend = new Vector();
			adapter = new FriendListAdapter(this,listFriend);
			
			super.initChatService((ViewGroup) findViewById(R.id.parentView),new Vector(),new Vector());
			setupListener();
			setupUserInfo();
			
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
			// The spinner stays up until alertFinish or readTimeOut dismisses it.
			showProgress();
			getFriendList();
		}
		
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(listFriend != null){
			listFriend.clear();
			listFriend = null;
		}
	}
	
	/**
	 * Creates the dialog only on the first call and reuses it afterwards, so repeated requests
	 * share one spinner.
	 */
	private void showProgress(){
		if(progress == null){
			progress = new ProgressDialog(this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setMessage("Đang xử lý yêu cầu...");
		}
		
		progress.show();
	}
	public void getFriendList(){
		// Sends the request and returns at once; the list is filled later, when the reply passes
		// through processMessage.
		Save.sendJSONObject(BusinessMessage.getFriendsList(Save.userInfo.id, false));
	}
	
	public void buyAvartaStep1(int position){
		this.position = position;
		alert("Xác nhận", "Bạn có muốn mua "+ ((AvatarObject)listFriend.elementAt(position)).description +" không?", this, true);
	}
	
	public void buyAvartaStep2(int position){
		showProgress();
		Save.sendJSONObject(BusinessMessage.BuyAvatar(Save.userInfo.id, (int)((AvatarObject)listFriend.elementAt(position)).id));
		// currentId keeps the id that was sent in the purchase request.
		currentId = (int)((AvatarObject)listFriend.elementAt(position)).id;
	}
	//sự kiện nút
	public void setupListener(){
		exit.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showPreActivity();
			}
		});
	
	}
	@Override
	public void finish(){
		// Save.currentPlay, when set, refreshes its account header before this screen closes.
		if(Save.currentPlay != null)Save.currentPlay.setupUserInfo();
		super.finish();
	}
	/**
	 * Hứng alert từ message
	 */
	@Override
	public void alertFinish(Vector<PrimitiveMessage> messages){
		super.alertFinish(messages);//Hiện thông báo của các tin nhắn chưa đọc
		
		// An error stored in Save.msgErro takes the place of the whole batch: it is shown once and
		// cleared, and processMessage is not called for these messages.
		if(progress != null && progress.isShowing())progress.dismiss();
		if(!TextUtils.isEmpty(Save.msgErro)){
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
		}else{
			processMessage(messages);
		}
	}
	
	/**
	 * Dispatches each message by id and ignores unknown ids; because the catch sits outside the
	 * loop, one parse failure stops the rest of the batch.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg){
		try{
			for(PrimitiveMessage binaryResponse:msg){
				switch (binaryResponse.getMessageID()) {
				case 1203:{//Danh sách bạn bè
					BINGetFriendListResponse resFriend = BINGetFriendListResponse.parseFrom(binaryResponse.getData());
					if(resFriend.getCode()){
						parserGetPersons(resFriend);
					}else{
						if(resFriend.hasMessage())	Log.e(TAG, resFriend.getMessage());
					}
				}break;
				case 1301:{//Nhắn tin riêng
					BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse.parseFrom(binaryResponse.getData());
					if(resPrivateChat.getCode()){
						parserChatPrivate(resPrivateChat);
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
	
	
	
	public void parserGetPersons(BINGetFriendListResponse resFriend){
		try{
			// Clearing first makes a repeated reply replace the list instead of appending to it.
			listFriend.removeAllElements();
			for(BINUserInfo item:(Vector<BINUserInfo>) resFriend.getFriendList()){
				if(item.getId()>0){
					UserInfo friend = new UserInfo();
					friend.name = item.getName();
					friend.level = item.getLevel();
					friend.cash = item.getCash();
					friend.playsNumber = item.getNumPlays();
					friend.avatar = item.getAvatar();
					friend.id = item.getId();
					friend.online = item.getIsOnline();
					listFriend.add(friend);
				}
				
			}
			// Save.listFriend now shares this same Vector, so onDestroy clearing listFriend also
			// empties the list FriendScreen indexes by position.
			Save.listFriend = listFriend;
			// A fresh adapter is built over the refilled Vector and set on the list, instead of
			// notifying the old one.
			adapter = new FriendListAdapter(this,listFriend);
			
			list.setAdapter(adapter);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		Intent mainIntent = new Intent(this, FriendScreen.class);
		// The row index travels in the Intent flags and FriendScreen reads it back with getFlags;
		// tapping the third row sends 2, so FriendScreen shows Save.listFriend.elementAt(2).
		mainIntent.setFlags(position);
		// Action "1" keeps the delete button visible in FriendScreen; only "0" hides it.
		mainIntent.setAction("1");//0 -> GỬ1 Lời mời kết bạn, 1 -> Nội dung bạn bè
		startActivity(mainIntent);
	}
	
	/**
	 * Hàm dùng gọi các dialog thông báo đơn giản
	 * @param titleAlert
	 * @param message
	 * @param activity
	 */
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
	public class OKListenerCurrent implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface v, int buttonId) {
			buyAvartaStep2(position);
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
	@Override
	public void readTimeOut(){
		// Skips the dismiss while the activity is finishing.
		if(progress != null && progress.isShowing() && !isFinishing())progress.dismiss();
	}
	public void showPreActivity(){
		// Calls the inherited back handling directly, because onBackPressed here is overridden to
		// call this method and would otherwise loop.
		super.onBackPressed();
		onStartNewActivity();
	}
	@Override
	public void onBackPressed() {

		showPreActivity();

	}
	
	
	
}
