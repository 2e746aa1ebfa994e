/*
 * Clan screen that, depending on the "action" extra in its starting intent, shows the list of all
 * clans, the invitations or the join applications for the signed-in user or their clan, plus a
 * create/edit form and a summary of the user's own clan. Every request goes out through
 * Save.sendJSONObject and its reply arrives later through alertFinish, which hands message 1700 to
 * processMessage. processMessage dispatches on the clan action code to a parser that appends to
 * one of three Vectors and then notifies the adapter built over it. Lists are paged 15 at a time:
 * a scroll listener sets the loading flag and asks for the next page starting at the current list
 * size, and a clan reply, an error or a timeout clears that flag. The user's own clan lives in the
 * shared Save.userInfo.clan, which the create, join, leave and detail replies change in place
 * before setupUserInfo redraws it.
 */
package vn.mi.game.mobilegameonline.clan;

import allinone.network.data.bin.BINClan;
import allinone.network.data.bin.BINClanResponse;
import allinone.network.data.bin.BINUserInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.ClanInviteAdapter;
import vn.mi.game.mobilegameonline.adapter.ClanInviteFriendAdapter;
import vn.mi.game.mobilegameonline.adapter.ClanMemberAdapter;
import vn.mi.game.mobilegameonline.adapter.ClanOwnerInviteClanAdapter;
import vn.mi.game.mobilegameonline.adapter.RequestInviteClanAdapterNew;
import vn.mi.game.mobilegameonline.adapter.RequestOutClanAdapterNew;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.ClanInfo;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

/**
 * Implements the item listeners itself; only onItemClick does anything, opening the read-only
 * detail of the tapped clan.
 */
public class ClanInvite extends MyActivity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
/**
 * list shows all clans, while listMore shows the person list chosen by mode.
 */
ListView list;
ListView listMore;
Button exit;
public ProgressDialog progress;
ClanInfo clan;
ClanInviteAdapter adapter;
RequestInviteClanAdapterNew requestClanAdapter;
RequestOutClanAdapterNew clanApplyAdapter;
ClanMemberAdapter personAdapter;
ClanInviteFriendAdapter inviteFriendAdapter;
ClanOwnerInviteClanAdapter ownerInviteAdapter;

TextView createDateClan;

LinearLayout clanCreateGroup;
ViewGroup detailGroup;
TextView detailName;
TextView detailNameOwer;
TextView detailMoney;
TextView numMember;
ImageView clanAvatar;
TextView createFeeText;
ViewGroup clanInfo;
TextView TitleClan;
TextView levelClan;
TextView clanMoney;
TextView descriptionClan;

ImageButton createClose;
ImageButton createClan;
Button createOk;
ViewGroup createGroup;
EditText createDesc;
EditText createName;
EditText createTag;
TextView createTitle;

String clanName = "";
String clanTag = "";
String clanDesc = "";
/**
 * Fee from the last clan list reply; the create form shows UserInfo.clanCreateFee instead.
 */
long createFee = 0;

/**
 * When true, a clan detail reply (action 15) is shown read-only instead of updating the user's own
 * clan; onItemClick sets it.
 */
public boolean readClan = false;

/**
 * listPerson backs requestClanAdapter, ownerInviteAdapter, clanApplyAdapter and later
 * inviteFriendAdapter, so clearing it empties whichever of them is bound to listMore; clan rows
 * are wrapped in UserInfo.clan.
 */
Vector listPerson;
Vector listMember;
public Vector listClan;


Button soundButton;

/**
 * Stops the scroll listeners from sending a second page request while one is pending; they set it,
 * and alertFinish on error, every 1700 reply and readTimeOut clear it.
 */
boolean loading = false;
/**
 * Server-reported totals; a further page is requested only while the matching list holds fewer
 * entries. totalPerson is overwritten by every person-list parser, whatever kind of list it came
 * from.
 */
long totalClan = 0;
long totalPerson = 0;
long totalMember = 0;

/**
 * Selects which person list getPerson pages through; onCreate sets it from the action extra and
 * inviteFriend sets it too. The value 0 matches no case, so getPerson then sends nothing.
 */
int mode = 0;
final int MODE_INVITE_FRIEND = 3;
final int MODE_REQUEST_JOIN = 2;
final int MODE_REQUEST_INVITE = 1;

/**
 * Chooses what the OK button of the alert dialog does in OKListenerCurrent; 0 matches neither
 * case.
 */
int modeAlert = 0;
final int MODEALERT_QUIT_CLAN = 1;
final int MODEALERT_UP_LEVEL_CLAN = 2;

String action;

/**
 * Set when an accept reply with sub-action 0 arrives while the user belongs to a clan.
 */
boolean updated = false;
int position;
/**
 * True while the read-only clan detail replaces the clan list; the exit button and the back key
 * close that view first instead of leaving.
 */
