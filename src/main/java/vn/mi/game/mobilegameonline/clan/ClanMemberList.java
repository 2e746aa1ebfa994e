/*
 * Shows the members of one clan in a grid and loads them from the server in pages of 15. onCreate
 * checks the app state and the "clanId" extra, builds the views, requests the first page and fills
 * the clan header from Save.userInfo.clan. Replies reach alertFinish, then processMessage: message
 * 1700 appends members to listAvatar, which the adapter shares, and clears the loading flag; the
 * scroll listener then asks for the next page while fewer than totalMember are held. Tapping a
 * member passes the whole vector through Save.listFriend to FriendScreen. The same screen also
 * holds a confirm-then-buy flow that sends an avatar purchase and handles its reply as message
 * 1400.
 */
package vn.mi.game.mobilegameonline.clan;

import allinone.network.data.bin.BINBuyAvatarResponse;
import allinone.network.data.bin.BINClanResponse;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.FriendListAdapter;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.AvatarObject;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.ClanInfo;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.home.FriendScreen;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class ClanMemberList extends MyActivity implements
AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

	GridView 		list_doiTa;
	TextView 		account,money,tuocVi;
	Button 			exit,soundButton,addVcoin;
	ImageView		avarta;
	FriendListAdapter		adapter;
	Vector listAvatar;
	ProgressDialog progress ;
	/**
	 * Read from the "clanId" extra; the default of -1 marks a missing extra.
	 */
	private long clanId;
	
	/**
	 * Server-reported member total, refreshed from every page; requestMoreMember stops asking once
	 * this many are held.
	 */
	private long totalMember;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If this check fails the activity closes and none of the setup below runs.
		if (!Save.checkAppAlive(this)) 
		{
			finish();
		}else
		{
			clanId = getIntent().getLongExtra("clanId", -1);
			// finish() does not return from onCreate, so the rest of the setup still runs in this
			// call.
			if(clanId < 0)
				finish();
			setContentView(R.layout.clan_mem_list);
			exit = (Button) findViewById(R.id.friendexit);
			list_doiTa = (GridView) findViewById(R.id.friendlist);
			Save.currentPlay = this;
			listAvatar = new Vector();
			setupListener();
			setupUserInfo();
			list_doiTa.setOnItemClickListener(this);
			progress =  new ProgressDialog(this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setCancelable(false);
			progress.setCanceledOnTouchOutside(false);
			// The adapter is built on the same listAvatar vector, so appending to it and calling
			// notifyDataSetChanged is how new members appear.
			adapter= new FriendListAdapter(this, listAvatar);
			list_doiTa.setAdapter(adapter);
			list_doiTa.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					
				}
				
				// Example: with 15 items, 6 visible and the first visible at index 9, 15 - 6 = 9
				// <= 9, so the end is in view and the next page is requested.
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					
					// load the next page once the end of the list is visible
					if(loading == false
							&& totalItemCount != 0
							&& totalItemCount - visibleItemCount <= firstVisibleItem)
					{
						// Set before requesting so further scroll events send nothing until
						// a member page, an error or a time-out clears it.
						loading = true;
						requestMoreMember();
					}
				}
			});
			// The list is still empty here, so this first request starts at offset 0.
			requestMember();
			showClanInfo();
		}
	}
	
	public void showClanInfo()
	{
		// The header comes from the logged-in user's clan in Save, not from the clanId extra.
		ClanInfo clan = Save.userInfo.clan;
		
		
		TextView detailTV = (TextView) findViewById(R.id.clanhomeclanname);
		detailTV.setText(clan.name);
		
		TextView moneyTV = (TextView) findViewById(R.id.clanhomeclanmoney);
		moneyTV.setText(Utility.standardMoney(clan.money) +Config.coinText);
		
		TextView detailOwner = (TextView) findViewById(R.id.clanhomeclanowner);
		detailOwner.setText(clan.ownerName);
		
		TextView numMember = (TextView) findViewById(R.id.clanhomenummember);
		ImageView clanAvatar = (ImageView) findViewById(R.id.clanhomeclanavatar);
	
		// Shown as members over capacity, for example "12/30".
		numMember.setText(String.valueOf(clan.numberMembers) +"/" + String.valueOf(clan.capacity));
		
		
		Utility.loadImageDefaultNoFit(this, clanAvatar, clan.avatarPath, R.drawable.banghoi_avatar);
	}
	
	

	public  void getAvarta() {
		Save.sendJSONObject(BusinessMessage.getFriendsList(Save.userInfo.id, false));
	}
	
	/**
	 * Index picked in buyAvartaStep1 and read back by OKListenerCurrent when OK is pressed.
	 */
	int position =0;
	/**
	 * Id of the avatar last bought; parserByAvarta looks for it in the list.
	 */
	int currentId=0;
	
	public  void requestMember()
	{
		// The spinner cannot be cancelled, so it stays up until an error, a 1700 reply or a
		// time-out dismisses it.
		progress.setMessage("Đang xử lý yêu cầu...");
		progress.show();
		// The offset is the count already held: with 30 loaded it asks for 15 members starting at
		// 30.
		Save.sendJSONObject(BusinessMessage.clanGetMemberList(clanId, listAvatar.size(), 15));
	}
	
	public  void requestMoreMember()
	{
		
		// Example: total 40 with 30 loaded sends a request from offset 30; with 40 loaded nothing
		// is sent. These later pages show no spinner.
		if(listAvatar.size() < totalMember)
			Save.sendJSONObject(BusinessMessage.clanGetMemberList(clanId, listAvatar.size(), 15));
		
	}
	
	
	
	/**
	 * Stores the index and opens a dialog with a cancel button; only its OK button goes on to
	 * buyAvartaStep2.
	 */
	public  void buyAvartaStep1(int position) {
		this.position = position;
		alert("Xác nhận", "Bạn có muốn mua " +((AvatarObject)listAvatar.elementAt(position)).description + " không?", ClanMemberList.this,true);
		
	}
	
	public  void buyAvartaStep2(int position) {
		progress.setMessage("Đang xử lý yêu cầu...");
		progress.show();
		Save.sendJSONObject(BusinessMessage.BuyAvatar(Save.userInfo.id, (int) ((AvatarObject)listAvatar.elementAt(position)).id));
		currentId = (int) ((AvatarObject)listAvatar.elementAt(position)).id;
		
	}
	
	public void setupListener() {
		exit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showPreActivity();

			}	
		});
	}
	
	boolean loading = false;
	
	
	@Override
	public void alertFinish(Vector<PrimitiveMessage> msg) {
		super.alertFinish(msg);

		// A non-empty Save.msgErro means the server sent an error. It is shown, then cleared so it
		// is not shown again. loading is reset so scrolling can request again, and the messages in
		// this batch are not processed.
		if (!TextUtils.isEmpty(Save.msgErro)) {
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
			loading = false;
			if (progress != null && progress.isShowing())
			{
				progress.dismiss();
			}
		}else
		{
			processMessage(msg);
		}
	}
	
	
	
	/**
	 * process messages from network
	 * @param msg
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg)
	{
		try
		{
			for (PrimitiveMessage message : msg)
			{
				switch (message.getMessageID())
				{
					// Purchase reply: the spinner is dismissed whether or not the purchase
					// succeeded.
					case 1400:
					{
						BINBuyAvatarResponse binBuyAvatarResponse = BINBuyAvatarResponse.parseFrom(message.getData());
						if(progress != null && progress.isShowing())
						{
							progress.dismiss();
						}
						
						if(binBuyAvatarResponse.getCode())
						{
							parserByAvarta(binBuyAvatarResponse);
							Toast.makeText(this, "Đã mua avarta thành công", Toast.LENGTH_SHORT).show();
							
							
						}else
						{
							MiDialog.alert("", binBuyAvatarResponse.getMessage(), this);
						}
					}
					break;
					case 1700 :
					{
						// Cleared before parsing, so a failed page still lets the next scroll ask
						// again.
						loading = false;
						if(progress != null && progress.isShowing())
							progress.dismiss();
						BINClanResponse binClanResponse = BINClanResponse.parseFrom(message.getData());
						if(binClanResponse.getCode())
						{
							parserGetPersons(binClanResponse);
							adapter.notifyDataSetChanged();
						}else
						{
							// On failure the error is only logged and the list stays as it was.
							Log.e("print", "erro:"+binClanResponse.getMessage());
						}
						break;
						
					}
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Appends rather than replaces, so pages build up in listAvatar. If an exception stops the
	 * loop, the members added before it remain.
	 */
	public  void parserGetPersons(BINClanResponse binClanResponse)
	{
		try
		{
			Vector<BINUserInfo> listBINUserInfo = binClanResponse.getUserInfoList();
			
			long size = listBINUserInfo.size();
			
			totalMember = binClanResponse.getTotal();
			
			for ( int i = 0; i < size; i++)
			{
				BINUserInfo binUserInfo = listBINUserInfo.get(i);
				
				UserInfo userInfo = new UserInfo();
				userInfo.avatar = binUserInfo.getAvatar();
				userInfo.id = binUserInfo.getId();
				userInfo.name = binUserInfo.getName();
				userInfo.level = binUserInfo.getLevel();
				userInfo.cash = binUserInfo.getCash();
				userInfo.online = binUserInfo.getIsOnline();
				listAvatar.add(userInfo);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	public  void parserByAvarta(BINBuyAvatarResponse binBuyAvatarResponse)
	{
		try
		{
			
			// The user's cash and avatar in Save are taken straight from the reply.
			Save.userInfo.cash =binBuyAvatarResponse.getCash();
			Save.userInfo.avatar = binBuyAvatarResponse.getAvatarId();
			
			
			
			// The first list entry whose id equals currentId gives its path to Save.domainAvatar;
			// if none matches, that value is left as it was.
			if(listAvatar.size()>0){
				for (int i = 0; i < listAvatar.size(); i++) {
					if(((AvatarObject)listAvatar.elementAt(i)).id==currentId){
						Save.domainAvatar = ((AvatarObject)listAvatar.elementAt(i)).path;
						break;
					}
				}
				
				
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Each JSON entry becomes an AvatarObject; a missing key leaves that field at its default. The
	 * path joins Save.domainAvatar, the id and ".png", so id 7 gives Save.domainAvatar + "7.png".
	 */
	public void parserAvarta(JSONObject json)
	{
		try
		{
			JSONArray array =json.getJSONArray("avatar_list");
			for(int i=0; i< array.length(); i++)
			{
				JSONObject obj = array.getJSONObject(i);
				
				AvatarObject avatarObject= new AvatarObject();
				
				
				if(obj.has("desciption"))
					avatarObject.description = obj.getString("desciption");
				
				if(obj.has("money"))
					avatarObject.cost = obj.getLong("money");
				
				if(obj.has("id"))
					avatarObject.id = obj.getLong("id");
				
				avatarObject.path = Save.domainAvatar+avatarObject.id+".png";
				
				listAvatar.add(avatarObject);
				
				
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// FriendScreen receives the whole vector through this shared static, not through the
		// intent.
		Save.listFriend = listAvatar;
		Intent mainIntent = new Intent(this, FriendScreen.class);
		// The tapped position travels in the intent's flags field, with the action set to "0".
		mainIntent.setFlags(position);
		mainIntent.setAction("0");
		startActivity(mainIntent);
		onStartNewActivity();
	}
	
	/**
	 * OK always calls buyAvartaStep2 with the stored position; the cancel button is added only
	 * when hasCancel is true and does nothing.
	 */
	public void alert(String titleAlert, String message, Activity context,boolean hasCancel) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		// set title
		dialogBuilder.setTitle(titleAlert);
		// set message
		dialogBuilder.setMessage(message);
		// set listener on OK button
		
		OKListenerCurrent pl1= new OKListenerCurrent();

		dialogBuilder.setPositiveButton("Đồng ý",pl1);

		if (hasCancel)
		{
			ClanMemberList.CancelListenerCurrent pl2 = new ClanMemberList.CancelListenerCurrent();
			dialogBuilder.setNegativeButton("Hủy bỏ", pl2);
		}
		// create alert dialog
		AlertDialog alertDialogObject = dialogBuilder.create();
		// show alert
		alertDialogObject.show();
		// getButton is called after show() because the dialog's buttons are only in place once it
		// is shown.
		alertDialogObject.getButton(DialogInterface.BUTTON_POSITIVE)
				.setDrawingCacheEnabled(true);
		alertDialogObject.getButton(DialogInterface.BUTTON_NEGATIVE)
				.setDrawingCacheEnabled(true);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void setFinish() {	
		finish();
	}

	public class CancelListenerCurrent implements DialogInterface.OnClickListener {

		public CancelListenerCurrent() {
		}

		public void onClick(DialogInterface dialog, int arg1) {
		}
	}

	public class OKListenerCurrent implements DialogInterface.OnClickListener {

		public OKListenerCurrent() {
		}

		public void onClick(DialogInterface dialog, int arg1) {
			buyAvartaStep2(position);
		}
	}

	@Override
	public void readTimeOut() {
		loading = false;
		if(progress != null && progress.isShowing() && !isFinishing())
		{
			progress.dismiss();
		}
	}
	
	public void showPreActivity()
	{
		// Calls the superclass version directly, because this class's onBackPressed calls
		// showPreActivity and calling it here would loop.
		super.onBackPressed();
		onStartNewActivity();
	}
	
	

	/**
	 * Back presses go through showPreActivity, so onStartNewActivity runs on this path as well.
	 */
	@Override
	public void onBackPressed() {
		showPreActivity();
	}
}
