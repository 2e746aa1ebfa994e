/*
 * Runs the table screen of a six-seat betting game with six pieces. It binds the seat views, sends
 * bet, ready, start, kick, chat and friend requests through Save.sendJSONObject, and redraws the
 * table from server messages. onCreate finds the views, start() loads the animations, and
 * resetNumPlay() rotates the seat arrays so the local player (Save.matchInfo.pos) uses the
 * layout's first seat and then rebinds the listeners. setupUserInfo() then redraws everything from
 * the shared Save.matchInfo. Message batches arrive through alertFinish and processMessage. A
 * round runs from the round-start response (spinning pieces, 20-second countdown) through bet
 * turns to the end response; waitResult then holds until reset() clears the board for the next
 * ready or start.
 */
package vn.mi.game.mobilegameonline.play;

import allinone.network.data.bin.BINCancelResponse;
import allinone.network.data.bin.BINChangeOwnerResponse;
import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINChatResponse;
import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINGetFriendListResponse;
import allinone.network.data.bin.BINGetPokerResponse;
import allinone.network.data.bin.BINJoinedResponse;
import allinone.network.data.bin.BINKickOutResponse;
import allinone.network.data.bin.BINReadyResponse;
import allinone.network.data.bin.BINTurnResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.Player;
import vn.mi.game.mobilegameonline.desk.DeskList;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.ArcCounDownTimer;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;
import vn.mi.game.mobilegameonline.utility.Utility;

/**
 * Seat-indexed arrays hold six entries. After resetNumPlay, entry i belongs to player i of
 * Save.matchInfo.player, not to layout position i.
 */
public class BauCua extends BauCuaActivity {
	public static final int KICK_2 = 1;
	public static final int KICK_3 = 2;
	public static final int KICK_4 = 3;
	private ViewGroup[] playGroup;
	ViewGroup[] smallPieceGroup;
	/**
	 * Snapshots of each seat array in layout order. standardView fills each snapshot once, so
	 * every later rotation starts from the layout order rather than from the previous rotation.
	 */
	Object[] playGroupSave, viewDeleteGroupSave, resultPlaySave,
			readyGroupSave, accountSave, moneySave, avatarSave,
			deleteUserSave, cardGroupSave, attackAnimationSave, rejectSave,
			smallPieceGroupSave, homeGroupSave, progressGroupSave, resultSave,
			progressSave;
	ViewGroup progressBar, progressGroup, chatGroup, inviteGroup, userGroup,resultGroup, toGroup;
	/**
	 * Bet totals per piece, indexed by piece id 0 to 5 in the same order as the bet buttons and
	 * smallPiece.
	 */
	TextView[] numBet = new TextView[6];
	EditText chat;
	LinearLayout contentGroup;
	Button send, exit;
	ImageButton bauBtn, cuaBtn, tomBtn, cabtn, gaBtn, huouBtn;
	private ImageButton[] avatar;
	private TextView[] account, money;
	TextView timeText;
	TextView userName, userLevel, userMoney;
	// vector to chat boxes
	Vector<ViewGroup> chatPrivateGroups;
	Vector<Button> sendPrivates;
	Vector<ImageButton> closeChatPrivates;
	Vector<LinearLayout> contentPrivateGroups;
	Vector<EditText> inputChatPrivates;
	Vector<Long> destIds;
	// state
	ImageView[] readyGroup = new ImageView[6];
	ImageView[] homeGroup = new ImageView[6];
	ImageView resultAll;
	/**
	 * Drawable ids of the six piece faces, indexed by piece id; static, and refilled in each
	 * onCreate.
	 */
	static int[] smallPiece;
	TextView minBetText, titleText;
	ImageView[] resultPiece = new ImageView[3];
	TextView[] resultPlay = new TextView[6];
	ViewGroup[] cardGroup = new ViewGroup[6];;
	ImageView[] viewDeleteGroup = new ImageView[6];
	Animation randomPieceAnimation, rejectAnimation, wait;;
	Animation[] attackAnimation = new Animation[4];;
	private Button ready;
	Button kick, chatPrivate, friend, person, chatRoom, makeFriend, okResult,
			inviteClose;
	ImageButton closeChat, userClose;
	ViewGroup[] attackGroup = new ViewGroup[4];

	ImageButton[] deleteUser = new ImageButton[6];
	/**
	 * Player index chosen for kicking, or -1. OKListenerCurrent kicks that player whenever it is
	 * not -1, so every other dialog path clears it first.
	 */
	int modeKick = -1;
	/**
	 * Selects the action of the dialog's OK button: START_MATCH or EXIT act, while WAIT_0 matches
	 * no case and does nothing.
	 */
	private int mode;
	/**
	 * True while the per-seat kick buttons are shown; showKick toggles it.
	 */
	boolean kicking = false;
	TextView[] reject = new TextView[6];
	/**
	 * True from the end-of-round response until reset(). While it is set, the ready or start
	 * button is shown again, and pressing it first clears the board.
	 */
	boolean waitResult = false;
	EditText inputChat;
	ListView listPerson, listFriend;
	Button soundButton;
	ArcCounDownTimer arcCounDownTimer;
	long uidFinish;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When Save.checkAppAlive reports false, the activity closes before any view is bound; the
		// overridden finish still runs, and its errors are caught.
		if (!Save.checkAppAlive(BauCua.this)) {
			finish();
			return;
		}

		setContentView(R.layout.baucua);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Set here and again in onResume, so Save.currentPlay points at this table whenever it is
		// in front.
		Save.currentPlay = BauCua.this;

		// playing board

		playGroup = new ViewGroup[6];
		playGroup[0] = (ViewGroup) findViewById(R.id.baucuaplaygroup1);
		playGroup[1] = (ViewGroup) findViewById(R.id.baucuaplaygroup2);
		playGroup[2] = (ViewGroup) findViewById(R.id.baucuaplaygroup3);
		playGroup[3] = (ViewGroup) findViewById(R.id.baucuaplaygroup4);
		playGroup[4] = (ViewGroup) findViewById(R.id.baucuaplaygroup5);
		playGroup[5] = (ViewGroup) findViewById(R.id.baucuaplaygroup6);

		// loading
		progressBar = (ViewGroup) findViewById(R.id.baucuaprogress);
		progressGroup = (ViewGroup) findViewById(R.id.baucuaprogressgroup);

		// user group
		userClose = (ImageButton) findViewById(R.id.baucuauserclose);
		chatPrivate = (Button) findViewById(R.id.baucuauserchat);
		makeFriend = (Button) findViewById(R.id.baucuausermakefriend);