boolean isDetailShow = false;
	
    /**
     * Builds the screen, then picks one of three modes from the intent's "action" extra and sends
     * the first page request for that mode.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once when Save reports the app is not alive, before any view is bound or
        // Save.currentPlay is replaced.
        if(!Save.checkAppAlive(this)){
    		finish();
    	}
        else{
        setContentView(R.layout.claninvite);
        // Registers this activity as the current screen; finish later calls setupUserInfo on
        // whatever Save.currentPlay holds at that time.
        Save.currentPlay = this;
        exit = (Button) findViewById(R.id.wallexit);
        listMore = (ListView) findViewById(R.id.inviteList);
        list = (ListView) findViewById(R.id.clanList);
        detailGroup = (ViewGroup) findViewById(R.id.clanInfoGroup);
        detailName = (TextView) findViewById(R.id.clanhomeclanname);
        detailNameOwer = (TextView) findViewById(R.id.clanhomeclanowner);
        detailMoney = (TextView) findViewById(R.id.clanhomeclanmoney);
        clanAvatar = (ImageView) findViewById(R.id.clanhomeclanavatar);
        numMember = (TextView) findViewById(R.id.clanhomenummember);
        TitleClan = (TextView) findViewById(R.id.inviteTitleClan);
        
        levelClan = (TextView) findViewById(R.id.levelClan);
        clanMoney = (TextView) findViewById(R.id.clanMoney);
        createDateClan = (TextView) findViewById(R.id.createDateCLan);
        descriptionClan = (TextView) findViewById(R.id.desciptionClan);
        
        clanInfo = (ViewGroup) findViewById(R.id.clanInfo);
        clanCreateGroup = (LinearLayout) findViewById(R.id.clanCreateGroup);
        createClan = (ImageButton) findViewById(R.id.clanhomecreateclan);
        createGroup = (ViewGroup) findViewById(R.id.clanhomecreategroup);
        createName = (EditText) findViewById(R.id.clanhomecreatename);
        createTag = (EditText) findViewById(R.id.clanhomecreatetag);
        createDesc = (EditText) findViewById(R.id.clanhomecreatedesc);
        createOk = (Button) findViewById(R.id.clanhomecreateok);
        createClose = (ImageButton) findViewById(R.id.clanhomecreatecancel);
        createTitle = (TextView) findViewById(R.id.clanhomecreatetitle);
        createFeeText = (TextView) findViewById(R.id.clanhomecreatefee);
        // These Vectors are handed to the adapters below; later code only changes them in place
        // and then calls notifyDataSetChanged on the matching adapter.
        listClan = new Vector();
        listPerson = new Vector();
        listMember = new Vector();
        adapter = new ClanInviteAdapter(this, listClan);
        // Four adapters are built over listPerson; which one listMore shows depends on the action
        // and on whether the user owns or belongs to a clan.
        requestClanAdapter = new RequestInviteClanAdapterNew(this, listPerson, Save.userInfo.clan.clanId, this);
        ownerInviteAdapter = new ClanOwnerInviteClanAdapter(this, listPerson, Save.userInfo.clan.clanId);
        clanApplyAdapter = new RequestOutClanAdapterNew(this, listPerson);
        personAdapter = new ClanMemberAdapter(this, listMember);
        
        setupListener();
        
        // The spinner is shown before the first request and is dismissed by alertFinish, by any
        // 1700 reply or by readTimeOut.
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Đang xử lý yêu cầu...");
        
        progress.show();
        
        setupUserInfo();

        Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			action = bundle.getString("action");
			progress.show();
			clanInfo.setVisibility(View.GONE);
            // Invite mode: an owner sees ownerInviteAdapter and anyone else sees
            // requestClanAdapter. A user in a clan (clanId > 0) gets the invitations the clan
            // sent, and a user without one gets the invitations they received. The start offset is
            // listPerson.size(), 0 at this point, and the page size is 15.
            if(action.contentEquals("clan_invite_member") || action.contentEquals("clan_invite_owner")){
            	if(Save.userInfo.clan.owner)
            		listMore.setAdapter(ownerInviteAdapter);
            	else
            		listMore.setAdapter(requestClanAdapter);
        		TitleClan.setText("LỜI MỜI");
        		mode = MODE_REQUEST_INVITE;
        		if(Save.userInfo.clan.clanId>0)
					Save.sendJSONObject(BusinessMessage.getClanInviteList(Save.userInfo.clan.clanId,Save.userInfo.id, listPerson.size(), 15));
				else
					Save.sendJSONObject(BusinessMessage.getUserInviteList(Save.userInfo.id, listPerson.size(), 15));
            }
			else if(action.contentEquals("clan_apply_member") || action.contentEquals("clan_apply_owner")){
				// Apply mode: a user without a clan sees their own applications through
				// clanApplyAdapter, and a clan member sees applications to the clan through
				// requestClanAdapter.
				if(Save.userInfo.clan.clanId<=0)
					listMore.setAdapter(clanApplyAdapter);
				else
					listMore.setAdapter(requestClanAdapter);
        		TitleClan.setText("YÊU CẦU");
        		mode = MODE_REQUEST_JOIN;
        		if(Save.userInfo.clan.clanId>0)
        			Save.sendJSONObject(BusinessMessage.getClanApplyList(Save.userInfo.clan.clanId,Save.userInfo.id, listPerson.size(), 15));
            	else
            		Save.sendJSONObject(BusinessMessage.getUserApplyList(Save.userInfo.id, listPerson.size(), 15));
            }
			else if(action.contentEquals("list_clan")){
				// Clan list mode uses the other ListView, list; showClanList fetches the first
				// page because listClan is still empty.
				list.setAdapter(adapter);
				TitleClan.setText("DANH SÁCH");
	        	showClanList();
			}
		}        
        
        }
    }
    /**
     * Shows the spinner and asks for size clans from offset start; the reply comes back as action
     * 12.
     */
    public void getListClan(int start, int size){
    	progress.show();
    	Save.sendJSONObject(BusinessMessage.getClanList(start, size));
    }

    /**
     * Binds listMore to a fresh friend adapter over the emptied listPerson, so the request starts
     * at offset 0; mode is set so that later scrolling pages friends through getPerson.
     */
    public void inviteFriend(){
    	listPerson.removeAllElements();
		inviteFriendAdapter = new ClanInviteFriendAdapter(this, listPerson, Save.userInfo.clan.clanId);
		listMore.setAdapter(inviteFriendAdapter);
		Save.sendJSONObject(BusinessMessage.clanGetFriendsInvite(Save.userInfo.clan.clanId,Save.userInfo.id,  listPerson.size(), 15));
		mode = MODE_INVITE_FRIEND;
	}
    /**
     * Redraws the user's own clan area: the summary when clanId > 0, otherwise the create group.
     * It runs again after join, leave, donation and level-up updates; exceptions are only printed.
     */
    public void setupUserInfo(){
		try{
	    	if(Save.userInfo.clan.clanId > 0){
	        	showDetailClan(Save.userInfo.clan);
	    	}else{
	    		clanCreateGroup.setVisibility(View.VISIBLE);
	    		detailGroup.setVisibility(View.GONE);
	    	}        	
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
    public void setupListener(){
    	// Paging trigger that fires when the last row is visible: with 15 rows and 8 visible it
    	// fires once firstVisibleItem reaches 7, since 15 - 8 <= 7. A totalItemCount of 0 is
    	// skipped, so an empty list sends no request.
    	list.setOnScrollListener(new AbsListView.OnScrollListener() {
    		public void onScrollStateChanged (AbsListView view, int scrollState){
    		};
    		public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
    			if(!loading && totalItemCount != 0){
    				if((totalItemCount - visibleItemCount) <= firstVisibleItem){
    					loading = true;
    					onLastListItemDisplayed();
    				}
    			}
    		};
    	});
    	// Same trigger for listMore, which pages the person list chosen by mode.
    	listMore.setOnScrollListener(new AbsListView.OnScrollListener() {
    		public void onScrollStateChanged (AbsListView view, int scrollState){
    		};
    		public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
    			if(!loading && totalItemCount != 0){
    				if((totalItemCount - visibleItemCount) <= firstVisibleItem){
    					loading = true;
    					requestMorePerson();
    				}
    			}
    		};
    	});
    	// The first press closes an open clan detail and brings the list back; only a press with
    	// no detail open leaves the screen, as onBackPressed does.
    	exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(isDetailShow){
					clanInfo.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);
					isDetailShow = false;
				} 
				else
					showPreActivity();
			}
    	});
    	createClan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				showCreateClan();
			}
    	});
    	// One form both creates a clan for a user without one and updates the clan otherwise;
    	// showCreateClan has already set the matching labels.
    	createOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(Save.userInfo.clan.clanId<=0)
					createClan();
				else
					update();
			}
    	});
    	createClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				createGroup.setVisibility(View.GONE);
			}
    	});
    }
    /**
     * Asks the server to raise the level of the user's clan; reached through the alert dialog when
     * modeAlert is MODEALERT_UP_LEVEL_CLAN.
     */
    public void upLevel(){
    	progress.show();
		Save.sendJSONObject(BusinessMessage.upLevelClan(Save.userInfo.clan.clanId));
    }
    /**
     * Sends the page request for the current mode; whether the user has a clan (clanId > 0) picks
     * the clan-side or user-side request, as onCreate does.
     */
    public void getPerson(int start, int size){
    	switch(mode){
    	case MODE_REQUEST_INVITE:
    		if(Save.userInfo.clan.clanId>0)
	    		Save.sendJSONObject(BusinessMessage.getClanInviteList(Save.userInfo.clan.clanId,Save.userInfo.id, start, size));
	    	else
	    		Save.sendJSONObject(BusinessMessage.getUserInviteList(Save.userInfo.id, start, size));
	    	break;
    	case MODE_REQUEST_JOIN:
    		if(Save.userInfo.clan.clanId>0)
				Save.sendJSONObject(BusinessMessage.getClanApplyList(Save.userInfo.clan.clanId,Save.userInfo.id, start, size));
        	else
        		Save.sendJSONObject(BusinessMessage.getUserApplyList(Save.userInfo.id, start, size));
    		break;
    	case MODE_INVITE_FRIEND:
    		Save.sendJSONObject(BusinessMessage.clanGetFriendsInvite(Save.userInfo.clan.clanId,Save.userInfo.id,  start, size));
    		break;
    	}
    }
    /**
     * Asks for the next 15 entries from offset listPerson.size(), but only while fewer than
     * totalPerson are loaded; with 15 of 40 loaded it asks from offset 15.
     */
    public void requestMorePerson(){
    	int limit = listPerson.size();
	   	if(limit < totalPerson){
	   		getPerson(listPerson.size(), 15);
	   	}
   	}
    /**
     * Pages the member list of the clan held in the clan field, which only parserClanRead sets.
     */
    public void requestMoreMember(){
    	int limit = listMember.size();
	   	if(limit < totalMember)
	   		Save.sendJSONObject(BusinessMessage.clanGetMemberList(clan.clanId, listMember.size(), 15));
   	}
    /**
     * Next page of the clan list for the list scroll listener; nothing is sent once listClan holds
     * totalClan entries.
     */
    public void onLastListItemDisplayed(){
    	int limit = listClan.size();
    	if(limit < totalClan){
    		Save.sendJSONObject(BusinessMessage.getClanList(listClan.size(), 15));
    		
    	}
    }
    /**
     * Shows the cached clans if there are any, otherwise fetches the first page; in both cases the
     * clan list takes the place of the detail and person views.
     */
    public void showClanList(){
    	if(listClan.size()>0)
    		adapter.notifyDataSetChanged();
    	else
    		getListClan(listClan.size(), 15);
    	list.setVisibility(View.VISIBLE);
    	clanInfo.setVisibility(View.GONE);
    	listMore.setVisibility(View.GONE);
    } 
    /**
     * Before closing, refreshes the clan view of the screen held in Save.currentPlay, which
     * onCreate set to this activity unless another screen has replaced it since.
     */
    public void finish(){
    	if(Save.currentPlay != null)
    		Save.currentPlay.setupUserInfo();
    	super.finish();
    }
    /**
     * Entry point for server replies. A pending Save.msgErro is shown once, cleared so it does not
     * show again, and stops the whole batch from being processed; loading is reset so scrolling
     * can request again.
     */
    public void alertFinish(Vector<PrimitiveMessage> message) {
		super.alertFinish(message);
		if(progress != null && progress.isShowing())
		{
			progress.dismiss();
		}
		if (!TextUtils.isEmpty(Save.msgErro)) {
			MiDialog.alert(Save.titlerro, Save.msgErro,this);			
			Save.msgErro = "";
			loading = false;
			return;
		}
		processMessage(message);
		
	}
    /**
     * Read-only detail of a chosen clan, shown in place of the list. Date reads createDate as
     * epoch milliseconds, and it is printed as day/month/year; the description is indented with
     * leading spaces.
     */
    public void showDetailClanread(ClanInfo clan){
    	list.setVisibility(View.GONE);
    	clanInfo.setVisibility(View.VISIBLE);
    	clanMoney.setText(Utility.standardMoney(clan.money)+Config.coinText);
    	levelClan.setText(String.valueOf(clan.level));
    	createDateClan.setText("Ngày tạo: "+new SimpleDateFormat("dd/MM/yyyy").format(new Date(clan.createDate)));
    	descriptionClan.setText("     "+clan.description);
    }
    /**
     * Fills the summary panel from the given clan. The panel is swapped in only when the user has
     * a clan, but the fields are written either way.
     */
    public void showDetailClan(ClanInfo clan){
    	if(Save.userInfo.clan.clanId > 0){
    		clanCreateGroup.setVisibility(View.GONE);
    		detailGroup.setVisibility(View.VISIBLE);
    	}
    	
    	numMember.setText(String.valueOf(clan.numberMembers));
    	detailNameOwer.setText(clan.ownerName);
    	detailName.setText(clan.name);
    	detailMoney.setText(Utility.standardMoney(clan.money)+Config.coinText);
    	Utility.loadImageDefaultNoFit(this,clanAvatar, clan.avatarPath, R.drawable.banghoi_avatar);
    }
	/**
	 * Only message id 1700 is handled; other ids in the batch are skipped. Each 1700 reply
	 * dismisses the spinner and clears loading before parsing, and a reply whose code is false
	 * only shows its message as a toast. The clan action code picks the parser and the adapter to
	 * notify; an exception is printed and ends the loop.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void processMessage(Vector<PrimitiveMessage> values){
    	try{
    		for (Iterator iter = values.iterator(); iter.hasNext();) {
    			PrimitiveMessage message = (PrimitiveMessage) iter.next();
    			switch (message.getMessageID()) {
    			case 1700: // clan response
    				if(progress != null && progress.isShowing()){
    					progress.dismiss();
    				}
    				loading = false;
    				BINClanResponse resClan = BINClanResponse.parseFrom(message.getData());
    				if(resClan.getCode()){
    					switch(resClan.getClanAction()){
    					// Action 12, a clan list page: the page is appended to listClan, and the
    					// list view is shown once it has rows.
    					case 12: parserClan(resClan); // clan list
    					adapter.notifyDataSetChanged();
    					if(listClan.size()>0) showClanList(); 
    					break;
	
						// Action 15, clan detail: a clan tapped in the list (readClan) is shown
						// read-only, otherwise the reply updates the user's own clan.
						case 15: // clan details
							if(readClan)
								parserClanRead(resClan);
							else
								parserClanInfo(resClan);
							if(Save.userInfo.clan.ownerId==Save.userInfo.id){
								Vector lst = new Vector();
								lst.add(Save.userInfo.clan);
								}
    					 break;
    					
    					// Action 0, clan created: parserCreateClan fills Save.userInfo.clan from
    					// the form values that createClan kept. listPerson is emptied and each
    					// adapter over it is notified, so none shows rows loaded before the clan
    					// existed, and the user is marked as owner.
    					case 0: parserCreateClan(resClan); // clan created
	    					Toast.makeText(this, "Tạo bang hội thành công", Toast.LENGTH_SHORT).show();
	    					listPerson.removeAllElements();
	    					requestClanAdapter.notifyDataSetChanged();
	    					ownerInviteAdapter.notifyDataSetChanged();
		        			clanApplyAdapter.notifyDataSetChanged();
	    					Save.userInfo.clan.owner = true;
	    					showDetailClan(Save.userInfo.clan);
    					 break;
						
    					// Action 13: a page of members is appended to listMember.
    					case 13: parserMemberList(resClan, listMember); // member list
	    					personAdapter.notifyDataSetChanged();
						 break;
    					
    					// Action 10: invitations the clan sent; the adapter notified is the one
    					// onCreate bound for an owner or a member.
    					case 10: parserClanInvitationList(resClan, listPerson); // invitations sent by the clan
		    				if(Save.userInfo.clan.owner)
		    					ownerInviteAdapter.notifyDataSetChanged();
		    				else
		    					requestClanAdapter.notifyDataSetChanged();
						 break;
						
						// Actions 16 and 11 carry clans rather than users; each clan is wrapped in
						// the clan field of a UserInfo so it fits listPerson.
						case 16: parserUserInvitationList(resClan, listPerson); // invitations received by the user
		    				requestClanAdapter.notifyDataSetChanged();
						 break;
						 
						case 17: parserClanApplicationList(resClan, listPerson); // applications to the clan
							requestClanAdapter.notifyDataSetChanged();
						 break;
    					case 11: parserUserApplicationList(resClan, listPerson); // applications sent by the user
	    					clanApplyAdapter.notifyDataSetChanged();
						 break;
						
						// Action 4, accept. For a user already in a clan, the accepted person's
						// row gets check = true and is redrawn. For a user without a clan it means
						// they joined: with sub-action 0 the new clan id is stored, then the view
						// is rebuilt and the clan's detail is requested, which comes back as
						// action 15.
						case 4: // invitation or application accepted
							if(Save.userInfo.clan.clanId>0)
							{
								long uid = resClan.getUserId();
								for(int i=0; i<listPerson.size(); i++){
									if(uid == ((UserInfo)listPerson.elementAt(i)).id){
										((UserInfo)listPerson.elementAt(i)).check = true;
										break;
									}
								}
								requestClanAdapter.notifyDataSetChanged();
								if(resClan.getSubAction()==0) 
									updated = true;
						
							}else{
								BINClan clan = resClan.getClanEntity();
								if(resClan.getSubAction()==0)
									Save.userInfo.clan.clanId = clan.getClanId();
								progress.show();
								setupListener();
								setupUserInfo();
								Save.sendJSONObject(BusinessMessage.getClanDetail(Save.userInfo.clan.clanId));
							}
						 break;
    					// Action 19: friends who can be invited are appended for
    					// inviteFriendAdapter, which exists only after inviteFriend has run.
    					case 19: parserInviteFriendList(resClan, listPerson); // friends to invite
		    					inviteFriendAdapter.notifyDataSetChanged();
						 break;
    					// Action 18, left the clan: with clanId cleared, setupUserInfo shows the
    					// create group again.
    					case 18: // left the clan
    						Save.userInfo.clan.clanId = 0;
							Save.userInfo.clan.owner = false;
							setupListener();
			    			setupUserInfo();
						 break;
    					
    					}
    				}else{
    					Toast.makeText(this, resClan.getMessage(), Toast.LENGTH_SHORT).show();
    					
    				}
    				break;
    			}
    		}
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    /**
     * Appends one page of friends to the given list and stores the server total that
     * requestMorePerson compares against.
     */
    public void parserInviteFriendList(BINClanResponse resClan, Vector<UserInfo> listPerson){
    	try{
    	 	totalPerson = resClan.getTotal();
    		Vector<BINUserInfo> listTmp = resClan.getUserInfoList();
    		long len = listTmp.size();
    		for(int i =0; i<len; i++){
    			BINUserInfo temp = listTmp.get(i);
    			UserInfo person = new UserInfo();
    			person.avatar = temp.getAvatar();
    			person.id = temp.getId();
    			person.name = temp.getName();
    			person.level = temp.getLevel();
    			person.cash = temp.getCash();
    			person.online = temp.getIsOnline();
    			listPerson.add(person);
    		}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    /**
     * Works like the friend parser but also keeps the invitation time from getDateTime.
     */
    public void parserClanInvitationList(BINClanResponse resClan, Vector<UserInfo> listPerson){
    	try{
    	 	totalPerson = resClan.getTotal();
    		Vector<BINUserInfo> listTmp = resClan.getUserInfoList();
    		long len = listTmp.size();
    		for(int i =0; i<len; i++){
    			BINUserInfo temp = listTmp.get(i);
    			UserInfo person = new UserInfo();
    			person.avatar = temp.getAvatar();
    			person.id = temp.getId();
    			person.name = temp.getName();
    			person.level = temp.getLevel();
    			person.cash = temp.getCash();
    			person.online = temp.getIsOnline();
    			person.invitationDate = temp.getDateTime();
    			listPerson.add(person);
    		}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    /**
     * Fills one page of members; its total goes to totalMember rather than totalPerson, so member
     * paging is counted separately.
     */
    public void parserMemberList(BINClanResponse resClan, Vector<UserInfo> listPerson){
    	try{
    	 	totalMember = resClan.getTotal();
    		Vector<BINUserInfo> listTmp = resClan.getUserInfoList();
    		int len = listTmp.size();
    		for(int i =0; i<len; i++){
    			BINUserInfo temp = listTmp.get(i);
    			UserInfo person = new UserInfo();
    			person.avatar = temp.getAvatar();
    			person.id = temp.getId();
    			person.name = temp.getName();
    			person.level = temp.getLevel();
    			person.cash = temp.getCash();
    			person.online = temp.getIsOnline();
    			listPerson.add(person);
    		}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    /**
     * Invitations the user received are clans: each becomes a UserInfo holding only a ClanInfo
     * with id, name, creation date and avatar.
     */
    public void parserUserInvitationList(BINClanResponse resClan, Vector<UserInfo> listPerson){
    	try{
    	 	totalPerson = resClan.getTotal();
    		Vector<BINClan> listTmp = resClan.getClanList();
    		long len = listTmp.size();
    		for(int i =0; i<len; i++){
    			BINClan temp = listTmp.get(i);
    			UserInfo person = new UserInfo();
    			person.clan = new ClanInfo();
    			person.clan.clanId = temp.getClanId();
    			person.clan.name = temp.getClanName();
    			person.clan.createDate = temp.getDateCreated();
    			person.clan.avarta = temp.getAvatarId();
    			listPerson.add(person);
    		}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    /**
     * Applications to the clan, keeping getDateTime as applicationDate. If an exception is thrown,
     * it is printed and the rows added before it stay in the list.
     */
    public void parserClanApplicationList(BINClanResponse resClan, Vector<UserInfo> listPerson){
    	try{
        	try{
        	 	totalPerson = resClan.getTotal();
        		Vector<BINUserInfo> listTmp = resClan.getUserInfoList();
        		long len = listTmp.size();
        		for(int i =0; i<len; i++){
        			BINUserInfo temp = listTmp.get(i);
        			UserInfo person = new UserInfo();
        			person.avatar = temp.getAvatar();
        			person.id = temp.getId();
        			person.name = temp.getName();
        			person.level = temp.getLevel();
        			person.cash = temp.getCash();
        			person.online = temp.getIsOnline();
        			person.applicationDate = temp.getDateTime();
        			listPerson.add(person);
        		}
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    /**
     * Clans the user applied to, wrapped in UserInfo the same way as in parserUserInvitationList.
     */
    public void parserUserApplicationList(BINClanResponse resClan, Vector<UserInfo> listPerson){
    	try{
        	try{
        		totalPerson = resClan.getTotal();
        		Vector<BINClan> listTmp = resClan.getClanList();
        		long len = listTmp.size();
        		for(int i =0; i<len; i++){
        			BINClan temp = listTmp.get(i);
        			UserInfo person = new UserInfo();
        			person.clan = new ClanInfo();
        			person.clan.clanId = temp.getClanId();
        			person.clan.name = temp.getClanName();
        			person.clan.createDate = temp.getDateCreated();
        			person.clan.avarta = temp.getAvatarId();
        			listPerson.add(person);
        		}
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    /**
     * Only the id and creation date come from the reply; name, tag and description are the values
     * createClan saved, and the owner fields come from the current user. createClan must therefore
     * have stored them before this reply arrives.
     */
    public void parserCreateClan(BINClanResponse resClan){
    	try{
			BINClan pClan = resClan.getClanEntity();
    		Save.userInfo.clan.clanId = pClan.getClanId();
			Save.userInfo.clan.name = clanName;
			Save.userInfo.clan.shortName = clanTag;
			Save.userInfo.clan.description = clanDesc;
			Save.userInfo.clan.ownerId = Save.userInfo.id;
			Save.userInfo.clan.ownerName = Save.userInfo.name;
			Save.userInfo.clan.createDate = pClan.getDateCreated();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
    /**
     * Applies a donation result to the user's own clan. Without a clanId key the id stays 0, so
     * the update then applies only to a user whose clanId is 0; missing money or cash keys leave
     * those values unchanged.
     */
    public void parserDonateClan(JSONObject jsonObject){
    	long id = 0;
    	try{
    		if(jsonObject.has("clanId"))
    			id = jsonObject.getLong("clanId");
    		if(id==Save.userInfo.clan.clanId){
    			if(jsonObject.has("clanMoney"))
    				Save.userInfo.clan.money = jsonObject.getLong("clanMoney");
    			if(jsonObject.has("cash"))
    				Save.userInfo.cash = jsonObject.getLong("cash");
    			setupUserInfo();
    		}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
	}
    
    /**
     * Builds a separate ClanInfo for a clan the user is only viewing and keeps it in clan, which
     * requestMoreMember pages from; isDetailShow is set so that back and exit close this view
     * first.
     */
    public void parserClanRead(BINClanResponse resClan){
    	try{
    		BINClan binClan = resClan.getClanEntity();
    		clan = new ClanInfo();
   			clan.clanId = binClan.getClanId();
    		clan.avarta					= binClan.getAvatarId() ;
    		clan.description			= binClan.getBio() ;
    		clan.money					= binClan.getMoney() ;
    		clan.createDate				= binClan.getDateCreated() ;
    		 
    		clan.level					= binClan.getLevel() ;
    		clan.name					= binClan.getClanName() ;
    		clan.ownerId				= binClan.getOwnerId() ;
    		clan.ownerName				= binClan.getOwnerName() ;
    		clan.shortName				= binClan.getTag() ;
    		clan.nextLevelMoney			= binClan.getNextLevelMoney() ;
    		clan.capacity				= binClan.getCapacity() ;
    		clan.numberMembers			= binClan.getTotalMem();
    		isDetailShow = true;
    		showDetailClanread(clan);
    		
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    /**
     * Level-up result for the user's clan: each field is copied only when its key is present and
     * the ids match, and a missing clanId leaves -1. The summary is redrawn in every case.
     */
    public void parserClanUpLevel(JSONObject jsonObject){
    	long id = -1;
    	try{
    		if(jsonObject.has("clanId"))
   				id = jsonObject.getLong("clanId");
    		if(Save.userInfo.clan.clanId == id){
    			if(jsonObject.has("clanMoney"))
    				Save.userInfo.clan.money = jsonObject.getLong("clanMoney");
    			if(jsonObject.has("level"))
    				Save.userInfo.clan.level = jsonObject.getInt("level");
    			if(jsonObject.has("nextLevelMoney"))
    				Save.userInfo.clan.nextLevelMoney = jsonObject.getLong("nextLevelMoney");
    			if(jsonObject.has("capacity"))
    				Save.userInfo.clan.capacity = jsonObject.getInt("capacity");
    		}
    		showDetailClan(Save.userInfo.clan);
    		setupUserInfo();
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
    /**
     * Copies the detail into the shared Save.userInfo.clan only when it is the user's own clan;
     * the summary is redrawn from that shared object even when the ids differ.
     */
    public void parserClanInfo(BINClanResponse resClan){
    	try{
    		BINClan binClan = resClan.getClanEntity();
    		long id = binClan.getClanId();
    		if(Save.userInfo.clan.clanId == id){
    			Save.userInfo.clan.avarta					= binClan.getAvatarId() ;
    			Save.userInfo.clan.description				= binClan.getBio() ;
    			Save.userInfo.clan.money					= binClan.getMoney() ;
    			Save.userInfo.clan.createDate				= binClan.getDateCreated() ;
    			 
    			Save.userInfo.clan.level					= binClan.getLevel() ;
    			Save.userInfo.clan.name						= binClan.getClanName() ;
    			Save.userInfo.clan.ownerId					= binClan.getOwnerId() ;
    			Save.userInfo.clan.ownerName				= binClan.getOwnerName() ;
    			Save.userInfo.clan.shortName				= binClan.getTag() ;
    			Save.userInfo.clan.nextLevelMoney			= binClan.getNextLevelMoney() ;
    			Save.userInfo.clan.capacity					= binClan.getCapacity() ;
    			Save.userInfo.clan.numberMembers			= binClan.getTotalMem();
			
    		}
			showDetailClan(Save.userInfo.clan);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
	}
    
    /**
     * One page of the clan list: it also stores the create fee and the total count, and appends to
     * listClan without clearing it, so the next offset grows with each page.
     */
    public void parserClan(BINClanResponse resClan){
    	try{
			
			Vector<BINClan> listTmp = resClan.getClanList();
			createFee = resClan.getCreateFee();
			totalClan = resClan.getTotal();
			int len = listTmp.size();
			
			for(int i = 0; i < len; i++ ){
				BINClan temp = listTmp.get(i);
				ClanInfo tmp = new ClanInfo();
				tmp.clanId			= temp.getClanId();
				tmp.name			= temp.getClanName();
				tmp.ownerName		= temp.getOwnerName();
				tmp.avarta			= temp.getAvatarId();
				tmp.shortName		= temp.getTag();
				tmp.description		= temp.getBio();
				tmp.money			= temp.getMoney();
				tmp.createDate		= temp.getDateCreated();
				tmp.level			= temp.getLevel();
				listClan.add(tmp);
			}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {}
    public void onNothingSelected(AdapterView<?> arg0) {}
	/**
	 * Marks the next detail reply as read-only and asks for the tapped clan's detail; position
	 * indexes listClan, the Vector behind list.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		readClan = true;
		progress.show();
		Save.sendJSONObject(BusinessMessage.getClanDetail(((ClanInfo) listClan.elementAt(position)).clanId));
	}
	/**
	 * Confirmation dialog whose OK button acts on modeAlert; the cancel button is added only when
	 * isCancel is true, and it does nothing.
	 */
	public void alert(String title, String txt, Activity c, boolean isCancel) {
			AlertDialog.Builder alert = new AlertDialog.Builder(c);
	
	        alert.setTitle(title);
	        alert.setMessage(txt);
	
	        DialogInterface.OnClickListener okListener = new OKListenerCurrent();
	        alert.setPositiveButton("Đồng ý", okListener);
	
	        if(isCancel){
		        DialogInterface.OnClickListener cancelListener = new CancelListenerCurrent();
	            alert.setNegativeButton("Hủy bỏ", cancelListener);
	        }
	
	        AlertDialog dialog = alert.create();
	        dialog.show();
	
	        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setDrawingCacheEnabled(true);
	        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setDrawingCacheEnabled(true);
	}
	/**
	 * Runs the pending modeAlert action: leaving the clan, whose reply is action 18, or raising
	 * its level.
	 */
	public class OKListenerCurrent implements
	DialogInterface.OnClickListener {
		public void onClick(DialogInterface arg0, int arg1) {
			switch(modeAlert){
			case MODEALERT_QUIT_CLAN:
				progress.show();
				Save.sendJSONObject(BusinessMessage.clanOutClan(Save.userInfo.clan.clanId, Save.userInfo.id));
				break;
			case MODEALERT_UP_LEVEL_CLAN:
				upLevel();
				break;
			}
		}
	}
	public class CancelListenerCurrent implements
	DialogInterface.OnClickListener {
		public void onClick(DialogInterface arg0, int arg1) {
		
		}
	}
	public Activity getActivity() {
		return this;
	}
	
	public void onResume() {

		super.onResume();
		}
	/**
	 * Sets up the form for creating a clan, showing the fee from UserInfo.clanCreateFee. For a
	 * user who has a clan, it sets up editing instead, with the name locked and the current values
	 * filled in.
	 */
	public void showCreateClan(){
		if(Save.userInfo.clan.clanId <=0){
			createTitle.setText("Tạo bang hội");
			createName.setSelected(true);
			createFeeText.setVisibility(View.VISIBLE);
			createFeeText.setText("+Phí tạo bang là "+Utility.standardMoney(UserInfo.clanCreateFee)+Config.coinText);
			createOk.setText("Tạo");
		}
		else{
			createTitle.setText("Cập nhật thông tin");
			createName.setEnabled(false);
			createName.setTextColor(Color.GRAY);
			createFeeText.setVisibility(View.GONE);
			createName.setText(Save.userInfo.clan.name);
			createTag.setText(Save.userInfo.clan.shortName);
			createDesc.setText(Save.userInfo.clan.description);
			createOk.setText("Cập nhật");
		}
		createGroup.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Checks that the name is not empty and that the tag has 2 to 5 characters inclusive: "AB" and
	 * "ABCDE" pass, "A" and "ABCDEF" are refused. The entered values are kept in fields because
	 * parserCreateClan reads them when the reply arrives.
	 */
	public void createClan(){
		if(createName.getText().toString().compareTo("")==0){
			Toast.makeText(this, "Tên bang hội không được để trống", Toast.LENGTH_SHORT).show();
		}else {
		if(createTag.getText().toString().length()>= 2 && createTag.getText().toString().length()<=5){
			createGroup.setVisibility(View.GONE);
			progress.show();
			clanName = createName.getText().toString();
			clanTag = createTag.getText().toString();
			clanDesc = createDesc.getText().toString();
			Save.sendJSONObject(BusinessMessage.createClan(Save.userInfo.id, clanName, clanTag, clanDesc));
		}else{
			Toast.makeText(this, "Tên viết tắt phải là 2 hoặc 5 ký tự", Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void setFinish() {
		finish();
		
	}
	/**
	 * On timeout only the paging flag and the spinner are reset; the dialog is left alone while
	 * the activity is finishing.
	 */
	@Override
	public void readTimeOut() {
		loading = false;
		if(progress != null && progress.isShowing() && !isFinishing()){
			progress.dismiss();
		}
	}
	
	/**
	 * Calls the base class back handling directly, skipping this class's onBackPressed override,
	 * then calls onStartNewActivity from MyActivity.
	 */
	public void showPreActivity(){
		super.onBackPressed();
		onStartNewActivity();
	}
	/**
	 * Mirrors the exit button: an open clan detail is closed first.
	 */
	public void onBackPressed() {
		if(isDetailShow){
			clanInfo.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			isDetailShow = false;
		}
		else
			showPreActivity();
	}
	/**
	 * Same checks as createClan, but sends an update for the existing clan id; the form values are
	 * also kept in clanName, clanTag and clanDesc.
	 */
	public void update(){
		if(createName.getText().toString().compareTo("")==0){
			Toast.makeText(this, "Tên bang hội không được để trống", Toast.LENGTH_SHORT).show();
		}else {
		if(createTag.getText().toString().length()>= 2 && createTag.getText().toString().length()<=5){
			createGroup.setVisibility(View.GONE);
			progress.show();
			clanName = createName.getText().toString();
			clanTag = createTag.getText().toString();
			clanDesc = createDesc.getText().toString();
			Save.sendJSONObject(BusinessMessage.updateClan(Save.userInfo.clan.clanId, Save.userInfo.id, clanName, clanTag, clanDesc));
		}else{
			Toast.makeText(this, "Tên viết tắt phải là 2 hoặc 5 ký tự", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
