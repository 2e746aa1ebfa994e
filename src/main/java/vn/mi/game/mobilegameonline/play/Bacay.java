/*
 * Runs the screen for one card table with six seats, driven by two flows that both go through the
 * shared match state in Save.matchInfo. User actions registered in setupListener send requests
 * through Save.sendJSONObject. Server replies arrive through alertFinish and processMessage, which
 * parse each message into its response type, update the match state and redraw through
 * setupUserInfo or one of its narrower variants. Every per-seat view array is indexed by player
 * position, so resetNumPlay must rotate those arrays before any setup method reads them.
 * Confirmation dialogs leave their intent in mode and modeKick, and OKListenerCurrent acts on
 * those when the user confirms.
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
import allinone.network.data.bin.BINStartResponse;
import allinone.network.data.bin.BINTurnResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.ImageId;
import vn.mi.game.mobilegameonline.data.MatchInfo;
import vn.mi.game.mobilegameonline.data.Player;
import vn.mi.game.mobilegameonline.desk.DeskList;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.ArcCounDownTimer;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;
import vn.mi.game.mobilegameonline.utility.Utility;

public class Bacay extends BacayActivity{
	/**
	 * Pixel sizes are computed once from Config.DENSITY. At density 2, sizeCard is 120 px and
	 * cardHeigth is 170 px.
	 */
	final public static int sizeCard = (int) (60 * Config.DENSITY);
	final public static int cardHeigth = (int) (85 * Config.DENSITY);
	final public static int KICK_2 = 1;
	final public static int KICK_3 = 2;
	final public static int KICK_4 = 3;
	ViewGroup toGroup;
	/**
	 * Horizontal step in pixels between dealt cards, set in onCreate to the screen width divided
	 * by 18 (density below 1) or 20. A 720 px wide screen at density 2 gives 36.
	 */
	int CARD_SPACE;

	/**
	 * Each array below has one slot per seat and is indexed by player position once
	 * standardAllView has rotated it.
	 */
	ViewGroup[] playGroup = new ViewGroup[6];
	ViewGroup[] progressGroup = new ViewGroup[6];
	ViewGroup[] progress = new ViewGroup[6];	
	TextView[] resultPlay = new TextView[6];
	ImageView resultAll;
	Animation[] attackAnimation = new Animation[4];
	ViewGroup[] attackGroup = new ViewGroup[4];
	ImageView[] readyGroup = new ImageView[6];
	ImageView[] homeGroup = new ImageView[6];
	ImageView[] avatar = new ImageView[6];
	ImageView[] myCards;
	TextView[] account = new TextView[6];
	TextView[] money = new TextView[6];	
	TextView titleText;
	TextView minBetText;
	TextView userName;
	TextView userLevel;
	TextView userMoney;
	TextView userNumMatch;
	Animation rejectAnimation;
	Animation wait;
	Button exit;
	Button ready;
	Button toThem;
	Button toAllIn;
	Button upBo;
	Button theo;
	Button soundButton;
	Button kick;
	Button person;
	Button friend;
	Button inviteClose;
	Button chatPrivate;
	Button makeFriend;
	Button chatRoom;
	/**
	 * Each *Save array keeps the views in their original layout order, so every rotation starts
	 * from the same base whatever the previous local position was.
	 */
	Object[] deleteUserSave;
	ImageView[] result = new ImageView[6];	
	TextView[] reject = new TextView[6];
	private ViewGroup frameChiaBai;
	ViewGroup[] cardGroup = new ViewGroup[6];
	ViewGroup[] viewDeleteGroup = new ViewGroup[6];
	ViewGroup attack;
	ViewGroup resultGroup;
	ViewGroup userGroup;
	ViewGroup inviteGroup;
	ImageButton okResult;
	ImageButton increaseBtn;
	ImageButton descreaseBtn;
	TextView levelTo;
	ImageButton userClose;
	ListView listPerson;
	ListView listFriend;
	AnimationDrawable btnAnimation;

	Object[] playGroupSave;
	Object[] progressGroupSave;
	Object[] progressSave;	
	Object[] resultPlaySave;
	Object[] resultSave;
	Object[] moneySave;
	Object[] accountSave;
	Object[] readyGroupSave;
	Object[] rejectSave;
	Object[] homeGroupSave;
	Object[] avatarSave;
	Object[] cardGroupSave;
	Object[] viewDeleteGroupSave;
	Object[] attackAnimationSave;

	/**
	 * The one countdown shown on the active player's seat. It is cancelled before a new one is
	 * created so that two timers never run at once.
	 */
	ArcCounDownTimer arcCounDownTimer;

	/**
	 * Values stored in mode that tell OKListenerCurrent what a confirmed dialog means. START_MATCH
	 * and EXIT are the ones it acts on.
	 */
	final int START_MATCH = 1;
	final int WAIT_0 = 0;
	final int WAIT_1 = 1;
	final int WAIT_2 = 2;
	final int WAIT_3 = 3;
	final int EXIT = 4;

	/**
	 * Pending dialog intent, compared against START_MATCH and EXIT when the positive button is
	 * pressed.
	 */
	int mode = 0;
	final int marginTop = (int) (15 * Config.DENSITY);
	final int myCardWidth = (int) (50 * Config.DENSITY);
	final int myCardHeigth = (int) (70 * Config.DENSITY);

	boolean first = true;
	/**
	 * Set back to WAIT_0 when any attack animation ends.
	 */
	int modeWait = 0; 
	/**
	 * User id of the player whose countdown was started most recently. setupButtonState uses it
	 * when nextId is not set, and it is passed on to the end-of-match parser.
	 */
	long uidFinish;

	int[] widthCardGroup = new int[6];
	int[] heigthCardGroup = new int[6];

	ImageButton[] deleteUser = new ImageButton[6];

	/**
	 * Seat index waiting for kick confirmation; -1 means no kick is pending.
	 */
	int modeKick = -1;

	/**
	 * True while the per-seat kick buttons are shown, and the kick button then reads as cancel.
	 */
	boolean kicking = false;
	/**
	 * True from showResultMatch until reset. While it is set, opponents' unfolded cards are drawn
	 * face up and no countdown is started.
	 */
	boolean waitResult = false;

	/**
	 * Space under the local player's dealt cards in the dealing frame, computed in onCreate.
	 */
	private int bottomMarginSpace = 0;

	/**
	 * Raise multiplier applied to minBet, kept between 1 and MAX_CHANGE_LEVEL by changeBetLevel.
	 */
	int betLevel = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Binds the layout into the seat arrays, registers this screen, then rotates the seats,
		// attaches listeners and draws the table, in that order.
		super.onCreate(savedInstanceState);

		// When the app check fails, the screen closes at once through the overridden finish, which
		// wraps its network calls in a try.
		if (!Save.checkAppAlive(this)) {
			finish();
			return;
		}

		setContentView(R.layout.bacay);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		playGroup[0] = (ViewGroup) this.findViewById(R.id.bacayplaygroup1);
		playGroup[1] = (ViewGroup) this.findViewById(R.id.bacayplaygroup2);
		playGroup[2] = (ViewGroup) this.findViewById(R.id.bacayplaygroup3);
		playGroup[3] = (ViewGroup) this.findViewById(R.id.bacayplaygroup4);
		playGroup[4] = (ViewGroup) this.findViewById(R.id.bacayplaygroup5);
		playGroup[5] = (ViewGroup) this.findViewById(R.id.bacayplaygroup6);

		cardGroup[0] = (ViewGroup) this.findViewById(R.id.bacaycardgroup1);
		cardGroup[1] = (ViewGroup) this.findViewById(R.id.bacaycardgroup2);
		cardGroup[2] = (ViewGroup) this.findViewById(R.id.bacaycardgroup3);
		cardGroup[3] = (ViewGroup) this.findViewById(R.id.bacaycardgroup4);
		cardGroup[4] = (ViewGroup) this.findViewById(R.id.bacaycardgroup5);
		cardGroup[5] = (ViewGroup) this.findViewById(R.id.bacaycardgroup6);
		
		attackGroup[0] = (ViewGroup) this.findViewById(R.id.bacayattack1);
		attackGroup[1] = (ViewGroup) this.findViewById(R.id.bacayattack2);
		attackGroup[2] = (ViewGroup) this.findViewById(R.id.bacayattack3);
		attackGroup[3] = (ViewGroup) this.findViewById(R.id.bacayattack4);

		attack = (ViewGroup) this.findViewById(R.id.bacayattack);

		toGroup = (ViewGroup) this.findViewById(R.id.bacaytogroup);

		// Slot 0 holds a view that is not in the layout. After rotation that slot belongs to the
		// local seat, which never has a delete control, so the array still has no null entries.
		viewDeleteGroup[0] = new FrameLayout(this);
		viewDeleteGroup[1] = (ViewGroup) this.findViewById(R.id.bacaycarddelete2);
		viewDeleteGroup[2] = (ViewGroup) this.findViewById(R.id.bacaycarddelete3);
		viewDeleteGroup[3] = (ViewGroup) this.findViewById(R.id.bacaycarddelete4);
		viewDeleteGroup[4] = (ViewGroup) this.findViewById(R.id.bacaycarddelete5);
		viewDeleteGroup[5] = (ViewGroup) this.findViewById(R.id.bacaycarddelete6);
		resultPlay[0] = (TextView) this.findViewById(R.id.bacayresultplay1);
		resultPlay[1] = (TextView) this.findViewById(R.id.bacayresultplay2);
		resultPlay[2] = (TextView) this.findViewById(R.id.bacayresultplay3);
		resultPlay[3] = (TextView) this.findViewById(R.id.bacayresultplay4);
		resultPlay[4] = (TextView) this.findViewById(R.id.bacayresultplay5);
		resultPlay[5] = (TextView) this.findViewById(R.id.bacayresultplay6);

		resultGroup = (ViewGroup) this.findViewById(R.id.bacayresult);

		progressGroup[0] = (ViewGroup) this.findViewById(R.id.bacayprogressgroup1);
		progressGroup[1] = (ViewGroup) this.findViewById(R.id.bacayprogressgroup2);
		progressGroup[2] = (ViewGroup) this.findViewById(R.id.bacayprogressgroup3);
		progressGroup[3] = (ViewGroup) this.findViewById(R.id.bacayprogressgroup4);
		progressGroup[4] = (ViewGroup) this.findViewById(R.id.bacayprogressgroup5);
		progressGroup[5] = (ViewGroup) this.findViewById(R.id.bacayprogressgroup6);

		progress[0] = (ViewGroup) this.findViewById(R.id.bacayprogress1);
		progress[1] = (ViewGroup) this.findViewById(R.id.bacayprogress2);
		progress[2] = (ViewGroup) this.findViewById(R.id.bacayprogress3);
		progress[3] = (ViewGroup) this.findViewById(R.id.bacayprogress4);
		progress[4] = (ViewGroup) this.findViewById(R.id.bacayprogress5);
		progress[5] = (ViewGroup) this.findViewById(R.id.bacayprogress6);		

		attack = (ViewGroup) this.findViewById(R.id.bacayattack);

		inviteGroup = (ViewGroup) this.findViewById(R.id.bacayinvitegroup);

		readyGroup[0] = (ImageView) this.findViewById(R.id.bacayready1);
		readyGroup[1] = (ImageView) this.findViewById(R.id.bacayready2);
		readyGroup[2] = (ImageView) this.findViewById(R.id.bacayready3);
		readyGroup[3] = (ImageView) this.findViewById(R.id.bacayready4);
		readyGroup[4] = (ImageView) this.findViewById(R.id.bacayready5);
		readyGroup[5] = (ImageView) this.findViewById(R.id.bacayready6);

		homeGroup[0] = (ImageView) this.findViewById(R.id.bacayhome1);
		homeGroup[1] = (ImageView) this.findViewById(R.id.bacayhome2);
		homeGroup[2] = (ImageView) this.findViewById(R.id.bacayhome3);
		homeGroup[3] = (ImageView) this.findViewById(R.id.bacayhome4);
		homeGroup[4] = (ImageView) this.findViewById(R.id.bacayhome5);
		homeGroup[5] = (ImageView) this.findViewById(R.id.bacayhome6);

		account[0] = (TextView) this.findViewById(R.id.bacayname1);
		account[1] = (TextView) this.findViewById(R.id.bacayname2);
		account[2] = (TextView) this.findViewById(R.id.bacayname3);
		account[3] = (TextView) this.findViewById(R.id.bacayname4);
		account[4] = (TextView) this.findViewById(R.id.bacayname5);
		account[5] = (TextView) this.findViewById(R.id.bacayname6);

		money[0] = (TextView) this.findViewById(R.id.bacayvcoin1);
		money[1] = (TextView) this.findViewById(R.id.bacayvcoin2);
		money[2] = (TextView) this.findViewById(R.id.bacayvcoin3);
		money[3] = (TextView) this.findViewById(R.id.bacayvcoin4);
		money[4] = (TextView) this.findViewById(R.id.bacayvcoin5);
		money[5] = (TextView) this.findViewById(R.id.bacayvcoin6);

		avatar[0] = (ImageView) this.findViewById(R.id.bacayavarta1);
		avatar[1] = (ImageView) this.findViewById(R.id.bacayavarta2);
		avatar[2] = (ImageView) this.findViewById(R.id.bacayavarta3);
		avatar[3] = (ImageView) this.findViewById(R.id.bacayavarta4);
		avatar[4] = (ImageView) this.findViewById(R.id.bacayavarta5);
		avatar[5] = (ImageView) this.findViewById(R.id.bacayavarta6);

		// delete user

		deleteUser[0] = new ImageButton(this);
		deleteUser[1] = (ImageButton) this.findViewById(R.id.bacaydeleteuser2);
		deleteUser[2] = (ImageButton) this.findViewById(R.id.bacaydeleteuser3);
		deleteUser[3] = (ImageButton) this.findViewById(R.id.bacaydeleteuser4);
		deleteUser[4] = (ImageButton) this.findViewById(R.id.bacaydeleteuser5);
		deleteUser[5] = (ImageButton) this.findViewById(R.id.bacaydeleteuser6);

		result[0] = (ImageView) this.findViewById(R.id.bacayresult1);
		result[1] = (ImageView) this.findViewById(R.id.bacayresult2);
		result[2] = (ImageView) this.findViewById(R.id.bacayresult3);
		result[3] = (ImageView) this.findViewById(R.id.bacayresult4);
		result[4] = (ImageView) this.findViewById(R.id.bacayresult5);
		result[5] = (ImageView) this.findViewById(R.id.bacayresult6);

		resultAll =  (ImageView) this.findViewById(R.id.bacayresultall);
		
		exit =  (Button) this.findViewById(R.id.bacayexit);
		ready =  (Button) this.findViewById(R.id.bacayready);
		toThem =  (Button) this.findViewById(R.id.bacayto);
		toAllIn =  (Button) this.findViewById(R.id.bacaytoall);
		increaseBtn = (ImageButton) this.findViewById(R.id.bacayinc);
		descreaseBtn = (ImageButton) this.findViewById(R.id.bacaydes);
		levelTo = (TextView) this.findViewById(R.id.bacayLevelbet);
		upBo = (Button) this.findViewById(R.id.bacayhuy);
		theo = (Button) this.findViewById(R.id.bacaytheo);
		person = (Button) this.findViewById(R.id.bacayperson);
		friend = (Button) this.findViewById(R.id.bacayfriend);
		okResult = (ImageButton) this.findViewById(R.id.bacayokresult);
		chatRoom = (Button) this.findViewById(R.id.tienlenchatbt);
		
		titleText = (TextView) this.findViewById(R.id.bacaytitle);
		minBetText = (TextView) this.findViewById(R.id.bacayminbet);

		userGroup = (ViewGroup) this.findViewById(R.id.bacayusergroup);
		userClose =  (ImageButton) this.findViewById(R.id.bacayuserclose);
		userName =  (TextView) this.findViewById(R.id.bacayusername);
		userLevel =  (TextView) this.findViewById(R.id.bacayuserlevel);
		userMoney =  (TextView) this.findViewById(R.id.bacayusermoney);
		userNumMatch =  (TextView) this.findViewById(R.id.bacayusernummatch);

		kick = (Button) this.findViewById(R.id.bacaykick);

		listPerson = (ListView) this.findViewById(R.id.bacaypersonlist);
		listFriend = (ListView) this.findViewById(R.id.bacayfriendlist);

		inviteClose = (Button) this.findViewById(R.id.bacayinviteclose);
		chatPrivate = (Button) this.findViewById(R.id.bacayuserchat);
		makeFriend =  (Button) this.findViewById(R.id.bacayusermakefriend);

		reject[0] = (TextView) this.findViewById(R.id.bacayreject1);
		reject[1] = (TextView) this.findViewById(R.id.bacayreject2);
		reject[2] = (TextView) this.findViewById(R.id.bacayreject3);
		reject[3] = (TextView) this.findViewById(R.id.bacayreject4);
		reject[4] = (TextView) this.findViewById(R.id.bacayreject5);
		reject[5] = (TextView) this.findViewById(R.id.bacayreject6);

		frameChiaBai = (ViewGroup) this.findViewById(R.id.migame_frame_chiabai);
		
		// Registers this activity as the current play screen; onResume registers it again.
		Save.currentPlay = this; 
		
		initChatService((ViewGroup) this.findViewById(R.id.parentView), new Vector<>(), new Vector<>());
		
		// If convertDpToPx turns 95 dp into 190 px at density 2, the result is 190 - (30 + 140) =
		// 20 px.
		bottomMarginSpace = Utility.convertDpToPx(95, this) - (marginTop + myCardHeigth);
		CARD_SPACE = Config.SCREEN_WIDTH / (Config.DENSITY < 1 ? 18 : 20);
		
		// start() must run before any message is processed, because chat and turn handling use the
		// animations it loads.
		btAnimation();
		start();
		resetNumPlay();
		setupUserInfo();
	}

	public void btAnimation() {
		// Swaps the ready button's background for the frame animation and starts it.
		// setupButtonState calls this again to restart the blinking; the ready reply replaces the
		// background with a static drawable, which stops it.
		ready.setBackgroundResource(R.anim.readyanimation);
		// Get the background, which has been compiled to an
		// AnimationDrawable object.
		btnAnimation = (AnimationDrawable) ready.getBackground();
		btnAnimation = (AnimationDrawable) ready.getBackground();
		btnAnimation.start();
	}

	/**
	 * Loads the shared animations and hooks their end events to hide the overlays they reveal.
	 */
	public void start() {
		attackAnimation[0] = AnimationUtils.loadAnimation(this, R.anim.attack_bottom);
		attackAnimation[1] = AnimationUtils.loadAnimation(this, R.anim.attack_rigth);
		attackAnimation[2] = AnimationUtils.loadAnimation(this, R.anim.attack_top);
		attackAnimation[3] = AnimationUtils.loadAnimation(this, R.anim.attack_left);
		wait = AnimationUtils.loadAnimation(this, R.anim.wait);
		wait.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation _animation) {

			}

			@Override
			public void onAnimationRepeat(Animation _animation) {

			}

			@Override
			public void onAnimationEnd(Animation _animation) {
				// The wait animation hides the attack overlay when it finishes.
				attack.setVisibility(View.GONE);
			}
		});

		rejectAnimation = AnimationUtils.loadAnimation(this, R.anim.reject);
		rejectAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation _animation) {

			}

			@Override
			public void onAnimationRepeat(Animation _animation) {

			}

			@Override
			public void onAnimationEnd(Animation _animation) {
				// Hides every chat bubble, not only the one that was animated, because all bubbles
				// share this one animation.
				for (int i = 0; i < reject.length; i++) {
					reject[i].setVisibility(View.GONE);
				}
			}

		});

		
		for (int i = 0; i < attackAnimation.length; i++) {
			attackAnimation[i].setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation _animation) {
					// Each attack animation shows the attack overlay when it starts and resets
					// modeWait when it ends.
					attack.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation _animation) {

				}

				@Override
				public void onAnimationEnd(Animation _animation) {
					modeWait = WAIT_0;
				}
			});
		}
	}

	/**
	 * Called from every resetNumPlay. setOnClickListener replaces any earlier listener, so
	 * repeated calls do not stack handlers. The seat indexes stored in content descriptions are
	 * rewritten so they match the freshly rotated arrays.
	 */
	public void setupListener() {
		ready.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing isGetPoker lets the next deal message (1112) through the guard in
				// processMessage.
				isGetPoker = false;
				ready();
			}
		});
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				exitConfirm();
			}
		});
		increaseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeBetLevel(true);
			}
		});
		descreaseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeBetLevel(false);
			}
		});
		toAllIn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A value of 0 sends maxBet as the amount, see toThem.
				toThem(0f);
			}
		});
		toThem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toThem(betLevel);
			}
		});
		theo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends the current minTo as the turn amount.
				Save.sendJSONObject(BusinessMessage.bacayTurn(Save.userInfo.id, Save.matchInfo.matchId, Save.matchInfo.minTo));
			}
		});
		upBo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boLuot();
			}
		});

		chatPrivate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				userGroup.setVisibility(View.GONE);
				// The content description holds "id;name", written by viewInfoUser.
				addChatBox(Long.valueOf(v.getContentDescription().toString().split(";")[0]), v.getContentDescription().toString().split(";")[1], "");
			}
		});
		makeFriend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The id comes from the content description set in viewInfoUser. The catch covers
				// a description that does not parse as a number.
				try {
					long id = Long.valueOf(v.getContentDescription().toString());
					if (id != -1) {
						Save.sendJSONObject(BusinessMessage.addFriend(Save.userInfo.id, id));
						String name = "";
						// Looks up the display name for the toast by matching the id against the
						// seated players; the name stays empty if no one matches.
						for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
							if (id == Save.matchInfo.player[i].id) {
								name = Save.matchInfo.player[i].userName;
								break;
							}
						}
						Toast.makeText(Bacay.this, "Đã gửi yêu cầu kết bạn đến \"" + name + "\"", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		person.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewPersonWait();
			}
		});
		friend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewFriend();
			}
		});

		okResult.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resultGroup.setVisibility(View.GONE);
				// Closing the result panel clears the finished round's state and redraws.
				reset();
			}
		});
		inviteClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inviteGroup.setVisibility(View.GONE);
			}
		});

		kick.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showKick();
			}
		});
		for (int i = 0; i < avatar.length; i++) {
			// The avatar index is stored as text and read back on click, because the listener
			// object does not capture the loop variable.
			avatar[i].setContentDescription(String.valueOf(i));
			avatar[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int pos = Integer.valueOf(v.getContentDescription().toString());
					viewInfoUser(pos);

				}
			});
		}
		userClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				userGroup.setVisibility(View.GONE);
			}
		});

		for (int i = 0; i < deleteUser.length; i++) {
			// The local seat gets no kick listener.
			if (Save.matchInfo.pos != i) {
				deleteUser[i].setContentDescription(String.valueOf(i));
				deleteUser[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Records the seat to kick and sets mode to WAIT_0, so the OK listener
						// only carries out the kick and does neither START_MATCH nor EXIT.
						modeKick = Integer.valueOf(v.getContentDescription().toString());
						mode = WAIT_0;
						alert("Đuổi", "Bạn có thực sự muốn đuổi \"" + Save.matchInfo.player[modeKick].userName + "\" không?",
								Bacay.this, true);
					}
				});
			}
		}
		
		chatRoom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSendChatRoom();
			}
		});

		SoundMan.pauseMusic();
	}

	@Override
	public void onListenerChatRoom(String message) {
		chat(message);
	}

	/**
	 * Shows the message over the local seat straight away and then sends it to the room. The
	 * bubble is hidden again by rejectAnimation's end listener.
	 */
	public void chat(String message) {

		reject[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		reject[Save.matchInfo.pos].setText(message);
		reject[Save.matchInfo.pos].startAnimation(rejectAnimation);

		Save.sendJSONObject(BusinessMessage.chatOnRoom(0, Save.matchInfo.matchId, message));
	}

	/**
	 * Shows the list of free players and asks the server for it. The reply (1203/1212) fills
	 * whichever list is visible at that moment.
	 */
	public void viewPersonWait() {
		person.setBackgroundResource(R.drawable.selectorbutton);
		friend.setBackgroundResource(R.drawable.selectorbutton);

		listFriend.setVisibility(View.GONE);
		listPerson.setVisibility(View.VISIBLE);

		Save.sendJSONObject(BusinessMessage.getFreeUser(1));
	}

	/**
	 * Shows the friend list and requests it. The reply is routed into listFriend because that list
	 * is now the visible one.
	 */
	public void viewFriend() {
		person.setBackgroundResource(R.drawable.selectorbutton);
		friend.setBackgroundResource(R.drawable.selectorbutton);

		listFriend.setVisibility(View.VISIBLE);
		listPerson.setVisibility(View.GONE);

		Save.sendJSONObject(BusinessMessage.getFriendsList(Save.userInfo.id, false));
	}

	/**
	 * Toggles the kick buttons on every seat except the local one and flips the button label
	 * between kick and cancel.
	 */
	public void showKick() {
		if (!kicking) {
			kick.setText(R.string.title_ingame_huy);
			for (int i = 0; i < deleteUser.length; i++) {
				if (Save.matchInfo.pos != i) {
					deleteUser[i].setVisibility(View.VISIBLE);
				}
			}
			kicking = true;
		} else {
			kick.setText(R.string.title_ingame_kick);
			for (int i = 0; i < deleteUser.length; i++) {
				if (Save.matchInfo.pos != i) {
					deleteUser[i].setVisibility(View.GONE);
				}
			}
			kicking = false;
		}
	}

	/**
	 * A seat other than the local one with an empty name counts as empty, so clicking it opens the
	 * invite panel. Otherwise the clicked player's info panel is filled.
	 */
	public void viewInfoUser(int pos) {
		if (Save.matchInfo.pos != pos && account[pos].getText().toString().equalsIgnoreCase("")) {
			inviteGroup.setVisibility(View.VISIBLE);
			Save.sendJSONObject(BusinessMessage.getFreeUser(1));
		} else {
			userGroup.setVisibility(View.VISIBLE);
			// The player's id and name are kept in the buttons' content descriptions for the
			// makeFriend and chatPrivate listeners.
			makeFriend.setContentDescription(String.valueOf(Save.matchInfo.player[pos].id));
			chatPrivate.setContentDescription(String.valueOf(Save.matchInfo.player[pos].id) + ";" + Save.matchInfo.player[pos].userName);
			userName.setText(Save.matchInfo.player[pos].userName);
			// Level is used directly as an index into Save.tuocVi.
			userLevel.setText(Save.tuocVi[Save.matchInfo.player[pos].level]);

			userMoney.setText(String.valueOf(Utility.standardMoney(Save.matchInfo.player[pos].money)) + Config.coinText);
			// The local player can neither chat with nor befriend themselves, so both buttons are
			// hidden for their own seat.
			if (pos == Save.matchInfo.pos) {
				chatPrivate.setVisibility(View.GONE);
				makeFriend.setVisibility(View.GONE);
			} else {
				chatPrivate.setVisibility(View.VISIBLE);
				makeFriend.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Clears the result state first if the last round is still shown. The owner must confirm
	 * before the match starts, and only with at least two players; any other player sends ready
	 * straight away.
	 */
	public void ready() {
		if (waitResult) {
			reset();
		}
		if (Save.matchInfo.isOwner) {
			if (Save.matchInfo.getNumPlayer() > 1) {
				boolean startAble = true;
				if (startAble) {
					modeKick = -1;
					// The OK listener reads these: modeKick -1 means no kick is carried out, and
					// START_MATCH sends the start request.
					mode = START_MATCH;
					alert("Xác nhận", "Bạn có thực sự muốn bắt đầu trận đấu", this, true);
				} else {
					Toast.makeText(this, "Còn người chơi chưa sẵn sàng", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "Bạn không thể bắt đầu ván khi chưa có người cùng tham gia", Toast.LENGTH_SHORT).show();
			}
		} else {
			Save.sendJSONObject(BusinessMessage.ready(Save.userInfo.id, Save.matchInfo.matchId));
		}
	}
	
	/**
	 * Keeps betLevel within 1..MAX_CHANGE_LEVEL and shows betLevel * minBet. With minBet 100,
	 * increasing from 1 shows 200.
	 */
	protected void changeBetLevel(boolean increase) {
		if ((betLevel >= MAX_CHANGE_LEVEL && increase) || (!increase & betLevel <= 1)) {
			return;
		}
		
		if (increase) {
			betLevel += 1;
		} else {
			betLevel -= 1;
		}
		levelTo.setText(new StringBuilder().append(betLevel * Save.matchInfo.minBet).append(Config.coinText).toString());
	}

	/**
	 * Puts the multiplier back to 1, so the label shows minBet alone.
	 */
	public void resetBetLevel() {
		betLevel = 1;
		levelTo.setText(new StringBuilder().append(betLevel * Save.matchInfo.minBet).append(Config.coinText).toString());
	}

	public void kickOut(long id) {
		Save.sendJSONObject(BusinessMessage.KickOutUser(id, Save.matchInfo.matchId));
	}

	/**
	 * Puts the table into result mode: clears every ready flag so setupReady hides the marks,
	 * stops the countdown, and redraws with waitResult set.
	 */
	public void showResultMatch() {
		waitResult = true;
		kick.setText(R.string.title_ingame_kick);
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isReady = false;
		}
		if (arcCounDownTimer != null) {
			arcCounDownTimer.cancel();
		}

		setupUserInfo();
	}

	public void exitConfirm() {
		modeKick = -1;
		mode = EXIT;
		this.alert("Cảnh báo", "Bạn có thực sự muốn thoát khỏi bàn không?", this, true);

	}

	/**
	 * Leaves through showPreActivity, whose finish call sends the cancel-match request.
	 */
	public void exit() {
		showPreActivity();
	}

	public void showPreActivity() {
		onStartNewActivity();
		this.finish();
	}

	/**
	 * Clears per-round match state and views so the table is ready for a new deal. It runs when
	 * the result panel is closed, on a ready click and on a ready reply received while waitResult
	 * is set.
	 */
	public void reset() {
		attack.removeAllViews();
		resultAll.setVisibility(View.GONE);
		waitResult = false;
		isGetPoker = false;
		Save.matchInfo.potMoney = -1;
		Save.matchInfo.minToSave = 0;
		Save.matchInfo.minTo = 0;
		// Clears the local hand, so setupCardMe and executeStartMatch draw no cards until the next
		// deal.
		MatchInfo.myCard = null;
		Save.matchInfo.myNumCard = 0;
		Save.matchInfo.startedMatch = false;
		// The poker vector is created if missing and otherwise emptied in place.
		if (Save.matchInfo.poker == null) {
			Save.matchInfo.poker = new Vector<>();
		} else {
			Save.matchInfo.poker.removeAllElements();
		}
		if (arcCounDownTimer != null) {
			arcCounDownTimer.cancel();
		}
		// Walks from the last player index down to 0, so any reordering deletePlayer makes at or
		// above i does not reach the seats still to be visited.
		for (int i = Save.matchInfo.getNumPlayer() - 1; i >= 0; i--) {
			Save.matchInfo.player[i].isObserve = false;// xoa quan sat vien
			// Players who can no longer cover minBet are dropped from view. If that is the local
			// player, the screen closes.
			if (Save.matchInfo.player[i].money < Save.matchInfo.minBet) {
				if (i == Save.matchInfo.pos) {
					Toast.makeText(Bacay.this, "Bạn bị đẩy ra vì không đủ tiền tham gia bàn này", Toast.LENGTH_LONG).show();
					exit();
				} else {
					readyGroup[i].setVisibility(View.GONE);
					cardGroup[i].setVisibility(View.GONE);
				}
			}
			// Players marked as having left during the round are removed now that the round is
			// over.
			if (Save.matchInfo.player[i].isOut) {
				Save.matchInfo.deletePlayer(i);
				readyGroup[i].setVisibility(View.GONE);
				cardGroup[i].setVisibility(View.GONE);
			}

			Save.matchInfo.player[i].resetForResult();
		}
		for (int i = 0; i < result.length; i++) {
			result[i].setVisibility(View.GONE);
		}
		for (int i = 0; i < viewDeleteGroup.length; i++) {
			viewDeleteGroup[i].setVisibility(View.GONE);
		}
		for (int i = 0; i < viewDeleteGroup.length; i++) {
			if (Save.matchInfo.pos != i) {
				// The local slot keeps its children. Every other slot has its discarded cards
				// cleared.
				viewDeleteGroup[i].removeAllViews();
			}
		}
		// Rotates again, because removals may have changed the local position, and then redraws.
		resetNumPlay();
		setupUserInfo();
	}

	/**
	 * Sends a raise. With f == 0 the amount is maxBet; otherwise it is minTo plus minBet * f. For
	 * minTo 200, minBet 100 and f 3 the amount is 500.
	 */
	public void toThem(float f) {
		try {
			if (f == 0) {
				Save.sendJSONObject(BusinessMessage.PokerTurn(Save.userInfo.id, Save.matchInfo.matchId, Save.matchInfo.maxBet, false));
			} else {
				Save.sendJSONObject(BusinessMessage.PokerTurn(Save.userInfo.id, Save.matchInfo.matchId, Save.matchInfo.minTo + ((int)(Save.matchInfo.minBet * f)), false));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a turn with amount 0.
	 */
	public void boLuot() {
		Save.sendJSONObject(BusinessMessage.bacayTurn(Save.userInfo.id, Save.matchInfo.matchId, 0L));
	}

	public void chatPrivate(long id, String content) {
		Save.sendJSONObject(BusinessMessage.ChatPrivate(Save.userInfo.id, id, content));
	}

	public void startMatch() {
		Save.sendJSONObject(BusinessMessage.start(Save.userInfo.id, Save.matchInfo.matchId));
	}

	/**
	 * Rotation has to come before setupListener, because the listeners store indexes into the
	 * rotated arrays.
	 */
	public void resetNumPlay() {
		standardAllView();
		setupListener();
	}

	public void standardAllView() {
		// accountSave is the marker that the save arrays have been allocated. They are created
		// only once, so the original layout order is captured on the first call.
		if (accountSave == null) {
			attackAnimationSave = new Object[attackAnimation.length];
			playGroupSave = new Object[playGroup.length];
			cardGroupSave = new Object[cardGroup.length];
			viewDeleteGroupSave = new Object[viewDeleteGroup.length];
			resultPlaySave = new Object[resultPlay.length];
			progressGroupSave = new Object[progressGroup.length];
			progressSave = new Object[progress.length];
			
			readyGroupSave = new Object[readyGroup.length];
			accountSave = new Object[account.length];
			moneySave = new Object[money.length];
			avatarSave = new Object[avatar.length];
			deleteUserSave = new Object[deleteUser.length];
			homeGroupSave = new Object[homeGroup.length];
			rejectSave = new Object[reject.length];
			resultSave = new Object[result.length];
		}
		standardView(playGroup, playGroupSave);
		standardView(cardGroup, cardGroupSave);
		standardView(viewDeleteGroup, viewDeleteGroupSave);
		standardView(resultPlay, resultPlaySave);
		standardView(progressGroup, progressGroupSave);
		standardView(progress, progressSave);
		standardView(readyGroup, readyGroupSave);
		standardView(account, accountSave);
		standardView(money, moneySave);
		standardView(avatar, avatarSave);
		standardView(deleteUser, deleteUserSave);
		standardView(homeGroup, homeGroupSave);
		standardView(reject, rejectSave);
		standardView(result, resultSave);
	}

	/**
	 * Fills only the empty save slots, so the first call records the original order and later
	 * calls leave it alone.
	 */
	public void standardView(Object[] listObject, Object[] listObjectSave) {

		for (int i = 0; i < listObject.length; i++) {
			if (listObjectSave[i] == null) {
				listObjectSave[i] = listObject[i];
			}
		}
		// rotate the seats so that the local player is always at index 0 of the layout
		for (int i = 0; i < listObject.length; i++) {
			// Player i gets layout slot (i - pos + 6) mod 6. With pos 2: player 2 gets slot 0,
			// player 3 slot 1, player 0 slot 4 and player 1 slot 5. Both arrays must have length
			// 6.
			if (i < Save.matchInfo.pos) {
				listObject[i] = listObjectSave[6 - Math.abs(Save.matchInfo.pos - i)];
			} else {
				listObject[i] = listObjectSave[Math.abs(Save.matchInfo.pos - i)];
			}
		}
	}

	@Override
	public void setupUserInfo() {
		try {
			setupButtonState();
			setupDeskInfo();
			setupPlayView();
			setupProgress();
			setupCardMe();
			setupHome();
			setupReady();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as setupUserInfo without redrawing the local hand.
	 */
	public void setupContentNotMe() {
		try {
			setupButtonState();
			setupDeskInfo();
			setupProgress();
			setupPlayView();
			setupHome();
			setupReady();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as setupUserInfo without setupProgress, so a running countdown is not restarted. Used
	 * when a player joins during a match and after a cancel that returns false.
	 */
	public void setupContentNotProgress() {
		try {
			setupButtonState();
			setupDeskInfo();
			setupPlayView();
			setupCardMe();
			setupHome();
			setupReady();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows minBet as the stake until potMoney turns positive; reset sets potMoney to -1 so it
	 * falls back to minBet.
	 */
	public void setupDeskInfo() {
		titleText.setText("Bàn: " + Save.matchInfo.matchId + "_" + Save.matchInfo.matchNum);
		if (Save.matchInfo.potMoney <= 0) {
			minBetText.setText("Cược: " + Utility.standardMoney(Save.matchInfo.minBet) + Config.coinText);
		} else {
			minBetText.setText("Cược: " + Utility.standardMoney(Save.matchInfo.potMoney) + Config.coinText);
		}
		applyMaxChangeLevel();
	}

	/**
	 * Disables every betting control and resets the multiplier to 1.
	 */
	public void disableToGroup() {
		theo.setEnabled(false);
		toAllIn.setEnabled(false);
		toThem.setEnabled(false);
		upBo.setEnabled(false);
		resetBetLevel();
		increaseBtn.setEnabled(false);
		descreaseBtn.setEnabled(false);
	}

	/**
	 * Enables the betting controls for the local turn. The raise button and level steppers are
	 * enabled only while minBet <= maxBet; otherwise the raise button is disabled and the steppers
	 * are left as they are.
	 */
	public void enableToGroup() {
		theo.setEnabled(true);
		toAllIn.setEnabled(true);
		upBo.setEnabled(true);
		resetBetLevel();
		if (Save.matchInfo.minBet <= Save.matchInfo.maxBet) {
			toThem.setEnabled(true);
			increaseBtn.setEnabled(true);
			descreaseBtn.setEnabled(true);
		} else {
			toThem.setEnabled(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Save.currentPlay = this;
		// Looked up here rather than in onCreate, and its icon is refreshed from SoundMan.soundOn
		// every time the screen resumes.
		soundButton = (Button) this.findViewById(R.id.menubtn);
		if (SoundMan.soundOn)
			soundButton.setBackgroundResource(R.drawable.sound_on);
		else
			soundButton.setBackgroundResource(R.drawable.sound_off);

		soundButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundMan.switchSound();
				if (SoundMan.soundOn)
					soundButton.setBackgroundResource(R.drawable.sound_on);
				else
					soundButton.setBackgroundResource(R.drawable.sound_off);
			}
		});
		
	}

	/**
	 * Chooses between the betting bar and the ready/kick buttons. The betting bar shows only for a
	 * seated, non-observing player in a started match.
	 */
	public void setupButtonState() {
		if (!Save.matchInfo.player[Save.matchInfo.pos].isObserve && Save.matchInfo.startedMatch) {
			toGroup.setVisibility(View.VISIBLE);
			kicking = false;
			// The local player may act when they are nextId, when they are beginUid, or when no
			// nextId is set and they held the last countdown (uidFinish).
			if (Save.matchInfo.nextId == Save.userInfo.id || Save.matchInfo.beginUid == Save.userInfo.id
					|| (Save.matchInfo.nextId <= 0 && uidFinish == Save.userInfo.id)) {
				enableToGroup();
			} else {
				disableToGroup();
			}
			kick.setVisibility(View.GONE);
			ready.setVisibility(View.GONE);
			// After the match has ended, the betting bar gives way to the ready button: the
			// owner's version plus kick when at least two players are seated, or the ready version
			// for others.
			if (waitResult) {
				toGroup.setVisibility(View.GONE);
				ready.setVisibility(View.VISIBLE);
				if (Save.matchInfo.isOwner) {
					ready.setText(R.string.title_ingame_owner);
					kick.setText(kicking ? R.string.title_ingame_huy : R.string.title_ingame_kick);
					if (Save.matchInfo.getNumPlayer() > 1) {
						kick.setVisibility(View.VISIBLE);
					} else {
						kick.setVisibility(View.GONE);
					}
					btAnimation();
				} else {
					ready.setText(R.string.title_ingame_ready);
					if (!Save.matchInfo.getMyInfor().isReady) {
						btAnimation();
					}
					kick.setVisibility(View.GONE);
				}

			}
		} else {
			toGroup.setVisibility(View.GONE);
			// Observers, and anyone while no match runs, get the ready/kick controls unless a
			// match is in progress without a result yet, in which case both are hidden.
			if (Save.matchInfo.startedMatch && !waitResult) {
				kick.setVisibility(View.GONE);
				ready.setVisibility(View.GONE);
			} else {
				ready.setVisibility(View.VISIBLE);
				if (Save.matchInfo.isOwner) {
					ready.setText(R.string.title_ingame_owner);
					kick.setText(kicking ? R.string.title_ingame_huy : R.string.title_ingame_kick);
					if (Save.matchInfo.getNumPlayer() > 1) {
						kick.setVisibility(View.VISIBLE);
					} else {
						kick.setVisibility(View.GONE);
					}
					btAnimation();
				} else {
					if (!Save.matchInfo.getMyInfor().isReady) {
						btAnimation();
					}
					ready.setText(R.string.title_ingame_ready);
					kick.setVisibility(View.GONE);
				}
			}
			disableToGroup();
		}
	}

	/**
	 * Ready marks appear only before the match starts and never for the room owner.
	 */
	public void setupReady() {
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			if (Save.matchInfo.player[i].isReady && !Save.matchInfo.startedMatch
					&& Save.matchInfo.roomOwnerId != Save.matchInfo.player[i].id) {
				readyGroup[i].setVisibility(View.VISIBLE);
			} else {
				readyGroup[i].setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Shows the owner icon on the seat whose id equals roomOwnerId.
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

	@Override
	public void executeStartMatch(final int i, final int margin) {

		if (Save.matchInfo == null || MatchInfo.myCard == null || MatchInfo.myCard.size() <= 0) {
			return;
		}
		
		if (i < MatchInfo.myCard.size()) {

			// The first card clears the dealing frame and the local card slot, so nothing is left
			// over from the last deal.
			if (i == 0) {
				FrameLayout.LayoutParams paramsCardGroup = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				frameChiaBai.removeAllViews();
				frameChiaBai.setLayoutParams(paramsCardGroup);
				cardGroup[Save.matchInfo.pos].removeAllViews();
			}
			
			ImageView myCards = new ImageView(this);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(myCardWidth, myCardHeigth);
			params.leftMargin = margin;
			params.bottomMargin = bottomMarginSpace;
			params.gravity = Gravity.BOTTOM;
			myCards.setLayoutParams(params);
			myCards.setScaleType(ImageView.ScaleType.FIT_XY);
			// Card values are 1-based, so value v uses ImageId.card[v - 1].
			myCards.setBackgroundResource(ImageId.card[MatchInfo.myCard.elementAt(i)-1]);
			
			// deal the card from the middle of the screen to its slot, then deal the next one
			int fromXDelta = Config.SCREEN_WIDTH / 2 - frameChiaBai.getPaddingLeft() - myCardWidth / 2;
			// Deltas are relative to the card's final place. The card starts at the screen's
			// horizontal centre, hence the subtraction of margin. With width 720, no padding, card
			// width 100 and margin 31, fromXDelta is 310 - 31 = 279.
			int fromYDelta = - (Config.SCREEN_HEIGHT / 2 - myCardHeigth / 2 - (int)(10 * Config.DENSITY));
			TranslateAnimation myCardAnimation = new TranslateAnimation(
				fromXDelta - margin, 0,
				fromYDelta, 0
			);
			myCardAnimation.setDuration(60);
			myCardAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					executeStartMatch(i + 1, margin + CARD_SPACE - 5);
				}
			});
			frameChiaBai.addView(myCards);
			myCards.setAnimation(myCardAnimation);

		} else {
			// After the last card, waits 60 ms before replacing the animated cards with the static
			// hand drawn by setupCardMe.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					attack.removeAllViews();
					frameChiaBai.removeAllViews();
					setupCardMe();
					
					updateViewStates();
	
					System.gc();
				}
				
			}, 60);
		}
	}

	/**
	 * Gives every opponent two face-down cards, clears all ready flags, redraws, then hides ready,
	 * kick and every delete button for the round.
	 */
	private void updateViewStates() {
		for (int j = 0; j < Save.matchInfo.getNumPlayer(); j++) {
			if (Save.matchInfo.pos != j) {
				Save.matchInfo.player[j].numHand = 2;
			}
		}
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isReady = false;
		}
		
		setupUserInfo();
		kick.setVisibility(View.GONE);
		ready.setVisibility(View.GONE);
		for (int j = 0; j < deleteUser.length; j++) {
			if (Save.matchInfo.pos != j) {
				deleteUser[j].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * First resets every seat except the local one to an empty, invitable state. Then, when at
	 * least two players are seated, draws each opponent: name and money, fold marker, and a fanned
	 * row of small cards.
	 */
	public void setupPlayView() {
		int numPlayer = Save.matchInfo.getNumPlayer();
		for (int i = 0; i < playGroup.length; i++) {
			if (Save.matchInfo.pos != i) {
				avatar[i].setImageResource(R.drawable.btn_moichoi);

				readyGroup[i].setVisibility(View.GONE);
				homeGroup[i].setVisibility(View.GONE);
				progress[i].setVisibility(View.GONE);
				deleteUser[i].setVisibility(View.GONE);
				viewDeleteGroup[i].setVisibility(View.GONE);
				cardGroup[i].setVisibility(View.GONE);
				account[i].setText("");
				money[i].setText("");

			}
		}

		if (numPlayer > 1) {
			for (int i = 0; i < numPlayer; i++) {
				// A player who folded gets the fold image over their seat.
				if (Save.matchInfo.player[i].isFold) {
					result[i].setVisibility(View.VISIBLE);
					result[i].setBackgroundResource(R.drawable.upbo);
				}
				if (Save.matchInfo.pos != i) {
					cardGroup[i].removeAllViews();
					cardGroup[i].setVisibility(View.VISIBLE);
					
					playGroup[i].setVisibility(View.VISIBLE);
					
					setupUserInfo(account[i], money[i], avatar[i], i);
					if (Save.matchInfo.player[i].numHand > 0) {
						cardGroup[i].setVisibility(View.VISIBLE);
						progress[i].setVisibility(View.VISIBLE);
					}

					int margin = 0;
					if (Save.matchInfo.player[i].numHand > 0) {

						ImageView myCards[] = new ImageView[Save.matchInfo.player[i].numHand];
						for (int j = 0; j < Save.matchInfo.player[i].numHand; j++) {
							myCards[j] = new ImageView(this);
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(Config.DENSITY * 35), (int)(50 * Config.DENSITY));
							params.leftMargin = margin;
							// Each small card sits 15 dp to the right of the previous one. Three
							// cards at density 2 sit at 0, 30 and 60 px, margin ends at 90, and
							// the group width becomes 70 + 90 = 160 px.
							margin += (int) (15 * Config.DENSITY);
							params.gravity = Gravity.TOP;
							myCards[j].setLayoutParams(params);
							// Cards are shown face up only in result mode and only for players who
							// did not fold; otherwise the card back is used.
							if (waitResult && !Save.matchInfo.player[i].isFold) {
								myCards[j].setImageResource(ImageId.card[Save.matchInfo.player[i].cards[j] - 1]);
							} else {
								myCards[j].setImageResource(R.drawable.card1);
							}
							myCards[j].setScaleType(ImageView.ScaleType.FIT_XY);
							cardGroup[i].addView(myCards[j]);
						}
					}
					FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) cardGroup[i].getLayoutParams();
					viewGroupParams.width = (int) (35 * Config.DENSITY) + margin;
					heigthCardGroup[i] = (int) (40 * Config.DENSITY);
					widthCardGroup[i] = (int) (35 * Config.DENSITY) + margin;

				}
			}
		}
	}

	/**
	 * Redraws the local seat and lays out the local hand from MatchInfo.myCard.
	 */
	public void setupCardMe() {
		cardGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		cardGroup[Save.matchInfo.pos].removeAllViews();
		playGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		setupUserInfo(account[Save.matchInfo.pos], money[Save.matchInfo.pos], avatar[Save.matchInfo.pos], Save.matchInfo.pos);
		int margin = 0;

		if (MatchInfo.myCard != null && MatchInfo.myCard.size() > 0) {
			myCards = new ImageView[MatchInfo.myCard.size()];
			for (int i = 0; i < MatchInfo.myCard.size(); i++) {
				myCards[i] = new ImageView(this);

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(myCardWidth, myCardHeigth);
				params.leftMargin = margin;
				params.topMargin = marginTop;
				// The step between cards is CARD_SPACE * 13 / myNumCard, capped at the card width
				// less 10 dp. With CARD_SPACE 36, three cards and card width 100 at density 2, 156
				// is not below 90, so the step is 100 - 20 = 80. When myNumCard is 0 the margin
				// stays 0 and the cards stack.
				if (Save.matchInfo.myNumCard != 0) {
					if (CARD_SPACE * (13f / Save.matchInfo.myNumCard) < myCardWidth - 10) {
						margin += CARD_SPACE * (13f / Save.matchInfo.myNumCard);
					} else {
						margin += (myCardWidth - (int) (10 * Config.DENSITY));
					}
				}

				params.gravity = Gravity.TOP;
				myCards[i].setLayoutParams(params);
				// Cards listed in downCard get the selected overlay as their image, drawn over the
				// card face that is set as the background.
				if (Save.matchInfo.player[Save.matchInfo.pos].cardType >= 0
						&& Save.matchInfo.player[Save.matchInfo.pos].downCard != null && Save.matchInfo.player[Save.matchInfo.pos].downCard.size() > 0) {
					boolean check = false;
					for (int i2 = 0; i2 < Save.matchInfo.player[Save.matchInfo.pos].downCard.size(); i2++) {
						if (Save.matchInfo.player[Save.matchInfo.pos].downCard.elementAt(i2) == MatchInfo.myCard.elementAt(i)) {
							check = true;
							break;
						}
					}
					if (check) {
						myCards[i].setImageResource(R.drawable.cardselected);
					}
				}

				myCards[i].setBackgroundResource(ImageId.card[MatchInfo.myCard.elementAt(i) - 1]);
				myCards[i].setScaleType(ImageView.ScaleType.FIT_XY);
				cardGroup[Save.matchInfo.pos].addView(myCards[i]);
				myCards[i].setContentDescription(String.valueOf(MatchInfo.myCard.elementAt(i)));
			}

			FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) cardGroup[Save.matchInfo.pos].getLayoutParams();
			viewGroupParams.width = myCardWidth + margin;
		}
	}

	/**
	 * Shows the countdown on exactly one seat, the first match found: the nextId player, or else
	 * the beginUid player. Every other seat's progress group is hidden.
	 */
	public void setupProgress() {
		int numPlayer = Save.matchInfo.getNumPlayer();
		boolean existProgress = false;
		for (int i = 0; i < numPlayer; i++) {
			if (!existProgress && Save.matchInfo.nextId == Save.matchInfo.player[i].id && Save.matchInfo.startedMatch
					&& !waitResult) {
				progressGroup[i].setVisibility(View.VISIBLE);
				if (arcCounDownTimer != null) {
					arcCounDownTimer.cancel();
				}
				arcCounDownTimer = new ArcCounDownTimer(this, (LinearLayout) progress[i], 20000L);
				arcCounDownTimer.start();
				uidFinish = Save.matchInfo.nextId;
				existProgress = true;

			} else if (!existProgress && Save.matchInfo.beginUid == Save.matchInfo.player[i].id && Save.matchInfo.startedMatch
					&& !waitResult) {
				// beginUid is cleared once it has been used, so a later redraw does not start
				// another countdown for the opening player.
				Save.matchInfo.beginUid = -1;
				progressGroup[i].setVisibility(View.VISIBLE);
				if (arcCounDownTimer != null) {
					arcCounDownTimer.cancel();
				}
				arcCounDownTimer = new ArcCounDownTimer(this, (LinearLayout) progress[i], 20000L);
				arcCounDownTimer.start();
				uidFinish = Save.matchInfo.player[i].id;
				existProgress = true;

			} else {
				progressGroup[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void finish() {
		if (arcCounDownTimer != null)
			arcCounDownTimer.cancel();
		try {
			Save.matchInfo.startedMatch = false;
			Save.sendJSONObject(BusinessMessage.CancelMatch(Save.userInfo.id, Save.matchInfo.matchId));
			DeskList.requestDeskList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation instead of closing the screen straight away.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitConfirm();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void alertFinish(Vector<PrimitiveMessage> mess) {
		// An error message stored in Save.msgErro is shown and cleared, and that batch of messages
		// is then not processed.
		super.alertFinish(mess);
		if (!TextUtils.isEmpty(Save.msgErro)) {
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
		} else {
			processMessage(mess);
		}
	}

	/**
	 * Handles one batch of server messages in order; each message id selects a response parser.
	 * The method is synchronized so two batches never interleave. One catch covers the whole loop,
	 * so an exception skips the rest of the batch.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> messages) {
		try {
			for (PrimitiveMessage response : messages) {
				switch (response.getMessageID()) {
				case 1108:
					BINStartResponse resStart = BINStartResponse.parseFrom(response.getData());
					if (resStart.getCode()) {
						
					} else {
						if (resStart.hasMessage()) {
							Toast.makeText(Bacay.this, resStart.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 1106:
					BINJoinedResponse resJoined = BINJoinedResponse.parseFrom(response.getData());
					if (resJoined.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_JOIN);
						// A join during a running match leaves the countdown alone; otherwise the
						// whole table is redrawn.
						Save.matchInfo.addPlayer(resJoined);
						resetNumPlay();
						if (Save.matchInfo.startedMatch) {
							setupContentNotProgress();
						} else {
							setupUserInfo();
						}
					} else {
						Log.e(TAG, resJoined.getMessage());
					}
					break;

				case 1116:
					BINKickOutResponse resOut = BINKickOutResponse.parseFrom(response.getData());
					if (resOut.getCode()) {
						ParserKickOut(resOut);
						resetNumPlay();
						setupUserInfo();
					} else {
						if (resOut.hasMessage()) {
							Log.e(TAG, resOut.getMessage());
						}
					}
					break;

				case 1112:
					// Only the first deal message after isGetPoker is cleared is handled. It
					// starts the match, clears every turn marker and hands the cards to
					// parserPoker.
					if (!isGetPoker) {
						isGetPoker = true;
						BINGetPokerResponse resGet = BINGetPokerResponse.parseFrom(response.getData());
						if (resGet.getCode()) {
							Save.matchInfo.roomName = String.valueOf(resGet.getMatchId());
							SoundMan.playSound(SoundMan.SOUND_PASSCARD);
							attack.setVisibility(View.GONE);
							Save.matchInfo.startedMatch = true;
							Save.matchInfo.nextId = -1;
							Save.matchInfo.beginUid = -1;
							uidFinish = -1;
							parserPoker(resGet);
						} else if (resGet.hasMessage()) {
							Log.e(TAG, resGet.getMessage());
						}
					}
					
					break;

				case 1104:
					BINTurnResponse resTurn = BINTurnResponse.parseFrom(response.getData());
					if (resTurn.getCode()) {
						// When parserMatchTurn returns true the betting controls are disabled;
						// otherwise they are enabled only if the turn has moved to the local
						// player.
						if (parserMatchTurn(resTurn, attackAnimation, reject, rejectAnimation,result)) {
							disableToGroup();
						} else {
							if (Save.matchInfo.nextId == Save.userInfo.id) {
								enableToGroup();
							}
						}
						setupUserInfo();
					} else {
						if (resTurn.hasMessage()) {
							Toast toast = Toast.makeText(this, resTurn.getMessage(), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
							toast.show();
						}
					}
					break;

				case 1300:
					BINChatResponse resChat = BINChatResponse.parseFrom(response.getData());
					if (resChat.getCode()) {
						parserChat(resChat, reject, rejectAnimation);
					} else {
						Log.e(TAG, resChat.getMessage());
					}
					break;

				case 1301:
					BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse.parseFrom(response.getData());
					if (resPrivateChat.getCode()) {
						parserChatPrivate(resPrivateChat);
					} else {
						Log.e(TAG, resPrivateChat.getMessage());
					}
					break;
				case 1114:
					// The play count is increased for anyone who is not an observer, before the
					// end-of-match reply is even checked.
					if (!Save.matchInfo.player[Save.matchInfo.pos].isObserve) {
						Save.incNumPlayCount(this);
					}
					BINEndMatchResponse resEnd = BINEndMatchResponse.parseFrom(response.getData());
					if (resEnd.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_END_MATCH);
						parserMatchEnd(resEnd, cardGroup, uidFinish, attackAnimation, reject, rejectAnimation,
								result,resultAll);
						showResultMatch();
					} else {
						if (resEnd.hasMessage()) {
							Log.e(TAG, resEnd.getMessage());
						}
					}
					break;
				case 1103:
					BINCancelResponse resCancel = BINCancelResponse.parseFrom(response.getData());
					if (resCancel.getCode()) {
						// Records whose turn it was before the cancel, using beginUid when nextId
						// is not set, so the code can tell whether the turn moved.
						long uidBefore = Save.matchInfo.nextId;
						if (uidBefore <= 0) {
							uidBefore = Save.matchInfo.beginUid;
						}
						if (parserMatchCancel(resCancel)) {
							// If the turn moved to a new player, a full redraw starts their
							// countdown. Otherwise, during a match only the seats are redrawn and
							// the running countdown keeps going.
							if (Save.matchInfo.nextId > 0 && uidBefore != Save.matchInfo.nextId) {
								setupUserInfo();
							} else {
								if (Save.matchInfo.startedMatch) {
									setupPlayView();
								} else {
									setupUserInfo();
								}
							}
						} else {
							// When parserMatchCancel returns false the positions are rotated
							// again, and the table is redrawn without restarting the countdown.
							resetNumPlay();
							setupContentNotProgress();
						}
					} else {
						if (resCancel.hasMessage()) {
							Log.e(TAG, resCancel.getMessage());
						}
					}
					break;
				case 1110:

					BINReadyResponse resReady = BINReadyResponse.parseFrom(response.getData());
					if (resReady.getCode()) {
						try {
							if (waitResult) {
								reset();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Replacing the animated background with a static drawable stops the ready
						// button from blinking.
						ready.setBackgroundResource(R.drawable.newbuttonselect);
						attack.setVisibility(View.GONE);
						setUserReady(resReady);
						setupUserInfo();
						SoundMan.playSound(SoundMan.SOUND_READY);

					} else {
						if (resReady.hasMessage()) {
							Log.e(TAG, resReady.getMessage());
						}
					}
					break;
				// Both message ids carry the same list reply. It goes into whichever list is
				// currently visible, friends or free players.
				case 1203:
				case 1212:
					BINGetFriendListResponse resFriendList = BINGetFriendListResponse.parseFrom(response.getData());
					if (resFriendList.getCode()) {
						if (listFriend.getVisibility() == View.VISIBLE) {
							parserGetPersons(resFriendList, listFriend);
						} else {
							parserGetPersons(resFriendList, listPerson);
						}
					} else {
						if (resFriendList.hasMessage()) {
							Log.e(TAG, resFriendList.getMessage());
						}
					}
					break;
				case 1117:

					BINChangeOwnerResponse resChangeOwner = BINChangeOwnerResponse.parseFrom(response.getData());
					if (resChangeOwner.getCode()) {
						long oldOwner = resChangeOwner.getOldOwner();
						long newOwner = resChangeOwner.getNewOwner();
						Player p = Save.matchInfo.getPlayerFromID(newOwner);
						// The new owner's ready flag is cleared because the owner shows no ready
						// mark.
						p.isReady = false;
						Save.matchInfo.roomOwnerId = newOwner;
						// The local owner flag follows the change: set when the local player is
						// the new owner, cleared when they were the old one.
						if (newOwner == Save.matchInfo.player[Save.matchInfo.pos].id) {
							Save.matchInfo.isOwner = true;
							Toast.makeText(Bacay.this, "Bạn đã trở thành chủ bàn mới!", Toast.LENGTH_LONG).show();
						} else if (oldOwner == Save.matchInfo.player[Save.matchInfo.pos].id) {
							Save.matchInfo.isOwner = true;
							Toast.makeText(Bacay.this, "Bạn đã mất quyền chủ bàn vì không bắt đầu ván!", Toast.LENGTH_LONG)
									.show();
							Save.matchInfo.isOwner = false;
						} else {
							Toast.makeText(Bacay.this, "Chủ bàn mới là: " + p.userName, Toast.LENGTH_LONG).show();
						}

						setupUserInfo();
					}
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the shared confirmation dialog. The positive button runs OKListenerCurrent, which
	 * acts on mode and modeKick, and the optional negative button does nothing.
	 */
	public void alert(String tittle, String message, Activity activity, boolean modeISYESNO) {
		AlertDialog.Builder ab = new AlertDialog.Builder(activity);
		ab.setTitle(tittle);
		ab.setMessage(message);
		OKListenerCurrent pl1 = new OKListenerCurrent();
		ab.setPositiveButton("Đồng ý", pl1);
		if (modeISYESNO) {
			CancelListenerCurrent pl2 = new CancelListenerCurrent();
			ab.setNegativeButton("Hủy bỏ", pl2);
		}
		AlertDialog ad = ab.create();
		ad.show();
	}

	/**
	 * Carries out the confirmed action. A pending kick (modeKick other than -1) is handled first
	 * and then cleared. After that, mode START_MATCH sends the start request and mode EXIT leaves
	 * the table.
	 */
	public class OKListenerCurrent implements
	android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface v, int id) {
			if (modeKick != -1) {
				kickOut(Save.matchInfo.player[modeKick].id);
				modeKick = -1;
			}
			switch (mode) {
			case START_MATCH:
				mode = WAIT_0;
				Save.sendJSONObject(BusinessMessage.start(Save.userInfo.id, Save.matchInfo.matchId));
				break;
			case EXIT:
				exit();
				break;
			}
		}
	}

	/**
	 * Dismissing the dialog leaves mode and modeKick as they are; the next dialog overwrites them.
	 */
	public class CancelListenerCurrent implements
	android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface v, int id) {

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

	/**
	 * Copies the account cash into the local player's money and redraws only the local seat's
	 * name, money and avatar.
	 */
	@Override
	public void updateGameMoneyView() {
		try {
			Save.matchInfo.player[Save.matchInfo.pos].money = Save.userInfo.cash;
			setupUserInfo(account[Save.matchInfo.pos], money[Save.matchInfo.pos], avatar[Save.matchInfo.pos], Save.matchInfo.pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