		// Layout seat 0 is the local player's seat and has no out marker, kick button or
		// small-piece group. Detached views fill index 0, so loops over all six entries need no
		// special case; after rotation, the local player's index receives them.
		viewDeleteGroup[0] = new ImageView(this);
		viewDeleteGroup[1] = (ImageView) findViewById(R.id.baucua_out_game2);
		viewDeleteGroup[2] = (ImageView) findViewById(R.id.baucua_out_game3);
		viewDeleteGroup[3] = (ImageView) findViewById(R.id.baucua_out_game4);
		viewDeleteGroup[4] = (ImageView) findViewById(R.id.baucua_out_game5);
		viewDeleteGroup[5] = (ImageView) findViewById(R.id.baucua_out_game6);
		userGroup = (ViewGroup) findViewById(R.id.baucuausergroup);

		smallPieceGroup = new ViewGroup[6];

		smallPieceGroup[0] = new FrameLayout(this);
		smallPieceGroup[1] = (ViewGroup) findViewById(R.id.smallPieceGroup2);
		smallPieceGroup[2] = (ViewGroup) findViewById(R.id.smallPieceGroup3);
		smallPieceGroup[3] = (ViewGroup) findViewById(R.id.smallPieceGroup4);
		smallPieceGroup[4] = (ViewGroup) findViewById(R.id.smallPieceGroup5);
		smallPieceGroup[5] = (ViewGroup) findViewById(R.id.smallPieceGroup6);

		// bet number
		numBet[0] = (TextView) findViewById(R.id.baunumber);
		numBet[1] = (TextView) findViewById(R.id.cuanumber);
		numBet[2] = (TextView) findViewById(R.id.tomnumber);
		numBet[3] = (TextView) findViewById(R.id.canumber);
		numBet[4] = (TextView) findViewById(R.id.ganumber);
		numBet[5] = (TextView) findViewById(R.id.nainumber);

		// group
		chatGroup = (ViewGroup) findViewById(R.id.baucuachatgroup);
		inputChat = (EditText) findViewById(R.id.baucuainputchat);
		send = (Button) findViewById(R.id.baucuachatsend);
		closeChat = (ImageButton) findViewById(R.id.baucuaclose);
		contentGroup = (LinearLayout) findViewById(R.id.baucuachatcontentgroup);
		// The layout has no quick chat field, so chat gets a detached placeholder, as slot 0 does above.
		chat = new EditText(this);

		// view account
		account = new TextView[6];
		account[0] = (TextView) findViewById(R.id.baucuaname1);
		account[1] = (TextView) findViewById(R.id.baucuaname2);
		account[2] = (TextView) findViewById(R.id.baucuaname3);
		account[3] = (TextView) findViewById(R.id.baucuaname4);
		account[4] = (TextView) findViewById(R.id.baucuaname5);
		account[5] = (TextView) findViewById(R.id.baucuaname6);

		// vcoin
		money = new TextView[6];
		money[0] = (TextView) findViewById(R.id.baucuavcoin1);
		money[1] = (TextView) findViewById(R.id.baucuavcoin2);
		money[2] = (TextView) findViewById(R.id.baucuavcoin3);
		money[3] = (TextView) findViewById(R.id.baucuavcoin4);
		money[4] = (TextView) findViewById(R.id.baucuavcoin5);
		money[5] = (TextView) findViewById(R.id.baucuavcoin6);

		// avatar
		avatar = new ImageButton[6];
		avatar[0] = (ImageButton) findViewById(R.id.baucuaavarta1);
		avatar[1] = (ImageButton) findViewById(R.id.baucuaavarta2);
		avatar[2] = (ImageButton) findViewById(R.id.baucuaavarta3);
		avatar[3] = (ImageButton) findViewById(R.id.baucuaavarta4);
		avatar[4] = (ImageButton) findViewById(R.id.baucuaavarta5);
		avatar[5] = (ImageButton) findViewById(R.id.baucuaavarta6);

		// money result
		resultPlay[0] = (TextView) findViewById(R.id.baucuaresultplay1);
		resultPlay[1] = (TextView) findViewById(R.id.baucuaresultplay2);
		resultPlay[2] = (TextView) findViewById(R.id.baucuaresultplay3);
		resultPlay[3] = (TextView) findViewById(R.id.baucuaresultplay4);
		resultPlay[4] = (TextView) findViewById(R.id.baucuaresultplay5);
		resultPlay[5] = (TextView) findViewById(R.id.baucuaresultplay6);

		// buttons
		chatRoom = (Button) findViewById(R.id.tienlenchatbt);

		// invite
		inviteGroup = (ViewGroup) findViewById(R.id.baucuainvitegroup);

		// ready group

		readyGroup[0] = (ImageView) findViewById(R.id.baucuaready1);
		readyGroup[1] = (ImageView) findViewById(R.id.baucuaready2);
		readyGroup[2] = (ImageView) findViewById(R.id.baucuaready3);
		readyGroup[3] = (ImageView) findViewById(R.id.baucuaready4);
		readyGroup[4] = (ImageView) findViewById(R.id.baucuaready5);
		readyGroup[5] = (ImageView) findViewById(R.id.baucuaready6);

		// homeGroup

		homeGroup[0] = (ImageView) findViewById(R.id.baucuahome1);
		homeGroup[1] = (ImageView) findViewById(R.id.baucuahome2);
		homeGroup[2] = (ImageView) findViewById(R.id.baucuahome3);
		homeGroup[3] = (ImageView) findViewById(R.id.baucuahome4);
		homeGroup[4] = (ImageView) findViewById(R.id.baucuahome5);
		homeGroup[5] = (ImageView) findViewById(R.id.baucuahome6);

		// kick buttons

		deleteUser[0] = new ImageButton(this);
		deleteUser[1] = (ImageButton) findViewById(R.id.baucuadeleteuser2);
		deleteUser[2] = (ImageButton) findViewById(R.id.baucuadeleteuser3);
		deleteUser[3] = (ImageButton) findViewById(R.id.baucuadeleteuser4);
		deleteUser[4] = (ImageButton) findViewById(R.id.baucuadeleteuser5);
		deleteUser[5] = (ImageButton) findViewById(R.id.baucuadeleteuser6);

		// result pieces
		resultPiece[0] = (ImageView) findViewById(R.id.resultpiece1);
		resultPiece[1] = (ImageView) findViewById(R.id.resultpiece2);
		resultPiece[2] = (ImageView) findViewById(R.id.resultpiece3);
		

