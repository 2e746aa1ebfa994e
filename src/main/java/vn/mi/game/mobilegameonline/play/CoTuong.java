/*
 * Runs the screen for one two-seat co tuong (Chinese chess) table on top of the board view held in
 * mPanel. onCreate loads the layout, restores the board from Save.matchInfo, rotates the per-seat
 * view arrays so the local user's seat maps onto the matching layout slot, and wires the buttons.
 * After that, the activity is driven by server messages passed to alertFinish, which
 * processMessage dispatches by message id. Each handler updates mPanel, the player money kept in
 * Save.matchInfo, and the countdown bar, then redraws the buttons and seat panels through
 * setupUserInfo. Confirmation dialogs share one OK listener that acts on the mode field set just
 * before each dialog opens.
 */
package vn.mi.game.mobilegameonline.play;

import allinone.network.data.bin.BINAcceptDrawResponse;
import allinone.network.data.bin.BINCancelResponse;
import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINChatResponse;
import allinone.network.data.bin.BINChessPiece;
import allinone.network.data.bin.BINDrawResponse;
import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINGetFriendListResponse;
import allinone.network.data.bin.BINGetPokerResponse;
import allinone.network.data.bin.BINJoinResponse;
import allinone.network.data.bin.BINJoinedResponse;
import allinone.network.data.bin.BINKickOutResponse;
import allinone.network.data.bin.BINLostResponse;
import allinone.network.data.bin.BINReadyResponse;
import allinone.network.data.bin.BINTurnResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.CoTuongPiece;
import vn.mi.game.mobilegameonline.data.CoTuongPlayer;
import vn.mi.game.mobilegameonline.data.MoveFromTo;
import vn.mi.game.mobilegameonline.data.Player;
import vn.mi.game.mobilegameonline.desk.DeskList;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.ArcCounDownTimer;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;
import vn.mi.game.mobilegameonline.utility.Utility;

/**
 * Every per-seat array here holds two entries, index 0 and index 1. standardView's index
 * arithmetic also depends on there being exactly two seats, so adding a seat means changing that
 * arithmetic too.
 */
public class CoTuong extends GameActivity
{

	/**
	 * Used as the duration of the chat bubble animation; Animation durations are in milliseconds,
	 * so each bubble stays up for 5000 ms, that is five seconds.
	 */
	public static final int timeNotify = 5 * 1000;
	static int[] smallPiece;

	LinearLayout contentGroup;
	EditText inputChat, chat;
	Button send, soundButton;
	ImageButton closeChat, userClose, okResult;
	ViewGroup inviteGroup, toGroup, chatGroup, userGroup, resultGroup;
	ImageView resultAll;
	TextView userName, userLevel, userMoney, userNumMatch;

	private TextView[] account, money;
	private ImageView[] avatar;
	private Button invite;
	private View chatRoom;
	Button chatPrivate, makeFriend;
	private Button ready;
	Button person;
	Button friend;
	Button xinhoa;
	Button xinthua;
	Button exit;
	Button kick;
	Button inviteClose;
	ListView listPerson, listFriend;

	private ViewGroup[] playGroup;
	TextView titleText;
	TextView minBetText;
	Animation randomPieceAnimation;
	Animation rejectAnimation;
	Animation wait;

	/**
	 * These arrays keep each per-seat view array in its original layout order. standardView fills
	 * them once and then reorders the live arrays from them, so calling it again never compounds
	 * an earlier rotation.
	 */
	Object[] deleteUserSave, homeGroupSave;
	Object[] cardGroupSave;
	Object[] attackAnimationSave;
	Object[] playGroupSave;
	Object[] resultPlaySave;
	Object[] resultSave;
	Object[] progressGroupSave;
	Object[] progressSave;
	Object[] viewDeleteGroupSave;
	Object[] readyGroupSave;
	Object[] accountSave, moneySave, avatarSave;
	Object[] smallPieceGroupSave;

	TextView[] numBet = new TextView[2];
	TextView[] resultPlay = new TextView[2];
	Animation[] attackAnimation = new Animation[4];

	ImageView[] readyGroup = new ImageView[2];
	ImageView[] homeGroup = new ImageView[2];

	ViewGroup[] smallPieceGroup;

	ViewGroup[] cardGroup = new ViewGroup[2];
	ImageView[] viewDeleteGroup = new ImageView[2];
	ViewGroup[] attackGroup = new ViewGroup[2];

	ImageButton[] deleteUser = new ImageButton[2];

	/**
	 * Cleared to -1 before the exit and start confirmations; none of the shown branches read it.
	 */
	int modeKick = -1;
	public static final int KICK_2 = 1;
	public static final int KICK_3 = 2;
	public static final int KICK_4 = 3;

	boolean kicking = false;

	TextView[] reject = new TextView[2];

	/**
	 * true when game end match until user click to start other match
	 */
	boolean waitResult = false;

	/**
	 * Tells the shared OKListenerCurrent which action the open dialog confirms. It must be
	 * assigned before alert() is called, because the listener reads it only when the user presses
	 * OK.
	 */
	private int mode = 0;
	final int START_MATCH = 1;

	final int WAIT_0 = 0;
	final int WAIT_1 = 1;
	final int WAIT_2 = 2;
	final int WAIT_3 = 3;
	final int EXIT = 4;
	final int KICK = 5;
	final int XINTHUA = 6;
	final int XINHOA = 7;

	/**
	 * progress bar for each player
	 */
	ViewGroup[] progressBar = new ViewGroup[2], progressGroup = new ViewGroup[2];
	/**
	 * wait while login
	 */
	ProgressDialog progress;

	private String tag = "COTUONG";

	CoTuongMainGame mPanel;
	/**
	 * Set at the end of onCreate so that a second onCreate on the same instance finishes at once
	 * instead of building the table again.
	 */
	boolean started = false;
	long uidFinish;
	int[] ranDomPiece = new int[3];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Leaving through this guard goes through the overridden finish(), so it also sends a
		// CancelMatch message and asks for the desk list.
		if(!Save.checkAppAlive(this) || started)
		{
			finish();
			return;
		}
		setContentView(R.layout.cotuong);
		// keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// get some variable to safe leaving to my app
		Save.currentPlay = this;
		// waits for login
		progress = new ProgressDialog(this);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setMessage("Đang đăng nhập...");
		// initializes resource

		playGroup = new ViewGroup[2];
		playGroup[0] = (ViewGroup) findViewById(R.id.cotuongplayergroup0);
		playGroup[1] = (ViewGroup) findViewById(R.id.cotuongplayergroup1);
		userClose = (ImageButton) findViewById(R.id.cotuonguserclose);
		chatPrivate = (Button) findViewById(R.id.cotuonguserchat);
		makeFriend = (Button) findViewById(R.id.cotuongusermakefriend);

