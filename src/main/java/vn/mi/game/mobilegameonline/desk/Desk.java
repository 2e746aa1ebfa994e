/*
 * An Android screen that lists the tables of the current game room and lets the player join or
 * quick-join a match. On creation it asks the server for the table list and shows a spinner.
 * Server replies arrive as message batches through alertFinish, and processMessage routes them by
 * message id. A table-list reply refills DeskList and the grid adapter. Create and join replies
 * build Save.matchInfo and then enter play. Invite replies fill the invite panel. Game id, room,
 * user and match state are all shared through static fields on Save.
 */
package vn.mi.game.mobilegameonline.desk;

import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINGetTableListResponse;
import allinone.network.data.bin.BINInviteResponse;
import allinone.network.data.bin.BINJoinResponse;
import allinone.network.data.bin.BINMatchNewResponse;
import allinone.network.data.bin.BINReplyResponse;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.DeskAdapter;
import vn.mi.game.mobilegameonline.adapter.InviteListAdapter;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.MatchInfo;
import vn.mi.game.mobilegameonline.home.AddMoney;
import vn.mi.game.mobilegameonline.home.FriendList;
import vn.mi.game.mobilegameonline.home.Notify;
import vn.mi.game.mobilegameonline.home.UserScreen;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.user.User;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;

public class Desk extends MyActivity implements AdapterView.OnItemClickListener {
 
	ImageView avarta;
	Button addVcoin, exit;
	Button inbox;
	Button friends;
	Button play;
	Button update;
	GridView list;

	TextView account, money, tuocVi;

	DeskAdapter adapter;
	InviteListAdapter inviteAdapter;
	DeskList deskList;
	ProgressDialog progress;
	ViewGroup inviteGroup;
	ImageButton inviteClose;
	ListView listInvite;
	
	TextView logo;
	TextView roomText;
	
	/**
	 * posDesk and mode are read only by OKListenerCurrent: when mode equals joinDesskMode,
	 * confirming the dialog joins the table at posDesk.
	 */
	int posDesk = 0;
	int mode = 0;
	final int addDeskMode = 1;
	final int joinDesskMode = 2; 
	