		inviteClose = (Button) findViewById(R.id.baucuainviteclose);
		ready = (Button) findViewById(R.id.baucuaready);
		kick = (Button) findViewById(R.id.baucuakick);
		exit = (Button) findViewById(R.id.baucuaexit);

		// button bet
		bauBtn = (ImageButton) findViewById(R.id.baubtn);
		cuaBtn = (ImageButton) findViewById(R.id.cuabtn);
		tomBtn = (ImageButton) findViewById(R.id.tombtn);
		cabtn = (ImageButton) findViewById(R.id.cabtn);
		gaBtn = (ImageButton) findViewById(R.id.gabtn);
		huouBtn = (ImageButton) findViewById(R.id.naibtn);

		// bai nho
		smallPiece = new int[6];
		// Piece order 0 to 5 here matches numBet and the ids passed to onBet by the six bet
		// buttons.
		smallPiece[0] = R.drawable.bau;
		smallPiece[1] = R.drawable.cua;
		smallPiece[2] = R.drawable.tom;
		smallPiece[3] = R.drawable.ca;
		smallPiece[4] = R.drawable.ga;
		smallPiece[5] = R.drawable.nai;

		// chat reject
		reject[0] = (TextView) findViewById(R.id.baucuareject1);
		reject[1] = (TextView) findViewById(R.id.baucuareject2);
		reject[2] = (TextView) findViewById(R.id.baucuareject3);
		reject[3] = (TextView) findViewById(R.id.baucuareject4);
		reject[4] = (TextView) findViewById(R.id.baucuareject5);
		reject[5] = (TextView) findViewById(R.id.baucuareject6);

		// desk info
		titleText = (TextView) findViewById(R.id.baucuatitle);
		minBetText = (TextView) findViewById(R.id.baucuaminbet);
		timeText = (TextView) findViewById(R.id.baucuatime);

		// block person
		person = (Button) findViewById(R.id.baucuaperson);
		friend = (Button) findViewById(R.id.baucuafriend);
		listPerson = (ListView) findViewById(R.id.baucuapersonlist);
		listFriend = (ListView) findViewById(R.id.baucuafriendlist);
		
		userName = (TextView) findViewById(R.id.baucuausername);
		userLevel = (TextView) findViewById(R.id.baucuauserlevel);
		userMoney = (TextView) findViewById(R.id.baucuausermoney);
		
		constructorVector();
		initChatService((ViewGroup) findViewById(R.id.parentView),
				new Vector<Long>(), new Vector<String>());
		// progressBar is the container the round countdown arc is drawn into; progressGroup stays
		// hidden.
		progressBar.setVisibility(View.VISIBLE);
		progressGroup.setVisibility(View.GONE);
		resetOnInit();
		// Order matters. start() loads rejectAnimation and randomPieceAnimation before any
		// listener can use them, and resetNumPlay rotates the seat arrays before setupUserInfo
		// reads them by player index.
		start();