		progressGroup[0] = (ViewGroup) findViewById(R.id.cotuongprogressgroup0);
		progressGroup[1] = (ViewGroup) findViewById(R.id.cotuongprogressgroup1);
		progressBar[0] = (ViewGroup) findViewById(R.id.cotuongprogress0);
		progressBar[1] = (ViewGroup) findViewById(R.id.cotuongprogress1);
		viewDeleteGroup[0] = new ImageView(this);
		viewDeleteGroup[1] = new ImageView(this);
		userGroup = (ViewGroup) findViewById(R.id.cotuongusergroup);
		chat = (EditText) findViewById(R.id.cotuongchat);
		chatGroup = (ViewGroup) findViewById(R.id.cotuongchatgroup);
		contentGroup = (LinearLayout) findViewById(R.id.cotuongcontentgroup);
		inputChat = (EditText) findViewById(R.id.cotuonginputchat);
		send = (Button) findViewById(R.id.cotuongchatsend);
		closeChat = (ImageButton) findViewById(R.id.cotuongclose);
		account = new TextView[2];
		account[0] = ((TextView)findViewById(R.id.cotuongname0));
		account[1] = ((TextView)findViewById(R.id.cotuongname1));
		money = new TextView[2];
		money[0] = ((TextView)findViewById(R.id.cotuongvcoin0));
		money[1] = ((TextView)findViewById(R.id.cotuongvcoin1));
		avatar = new ImageView[2];
		avatar[0] = (ImageView)findViewById(R.id.cotuongavarta0);
		avatar[1] = (ImageView)findViewById(R.id.cotuongavarta1);
		inviteGroup = (ViewGroup) findViewById(R.id.cotuonginvitegroup);
		readyGroup[0] = (ImageView) findViewById(R.id.cotuongready0);
		readyGroup[1] = (ImageView) findViewById(R.id.cotuongready1);
		homeGroup[0] = (ImageView) findViewById(R.id.cotuonghome0);
		homeGroup[1] = (ImageView) findViewById(R.id.cotuonghome1);
		deleteUser[0] = new ImageButton(this);
		deleteUser[1] = new ImageButton(this);
		invite = (Button) findViewById(R.id.cotuonginvite);
		inviteClose = (Button) findViewById(R.id.cotuonginviteclose);
		ready = (Button) findViewById(R.id.cotuongready);
		kick = (Button) findViewById(R.id.cotuongkick);
		xinthua = (Button) findViewById(R.id.cotuongxinthua);
		xinhoa = (Button) findViewById(R.id.cotuongxinhoa);
		exit = (Button) findViewById(R.id.cotuongexit);

		reject[0] = (TextView) findViewById(R.id.cotuongreject0);
		reject[1] = (TextView) findViewById(R.id.cotuongreject1);
		titleText = (TextView) findViewById(R.id.cotuongtitle);
		minBetText = (TextView) findViewById(R.id.cotuongminbet);

		chatRoom = (Button) findViewById(R.id.tienlenchatbt);

		person = (Button) findViewById(R.id.cotuongperson);
		friend = (Button) findViewById(R.id.cotuongfriend);

		listPerson = (ListView) findViewById(R.id.cotuongpersonlist);

		listFriend = (ListView) findViewById(R.id.cotuongfriendlist);

		userName = (TextView) findViewById(R.id.cotuongusername);
		userLevel = (TextView) findViewById(R.id.cotuonguserlevel);
		userMoney = (TextView) findViewById(R.id.cotuongusermoney);

		// Starts the shared chat service on the root view with two empty vectors; all further chat
		// display goes through the GameActivity helpers.
		initChatService((ViewGroup) findViewById(R.id.parentView), new Vector<>(), new Vector<>());

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
		.getMetrics(metrics);
		final int SCREENW = metrics.widthPixels, SCREENH = metrics.heightPixels;
		boolean isSmallScreen = true;

		// isSmallScreen is always true here, so the board view is built in its small-screen form
		// and the second, smaller padding replaces the first one.
		mPanel = new CoTuongMainGame(this, this, SCREENW, SCREENH, isSmallScreen);

		FrameLayout gameLayout = (FrameLayout) findViewById(R.id.mainGame);
		gameLayout.setPadding(10, (int) (65 * Config.DENSITY), 10, (int) (95 * Config.DENSITY));
		if(isSmallScreen)
			gameLayout.setPadding(10, (int) (25 * Config.DENSITY), 10, (int) (50 * Config.DENSITY));

		gameLayout.addView(mPanel); 
		// initializes table
		setupTable();
		// initializes progressbar
		setupProgressBar();

