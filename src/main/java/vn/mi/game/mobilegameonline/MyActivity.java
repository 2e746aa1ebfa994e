/*
 * Base activity for the game's screens, which subclasses extend to get shared behaviour. Each
 * lifecycle callback is forwarded to a Facebook UiLifecycleHelper, and a Google Analytics screen
 * view is sent on create and on resume. It also provides the settings menu dialog, a
 * share-to-Facebook flow that logs in and requests publish permission before posting, and handlers
 * that turn server responses into UI or into state on Save. Private chat keeps two parallel
 * vectors, box views and peer ids, whose matching indices describe one open chat box. These
 * vectors and the parent view must be handed in through initChatService before any private chat
 * arrives.
 */
package vn.mi.game.mobilegameonline;

import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINChatResponse;
import allinone.network.data.bin.BINGetFriendListResponse;
import allinone.network.data.bin.BINInviteResponse;
import allinone.network.data.bin.BINJoinResponse;
import allinone.network.data.bin.BINUserInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.fensario.allinone.R;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import vn.mi.game.mobilegameonline.adapter.PersonAdapter;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.InviteInfo;
import vn.mi.game.mobilegameonline.data.MatchInfo;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.ActivityInterface;
import vn.mi.game.mobilegameonline.play.Bacay;
import vn.mi.game.mobilegameonline.play.BaiSam;
import vn.mi.game.mobilegameonline.play.BauCua;
import vn.mi.game.mobilegameonline.play.CoTuong;
import vn.mi.game.mobilegameonline.play.Lieng;
import vn.mi.game.mobilegameonline.play.Phom;
import vn.mi.game.mobilegameonline.play.Poker;
import vn.mi.game.mobilegameonline.play.TienLen;
import vn.mi.game.mobilegameonline.play.Xito;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;
import vn.mi.game.mobilegameonline.utility.Utility;

public class MyActivity extends FragmentActivity implements ActivityInterface
{
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	// Public
	public static String TAG;
	public ViewGroup parent = null;
	public Tracker miGameTracker;
	
	/**
	 * Set when a share could not post yet, either because login or publish permission was still
	 * pending; the login and session callbacks read it to retry shareOnFacebook once.
	 */
	public boolean pendingPublishReauthorization = false;
	public UiLifecycleHelper mUiHelper;
	
	// Private
	private static final List<String> PERMISSIONS =
		    Arrays.asList("publish_actions");
	/**
	 * Box content layouts for open private chats; index i matches index i of destIds.
	 */
	private Vector<LinearLayout> contentPrivateGroups;
	private Vector<Long> destIds;
	/**
	 * Routes every session state change seen by the lifecycle helper to onSessionStateChange,
	 * where a pending share is resumed.
	 */
	private Session.StatusCallback mCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity as the current screen; onResume does it again so the screen
		// brought back to the front replaces whichever one was stored.
		Save.currentPlay = this;
        // The helper must be built and given the saved state before other lifecycle calls, since
        // each later callback forwards to it.
        mUiHelper = new UiLifecycleHelper(this.getActivity(), mCallback);
		mUiHelper.onCreate(savedInstanceState);
		TAG = this.getClass().getSimpleName();
		