		resetNumPlay();
		setupUserInfo();
		 initRandomPiece();
		SoundMan.pauseMusic();

	}

	/**
	 * Picks a random starting piece for the three spinning slots and shows the face-down image on
	 * each. Example: center 3 gives 3, 4, 5; center 5 gives 5, 5 (the second value is pulled back
	 * from 6) and 7. Values above 5 are only stored; changeRandomPiece turns them into 0 on its
	 * first step, before any face is drawn.
	 */
	public void initRandomPiece() {
		int center = (new Random()).nextInt(6);
		ranDomPiece[0] = center;
		ranDomPiece[1] = center + 1;
		if (ranDomPiece[1] > 5)
			ranDomPiece[1] -= 1;
		ranDomPiece[2] = center + 2;
		for (int i = 0; i < 3; i++) {
			System.out.println("reset random: " + ranDomPiece[i]);
			 resultPiece[i].setImageResource(R.drawable.piece);
		}
	}

	/**
	 * Allocates empty vectors for the private chat boxes; called once from onCreate, before
	 * initChatService.
	 */
	public void constructorVector() {
		chatPrivateGroups = new Vector<ViewGroup>();
		contentPrivateGroups = new Vector<LinearLayout>();
		inputChatPrivates = new Vector<EditText>();
		sendPrivates = new Vector<Button>();
		closeChatPrivates = new Vector<ImageButton>();
		destIds = new Vector<Long>();
	}

	/**
	 * Hides the out markers and chat bubbles and blanks the bet totals; reset() repeats these
	 * steps and more between rounds.
	 */
	public void resetOnInit() {
		for (int i = 0; i < viewDeleteGroup.length; i++) {
			viewDeleteGroup[i].setVisibility(View.GONE);
		}
		for (int i = 0; i < reject.length; i++) {
			reject[i].setVisibility(View.GONE);
		}
		for (int i = 0; i < numBet.length; i++) {
			numBet[i].setText("");
		}
	}

	/**
	 * pos is a player index, which matches how setupListener numbers the avatars. The friend
	 * button stores the target id and the private chat button stores "id;name", and their click
	 * handlers split these back out. A level outside Save.tuocVi is caught and leaves the previous
	 * level text.
	 */
	public void viewInfoUser(int pos) {
		userGroup.setVisibility(View.VISIBLE);
		makeFriend.setContentDescription(String
				.valueOf(Save.matchInfo.player[pos].id));
		chatPrivate.setContentDescription(String
				.valueOf(Save.matchInfo.player[pos].id)
				+ ";"
				+ Save.matchInfo.player[pos].userName);
		userName.setText(Save.matchInfo.player[pos].userName);
		try {
			userLevel.setText(Save.tuocVi[Save.matchInfo.player[pos].level]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		userMoney.setText(Utility
				.standardMoney(Save.matchInfo.player[pos].money)
				+ Config.coinText);

		if (pos == Save.matchInfo.pos) {
			chatPrivate.setVisibility(View.GONE);
			makeFriend.setVisibility(View.GONE);
		} else {
			chatPrivate.setVisibility(View.VISIBLE);
			makeFriend.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Reads the detached chat field, which has no place in the layout. Empty text sends nothing.
	 */
	public void sendContentChat() {
		if (chat.getText().toString().compareTo("") != 0) {
			onListenerChatRoom(chat.getText().toString());
			reject[Save.matchInfo.pos].setVisibility(View.VISIBLE);
			reject[Save.matchInfo.pos].setText(chat.getText().toString());
			reject[Save.matchInfo.pos].startAnimation(rejectAnimation);
			chat.setText("");
		}
	}

	/**
	 * Runs on every resetNumPlay, after the seat arrays are rotated, so the seat number stored in
	 * each avatar and kick button is the player index. Setting a listener again replaces the one
	 * set on the previous call.
	 */
	public void setupListener() {
		chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chat.setText("");
			}
		});
		chat.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isAction = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					sendContentChat();
					isAction = true;
				}
				return isAction;
			}
		});
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onListenerChatRoom(inputChat.getText().toString());

				// Appends the sent text as "name:text" to the chat log. Once the log holds more
				// than 20 lines, the oldest is removed before adding, so it stays at 21 lines.
				TextView content = new TextView(BauCua.this);
				content.setText(Save.matchInfo.player[Save.matchInfo.pos].userName
						+ ":" + inputChat.getText().toString());
				if (contentGroup.getChildCount() > 20) {
					contentGroup.removeViewAt(0);
				}
				contentGroup.addView(content);
				inputChat.setText("");
			}
		});
		userClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				userGroup.setVisibility(View.GONE);

			}
		});
		closeChat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chatGroup.setVisibility(View.GONE);
			}
		});
		// Registers the same handler on send again; a view keeps only its latest click listener,
		// so this one is the one that runs.
		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onListenerChatRoom(inputChat.getText().toString());

				TextView content = new TextView(BauCua.this);
				content.setText(Save.matchInfo.player[Save.matchInfo.pos].userName
						+ ":" + inputChat.getText().toString());
				if (contentGroup.getChildCount() > 20) {
					contentGroup.removeViewAt(0);
				}
				contentGroup.addView(content);
				inputChat.setText("");
			}

		});

		chatPrivate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				userGroup.setVisibility(View.GONE);
				try {
					// The content description is "id;name" from viewInfoUser. A missing or
					// malformed value is caught, and no chat box opens.
					addChatBox(Long.valueOf(v.getContentDescription()
							.toString().split(";")[0]),
							v.getContentDescription().toString().split(";")[1],
							"");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		makeFriend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// -1 marks a missing or unparsable id; no request is sent then.
				long id = -1;
				try {
					id = Long.valueOf(v.getContentDescription().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (id != -1) {
					Save.sendJSONObject(BusinessMessage.addFriend(
							Save.userInfo.id, id));
					// The toast name is looked up among the seated players; if the id is no longer
					// seated, the toast shows an empty name.
					String name = "";
					for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
						if (id == Save.matchInfo.player[i].id) {
							name = Save.matchInfo.player[i].userName;
							break;
						}
					}
					Toast.makeText(BauCua.this,
							"Đã gửi yêu cầu kết bạn đến " + name,
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		for (int i = 0; i < avatar.length; i++) {
			// Stores the index as text so the shared handler can tell which seat was tapped.
			avatar[i].setContentDescription(String.valueOf(i));
			avatar[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = Integer.valueOf(v.getContentDescription()
							.toString());
					viewInfoUser(pos);

				}
			});
		}
		inviteClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inviteGroup.setVisibility(View.GONE);
			}
		});
		kick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showKick();
			}
		});
		for (int i = 0; i < deleteUser.length; i++) {
			// The local player's seat gets no kick handler, and showKick never shows its button.
			if (Save.matchInfo.pos != i) {
				deleteUser[i].setContentDescription(String.valueOf(i));
				deleteUser[i].setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Remembers the target and leaves mode at WAIT_0, so OK only kicks; the
						// kick itself is sent in OKListenerCurrent.
						modeKick = Integer.valueOf(v.getContentDescription()
								.toString());
						mode = WAIT_0;
						alert("Đuổi",
								"Bạn có thực sự muốn đuổi "
										+ Save.matchInfo.player[modeKick].userName
										+ " không?", BauCua.this, true);
					}
				});
			}
		}
		ready.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ready();
			}
		});
		exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				exitConfirm();
			}
		});
		// button bet
		bauBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Piece ids 0 to 5 follow the order of numBet and smallPiece.
				onBet(0);
			}
		});
		cuaBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBet(1);
			}
		});
		tomBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBet(2);
			}
		});
		cabtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBet(3);
			}
		});
		gaBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBet(4);
			}
		});
		huouBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBet(5);
			}
		});
		person.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPersonWait();

			}
		});
		friend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewFriend();
			}
		});
		chatRoom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSendChatRoom();

			}
		});

	}

	@Override
	public void onListenerChatRoom(String content) {
		reject[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		reject[Save.matchInfo.pos].setText(content);
		reject[Save.matchInfo.pos].startAnimation(rejectAnimation);
		Save.sendJSONObject(BusinessMessage.chatOnRoom(0, Save.matchInfo.matchId, content));
	}

	/**
	 * Showing listPerson before the request matters: the list response handler fills whichever
	 * list is visible.
	 */
	public void viewPersonWait() {
		person.setBackgroundResource(R.drawable.selectorbutton);
		friend.setBackgroundResource(R.drawable.selectorbutton);
		listFriend.setVisibility(View.GONE);
		listPerson.setVisibility(View.VISIBLE);
		// request message
		Save.sendJSONObject(BusinessMessage
				.getFreeUser(1));
	}

	/**
	 * Makes listFriend the visible list, so the friend list response is drawn there.
	 */
	public void viewFriend() {
		person.setBackgroundResource(R.drawable.selectorbutton);
		friend.setBackgroundResource(R.drawable.selectorbutton);
		listFriend.setVisibility(View.VISIBLE);
		listPerson.setVisibility(View.GONE);
		// request message
		Save.sendJSONObject(BusinessMessage.getFriendsList(
				Save.userInfo.id, false));
	}

	/**
	 * Toggles kick mode: shows or hides the kick button on every seat except the local one, and
	 * swaps the button label between "Hủy" and "Đuổi".
	 */
	public void showKick() {
		if (!kicking) {
			kick.setText("Hủy");
			for (int i = 0; i < deleteUser.length; i++) {
				if (Save.matchInfo.pos != i) {
					deleteUser[i].setVisibility(View.VISIBLE);
				}
			}
			kicking = true;
		} else {
			kick.setText("Đuổi");
			for (int i = 0; i < deleteUser.length; i++) {
				if (Save.matchInfo.pos != i) {
					deleteUser[i].setVisibility(View.GONE);
				}
			}
			kicking = false;
		}
	}

	/**
	 * Sends one bet on the given piece. In this class, numBet changes only through the turn
	 * message handler and is cleared by reset.
	 */
	public void onBet(int pieceID) {
		Save.sendJSONObject(BusinessMessage.onBetBauCua(
				Save.userInfo.id, Save.matchInfo.matchId, pieceID));
	}

	/**
	 * Clears modeKick so that confirming cannot also kick someone, then asks before leaving.
	 */
	public void exitConfirm() {
		modeKick = -1;
		mode = EXIT;
		alert("Cảnh báo",
				"Bạn có thực sự muốn thoát khỏi bàn không?", this, true);
	}

	/**
	 * Dialog modes. START_MATCH and WAIT_1 share the value 1, and the OK handler only acts on
	 * START_MATCH and EXIT.
	 */
	final int START_MATCH = 1;
	final int WAIT_0 = 0;
	final int WAIT_1 = 1;
	final int WAIT_2 = 2;
	final int WAIT_3 = 3;
	final int EXIT = 4;

	/**
	 * After a finished round, the board is cleared first. The owner gets a start confirmation only
	 * with at least two players; any other player sends a ready message straight away.
	 */
	public void ready() {
		if (waitResult)
			reset();
		if (Save.matchInfo.isOwner) {
			if (Save.matchInfo.getNumPlayer() > 1) {
				boolean startAble = true;
				if (startAble) {
					modeKick = -1;
					mode = START_MATCH;
					alert("Xác nhận",
							"Bạn có thực sự muốn bắt đầu trận đấu",
							BauCua.this, true);
				} else {
					Toast.makeText(this, "Còn người chơi chưa sẵn sằng",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this,
						"Bạn không thể bắt đầu ván khi chưa có người cùng tham gia",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Save.sendJSONObject(BusinessMessage.ready(
					Save.userInfo.id, Save.matchInfo.matchId));
		}
	}

	/**
	 * Builds a confirmation whose OK action depends on mode and modeKick at the moment OK is
	 * pressed, not when the dialog opened. Every caller in this class passes isCancel true, so the
	 * negative button exists when it is looked up below.
	 */
	public void alert(String titleAlert, String message, Activity activity,
			boolean isCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleAlert);
		builder.setMessage(message);
		OKListenerCurrent okListener = new OKListenerCurrent();
		builder.setPositiveButton("Đồng ý", okListener);
		if (isCancel) {
			CancelListenerCurrent cancelListener = new CancelListenerCurrent();
			builder.setNegativeButton("Hủy bỏ", cancelListener);
		}
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
				.setDrawingCacheEnabled(true);
		alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
				.setDrawingCacheEnabled(true);
	}

	/**
	 * Cancel leaves mode and modeKick as they are; every path that opens a dialog sets both again
	 * first.
	 */
	public class CancelListenerCurrent implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface v, int buttonId) {

		}
	}

	public class OKListenerCurrent implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface v, int buttonId) {
			// A pending kick is sent first, and modeKick is cleared so a later dialog does not
			// repeat it.
			if (modeKick != -1) {
				kickOut(Save.matchInfo.player[modeKick].id);
				modeKick = -1;
			}
			switch (mode) {
			case START_MATCH:
				// mode falls back to WAIT_0, so a later dialog does not send start again unless
				// ready() sets START_MATCH.
				mode = WAIT_0;
				Save.sendJSONObject(BusinessMessage.start(
						Save.userInfo.id, Save.matchInfo.matchId));
				break;
			case EXIT:
				exit();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Leaves through showPreActivity, whose finish call sends the match cancel message.
	 */
	public void exit() {
		showPreActivity();

	}

	public void kickOut(long id) {
		Save.sendJSONObject(BusinessMessage.KickOutUser(id,
				Save.matchInfo.matchId));

	}

	@Override
	public void setupUserInfo() {
		try {
			setupHome();
			setupReady();
			setupButtonState();
			setupDeskInfo();
			setupPlayerView();
			setupCardMe();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setupDeskInfo() {
		// The title shows matchId and matchNum joined by an underscore.
		titleText.setText("Bàn: " + Save.matchInfo.matchId+"_"+Save.matchInfo.matchNum);
		minBetText.setText("Cược: " + Utility.standardMoney(Save.matchInfo.minBet)
				+ Config.coinText);
	}

	/**
	 * Shows the owner marker on the seat whose player id equals roomOwnerId. Seats past
	 * getNumPlayer keep their previous visibility.
	 */
	public void setupHome() {
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			if (Save.matchInfo.roomOwnerId == Save.matchInfo.player[i].id) {
				homeGroup[i].setVisibility(View.VISIBLE);
			} else {
				homeGroup[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Ready markers show only for ready players and only before the match starts.
	 */
	public void setupReady() {
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			if (Save.matchInfo.player[i].isReady
					&& !Save.matchInfo.startedMatch) {
				readyGroup[i].setVisibility(View.VISIBLE);
			} else {
				readyGroup[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Bet buttons are enabled only when a match is running and the local player is neither
	 * observing nor the owner. During a round, ready and kick are hidden. Before a round, or while
	 * waitResult is set, the owner sees the start and kick buttons and other players see ready.
	 */
	public void setupButtonState() {
		if (Save.matchInfo.player[Save.matchInfo.pos].isObserve
				|| !Save.matchInfo.startedMatch) {
			bauBtn.setEnabled(false);
			cuaBtn.setEnabled(false);
			tomBtn.setEnabled(false);
			cabtn.setEnabled(false);
			gaBtn.setEnabled(false);
			huouBtn.setEnabled(false);
			if (Save.matchInfo.startedMatch && !waitResult) {
				kick.setVisibility(View.GONE);
				ready.setVisibility(View.GONE);
			} else {
				ready.setVisibility(View.VISIBLE);
				if (Save.matchInfo.isOwner) {
					ready.setText("Bắt đầu");
					if (kicking) {
						kick.setText("Hủy");
					} else {
						kick.setText("Đuổi");
					}
					kick.setVisibility(View.VISIBLE);
				} else {
					ready.setText("Sẵn sàng");
					kick.setVisibility(View.GONE);
				}
			}

		} else {

			if (!Save.matchInfo.isOwner) {
				bauBtn.setEnabled(true);
				cuaBtn.setEnabled(true);
				tomBtn.setEnabled(true);
				cabtn.setEnabled(true);
				gaBtn.setEnabled(true);
				huouBtn.setEnabled(true);
			} else {
				bauBtn.setEnabled(false);
				cuaBtn.setEnabled(false);
				tomBtn.setEnabled(false);
				cabtn.setEnabled(false);
				gaBtn.setEnabled(false);
				huouBtn.setEnabled(false);
			}
			// kicking is cleared here, so the label check below always picks "Đuổi".
			kicking = false;
			kick.setVisibility(View.GONE);

			ready.setVisibility(View.GONE);
			if (waitResult) {
				ready.setVisibility(View.VISIBLE);
				if (Save.matchInfo.isOwner) {
					ready.setText("Bắt đầu");
					if (kicking) {
						kick.setText("Hủy");
					} else {
						kick.setText("Đuổi");
					}
					kick.setVisibility(View.VISIBLE);
				} else {
					ready.setText("Sẵn sàng");
					kick.setVisibility(View.GONE);
				}
			}

		}
	}

	public void setStateBetButtons(boolean isEnable) {

	}

	/**
	 * Hides every other seat. With two or more players it then shows seats 0 to numPlayer-1 except
	 * the local one, fills their name, money and avatar, and marks players flagged isOut. The
	 * local seat is left to setupCardMe.
	 */
	public void setupPlayerView() {
		int numPlayer = Save.matchInfo.getNumPlayer();
		for (int i = 0; i < playGroup.length; i++) {
			if (Save.matchInfo.pos != i) {
				playGroup[i].setVisibility(View.GONE);
			}
		}
		if (numPlayer > 1) {
			for (int i = 0; i < numPlayer; i++) {
				if (Save.matchInfo.pos != i) {
					playGroup[i].setVisibility(View.VISIBLE);
					setupUserInfo(account[i], money[i], avatar[i], i);
					if (Save.matchInfo.player[i].isOut) {
						viewDeleteGroup[i].setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Rotation must come before binding listeners, because the seat numbers stored in content
	 * descriptions come from the rotated arrays.
	 */
	public void resetNumPlay() {
		standardAllView();
		setupListener();
	}

	public void standardAllView() {
		// The snapshot arrays are allocated on the first call only; accountSave being null stands
		// for all of them.
		if (accountSave == null) {

			playGroupSave = new Object[playGroup.length];
			viewDeleteGroupSave = new Object[viewDeleteGroup.length];
			resultPlaySave = new Object[resultPlay.length];
			readyGroupSave = new Object[readyGroup.length];
			accountSave = new Object[account.length];
			moneySave = new Object[money.length];
			avatarSave = new Object[avatar.length];
			deleteUserSave = new Object[deleteUser.length];
			homeGroupSave = new Object[homeGroup.length];
			rejectSave = new Object[reject.length];
			smallPieceGroupSave = new Object[smallPieceGroup.length];
		}

		standardView(playGroup, playGroupSave);
		standardView(viewDeleteGroup, viewDeleteGroupSave);
		standardView(resultPlay, resultPlaySave);
		standardView(readyGroup, readyGroupSave);
		standardView(account, accountSave);
		standardView(money, moneySave);
		standardView(avatar, avatarSave);
		standardView(deleteUser, deleteUserSave);
		standardView(homeGroup, homeGroupSave);
		standardView(smallPieceGroup, smallPieceGroupSave);
		standardView(reject, rejectSave);
	}

	@Override
	public void onResume() {
		super.onResume();
		Save.currentPlay = BauCua.this;

		soundButton = (Button) findViewById(R.id.menubtn);
		if (SoundMan.soundOn) {
			soundButton.setBackgroundResource(R.drawable.sound_on);
		} else {
			soundButton.setBackgroundResource(R.drawable.sound_off);
		}
		soundButton.setOnClickListener(new OnClickListener() {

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

	// rotates the views so that the local player always sits at index 0
	public void standardView(Object[] arrays, Object[] arrayStandards) {
		// The first pass records the layout order once. Entries already set are kept, so later
		// calls rotate from the layout order.
		for (int i = 0; i < arrays.length; i++) {
			if (arrayStandards[i] == null)
				arrayStandards[i] = arrays[i];
		}
		// Player i receives layout view (i - pos) mod 6. Example with pos 2: player 0 gets view 4,
		// player 1 view 5, player 2 view 0 and player 5 view 3, so the local player uses the
		// layout's first seat. The constant 6 assumes six-entry arrays.
		for (int i = 0; i < arrays.length; i++) {
			if (i < Save.matchInfo.pos)
				arrays[i] = arrayStandards[6 - Math.abs(Save.matchInfo.pos - i)];
			else
				arrays[i] = arrayStandards[Math.abs(Save.matchInfo.pos - i)];
		}
	}

	/**
	 * Shows and fills the local player's seat, which setupPlayerView skips.
	 */
	public void setupCardMe() {
		playGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		setupUserInfo(account[Save.matchInfo.pos],
				money[Save.matchInfo.pos], avatar[Save.matchInfo.pos],
				Save.matchInfo.pos);

	}

	@Override
	public void alertFinish(Vector<PrimitiveMessage> vector) {
		super.alertFinish(vector);

		if (!TextUtils.isEmpty(Save.msgErro)) {
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
		} else {
			processMessage(vector);
		}
	}

	/**
	 * Piece ids shown on the three result slots while they spin; initRandomPiece seeds them and
	 * changeRandomPiece advances them.
	 */
	int[] ranDomPiece = new int[3];

	/**
	 * Advances each slot to the next piece id and wraps after 5 to 0, so any stored value above 4
	 * becomes 0. It then draws the faces, and runs at each start of the spin animation.
	 */
	public void changeRandomPiece() {
		for (int i = 0; i < 3; i++) {
			int cell = ranDomPiece[i] + 1;
			if (cell > 5) {
				cell = 0;
			}
			ranDomPiece[i] = cell;

		}
		for (int i = 0; i < 3; i++) {
			resultPiece[i].setImageResource(smallPiece[ranDomPiece[i]]);
		}

	}

	/**
	 * True from the round-start message until the end message; while it is true, the spin
	 * animation restarts itself.
	 */
	private boolean running = false;

	/**
	 * Clears the previous round and recomputes the seats. ready() and the ready response call it
	 * while waitResult is set, so the next round starts from an empty board.
	 */
	public void reset() {
		initRandomPiece();
		progressBar.setVisibility(View.VISIBLE);
		progressGroup.setVisibility(View.GONE);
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
		// startedMatch is cleared before the seat loop, so the redraw at the end treats the table
		// as waiting.
		Save.matchInfo.startedMatch = false;
		if(arcCounDownTimer!=null)
			arcCounDownTimer.cancel();
		int length = Save.matchInfo.getNumPlayer();
		// Walks from the last player down. If deletePlayer shifts later entries, the lower indices
		// still to visit keep their positions.
		for (int i = length - 1; i >= 0; i--) {
			if (Save.matchInfo.player[i].money < Save.matchInfo.minBet) {
				// A local player with less money than minBet leaves the table; other such players
				// only lose their ready marker.
				if (i == Save.matchInfo.pos) {
					Toast.makeText(
							this,
							"Bạn bị đẩy ra vì không đủ tiền tham gia bàn này",
							Toast.LENGTH_LONG).show();
					exit();
				} else {
					readyGroup[i].setVisibility(View.GONE);

				}
			}
			if (Save.matchInfo.player[i].isOut) {
				Save.matchInfo.deletePlayer(i);
				readyGroup[i].setVisibility(View.GONE);
			}
		}
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			// Calls resetForResult on every player left after the removals.
			Save.matchInfo.player[i].resetForResult();
		}
		resetNumPlay();
		setupUserInfo();
	}

	@Override
	public void finish() {
		try {
			Save.matchInfo.startedMatch = false;
			Save.sendJSONObject(BusinessMessage.CancelMatch(
					Save.userInfo.id, Save.matchInfo.matchId));
			DeskList.requestDeskList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	/**
	 * Loads the two shared animations; these must exist before any chat bubble or spin uses them.
	 */
	public void start() {

		randomPieceAnimation = AnimationUtils.loadAnimation(this,
				R.anim.random_piece);
		randomPieceAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Each start of the spin advances the faces once, so the pieces change once per
				// animation cycle.
				changeRandomPiece();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Restarts the spin on all three slots while running is true. The end-of-round
				// message clears running, and the loop then stops after the current cycle.
				if (running) {
					for (int i = 0; i < resultPiece.length; i++) {

						resultPiece[i].startAnimation(randomPieceAnimation);
					}
				}
			}
		});

		rejectAnimation = AnimationUtils.loadAnimation(this, R.anim.reject);
		// Chat bubbles stay for 3 seconds; when the animation ends, every bubble is hidden, not
		// just the animated one.
		rejectAnimation.setDuration(3000);
		rejectAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				for (int i = 0; i < reject.length; i++) {
					reject[i].setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Handles each message of a batch by its id and parses the payload into the matching response
	 * type. The method is synchronized on this activity. One try covers the whole loop, so a parse
	 * or handling error skips the rest of the batch.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> vector) {
		try {
			for (PrimitiveMessage primitiveMessage : vector) {
				switch (primitiveMessage.getMessageID()) {
				case 1106: {
					BINJoinedResponse binaryResponse = BINJoinedResponse
							.parseFrom(primitiveMessage.getData());
					if (binaryResponse.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_JOIN);
						Save.matchInfo.addPlayer(binaryResponse);
						// Seats are rotated and rebound again because the player list changed.
						resetNumPlay();
						if (Save.matchInfo.startedMatch) {
							setupContentNotProgress();
						} else {
							setupUserInfo();
						}

					} else {
						Log.e(TAG, binaryResponse.getMessage());
					}
					break;
				}
				case 1110: {
					BINReadyResponse binaryResponse = allinone.network.data.bin.BINReadyResponse
							.parseFrom(primitiveMessage.getData());
					if (binaryResponse.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_READY);
						try {
							// A ready that arrives after a finished round clears the board first.
							if (waitResult)
								reset();
						} catch (Exception e) {
							e.printStackTrace();
						}

						setUserReady(binaryResponse);
						setupUserInfo();
					} else {
						Log.e(TAG, binaryResponse.getMessage());
					}
					break;
				}
				case 1116: {
					BINKickOutResponse binaryResponse = allinone.network.data.bin.BINKickOutResponse
							.parseFrom(primitiveMessage.getData());
					if (binaryResponse.getCode()) {
						// The player list changes here too, so seats are rotated and rebound
						// before the redraw.
						ParserKickOut(binaryResponse);
						resetNumPlay();
						setupUserInfo();
					} else {
						if (binaryResponse.hasMessage()) {
							Log.e(TAG, binaryResponse.getMessage());
						}
					}
					break;
				}
				case 1117: {
					BINChangeOwnerResponse binaryResponse = BINChangeOwnerResponse
							.parseFrom(primitiveMessage.getData());
					if (binaryResponse.getCode()) {
						// Marks the new owner not ready and records them as owner. If the local
						// player is the new owner, isOwner becomes true; if the local player was
						// the old owner, isOwner ends false; otherwise the new owner's name is
						// shown.
						long oldOwner = binaryResponse.getOldOwner();
						long newOwner = binaryResponse.getNewOwner();
						Player p = Save.matchInfo.getPlayerFromID(newOwner);
						p.isReady=false;
						Save.matchInfo.roomOwnerId = newOwner;
						if (newOwner == Save.matchInfo.player[Save.matchInfo.pos].id) {
							Save.matchInfo.isOwner = true;
							Toast.makeText(this,
									"Bạn đã trở thành chủ bàn mới!",
									Toast.LENGTH_LONG).show();
						} else {
							if (oldOwner == Save.matchInfo.player[Save.matchInfo.pos].id) {
								Save.matchInfo.isOwner = true;
								Toast.makeText(
										this,
										"Bạn đã mất quyền chủ bàn vì không bắt đầu ván!",
										Toast.LENGTH_LONG).show();
								Save.matchInfo.isOwner = false;
							} else {
								Toast.makeText(this,
										"Chủ bàn mới là: " +p.userName,
										Toast.LENGTH_LONG).show();
							}
						}
						setupUserInfo();
					}
					break;
				}

				case 1112: {
					BINGetPokerResponse binaryResponse = BINGetPokerResponse
							.parseFrom(primitiveMessage.getData());
					if (binaryResponse.getCode()) {

						// Round start. Starts the 20-second text countdown and the 20000 ms arc,
						// reseeds and spins the three pieces, clears observer and ready flags,
						// redraws the table and hides the kick buttons.
						timeText.setVisibility(View.VISIBLE);
						startTime();
						if (binaryResponse.hasMatchId()) {
							Save.matchInfo.roomName = String
									.valueOf(binaryResponse.getMatchId());
						}

						SoundMan.playSound(SoundMan.SOUND_BAUCUA_QUAY,20000L,1000L);
						running = true;
						Save.matchInfo.startedMatch = true;
						initRandomPiece();
						for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
							Save.matchInfo.player[i].isObserve = false;
						}
						progressBar.setVisibility(View.VISIBLE);
						progressGroup.setVisibility(View.GONE);
						// Any earlier arc is cancelled before a new one is drawn into progressBar.
						if(arcCounDownTimer!=null)
							arcCounDownTimer.cancel();
						arcCounDownTimer = new ArcCounDownTimer(this,
								(LinearLayout) progressBar, 20000L);
						arcCounDownTimer.start();
						for (int i = 0; i < resultPiece.length; i++) {
							resultPiece[i].setAnimation(randomPieceAnimation);
							resultPiece[i]
									.startAnimation(randomPieceAnimation);
						}
						for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
							Save.matchInfo.player[i].isReady = false;
						}
						setupUserInfo();
						for (int i = 0; i < deleteUser.length; i++) {
							if (Save.matchInfo.pos != i) {
								deleteUser[i].setVisibility(View.GONE);
							}
						}

					}
					break;
				}
				case 1203:
				case 1212: {
					BINGetFriendListResponse binaryResponse = BINGetFriendListResponse
							.parseFrom(primitiveMessage.getData());
					if (binaryResponse.getCode()) {
						// The visible list decides where the result is drawn; viewFriend and
						// viewPersonWait set which one is visible.
						if (listFriend.getVisibility() == View.VISIBLE) {
							parserGetPersons(binaryResponse, listFriend);
						} else {
							parserGetPersons(binaryResponse, listPerson);
						}
					} else {
						if (binaryResponse.hasMessage())
							Log.e("", binaryResponse.getMessage());
					}
					break;
				}

				case 1103: {
					BINCancelResponse binaryResponse = BINCancelResponse
							.parseFrom(primitiveMessage.getData());
					if (binaryResponse.getCode()) {
						// The result of parserMatchCancel chooses between a plain redraw and a
						// full seat rotation followed by a redraw.
						if (parserMatchCancel(binaryResponse)) {
							if (Save.matchInfo.startedMatch) {
								setupPlayerView();
							} else {
								setupUserInfo();
							}
						} else {
							resetNumPlay();
							setupContentNotProgress();
						}
					}
					break;
				}

				case 1104: {
					BINTurnResponse binaryResponse = BINTurnResponse
							.parseFrom(primitiveMessage.getData());
					SoundMan.playSound(SoundMan.SOUND_BAUCUA_CHON);
					// parserMatchTurn receives the small-piece groups and the bet totals to
					// update.
					parserMatchTurn(binaryResponse, smallPieceGroup, numBet);
					break;
				}
				case 1114: {
					// The play counter grows only when the local player took part, checked before
					// the payload is parsed.
					if(!Save.matchInfo.player[Save.matchInfo.pos].isObserve){
						Save.incNumPlayCount(this);
					}
					BINEndMatchResponse binaryResponse = BINEndMatchResponse
							.parseFrom(primitiveMessage.getData());
					if (binaryResponse.getCode()) {
						stopTime();
						SoundMan.playSound(SoundMan.SOUND_BAUCUA_HET_VAN);
						// Stops the spin loop after its current cycle; parserMatchEnd then fills
						// the result slots and bubbles.
						running = false;
						parserMatchEnd(binaryResponse, resultPiece, reject,
								rejectAnimation);
						showResultMatch();
					}
					break;
				}

				case 1300: {
					BINChatResponse binaryResponse = BINChatResponse
							.parseFrom(primitiveMessage.getData());
					if (binaryResponse.getCode()) {
						parserChat(binaryResponse, reject, rejectAnimation);
					} else {
						Log.e("", binaryResponse.getMessage());
					}
					break;
				}

				case 1301: {
					BINChatPrivateResponse binaryResponse = BINChatPrivateResponse
							.parseFrom(primitiveMessage.getData());
					if (binaryResponse.getCode()) {
						parserChatPrivate(binaryResponse);
					}
					break;
				}
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Enters the waiting state: waitResult becomes true and all ready flags are cleared, so
	 * setupButtonState shows ready or start again.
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
	 * Runs the same steps in the same order as setupUserInfo, under one try block.
	 */
	public void setupContentNotProgress() {
		try {
			setupHome();
			setupReady();
			setupButtonState();
			setupDeskInfo();
			setupPlayerView();
			setupCardMe();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void setFinish() {
		try {
			Save.matchInfo.startedMatch = false;
			Save.sendJSONObject(BusinessMessage.CancelMatch(
					Save.userInfo.id, Save.matchInfo.matchId));
			DeskList.requestDeskList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	Timer timer;
	TimerTask timerTask;

	/**
	 * Stops the per-second text countdown. The arc keeps its own timer, which reset, the next
	 * round start or onDestroy cancel.
	 */
	public void stopTime() {
		if (arcCounDownTimer != null)
			timer.cancel();
		if (timerTask != null)
			timerTask.cancel();
	}

	/**
	 * Seconds shown in timeText; changed only on the UI thread.
	 */
	long secondTime = 20;

	/**
	 * Replaces any previous timer with a new one that ticks at once and then every second.
	 * Starting from 20, the first tick shows 19, and the display stays at 0 once reached.
	 */
	public void startTime() {
		secondTime = 20;
		timeText.setVisibility(View.VISIBLE);
		if (arcCounDownTimer != null)
			timer.cancel();
		if (timerTask != null)
			timerTask.cancel();
		try {
			timer = new Timer();
			timerTask = new TimerTask() {

				@Override
				public void run() {
					tickCountdown();
				}
			};
			timer.schedule(timerTask, 0, 1000);
		} catch (IllegalStateException e) {
		}

	}

	/**
	 * Runs on the Timer thread and posts the change to timeText, so the decrement and setText
	 * happen on the UI thread; the value never goes below 0.
	 */
	void tickCountdown() {
		final TextView timeTextView = timeText;
		timeTextView.post(new Runnable() {

			@Override
			public void run() {
				secondTime--;
				if (secondTime < 0)
					secondTime = 0;
				timeTextView.setText(secondTime + "");
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (timer != null)
			timer.cancel();
		if (timerTask != null)
			timerTask.cancel();
		if (arcCounDownTimer != null)
			arcCounDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void updateGameMoneyView() {
		try {
			Save.matchInfo.player[Save.matchInfo.pos].money = Save.userInfo.cash;
			setupUserInfo(account[Save.matchInfo.pos],
					money[Save.matchInfo.pos], avatar[Save.matchInfo.pos],
					Save.matchInfo.pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onStartNewActivity runs before finish, which then sends the match cancel message.
	 */
	public void showPreActivity() {
		onStartNewActivity();
		finish();
	}
}