	String roomNameString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the app-alive check fails, the activity finishes at once and skips all view and
		// listener setup.
		if (!Save.checkAppAlive(this)) {
			this.finish();
		} else {
			setContentView(R.layout.desk);
			// Registers this screen as the current one in the shared Save state.
			Save.currentPlay = this;

			avarta = (ImageView) findViewById(R.id.deskavarta);
			addVcoin = (Button) findViewById(R.id.deskaddvcoin);
			exit = (Button) findViewById(R.id.deskexit);
			inbox = (Button) findViewById(R.id.inboxbtn);
			friends = (Button) findViewById(R.id.friendsbtn);
			play = (Button) findViewById(R.id.deskplay);
			update = (Button) findViewById(R.id.deskupdate);
			list = (GridView) findViewById(R.id.desklist);
			account = (TextView) findViewById(R.id.deskname);
			money = (TextView) findViewById(R.id.deskvcoin);
			tuocVi = (TextView) findViewById(R.id.desklevel);
			this.inviteGroup = (ViewGroup)findViewById(R.id.deskinvitegroup);
			this.inviteClose = (ImageButton)findViewById(R.id.deskinviteclose);
			this.listInvite = (ListView)findViewById(R.id.deskinvitelist);
			this.logo = (TextView)findViewById(R.id.desklogo);
			this.roomText = (TextView)findViewById(R.id.deskroom);

			setupListener();

			setupUserInfo();
			initChatService((ViewGroup) findViewById(R.id.parentView),
					new Vector<>(), new Vector<>());

			deskList = new DeskList();
			adapter = new DeskAdapter(this,deskList.deskInfo);
			// The column count grows with screen density, for example DENSITY 1.5 gives ceil(1.5)
			// + 2 = 4 columns.
			list.setNumColumns((int)(Math.ceil(Config.DENSITY) + 2));
			list.setAdapter(adapter);
			list.setOnItemClickListener(Desk.this);
			
			inviteAdapter = new InviteListAdapter(this);
			listInvite.setAdapter(inviteAdapter);
			
			// The spinner is shown before the request goes out; the 1201 reply in processMessage
			// hides it.
			showWaitProgress();
			DeskList.requestDeskList();
		}
	}

	/**
	 * Creates the dialog once and reuses it, so repeated refreshes never stack spinners.
	 */
	public void showWaitProgress() {
		if (progress == null) {
			progress = new ProgressDialog(this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setMessage("Đang lấy danh sách bàn...");
		}
		progress.show();
	}

	public void hideWaitProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	@Override
	public void setupUserInfo() {
		try {
			// The room label and the game title are taken from Save, so Save.room and Save.gameId
			// must be set before this screen opens.
			roomText.setText("Phòng " + Save.room);
			User.setupAccountInfo(account, money, tuocVi, avarta);
			// A game id with no case here, such as 9 or 11, leaves the logo text as the layout set
			// it.
			switch (Save.gameId) {
			case  1:
				logo.setText("Ba cây");
				break;
			case  2:
				logo.setText("Xì tố");
				break;
			case  3:
				logo.setText("Poker");
			break;
			case  4:
				logo.setText("Phỏm");
				break;
			case  5:
				logo.setText("Tiến lên miền nam");
				break;
			case  6:
				logo.setText("Cờ Tướng");
				break;
			case  7:
				logo.setText("Tiến lên đếm lá");
			break;
			case  8:
				logo.setText("Tiến lên miền bắc");
				break;
			case  10:
				logo.setText("Bầu cua");
				break;
			case  12:
				logo.setText("Bài Sâm");
				 break;
			case  13:
				logo.setText("Liêng");
				 break;
			case  14:
				logo.setText("Mậu binh");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setupListener() {
		addVcoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(Desk.this, AddMoney.class);
				Desk.this.startActivity(mainIntent);
				onStartNewActivity();
			}
		});
		
		avarta.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(Desk.this, UserScreen.class);
				Desk.this.startActivity(mainIntent);
				onStartNewActivity();
			}
		});

		inbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(Desk.this, Notify.class);
				Desk.this.startActivity(mainIntent);
				onStartNewActivity();
			}
		});

		friends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(Desk.this, FriendList.class);
				Desk.this.startActivity(mainIntent);
				onStartNewActivity();
			}
		});

		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play();
			}
		});
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update();
			}
		});
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPreActivity();
			}
		});

		inviteClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				inviteGroup.setVisibility(View.GONE);
				// Clears the shared invite list first, so that pending invites are dropped when
				// the panel is closed.
				if (Save.listInvite!=null) {
					Save.listInvite.removeAllElements();
				}
				Save.onCloseInvite(Desk.this);
			}});

	}
	
	

	public void play() {
		try {
			// Asks the server to put the user into any table of the current game; the reply is
			// handled in processMessage.
			Save.sendJSONObject(BusinessMessage.quickJoinRoom(Save.gameId, Save.userInfo.id));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void createRoom(int roomType, String roomName, int size, int pos) {
		Save.sendJSONObject(BusinessMessage.createRoom(Save.userInfo.id, roomType, roomName, "", size, pos));
	}

	/**
	 * Unlike onCreate, this sends the request before showing the spinner; the reply dismisses it
	 * either way.
	 */
	public void update() {
		DeskList.requestDeskList();
		showWaitProgress();
	}
	

	/**
	 * HANDLER JOIN IN ROOM
	 */
	@Override
	public void alertFinish(Vector<PrimitiveMessage> messages) {
		super.alertFinish(messages);
		// A pending error message takes precedence over the batch: the error is shown and the
		// whole batch is ignored. Clearing msgErro lets the next batch be processed.
		if (!TextUtils.isEmpty(Save.msgErro)) {
			if (this.progress != null && this.progress.isShowing()) {
				progress.dismiss();
			}
			MiDialog.alert(Save.titlerro, Save.msgErro, Desk.this);
			Save.msgErro = "";
		} else {
			processMessage(messages);
		}
	}
	
	/**
	 * Handles each message of the batch in order. One try surrounds the loop, so an exception from
	 * parsing or handling leaves the rest of the batch unprocessed.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
		try {
			for (PrimitiveMessage binaryResponse : msg) {
				switch (binaryResponse.getMessageID()) {
				case 1100:
					BINMatchNewResponse resNew = BINMatchNewResponse
							.parseFrom(binaryResponse.getData());
					// Reply 1100 comes from creating a match, so the user is recorded as owner.
					// The match is marked not started before joinPlayGame switches screens.
					if (resNew.getCode()) {
						parserMatchInfo(resNew, true);
						Save.matchInfo.startedMatch = false;
						joinPlayGame();
						SoundMan.musicOn = false;
						SoundMan.pauseMusic();
					} else {
						MiDialog.alert("", resNew.getMessage(), Desk.this);
					}
					// Hides the spinner whether the reply succeeded or failed.
					hideWaitProgress();
					break;
				case 1102:
					BINReplyResponse resRep = BINReplyResponse
							.parseFrom(binaryResponse.getData());
					if (!resRep.getCode()) {
						MiDialog.alert("", resRep.getMessage(), Desk.this);
					}
					break;
				case 1105:
					BINJoinResponse resJoin = BINJoinResponse
							.parseFrom(binaryResponse.getData());
					if (resJoin.getCode()) {
						// Goes into the game only if parsing produced a matchInfo. Music is paused
						// on any successful join reply, even when no matchInfo was produced.
						parserMatchFullInfo(resJoin);
						if (Save.matchInfo != null) {
							inviteGroup.setVisibility(View.GONE);
							if (Save.listInvite!=null) {
								Save.listInvite.removeAllElements();
							}
							joinPlayGame();
						} 
						SoundMan.musicOn = false;
						SoundMan.pauseMusic();
					} else {
						MiDialog.alert("", resJoin.getMessage(), Desk.this);
					}
					hideWaitProgress();
					break;
				case 1201:
					// The spinner goes first, so a failed table-list reply still removes it before
					// the alert.
					hideWaitProgress();
					BINGetTableListResponse res = BINGetTableListResponse
							.parseFrom(binaryResponse.getData());
					if (res.getCode()) {
						// Rebuilds the desk array from the reply, then gives the adapter the new
						// array.
						if (adapter!=null && deskList!=null) {
							deskList.setDeskInfo(res);
							adapter.refreshDeskInfo(deskList.deskInfo);
						}
					} else {
						MiDialog.alert("", res.getMessage(), Desk.this);
					}
					break;
				case 1301:
					BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse
							.parseFrom(binaryResponse.getData());
					if (resPrivateChat.getCode()) {
						parserChatPrivate(resPrivateChat);
					}
					break;
				case 1101:
					// With invites disabled, this message is skipped and the rest of the batch is
					// still handled.
					if (Save.isEnableInvite()) {
						BINInviteResponse resInvite = BINInviteResponse
								.parseFrom(binaryResponse.getData());
						if (resInvite.getCode()) {
							parserInvite(resInvite);
							// Adds every entry now in Save.listInvite, as parserInvite left it,
							// and then shows the invite panel.
							if (inviteAdapter!=null) {
								inviteAdapter.addAll(Save.listInvite);
								inviteGroup.setVisibility(View.VISIBLE);
							}
						} else {
							Log.e("print", "erro:" + resInvite.getMessage());
						}
					}
					break;
				} // SWITCH
			} // FOR
		}// TRY
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void parserMatchInfo(BINMatchNewResponse resNew, boolean isOwner) {
		try {
			Save.matchInfo = new MatchInfo();
			int maxPlay = 0;
			// Seat counts match the capacity table in DeskInfo.setDefault. An unlisted game id
			// leaves maxPlay at 0.
			switch (Save.gameId) {
			case  1:
				maxPlay = 6;
				break;
			case  2:
				maxPlay = 6;
				break;
			case  3:
				maxPlay = 6;
				break;
			case  4:
				maxPlay = 4;
				break;
			case  5:
				maxPlay = 4;
				break;
			case  6:
				maxPlay = 2;
				break;
			case  7:
				maxPlay = 4;
				break;
			case  8:
				maxPlay = 4;
				break;
			case  10:
				maxPlay = 6;
				break;
			case  12:
				maxPlay = 4;
				break;
			case  13:
				maxPlay = 6;
				break;
			case  14:
				maxPlay = 4;
				break;
			}
			// The match is keyed by "m_" followed by the user's name.
			Save.matchInfo.setMatchInfo(resNew, isOwner, maxPlay, "m_" + Save.userInfo.name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		requestJoinRoom(position);
	}
	
	
	public void requestJoinRoom(int pos) {
		// Grid positions start at 0 and table positions at 1, so position pos is sent as pos + 1.
		// deskInfo must already hold an entry at pos.
		Save.sendJSONObject(BusinessMessage.joinRoom(Save.userInfo.id, deskList.deskInfo[pos].roomId, "", pos + 1, Save.gameId));
	}

	/**
	 * The OK button always runs OKListenerCurrent; a Cancel button is added only when isCancel is
	 * true, and it does nothing.
	 */
	public void alert(String titleAlert, String message, Activity activity, boolean isCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleAlert);
		builder.setMessage(message);
		DialogInterface.OnClickListener pl1 = new OKListenerCurrent();
		builder.setPositiveButton("Đồng ý", pl1);
		if (isCancel) {
			DialogInterface.OnClickListener pl2 = new CancelListenerCurrent();
			builder.setNegativeButton("Hủy bỏ", pl2);
		}
		AlertDialog ad = builder.create();
		ad.show();
	}

	public class OKListenerCurrent implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			// Resets mode before sending, so a later confirmation cannot send the join request
			// twice.
			if (mode == joinDesskMode) {
				mode = 0;
				requestJoinRoom(posDesk);
			}
		}
	}

	public class CancelListenerCurrent implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}
	
	@Override
	public void setFinish() {
		this.finish();
	}
	
	@Override
	public void readTimeOut() {
		// Skips dismissing while the activity is finishing.
		if (this.progress != null && this.progress.isShowing() && !this.isFinishing()) {
			this.progress.dismiss();
		}
	}
	
	public void showPreActivity() {
		// Calls the superclass, because calling this.onBackPressed would loop back into
		// showPreActivity.
		super.onBackPressed();
		onStartNewActivity();
	}
	
	@Override
	public void onBackPressed() {
		showPreActivity();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes name, balance, level and avatar when returning from screens such as AddMoney
		// or UserScreen.
		User.setupAccountInfo(account, money, tuocVi, avarta);
	}
	
}