		miGameTracker = GoogleAnalytics.getInstance(this).getTracker("UA-00000000-0");
		miGameTracker.send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, this.getClass().getSimpleName()).build());

	}
	@Override
	public void onResume() {
		super.onResume();
		mUiHelper.onResume();
		Save.currentPlay = this;
		Save.isForceApp = true;
		// Sound resources are set up again on each resume before lobby music starts.
		SoundMan.initSoundRes(this);
		SoundMan.playMusic(SoundMan.MUSIC_LOBBY);
		Button menuBtn = (Button) findViewById(R.id.menubtn); 
		// Not every subclass layout has a menu button, so the listener is only attached when one
		// is found.
		if (menuBtn != null){
			menuBtn.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					onClickMenu();
				}
				
			});
		}

		if (miGameTracker != null) {
			miGameTracker.send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, this.getClass().getSimpleName()).build());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mUiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mUiHelper.onDestroy();
		clearChatObject();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mUiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The active session gets the result first so a login or permission dialog can finish,
		// then the helper sees it too.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		mUiHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Builds a new dialog on each call; the sound and invite buttons show on or off backgrounds
	 * that mirror SoundMan.musicOn and Save.isEnableInvite, and every tap flips the setting and
	 * redraws its button.
	 */
	private void onClickMenu(){
		final Dialog mDialog;
		mDialog = new Dialog(this, R.style.SpecialDialog);
		mDialog.setContentView(R.layout.menu_layout);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);
		Button close = (Button) mDialog.findViewById(R.id.dialogButtonClose);
		final Button soundButton = (Button) mDialog.findViewById(R.id.soundBtn);
		final Button inviteBtn = (Button) mDialog.findViewById(R.id.inviteMenuBtn);
		setSoundOnOff(soundButton);
		close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		soundButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// After switching, lobby music is asked for again, then the button is redrawn from
				// the new SoundMan.musicOn.
				SoundMan.switchMusic();
				SoundMan.playMusic(SoundMan.MUSIC_LOBBY);
				setSoundOnOff(soundButton);
			}
		});
		
		if ( Save.isEnableInvite()) {
			inviteBtn.setBackgroundResource(R.drawable.caidat_android__on);
		} else {
			inviteBtn.setBackgroundResource(R.drawable.caidat_android_off);
		}
		
		inviteBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if ( Save.isEnableInvite()) {
					Save.setEnableInvite(false);
					inviteBtn.setBackgroundResource(R.drawable.caidat_android_off);
				} else {
					Save.setEnableInvite(true);
					inviteBtn.setBackgroundResource(R.drawable.caidat_android__on);
				}
				
			}
		});
		mDialog.show();
	}

	private void setSoundOnOff(View view){
		if (SoundMan.musicOn){
			view.setBackgroundResource(R.drawable.caidat_android__on);
		} else {
			view.setBackgroundResource(R.drawable.caidat_android_off);
		}
	}
	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Empty interface hooks; subclasses that need them override.
	 */
	@Override
	public void setupUserInfo() {
		
	}
	
	@Override
	public void updateGameMoneyView() {
	}
	@Override
	public void readTimeOut(){}
	@Override
	public void alertFinish(Vector<PrimitiveMessage> msg) {}
	
	@Override
	public void setFinish(){
		
	}
	/**
	 * True when every element of subset is in superset; an empty subset gives true.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
	    for (String string : subset) {
	        if (!superset.contains(string)) {
	            return false;
	        }
	    }
	    return true;
	}
	
	public void clearFacebookSession() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
	}
	
	public boolean isLoggedFacebook() {
		Session session = Session.getActiveSession();
		return (session != null && session.isOpened());
	}
	
	/**
	 * If no session is open, login starts and the flag is set so onSuccessLoginFacebook tries
	 * again. If publish permission is lacking, it is requested and onSessionStateChange retries
	 * once the token is updated. Only with both in place does it post to me/feed asynchronously.
	 */
	public void shareOnFacebook() {
		Session session = Session.getActiveSession();
		if (session == null || session.isOpened() == false) {
			requestLoginFacebook();
			pendingPublishReauthorization = true;
		} else if (session != null){
			List<String> permissions = session.getPermissions();
			if (!isSubsetOf(PERMISSIONS, permissions)) {
				pendingPublishReauthorization = true;
				Session.NewPermissionsRequest newPermissionsRequest = new Session
						.NewPermissionsRequest(this, PERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
			} else {
				Bundle postParams = new Bundle();
				postParams.putString("name", "Game bài HOT nhất 2014!");
				postParams.putString("caption", "http://cardgame.example");
				postParams.putString("description", "Chơi cùng các sexy girl và các hot boy đánh tá lả, tiến lên, ba cây trong game bài hay nhất hiện nay!");
				postParams.putString("link", "http://cardgame.example");
				postParams.putString("picture", "http://upload.cardgame.example/facebook/fb_share.png");

				Request.Callback callback= new Request.Callback() {

					@Override
					public void onCompleted(Response response) {
						// A success needs an id in the reply and no error; a missing graph object
						// or id throws, and the catch counts that as failure too.
						boolean result = true;
						try {
							response.getGraphObject().getInnerJSONObject().getString("id");
							FacebookRequestError error = response.getError();
							if (error != null) {
								result = false;							
							}
						} catch (Exception e) {
							result = false;
							e.printStackTrace();
						}
						onCompleteShareFacebook(result);
					}
				};

				Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);

				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();				
			}
		}
	}
	
	/**
	 * On success the server is told of the share and the play count is reset; on failure only a
	 * toast is shown.
	 */
	public void onCompleteShareFacebook(boolean result) {
		if (result) {
			Toast.makeText(getActivity().getApplicationContext(), "Chia sẻ thành công!", Toast.LENGTH_LONG).show();
			Save.sendJSONObject(BusinessMessage.shareFacebookSuccess());
			
			Save.resetNumPlayCount();
		} else {
			Toast.makeText(getActivity().getApplicationContext(), "Không chia sẻ lên facebook được!", Toast.LENGTH_LONG).show();
		}
	}
	
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
	    if (state.isOpened()) {
	        // OPENED_TOKEN_UPDATED is the state reached after new permissions are granted, so only
	        // then is the pending share retried; the flag is cleared first so the retry runs once.
	        if (pendingPublishReauthorization && 
	                state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
	            pendingPublishReauthorization = false;
	            shareOnFacebook();
	        }
	    } else if (state.isClosed()) {
	        // DO nothing
	    }
	}
	
	public void requestLoginFacebook() {
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			// callback when session changes state
			@Override
			public void call(final Session session, SessionState state, Exception exception) {
				// The user callback only fires after the /me request returns a non-null user, and
				// that is when a pending share goes on.
				if (session.isOpened()) {
					// make request to the /me API
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
						// callback after Graph API response with
						// user object
						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
								onSuccessLoginFacebook(user);
							}
						}
					});
				}
			}
		});

	}
	public void onSuccessLoginFacebook(GraphUser user) {
		if (pendingPublishReauthorization) {
            shareOnFacebook();
        }
	}
	/**
	 * Hook run right after joinPlayGame starts a play screen; empty here so subclasses can react.
	 */
	public void onStartNewActivity(){
		// Do nothing
	}
	/**
	 * Keeps references to the caller's own vectors, so boxes added here show up in the caller's
	 * vectors as well.
	 */
	public void initChatService(ViewGroup parent, Vector contentPrivateGroups, Vector destIds){
		this.parent = parent;
		this.contentPrivateGroups = contentPrivateGroups;
		this.destIds = destIds;
	}
	/**
	 * Clearing the vectors also empties the caller's copies, since they are the same objects;
	 * nulling them afterwards lets the close listeners of any boxes still shown detect this.
	 */
	public void clearChatObject(){
		if (contentPrivateGroups !=null) {
			contentPrivateGroups.clear();
			contentPrivateGroups = null;
		}
		if (destIds != null) {
			destIds.clear();
			destIds = null;
		}
		parent = null;
	}
	/**
	 * Shows a table chat message over the seat whose player name matches the sender, using the
	 * same index into reject; with no sender name or no matching player nothing is shown.
	 */
	public void parserChat(BINChatResponse resChat, TextView[] reject, Animation rejectAnimation){
		try {
			String message = resChat.getMessage();
			if (resChat.hasSrcName()) {
				String userName = resChat.getSrcName();
				for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
					if (Save.matchInfo.player[i].userName.compareTo(userName) == 0) {
						reject[i].setTextColor(Color.WHITE);
						reject[i].setText(Utility.getEmoticonText(this, message));
						reject[i].setVisibility(View.VISIBLE);
						reject[i].startAnimation(rejectAnimation);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void parserChatPrivate(BINChatPrivateResponse resPrivateChat){
		try {
			String userName = "";
			String message = resPrivateChat.getMessage();
			if (resPrivateChat.hasSrcName()) {
				userName = resPrivateChat.getSrcName();
			}
			boolean exist = false;
			long uid = resPrivateChat.getSrcUid();
			
			// Looks the sender up by uid; the Long in destIds is unboxed for the comparison. A
			// known sender gets a line in its box, an unknown one gets a new box.
			for (int i = 0; i < destIds.size(); i++) {
				if (destIds.elementAt(i) == uid) {
					TextView content = new TextView(this);
					content.setTextColor(0xFF360000);
					content.setText(userName + ": " + message);
					int count = contentPrivateGroups.elementAt(i).getChildCount();
					// The oldest line is dropped only once the box holds more than 20, so a full
					// box stays at 21 lines: at 21 one is removed and one added.
					if (count > 0 && count > 20) {
						contentPrivateGroups.elementAt(i).removeViewAt(0);
					}
					contentPrivateGroups.elementAt(i).addView(content);
					exist = true;
					break;
				}
			}
			if (!exist) {
				addChatBox(uid, userName, message);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Inflates a chat box into parent and appends its content layout and peer id at the same index
	 * in both vectors, keeping them parallel.
	 */
	public void addChatBox(long id, String name, String message){		
		final ViewGroup parentGroup = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.dialog_chat_private, null);
		ImageButton close = (ImageButton)parentGroup.findViewById(R.id.chat_private_close);
		final LinearLayout content = (LinearLayout)parentGroup.findViewById(R.id.chat_private_contentgroup);
		Button send = (Button)parentGroup.findViewById(R.id.chat_private_send);
		final EditText input = (EditText)parentGroup.findViewById(R.id.chat_private_input);
		parent.addView(parentGroup);
		// An empty message opens the box with no first line, which suits a box opened by the user
		// rather than by an incoming message.
		if (message.compareTo("") != 0) {
			TextView contentSub = new TextView(this);
			contentSub.setTextColor(Color.WHITE);
			contentSub.setText(name + ": " + message);
			int count = content.getChildCount();
			if (count > 0 && count > 20) {
				content.removeViewAt(0);
			}
			content.addView(contentSub);
		}
		
		contentPrivateGroups.add(content);
		destIds.add(id);
		
		close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				try {
					// The box is looked up by its content view because earlier closes shift
					// indices; destIds is changed first with the same position so both vectors
					// stay aligned.
					int pos = contentPrivateGroups != null ? contentPrivateGroups.indexOf(content) : -1;
					if (destIds != null) {
						destIds.remove(pos);
					}
					if (contentPrivateGroups != null) {
						contentPrivateGroups.remove(pos);	
					}
					if (parent != null) {
						parent.removeView(parentGroup);
					}					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The send button and the input carry the box index, set again from the box's place in
		// contentPrivateGroups at each send. sendChatPrivate parses it back from the view it gets.
		send.setContentDescription(String.valueOf(destIds.size() - 1));
		send.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Re-stamping matters after closes: with boxes at 0, 1 and 2, closing box 0 moves
				// the third box to index 1, while its stamp from creation still reads 2.
				if (contentPrivateGroups != null) v.setContentDescription(String.valueOf(contentPrivateGroups.indexOf(content)));
				sendChatPrivate(MyActivity.this, v, input.getText().toString());
				input.setText("");
			}
		});
		input.setContentDescription(String.valueOf(destIds.size() - 1));
		input.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				// The keyboard is hidden on any editor action, but only send actions post a
				// message.
				InputMethodManager keyboard = (InputMethodManager)
							getSystemService(Context.INPUT_METHOD_SERVICE);
				keyboard.hideSoftInputFromWindow(input.getWindowToken(), 0);
				if( (actionId == EditorInfo.IME_ACTION_SEND) 
					|| (actionId == R.id.action_send) ) {
					if (contentPrivateGroups != null) v.setContentDescription(String.valueOf(contentPrivateGroups.indexOf(content)));
					sendChatPrivate(MyActivity.this, v, input.getText().toString());
					input.setText("");
				}
				// Returning false leaves the editor's own handling of the action in place.
				return false;
			}
		});
		// Posted with a 20 ms delay so that showing the keyboard runs from the view's queue after
		// the box has been added, rather than during this call.
		input.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager keyboard = (InputMethodManager)
						getSystemService(Context.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(input, InputMethodManager.SHOW_FORCED);
			}
		}, 20);
	}
	/**
	 * The index comes from the view's content description; -1, meaning the box is no longer in the
	 * vector, or empty text sends nothing. The message goes to the server first and is then echoed
	 * into the box under the local user's name.
	 */
	private void sendChatPrivate(Context activity, View v, String text){
		try {
			int pos = Integer.valueOf(v.getContentDescription().toString());
			if (pos != -1 &&  !TextUtils.isEmpty(text) ) {
				Save.sendJSONObject(BusinessMessage.ChatPrivate(Save.userInfo.id, destIds.elementAt(pos), text));
				TextView content = new TextView(activity);
				content.setTextColor(Color.WHITE);
				content.setText(Save.userInfo.name + ": " + text);
				int count = contentPrivateGroups.elementAt(pos).getChildCount();
				if (count > 0 && count > 20) {
					contentPrivateGroups.elementAt(pos).removeViewAt(0);
				}
				contentPrivateGroups.elementAt(pos).addView(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	// Get invite from server
	public void parserInvite(BINInviteResponse resInvite){
		try {
			// The invite list is created on the first invite; each invite is appended with no
			// check for duplicates.
			if (Save.listInvite == null) {
				Save.listInvite = new Vector<InviteInfo>();	
			}
			InviteInfo invite = new InviteInfo();
			invite.sourceName = resInvite.getSrcName();
			invite.minBet = resInvite.getMinBet();
			invite.roomId = resInvite.getMatchID();
			invite.zone = resInvite.getZone();
			invite.sourceId = resInvite.getSrcUid();
			Save.listInvite.add(invite);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Fill the list view with the received friend list
	public void parserGetPersons(BINGetFriendListResponse resFriendList, ListView list) {
		try {
			Vector<UserInfo> listPerson = new Vector<UserInfo>();
			Vector<BINUserInfo> ltInfo= (Vector<BINUserInfo>) resFriendList.getFriendList();
			for (BINUserInfo item : ltInfo) {
				UserInfo person = new UserInfo();
				person.name = item.getName();
				person.level = item.getLevel();
				person.cash = item.getCash();
				person.playsNumber = item.getNumPlays();
				person.avatar = item.getAvatar();
				person.id = item.getId();
				listPerson.add(person);
			}
			PersonAdapter adapter = new PersonAdapter(this, listPerson);
			list.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	// Open the play screen for the current game
	public void joinPlayGame(){
		Intent mainIntent = null;
		// Game ids 5, 7 and 8 all open the TienLen screen; ids with no case start no activity, and
		// onStartNewActivity is not called.
		switch(Save.gameId){
		case 1:
			mainIntent = new Intent(this,Bacay.class);
		break;
		case 2:
			mainIntent = new Intent(this,Xito.class);
		break;	
		case 3:
			mainIntent = new Intent(this,Poker.class);
		break;
		case 4:
			mainIntent = new Intent(this,Phom.class);
		break;
		case 5:
			mainIntent = new Intent(this,TienLen.class);
		break;
		case 6:
			mainIntent = new Intent(this,CoTuong.class);
		break;
		case 7:
			mainIntent = new Intent(this,TienLen.class);
		break;
		case 8:
			mainIntent = new Intent(this,TienLen.class);
		break;
		case 10:
			mainIntent = new Intent(this,BauCua.class);
		break;
		case 12:
			mainIntent = new Intent(this,BaiSam.class);
		break;
		case 13:
			mainIntent = new Intent(this,Lieng.class);
		break;
		default:
			break;
		}
		if (mainIntent != null) {
			startActivity(mainIntent);
			onStartNewActivity();
		}
	}
	
	/**
	 * Replaces Save.matchInfo with a fresh object before filling it, so an id with no case leaves
	 * an empty MatchInfo rather than the old match; each id passes its own count to
	 * setMatchInfoFull, e.g. 2 for game id 6 and 4 for id 4.
	 */
	public void parserMatchFullInfo(BINJoinResponse resJoin) {
		try {
			Save.matchInfo = new MatchInfo();
			switch(Save.gameId){
			case 1:
				Save.matchInfo.setMatchInfoFull(resJoin, 6);
			break;
			case 2:
				Save.matchInfo.setMatchInfoFull(resJoin, 6);
			break;
			case 3:
				Save.matchInfo.setMatchInfoFull(resJoin, 6);
			break;
			case 4:
				Save.matchInfo.setMatchInfoFull(resJoin, 4);
			break;
			case 5:
				Save.matchInfo.setMatchInfoFull(resJoin, 4);
			break;
			case 6:
				Save.matchInfo.setMatchInfoFull(resJoin, 2);
			break;
			case 7:
				Save.matchInfo.setMatchInfoFull(resJoin, 4);
			break;
			case 8:
				Save.matchInfo.setMatchInfoFull(resJoin, 4);
			break;
			case 10:
				Save.matchInfo.setMatchInfoFull(resJoin, 6);
			break;
			case 12:
				Save.matchInfo.setMatchInfoFull(resJoin, 4);
			break;
			case 13:
				Save.matchInfo.setMatchInfoFull(resJoin, 6);
			break;
			case 14:
				Save.matchInfo.setMatchInfoFull(resJoin, 4);
			break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
}