		// The order matters. start() creates rejectAnimation, which chat() uses. resetNumPlay
		// rotates the seat arrays and then attaches the listeners, and only after that does
		// setupUserInfo fill the views by seat index.
		resetOnInit();
		start();
		resetNumPlay();
		setupUserInfo();
		started = true;
		SoundMan.pauseMusic();
	}

	@Override
	public void onResume(){
		super.onResume();
		Save.currentPlay = this;
		// The sound button is looked up again and its listener set again on every resume, so its
		// icon always matches SoundMan.soundOn after another screen has toggled it.
		soundButton = (Button) findViewById(R.id.menubtn);
		if (SoundMan.soundOn) {
			soundButton.setBackgroundResource(R.drawable.sound_on);
		} else {
			soundButton.setBackgroundResource(R.drawable.sound_off);
		}
		soundButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundMan.switchSound();
				if (SoundMan.soundOn) {
					soundButton.setBackgroundResource(R.drawable.sound_on);
				} else {
					soundButton.setBackgroundResource(R.drawable.sound_off);
				}
			}
		});
	}
	/**
	 * Sets up mPanel from the stored match info. The owner is never the "player"; a non-owner gets
	 * its own player record, and an invited player also gets the clock and countdown bar. Then the
	 * board is either rebuilt from the server's saved piece list (joining a game already in
	 * progress, as an observer) or left in its initial layout, with the match's available value
	 * passed to removeAvail.
	 */
	public void setupTable()
	{
		//set is player
		mPanel.setIsPlayer(!Save.matchInfo.isOwner);
		//set roomonwer
		CoTuongPlayer owner = new CoTuongPlayer();
		// The room owner's id and name always come from the match info, whether or not the local
		// user is the owner.
		owner.id = (Save.matchInfo.roomOwnerId);
		owner.userName = Save.matchInfo.roomOwnerName;
		mPanel.setRoomOnwer(owner);
		if(!Save.matchInfo.isOwner)
		{
			//if my is player, set my player to CoTuongPlayer
			CoTuongPlayer player = new CoTuongPlayer();
			player.id = (Save.matchInfo.player[0].id);
			player.userName = Save.matchInfo.player[0].userName;
			Log.v(TAG, "player.userName: " + player.userName);
			mPanel.setPlayer(player);
			// Only an invited player receives the remaining time and leaves observer mode; a
			// non-owner who was not invited stays as the board view set it.
			if(Save.matchInfo.isInvite)
			{
				// if this user player is my player, set player timer and timeout;
				Log.v(TAG, "totaltime: " + Save.matchInfo.totalTime);
				mPanel.setRemainTime(Save.matchInfo.totalTime);
				mPanel.setIsObserver(false);
				mPanel.resetTimeOut();
				startProgress(Save.userInfo.id);
			}
		}

		//if this user enter room after other player play, reset all piece with this piece
		if(Save.matchInfo.isJoinAfterPlaying)
		{
			// Clears the board first so that only pieces listed in the server's snapshot are
			// shown.
			mPanel.resetBoard();
			Vector<CoTuongPiece> blkPieces = new Vector<CoTuongPiece>(), redPieces = new Vector<CoTuongPiece>();
			JSONArray chessBoard = Save.matchInfo.chessBoard;
			// Each JSON entry gives column, row, numeric name, colour and visibility. The entries
			// are sorted into black and red vectors and handed to setBoard together. An empty
			// array gives an empty board.
			int numPieces = chessBoard.length();
			for(int i = 0; i < numPieces; i++)
			{
				try
				{
					JSONObject jPiece = chessBoard.getJSONObject(i);
					int col = jPiece.getInt("col");
					int row = jPiece.getInt("row");
					int name = jPiece.getInt("name");
					boolean isBlk = jPiece.getBoolean("isBlk");
					jPiece.getBoolean("focusOn");
					boolean visible = jPiece.getBoolean("visible");
					// The numeric name is kept as well as turned into a display name with the
					// colour, so both forms reach the piece.
					CoTuongPiece p = new CoTuongPiece(this, CoTuongPiece.intToName(name, isBlk), name, col, row, isBlk, visible); 
					if(isBlk)
						blkPieces.addElement(p);
					else
						redPieces.addElement(p);
				}
				catch(JSONException e)
				{
					// A malformed entry is only logged; the loop goes on, and the board is built
					// without that piece.
					e.printStackTrace();
				}
			}

			mPanel.setBoard(blkPieces, redPieces);
			mPanel.setMessage("Bạn đang xem trận đấu!");
			mPanel.setIsObserver(true);
		}
		else
		{
			mPanel.removeAvail(Save.matchInfo.available, false);
		}
	}

	/**
	 * Hides the seat markers shown when a player has left, so a fresh table starts with none.
	 */
	public void resetOnInit() {
		for (int i = 0; i < viewDeleteGroup.length; i++) {
			viewDeleteGroup[i].setVisibility(View.GONE);
		}

	}

	/**
	 * Opens the user info popup for a seat index. The buttons' content descriptions carry the id,
	 * or "id;name", which the chatPrivate and makeFriend listeners parse later. Chat and friend
	 * buttons are hidden when the seat is the user's own.
	 */
	public void viewInfoUser(int pos)
	{
		userGroup.setVisibility(View.VISIBLE);
		makeFriend.setContentDescription(String.valueOf(Save.matchInfo.player[pos].id));
		chatPrivate.setContentDescription(String.valueOf(Save.matchInfo.player[pos].id)+";"+Save.matchInfo.player[pos].userName);
		userName.setText(Save.matchInfo.player[pos].userName);
		// The level indexes Save.tuocVi; an out-of-range level throws, is logged, and the level
		// text keeps whatever it showed before.
		try 
		{
			userLevel.setText(Save.tuocVi[Save.matchInfo.player[pos].level]);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		userMoney.setText(Utility.standardMoney(Save.matchInfo.player[pos].money) + Config.coinText);
		if(pos == Save.matchInfo.pos)
		{
			chatPrivate.setVisibility(View.GONE);
			makeFriend.setVisibility(View.GONE);
		}
		else
		{
			chatPrivate.setVisibility(View.VISIBLE);
			makeFriend.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends the text to the room and shows it at once as a fading bubble over the user's own seat,
	 * without waiting for the server's echo.
	 */
	public void chat(String chatText)
	{
		Save.sendJSONObject(BusinessMessage.chatOnRoom(0, Save.matchInfo.matchId, chatText));
		reject[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		reject[Save.matchInfo.pos].setText(chatText);
		reject[Save.matchInfo.pos].startAnimation(rejectAnimation);
	}
	/**
	 * Empty input is ignored. Otherwise the text is sent through chat() and the field is cleared.
	 */
	public void sendContentChat()
	{
		if(chat.getText().toString().compareTo("") != 0)
		{
			chat(chat.getText().toString());
			reject[Save.matchInfo.pos].setVisibility(View.VISIBLE);
			reject[Save.matchInfo.pos].setText(chat.getText().toString());
			reject[Save.matchInfo.pos].startAnimation(rejectAnimation);
			chat.setText("");
		}		
	}

	/**
	 * Attaches every click and key handler. resetNumPlay calls it again after each seat rotation,
	 * so handlers that store seat indexes, such as the avatar ones, always match the current array
	 * order.
	 */
	public void setupListener() 
	{
		chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chat.setText("");
			}

		});
		chat.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the ENTER key-down sends the chat and consumes the event; other keys, and
				// the key-up of ENTER, go on to the EditText.
				if(event.getAction() == KeyEvent.ACTION_DOWN) {
					switch(keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						sendContentChat();
						return true;
					}
				}
				return false;
			}
		});
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				chat(inputChat.getText().toString());

				TextView content = new TextView(CoTuong.this);
				content.setText(Save.matchInfo.player[Save.matchInfo.pos].userName + ":"+ inputChat.getText().toString());

				// Caps the chat log: with 21 lines present, the oldest is removed (leaving 20) and
				// the new one is added (back to 21), so it never grows past 21 entries.
				if (contentGroup.getChildCount() > 20)
					contentGroup.removeViewAt(0);
				contentGroup.addView(content);

				inputChat.setText("");
			}
		});

		userClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				userGroup.setVisibility(View.GONE);
			}
		});

		closeChat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chatGroup.setVisibility(View.GONE);
			}
		});
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chat(inputChat.getText().toString());

				TextView content = new TextView(CoTuong.this);
				content.setText(Save.matchInfo.player[Save.matchInfo.pos].userName + ":"+ inputChat.getText().toString());
				if (contentGroup.getChildCount() > 20)
					contentGroup.removeViewAt(0);
				contentGroup.addView(content);
				inputChat.setText("");
			}
		});
		inputChat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inputChat.setText("");
			}
		});

		chatPrivate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userGroup.setVisibility(View.GONE);
				try
				{
					// The description is "id;name" as set by viewInfoUser. A missing or
					// non-numeric part throws, is logged, and no chat box opens.
					addChatBox(Long.valueOf(v.getContentDescription().toString().split(";")[0]), v.getContentDescription().toString().split(";")[1], "");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

			}
		});

		makeFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// -1 marks an id that failed to parse, so no friend request is sent. If the id
				// matches no seated player, the toast shows an empty name.
				long id = -1;
				try
				{
					id = Long.valueOf(v.getContentDescription().toString());
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				if(id != -1)
				{
					Save.sendJSONObject(BusinessMessage.addFriend(Save.userInfo.id, id));
					String msg = "";
					for(int i = 0; i < Save.matchInfo.getNumPlayer(); i++)
					{
						if(id == Save.matchInfo.player[i].id)
						{
							msg = Save.matchInfo.player[i].userName;
							break;
						}
					}

					Toast.makeText(CoTuong.this, "đã gửi yêu cầu kết bạn đến " + msg, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Each avatar's description is its current array index. Because standardView may have
		// swapped the arrays, index i names the seat in Save.matchInfo.player, not the layout
		// position.
		for(int i =0 ; i< avatar.length; i++)
		{
			avatar[i].setContentDescription(String.valueOf(i));
			avatar[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					int pos = Integer.valueOf(v.getContentDescription().toString());
					viewInfoUser(pos);
				}
			});
		}

		inviteClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) 
			{
				inviteGroup.setVisibility(View.GONE);
			}
		});

		invite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				inviteGroup.setVisibility(View.VISIBLE);
				Save.sendJSONObject(BusinessMessage.getFreeUser(1));
			}
		});

		// Kick, draw and resign all open the same confirmation dialog; only the mode value set
		// before it decides what OKListenerCurrent sends.
		kick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mode = KICK;
				alert("Đuổi",
						"Bạn có thực sự muốn đuổi người chơi? không?",
						CoTuong.this, true);
			}
		});

		ready.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ready();
			}
		});

		xinhoa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				mode = XINHOA;
				alert("Xin hòa",
						"Bạn có thực sự muốn xin hòa ván này? không?",
						CoTuong.this, true);
			}
		});

		xinthua.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mode = XINTHUA;
				alert("Xin thua",
						"Bạn có thực sự muốn nhận thua ván này? không?",
						CoTuong.this, true);
			}
		});

		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitConfirm();
			}
		});

		person.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				viewPersonWait();
			}
		});

		friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				viewFriend();
			}
		});

		chatRoom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSendChatRoom();
			}
		});
	}

	@Override
	public void onListenerChatRoom(String text) {
		chat(text);
	}
	/**
	 * Switches the invite panel to the free-user list and asks the server for it; the reply fills
	 * whichever list is visible when it arrives.
	 */
	public void viewPersonWait() {
		person.setBackgroundResource(R.drawable.selectorbutton);
		friend.setBackgroundResource(R.drawable.selectorbutton);
		listFriend.setVisibility(View.GONE);
		listPerson.setVisibility(View.VISIBLE);
		Save.sendJSONObject(BusinessMessage.getFreeUser(1));
	}

	public void viewFriend() {
		person.setBackgroundResource(R.drawable.selectorbutton);
		friend.setBackgroundResource(R.drawable.selectorbutton);
		listFriend.setVisibility(View.VISIBLE);
		listPerson.setVisibility(View.GONE);
		Save.sendJSONObject(BusinessMessage.getFriendsList(Save.userInfo.id, false));
	}

	/**
	 * Toggles kick selection: it relabels the button and shows or hides the delete markers on
	 * every seat except the user's own.
	 */
	public void showKick() {
		if (!kicking) {
			kick.setText("Hủy");
			for (int i = 0; i < deleteUser.length; i++) {
				if (Save.matchInfo.pos != i)
					deleteUser[i].setVisibility(View.VISIBLE);
			}
			kicking = true;
		} else {
			kick.setText("Đuổi");
			for (int i = 0; i < deleteUser.length; i++) {
				if (Save.matchInfo.pos != i)
					deleteUser[i].setVisibility(View.GONE);
			}
			kicking = false;
		}
	}

	/**
	 * Opens the exit confirmation; leaving happens only when the user confirms, through exit() and
	 * then finish().
	 */
	public void exitConfirm() {
		modeKick = -1;
		mode = EXIT;
		alert("Cảnh báo",
				"Bạn có thực sự muốn thoát khỏi bàn không?",
				this, true);
	}

	/**
	 * After a result screen it first resets the table. The owner (not the player) can start only
	 * with at least two seated players, and only after confirming. The other player sends a ready
	 * message straight away.
	 */
	public void ready() {
		if (waitResult) {
			reset();
		}
		if (!mPanel.isPlayer) 
		{
			if(Save.matchInfo.getNumPlayer() > 1)
			{
				boolean startAble = true;
				if (startAble) {
					modeKick = -1;
					mode = START_MATCH;
					alert("Xác nhận",
							"Bạn có thực sự muốn bắt đầu trận đấu",
							this, true);
				} else {
					Toast.makeText(this,
							"Còn người chơi chưa sẵn sằng",
							Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(this, "Bạn không thể bắt đầu ván khi chưa có người cùng tham gia", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Save.sendJSONObject(BusinessMessage.ready(Save.userInfo.id, Save.matchInfo.matchId));
		}
	}

	/**
	 * Single OK handler for every confirmation dialog, branching on the shared mode field.
	 * Starting a match moves mode to WAIT_0; the other branches leave mode unchanged.
	 */
	public class OKListenerCurrent implements
	DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface v, int buttonId) {
			long _friendID;
			switch (mode) {
			case START_MATCH:
				mode = WAIT_0;
				Save.sendJSONObject(BusinessMessage.start(Save.userInfo.id, Save.matchInfo.matchId));
				break;

			case EXIT:
				exit();
				break;
			case KICK:
				// The kick target is always seat 1 of the board view, the non-owner seat, since
				// only the owner sees the kick button.
				Save.sendJSONObject(BusinessMessage.KickOutUser(mPanel.player[1].id, Save.matchInfo.matchId));
				break;

			case XINTHUA:
				// Resigning and asking for a draw are addressed to the opponent. A player's
				// opponent is player[0] (the owner's seat) and the owner's opponent is player[1],
				// the same split used when money is assigned at the end of a match.
				if(mPanel.checkIsPlayer())
				{
					_friendID = mPanel.player[0].id;
				}
				else
				{
					_friendID = mPanel.player[1].id;
				}
				Save.sendJSONObject(BusinessMessage.askLost(Save.matchInfo.matchId, _friendID));
				break;

			case XINHOA:
				long friendID;
				Log.v("", "isplayer:" + mPanel.checkIsPlayer() + mPanel.player[1].id);
				if(mPanel.checkIsPlayer())
				{
					friendID = mPanel.player[0].id;
				}
				else
				{
					friendID = mPanel.player[1].id;
				}
				Save.sendJSONObject(BusinessMessage.askPeace(Save.matchInfo.matchId, friendID));
				break;
			default:
				break;
			}
		}
	}

	public class CancelListenerCurrent implements
	DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface v, int buttonId) {
			// User clicked cancel button
		}
	}

	/**
	 * Builds and shows a dialog whose OK button always goes to OKListenerCurrent; with isCancel it
	 * also adds a cancel button that does nothing. The drawing cache is turned on for both buttons
	 * after show(), since the buttons exist only once the dialog is shown.
	 */
	public void alert(String titleAlert, String content,
			Activity activity, boolean isCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleAlert);
		builder.setMessage(content);
		DialogInterface.OnClickListener dialogListenerOK = new OKListenerCurrent();
		builder.setPositiveButton("Đồng ý", dialogListenerOK);
		if (isCancel) {
			DialogInterface.OnClickListener dialogListenerCancel = new CancelListenerCurrent();
			builder.setNegativeButton("Hủy bỏ", dialogListenerCancel);
		}
		AlertDialog dialog = builder.create();
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setDrawingCacheEnabled(
				true);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setDrawingCacheEnabled(
				true);
	}

	/**
	 * Leaving the table is simply finishing the activity; the overridden finish() tells the
	 * server.
	 */
	public void exit() {
		showPreActivity();
	}

	public void kickOut(long uid)
	{
		Save.sendJSONObject(BusinessMessage.KickOutUser(uid, Save.matchInfo.matchId));
	}

	/**
	 * Redraws every seat and button from the current match state. One try covers the whole
	 * sequence, so an exception in one step skips the steps after it, including hiding the
	 * progress bars at the end.
	 */
	@Override
	public void setupUserInfo() {
		// setup player model
		try 
		{
			setupHome();
			setupReady();
			setupButtonState();
			setupDeskInfo();
			setupPlayerView();
			setupCardMe();
			setupProgressBar();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Title shows the match id and match number joined by an underscore; the bet line uses the
	 * shared money format and coin label.
	 */
	public void setupDeskInfo()
	{
		titleText.setText("Bàn: "
				+ Save.matchInfo.matchId
				+ "_"
				+ Save.matchInfo.matchNum);
		minBetText.setText("Cược: " + Utility.standardMoney(Save.matchInfo.minBet)
				+ Config.coinText);
	}

	/**
	 * Shows the owner's house marker only on the seat whose id equals the room owner id.
	 */
	public void setupHome() {
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			if (Save.matchInfo.roomOwnerId == Save.matchInfo.player[i].id)
				homeGroup[i].setVisibility(View.VISIBLE);
			else
				homeGroup[i].setVisibility(View.GONE);
		}
	}


	/**
	 * The ready marker is shown only for non-owner players flagged ready, since the owner starts
	 * the match instead of readying.
	 */
	public void setupReady() {
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Log.v("ready", Save.matchInfo.player[i].userName + ": " + i + Save.matchInfo.player[i].isReady);
			Log.v("ready", "Save.matchInfo.startedMatch: " + Save.matchInfo.startedMatch);
			if (Save.matchInfo.player[i].isReady
					&& Save.matchInfo.roomOwnerId != Save.matchInfo.player[i].id)
				readyGroup[i].setVisibility(View.VISIBLE);
			else
				readyGroup[i].setVisibility(View.GONE);
		}
	}

	/**
	 * Records whether the ready button was last set up as a normal ready (0) or for a player who
	 * has just joined (1).
	 */
	int readyMode = 0;
	/**
	 * Hides every action button and then shows them again by state. During an unfinished game it
	 * shows draw and resign. Once a game has ended but no new one has started, it shows kick for
	 * the owner. When idle, it shows start for the owner, ready for a seated non-observer, and
	 * invite for an owner.
	 */
	public void setupButtonState() {
		xinhoa.setVisibility(View.GONE);
		xinthua.setVisibility(View.GONE);
		invite.setVisibility(View.GONE);
		ready.setVisibility(View.GONE);
		kick.setVisibility(View.GONE);

		kicking = false;
		Log.v(TAG, "isplaying: " + mPanel.isPlaying());
		if(mPanel.isPlaying())
		{
			if(!mPanel.needRestartMatch)
			{
				xinhoa.setVisibility(View.VISIBLE);
				xinthua.setVisibility(View.VISIBLE);
			}
			else
			{
				if(!mPanel.isPlayer)
					kick.setVisibility(View.VISIBLE);
			}
		}

		// Runs both when no game is in progress and when a game has ended, so the start or ready
		// button comes back after a result.
		if(!mPanel.isPlaying || mPanel.needRestartMatch)
		{
			if(!mPanel.isPlayer)
			{
				ready.setVisibility(View.VISIBLE);
				ready.setText("Bắt đầu");
			}
			else
			{
				if(!mPanel.isObserver())
				{
					ready.setVisibility(View.VISIBLE);
					ready.setText("Sẵn sàng");
					readyMode = 0;
				}
			}
		}

		// A player who has just joined and is not playing always gets the ready button, even when
		// the observer check above hid it.
		if(mPanel.isPlayer)
		{
			if(mPanel.isJoin && !mPanel.isPlaying)
			{
				ready.setVisibility(View.VISIBLE);
				ready.setText("Sẵn sàng");
				readyMode = 1;
			}
		}
		else
		{
			if(!mPanel.isPlaying)
				invite.setVisibility(View.VISIBLE);
		}
	}

	public void setStateBetButtons(boolean isEnable) {
	}

	/**
	 * Hides the opponent seat panels, then shows and fills every seat index below the player count
	 * other than the user's own; the user's seat is handled by setupCardMe.
	 */
	public void setupPlayerView() 
	{
		int numPlayer = Save.matchInfo.getNumPlayer();

		Log.v(tag, "playGroup.length: " + playGroup.length + "---Save.matchInfo.player: " + Save.matchInfo.player.length);
		//set gone player group
		for (int i = 0; i < playGroup.length; i++) 
		{
			if (Save.matchInfo.pos != i)
				playGroup[i].setVisibility(View.GONE);
		}

		if(numPlayer > 1)
		{
			//set visible and setup player info for other players in room
			for (int i = 0; i < numPlayer; i++) 
			{
				if (Save.matchInfo.pos != i) 
				{

					System.out.println("set visible cho: "+i);
					playGroup[i].setVisibility(View.VISIBLE);
					setupUserInfo(account[i], money[i], avatar[i], i);
					// A player marked out still shows, with the left-table marker over the seat.
					if(Save.matchInfo.player[i].isOut)
						viewDeleteGroup[i].setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Rotation must come before listener setup so that the avatar index descriptions match the
	 * rotated arrays.
	 */
	public void resetNumPlay() {
		standardAllView();
		setupListener();
	}

	public void resetReady()
	{
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isReady = false;
		}
	}

	/**
	 * The save arrays are created only on the first call, keyed on accountSave, so they capture
	 * the views in layout order exactly once.
	 */
	public void standardAllView()
	{
		if(accountSave == null)
		{
			playGroupSave = new Object[playGroup.length];
			resultPlaySave = new Object[resultPlay.length];

			progressGroupSave = new Object[progressGroup.length];
			progressSave = new Object[progressBar.length];
			readyGroupSave = new Object[readyGroup.length];
			accountSave = new Object[account.length];
			System.out.println(money.length + " : length");
			moneySave = new Object[money.length];
			avatarSave = new Object[avatar.length];
			homeGroupSave = new Object[homeGroup.length];
			rejectSave = new Object[reject.length];
		}
		standardView(playGroup, playGroupSave);
		standardView(readyGroup, readyGroupSave);
		standardView(account, accountSave);
		standardView(money, moneySave);
		standardView(avatar, avatarSave);
		standardView(homeGroup, homeGroupSave);
		standardView(reject, rejectSave);
	}

	Object[] rejectSave;

	/**
	 * Records the original views on first use, then reorders source so that seat index i refers to
	 * the layout slot its distance from the user's own seat selects, counted around two seats.
	 */
	public void standardView(Object[] source, Object[] save)
	{
		for(int i = 0; i < source.length; i++)
		{
			if(save[i] == null)
			{
				save[i] = source[i];
			}
		}
		for(int i = 0; i < source.length; i++)
		{
			// Example with pos 1: i 0 takes save[2 - 1] = save[1] and i 1 takes save[0], so the
			// two slots swap. With pos 0, both indexes map to themselves.
			if(i < Save.matchInfo.pos)
			{
				source[i] = save[2 - Math.abs(Save.matchInfo.pos - i)];
			}
			else
			{
				source[i] = save[Math.abs(Save.matchInfo.pos - i)];
			}
		}
	}

	/**
	 * Always shows the user's own seat panel and fills it from the user's own player record.
	 */
	public void setupCardMe() {
		playGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		setupUserInfo(account[Save.matchInfo.pos],
				money[Save.matchInfo.pos],
				avatar[Save.matchInfo.pos], Save.matchInfo.pos);
	}

	@Override
	public void readTimeOut() {


	}

	/**
	 * When the shared error text is set, it is shown, cleared, and this batch of messages is not
	 * processed; otherwise the batch goes to processMessage.
	 */
	@Override
	public void alertFinish(Vector<PrimitiveMessage> finishMsg) {
		super.alertFinish(finishMsg);
		if (!TextUtils.isEmpty(Save.msgErro)) {
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";

		} else {
			processMessage(finishMsg);
		}

	}

	/**
	 * Hides every countdown bar and its group; startProgress calls this before showing exactly
	 * one.
	 */
	public void setupProgressBar() {
		for (int i = 0; i < progressBar.length; i++) {
			progressBar[i].setVisibility(View.GONE);
			progressGroup[i].setVisibility(View.GONE);
		}
	}
	/**
	 * Clears the previous result and puts the table back to a waiting state. It removes players
	 * who left, and it finishes the activity if the user's own money is below the minimum bet.
	 * Then it rotates the seats again and redraws.
	 */
	public void reset() {
		setupProgressBar();
		for (int i = 0; i < viewDeleteGroup.length; i++) {
			viewDeleteGroup[i].setVisibility(View.GONE);
		}
		for (int i = 0; i < reject.length; i++) {
			reject[i].setVisibility(View.GONE);
		}
		for (int i = 0; i < numBet.length; i++) {
			numBet[i].setText("");
		}

		for (int i = 0; i < smallPieceGroup.length; i++) {
			smallPieceGroup[i].removeAllViews();
		}
		waitResult = false;
		Save.matchInfo.startedMatch = false;
		if (arcCounDownTimer != null)
			arcCounDownTimer.cancel();

		int length = Save.matchInfo.getNumPlayer();
		// Walking from the last index down means removing seat i leaves the indexes still to visit
		// untouched, even if later entries shift down.
		for (int i = length - 1; i >= 0; i--) {
			// A player short of the minimum bet is only hidden from the ready display. The user in
			// that position is pushed off the table with a long toast.
			if (Save.matchInfo.player[i].money < Save.matchInfo.minBet) {
				if (i == Save.matchInfo.pos) {

					// I don't have enough money to stay
					Toast.makeText(this,
							"Bạn bị đẩy ra vì không đủ tiền tham gia bàn này",
							Toast.LENGTH_LONG).show();
					finish();
				} else {
					// another player doesn't have enough money
					readyGroup[i].setVisibility(View.GONE);
				}
			}
			if (Save.matchInfo.player[i].isOut) 
			{
				// player left the match
				System.out.println("out game:" + i);
				Save.matchInfo.deletePlayer(i);
				readyGroup[i].setVisibility(View.GONE);
			}
		}

		// The count is read again after the deletions above, so only the remaining players get
		// their result state cleared.
		for(int i = 0; i< Save.matchInfo.getNumPlayer(); i++)
		{
			Save.matchInfo.player[i].resetForResult();
		}
		resetNumPlay();
		setupUserInfo();
	}

	/**
	 * Tells the server the match is cancelled and refreshes the desk list before closing. Errors
	 * while sending are logged and never stop the activity from finishing, and the countdown timer
	 * is cancelled in every case.
	 */
	@Override
	public void finish() 
	{
		try
		{
			Save.matchInfo.startedMatch = false;
			Save.sendJSONObject(BusinessMessage.CancelMatch(Save.userInfo.id, Save.matchInfo.matchId));
			DeskList.requestDeskList();
		}
		catch(Exception e){e.printStackTrace();}
		if (arcCounDownTimer != null)
			arcCounDownTimer.cancel();
		super.finish();
	}

	/**
	 * Pairs with wait(): wait shows the spinner with a message and popWait hides it.
	 */
	public void popWait() {
		progress.dismiss();
	}

	public void wait(String content) {
		progress.setMessage(content);
		progress.show();
	}

	public void showPreActivity() {
		finish();
	}

	/**
	 * Loads the two shared animations. The chat bubble animation gets timeNotify as its duration,
	 * and when it ends it hides every bubble, not only the one that was animated.
	 */
	public void start() {
		//animation piece

		randomPieceAnimation = AnimationUtils.loadAnimation(this, R.anim.random_piece);
		randomPieceAnimation.setAnimationListener( new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		rejectAnimation = AnimationUtils.loadAnimation(this, R.anim.reject);
		rejectAnimation.setDuration(timeNotify);
		rejectAnimation.setAnimationListener( new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				for(int i = 0; i < reject.length; i++)
					reject[i].setVisibility(View.GONE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

	/**
	 * Holds the single active countdown; starting a new one always cancels the old one first.
	 */
	ArcCounDownTimer arcCounDownTimer;

	/**
	 * Moves the countdown to the seat of the given player id: all bars are hidden, then the one
	 * for that seat is shown and restarted. If the lookup yields an index outside the two seats,
	 * the array access throws after the bars were hidden, and the exception is only logged.
	 */
	public void startProgress(long id) {
		try {
			int index = Save.matchInfo.getPlayerPosFromID(id);
			setupProgressBar();
			progressBar[index].setVisibility(View.VISIBLE);
			progressGroup[index].setVisibility(View.VISIBLE);
			if (arcCounDownTimer != null)
				arcCounDownTimer.cancel();
			arcCounDownTimer = new ArcCounDownTimer(this,
					(LinearLayout) progressBar[index], 120000L);
			arcCounDownTimer.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Handles each message in order, switching on its id and parsing the body with the matching
	 * response class. It is synchronized so that batches never overlap. A single try wraps the
	 * loop, so an exception while handling one message drops the rest of that batch.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
		try {

			for (PrimitiveMessage binaryResponse : msg) 
			{
				int mid = binaryResponse.getMessageID();
				switch (mid) 
				{
				// New game: the server's begin id decides who moves first and whose countdown
				// runs. An observer gets the watching notice and the observer flag passed to
				// removeAvail.
				case 1112:
				{
					showToast("Bắt đầu ván mới!", true);
					SoundMan.playSound(SoundMan.SOUND_START);
					BINGetPokerResponse resGet = BINGetPokerResponse
							.parseFrom(binaryResponse.getData());
					// removeAvail is always passed 0 here, unlike setupTable, which passes the
					// stored match value.
					int avail = 0;
					final int time = resGet.getTimeCount();
					mPanel.setRemainTime(time);
					long startID = resGet.getBeginId();
					mPanel.restartMatch(startID);
					startProgress(startID);
					if(mPanel.isObserver())
					{
						mPanel.setMessage("Bạn đang xem ván chơi!");
						mPanel.removeAvail(avail, true);
					}
					else
					{
						mPanel.removeAvail(avail, false);
					}
					setupButtonState();
				}
				break;	


				// Join reply. When it is not an invite join, the owner takes the joiner's id as
				// seat 1 and leaves observer mode; seat 1 itself starts its clock; everyone else
				// watches a cleared board. In all three cases the countdown goes to seat 1.
				case 1105:
				{
					BINJoinResponse resJoin = BINJoinResponse.parseFrom(binaryResponse
							.getData());
					int available = 0;
					int totalTime = resJoin.getTotalTime();
					mPanel.setRemainTime(totalTime);
					// isjoin is true exactly when the reply is not an invite.
					boolean isjoin = resJoin.getIsInvite()?false:true;
					mPanel.setIsJoin(isjoin);
					if(!isjoin)
					{
						if(!mPanel.checkIsPlayer())
						{
							mPanel.setIsObserver(false);
							mPanel.removeAvail(available, false);
							inviteGroup.setVisibility(View.GONE);
							mPanel.player[1].id = resJoin.getTurnId();
						}
						else if(idIsMe(mPanel.player[1].id))
						{
							mPanel.setIsObserver(false);
							mPanel.resetTimeOut();
							mPanel.removeAvail(available, false);
						}
						else
						{
							mPanel.setMessage("Bạn đang xem trận đấu!");
							mPanel.resetBoard();
							mPanel.removeAvail(available, true);
						}
						startProgress(mPanel.player[1].id);
					}
					else
					{
						// When the join is an ordinary one rather than as a viewer, the board is
						// prepared for play; a viewer keeps the board that setupTable restored.
						boolean isJoinAfterPlaying = resJoin.getIsViewer();
						if(!isJoinAfterPlaying)
						{
							mPanel.removeAvail(available, false);
						}
					}

					setupUserInfo();
				}
				break;

				// Another user sat down: the match info gains the player and mPanel gets a fresh
				// player record. Its id is set after the record is handed over, on the same
				// object. The seat views are redrawn only while no match is running.
				case 1106:
				{
					System.out.println("Match_joined!");
					BINJoinedResponse resJoined = BINJoinedResponse.parseFrom(binaryResponse.getData());
					if (resJoined.getCode()) 
					{
						Log.v("", "isplayer: " + mPanel.checkIsPlayer() +"uid: "+resJoined.getUid());
						Save.matchInfo.addPlayer(resJoined);
						int uid = resJoined.getUid();
						CoTuongPlayer player = new CoTuongPlayer();
						mPanel.setPlayer(player);
						player.id = (uid);
						SoundMan.playSound(SoundMan.SOUND_JOIN);
						resetNumPlay();
						if (!Save.matchInfo.startedMatch) {
							setupUserInfo();
						}
					}
				}
				break;

				// A successful ready reply first clears a pending result screen, then records
				// which user is ready and redraws the seats.
				case 1110:
				{
					BINReadyResponse resReady = BINReadyResponse.parseFrom(binaryResponse.getData());
					if (resReady.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_READY);
						try {
							if (waitResult) {
								reset();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						setUserReady(resReady);
						setupUserInfo();
					} else {
						Log.e("", resReady.getMessage());
					}
				}
				break;

				// Move reply: the server's from and to squares are applied to the board. Which
				// form is applied depends on who moves next. When the user is next, the move is
				// drawn as sent, and the user's clock and turn flag are set. When seat 1 is next,
				// the mirrored move is used. Otherwise, the move is drawn as sent. The countdown
				// then moves to the next player.
				case 1104:
				{
					BINTurnResponse resTurn = BINTurnResponse.parseFrom(binaryResponse.getData());
					if(resTurn.getCode())
					{
						SoundMan.playSound(SoundMan.SOUND_COTUONG_DO_DI);
						MoveFromTo move = new MoveFromTo();
						BINChessPiece piece = resTurn.getChessPiece();
						move.fromCol = piece.getFrCol();
						move.fromRow = piece.getFrRow();
						move.toCol = piece.getToCol();
						move.toRow = piece.getToRow();
						// same move seen from the opposite side of the board
						MoveFromTo amove = new MoveFromTo();
						// The board has 9 columns (0..8) and 10 rows (0..9), so a square (col 1,
						// row 0) becomes (col 7, row 9).
						amove.fromCol = 8 - move.fromCol;
						amove.toCol = 8 - move.toCol;
						amove.fromRow = 9 - move.fromRow;
						amove.toRow = 9 - move.toRow;
						long nextID = resTurn.getNextId();
						if(idIsMe(nextID))
						{
							mPanel.resetTimeOut();
							mPanel.setRemainTime(resTurn.getRemainTime());
							mPanel.setMessage("Đến lượt bạn đi!");
							mPanel.move(move, true);
							mPanel.usersTurn = true;
						}
						else if(nextID == mPanel.player[1].getId())
						{
							mPanel.move(amove, false);
						}
						else
						{
							mPanel.move(move, true);
						}
						startProgress(nextID);
					}
				}
				break;

				// End of match: it stops the countdown, stores both players' new money, and marks
				// the game as ended. It shows a win, loss, draw, or observer message depending on
				// the winner id and whether the user is watching.
				case 1114:
				{
					BINEndMatchResponse resEnd = BINEndMatchResponse.parseFrom(binaryResponse.getData());
					if (resEnd.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_COTUONG_HET_GIO);
						setupProgressBar();
						long idwin = resEnd.getIdWin();
						long endOwnerMoney = resEnd.getOwnerMoney();
						long endPlayerMoney = resEnd.getPlayerMoney();	
						// Money is assigned by seat: player[0] gets the owner amount and player[1]
						// the player amount.
						Player owner = Save.matchInfo.getPlayerFromID(mPanel.player[0].id);
						Player player = Save.matchInfo.getPlayerFromID(mPanel.player[1].id);
						owner.money = endOwnerMoney;
						player.money = endPlayerMoney;

						String notice;
						boolean isPeace = resEnd.getIsDraw();
						mPanel.setRestartMatch(true);
						if(isPeace)
						{
							notice = "Hòa ván!";
							mPanel.setMessage(notice);
						}
						else
						{
							// A non-draw result where the user is not the winner counts as a loss
							// only for a seated player; an observer sees a neutral ending.
							if(idIsMe(idwin))
							{
								notice = "Bạn đã thắng!";
								mPanel.setGameOver(true, true);
							}
							else
							{
								if(mPanel.isObserver())
								{
									notice = "Kết thúc ván chơi!";
									mPanel.setMessage(notice);
								}
								else
								{
									notice = "Bạn đã thua!";
									mPanel.setGameOver(true, false);
								}
							}
						}
						mPanel.setMyTurn(false);
						mPanel.setRestartMatch(true);
						setupUserInfo();
						showToast(notice, true);
					}
				}
				break;

				// Cancel reply: someone left the table. A failed money update is ignored so the
				// departure is still handled. Who left and the user's role decide whether the
				// table resets, closes, or waits for a new opponent.
				case 1103:
				{
					BINCancelResponse resCancel = BINCancelResponse.parseFrom(binaryResponse.getData());
					if (resCancel.getCode()) {
						try
						{
							long ownerMoney = resCancel.getOwnerMoney();
							long playerMoney = resCancel.getPlayerMoney();	
							Player _owner = Save.matchInfo.getPlayerFromID(mPanel.player[0].id);
							Player _player = Save.matchInfo.getPlayerFromID(mPanel.player[1].id);
							_owner.money = ownerMoney;
							_player.money = playerMoney;
						}
						catch(Exception e){}
						long idCancel = resCancel.getCancelID();
						if(!idIsMe(idCancel))
						{
							// For a non-owner: when an observer sees a non-owner leave, the board
							// is cleared. Whenever the owner leaves, the user is taken out of the
							// table.
							if(mPanel.checkIsPlayer())
							{
								//if user is player and cancel turn id is not user id
								showToast("Người chơi vừa thoát khỏi bàn!",false);
								if(mPanel.isObserver() && Save.matchInfo.roomOwnerId != idCancel)
								{
									//if user is observer and the one who left is not the owner, reset board
									mPanel.setMessage("Bấm xin chơi để được chơi!");
									mPanel.resetBoard();
								}
								else if(Save.matchInfo.roomOwnerId == idCancel)
								{
									showToast("Bàn chơi bị hủy vì chủ bàn đã thoát khỏi bàn!", false);
									Log.v(TAG, "Hủy");
									exit();
								}
							}
							else
							{
								//if user is the room owner and the other player left, reset the table
								showToast("Bạn chơi đã thoát khỏi bàn!", false);
								// For the owner, the challenger's seat is replaced with an empty
								// player record, and the board and play flags go back to the
								// waiting state.
								mPanel.setMessage("Chờ bạn khác người vào chơi!");
								mPanel.player[1] = new CoTuongPlayer();
								mPanel.setMyTurn(false);
								mPanel.resetBoard();
								mPanel.removeAvail(Save.matchInfo.available, false);
								mPanel.setIsPlaying(false);
								mPanel.setRestartMatch(false);
							}
						}

						setupUserInfo();
						System.out.println("vào match_cancel");
						// After parsing the cancel, a running match only needs its seat panels
						// redrawn. Otherwise the arrays are rotated again and the full view is
						// refreshed, without touching the progress bars.
						if (parserMatchCancel(resCancel)) {
							if (Save.matchInfo.startedMatch)
							{
								System.out.println("setupPlayerView();");
								setupPlayerView();
							}
							else 
							{
								System.out.println("setupContent();");
								setupUserInfo();
							}
						}
						else
						{
							System.out.println("	resetNumPlay();");
							resetNumPlay();
							setupContentNotProgress();
						}
					} 
					else 
					{
						String errorMsg = resCancel.getMessage();
						popWait();
						if (errorMsg != null) {
							showToast(errorMsg, true);
						}
					}
				}
				break;

				// Room chat replies are shown as bubbles over the sender's seat with the shared
				// animation; a failure is only logged.
				case 1300:
				{
					BINChatResponse resChat = BINChatResponse.parseFrom(binaryResponse.getData());
					if(resChat.getCode())
					{
						parserChat(resChat, reject, rejectAnimation);
					}
					else
					{
						Log.e("", resChat.getMessage());
					}
				}
				break;

				case 1301:
				{
					BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse.parseFrom(binaryResponse.getData());
					if(resPrivateChat.getCode())
					{
						parserChatPrivate(resPrivateChat);
					}
				}
				break;

				// After a kick, the game is marked as neither playing nor ended, and the seats are
				// rotated and redrawn.
				case 1116:
				{	
					BINKickOutResponse resOut = BINKickOutResponse.parseFrom(binaryResponse.getData());
					if(resOut.getCode())
					{
						ParserKickOut(resOut);
						mPanel.setRestartMatch(false);
						mPanel.setIsPlaying(false);
						resetNumPlay();
						setupUserInfo();
					}
					else
					{
						if(resOut.hasMessage())
							Log.e("", resOut.getMessage());	
					}
				}
				break;


				// Both ids carry a user list; the reply goes to the friend list if it is visible,
				// and to the free-user list otherwise.
				case 1203:
				case 1212:
				{
					BINGetFriendListResponse resFriendList = BINGetFriendListResponse.parseFrom(binaryResponse.getData());
					if(resFriendList.getCode())
					{
						if(listFriend.getVisibility() == View.VISIBLE)
						{
							parserGetPersons(resFriendList, listFriend);
						}
						else
						{
							parserGetPersons(resFriendList, listPerson);
						}
					}
					else
					{
						if(resFriendList.hasMessage())
							Log.e("", resFriendList.getMessage());	
					}
				}
				break;	

				// A draw offer is acted on only when the uid in the message is the user's own. The
				// reply then goes to whichever seat holds the other id.
				case 1215:
				{
					BINDrawResponse resDraw = BINDrawResponse.parseFrom(binaryResponse.getData());
					if(resDraw.getCode())
					{
						SoundMan.playSound(SoundMan.SOUND_COTUONG_XIN_HOA);
						setupProgressBar();
						if(idIsMe(resDraw.getUid()))
						{
							long uid, friendID;

							if(mPanel.player[0].id == resDraw.getUid())
							{
								uid = (mPanel.player[1].id);
							}
							else
							{
								uid = (mPanel.player[0].id);
							}
							friendID = uid;

							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle("Xin hòa");
							builder.setMessage("Bạn chơi muốn xin hòa với bạn ván này, bạn có đồng ý?");
							// Both buttons send the answer to the same counterpart id, true for
							// accept and false for refuse.
							DialogInterface.OnClickListener dialogListenerOK = new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface v, int buttonId) {
									Save.sendJSONObject(BusinessMessage.acceptPeace(Save.matchInfo.matchId, friendID, true));
								}

							};
							DialogInterface.OnClickListener dialogListenerCancel = new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface v, int buttonId) {
									Save.sendJSONObject(BusinessMessage.acceptPeace(Save.matchInfo.matchId, friendID, false));
								}

							};
							builder.setPositiveButton("Đồng ý", dialogListenerOK);
							builder.setNegativeButton("Hủy bỏ", dialogListenerCancel);
							AlertDialog dialog = builder.create();
							dialog.show();
							dialog.getButton(DialogInterface.BUTTON_POSITIVE).setDrawingCacheEnabled(
									true);
							dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setDrawingCacheEnabled(
									true);
						}
					}
				}
				break;	

				case 1216:
				{
					BINAcceptDrawResponse resDrawAccept = BINAcceptDrawResponse.parseFrom(binaryResponse.getData());

					// Money is updated only after the code is checked.
					if(resDrawAccept.getCode())
					{
						long acceptOwnerMoney = resDrawAccept.getOwnerMoney();
						long acceptPlayerMoney = resDrawAccept.getPlayerMoney();	
						Player owner = Save.matchInfo.getPlayerFromID(mPanel.player[0].id);
						Player player = Save.matchInfo.getPlayerFromID(mPanel.player[1].id);
						owner.money = acceptOwnerMoney;
						player.money = acceptPlayerMoney;
						SoundMan.playSound(SoundMan.SOUND_END_MATCH);
						showToast("Đồng ý hòa ván!",false);
						mPanel.setMyTurn(false);
						mPanel.setRestartMatch(true);
						// Seated users are told who creates the next game: a non-owner waits for
						// the owner, and the owner is invited to start.
						if(!mPanel.isObserver())
						{
							if(mPanel.checkIsPlayer())
							{
								mPanel.setMessage("Đợi chủ bàn tạo ván mới!");
							}
							else
							{
								mPanel.setMessage("Mời bạn tạo ván mới!");
							}
						}
						else
						{
							mPanel.setMessage("Đồng ý hòa ván!");
						}
						setupUserInfo();
					}
				}
				break;	

				// A resignation ends the game the same way an accepted draw does: money updated by
				// seat, game marked ended, and messages chosen by role. A failed reply shows the
				// server's message.
				case 1217:
				{
					BINLostResponse resLost = BINLostResponse.parseFrom(binaryResponse.getData());
					if(resLost.getCode())
					{
						SoundMan.playSound(SoundMan.SOUND_END_MATCH);
						setupProgressBar();
						long ownerMoney = resLost.getOwnerMoney();
						long playerMoney = resLost.getPlayerMoney();	
						Player _owner = Save.matchInfo.getPlayerFromID(mPanel.player[0].id);
						Player _player = Save.matchInfo.getPlayerFromID(mPanel.player[1].id);
						_owner.money = ownerMoney;
						_player.money = playerMoney;
						String lost_player_name = resLost.getSrcName();
						showToast(lost_player_name+ " nhận thua ván này!", false);
						mPanel.setMyTurn(false);
						mPanel.setRestartMatch(true);
						if(!mPanel.isObserver())
						{
							if(mPanel.checkIsPlayer())
							{
								mPanel.setMessage("Đợi chủ bàn tạo ván mới!");
							}
							else
							{
								mPanel.setMessage("Mời bạn tạo ván mới!");
							}
						}
						else
						{
							mPanel.setMessage("Kết thúc ván chơi!");
						}
						setupUserInfo();
					}
					else
					{
						String errorMsg = resLost.getMessage();
						showToast(errorMsg, true);
					}
				}
				break;	

				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares against the logged-in user's id; every "is this me" decision in the handlers goes
	 * through here.
	 */
	public boolean idIsMe(long id)
	{
		return id == Save.userInfo.id;
	}

	/**
	 * Enters the result state: waitResult makes the next ready or start go through reset() first.
	 * Every player's ready flag is cleared.
	 */
	public void showResultMatch() {
		kick.setText("Đuổi");
		waitResult = true;
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isReady = false;
		}
		setupUserInfo();
	}


	/**
	 * Same refresh as setupUserInfo, minus hiding the progress bars, so a countdown that is
	 * running stays visible.
	 */
	public void setupContentNotProgress() 
	{
		try
		{
			setupHome();
			setupReady();
			setupButtonState();
			setupDeskInfo();
			setupPlayerView();
			setupCardMe();
		}
		catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Every toast is centred on the screen; isShort picks the short length, otherwise the long one
	 * is used.
	 */
	public void showToast(String content, boolean isShort) 
	{
		Toast toast;
		if(isShort)
			toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
		else
			toast = Toast.makeText(this, content, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public Activity getActivity() {

		return this;
	}

	/**
	 * Sends the same cancel and desk list request as finish() but then calls the base finish
	 * directly, so the countdown timer is not cancelled on this path.
	 */
	@Override
	public void setFinish() 
	{
		try
		{
			Save.matchInfo.startedMatch = false;
			Save.sendJSONObject(BusinessMessage.CancelMatch(Save.userInfo.id, Save.matchInfo.matchId));
			DeskList.requestDeskList();
		}
		catch(Exception e){e.printStackTrace();}
		super.finish();
	}
}
