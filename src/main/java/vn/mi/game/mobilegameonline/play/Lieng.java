/*
 * Runs the Android table screen for a six-seat card game with betting: it binds the seat views,
 * turns taps into requests sent through Save.sendJSONObject, and redraws the table when server
 * replies reach alertFinish and processMessage. standardView rotates every seat view array so that
 * the local player's seat index lands on the first layout slot. After that, each redraw indexes
 * views by player index. The setup methods read shared state from Save.matchInfo and
 * Save.userInfo, which must be filled before onCreate and are changed by parser methods inherited
 * from the base class. A confirm dialog reads the mode and modeKick fields to decide whether OK
 * starts the match, exits or kicks a player.
 */
package vn.mi.game.mobilegameonline.play;

import allinone.network.data.bin.BINAddFriendResponse;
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
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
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

public class Lieng extends LiengActivity {
	/**
	 * Each array keeps the original layout order of the matching seat view array, captured once by
	 * standardView. Every later rotation then starts from the layout order and does not stack on
	 * the previous rotation.
	 */
	Object accountSave[],attackAnimationSave[],avatarSave[],cardGroupSave[],
	deleteUserSave[],homeGroupSave[],moneySave[],playGroupSave[],
	progressGroupSave[],progressSave[],readyGroupSave[],rejectSave[],viewDeleteGroupSave[],
	resultPlaySave[],resultSave[];
	/**
	 * All per-seat arrays have six entries, indexed by seat. After standardView runs, the index is
	 * the player index in Save.matchInfo.player rather than the layout position.
	 */
	ViewGroup[] playGroup = new ViewGroup[6], progressGroup = new ViewGroup[6],
			progress = new ViewGroup[6];
	ViewGroup toGroup, resultGroup, attack, inviteGroup, userGroup;
	private ViewGroup frameChiaBai;
	ImageView[] readyGroup = new ImageView[6], homeGroup = new ImageView[6],
			avatar = new ImageView[6], result = new ImageView[6];
	ImageView myCards[], resultAll;
	TextView[] account = new TextView[6], money = new TextView[6],
			resultPlay = new TextView[6];

	ViewGroup[] cardGroup = new ViewGroup[6],
			viewDeleteGroup = new ViewGroup[6],
	attackGroup = new ViewGroup[4];
	/**
	 * Slide animations are stored in the order bottom, right, top, left, as loaded in start.
	 */
	Animation[] attackAnimation = new Animation[4];
	Animation wait, rejectAnimation;
	AnimationDrawable btnAnimation;
	ArcCounDownTimer arcCounDownTimer;

	Button theo, toAllIn, toThem, upBo, exit, ready, chatRoom, person, friend,
			inviteClose, makeFriend, chatPrivate, kick;
	ImageButton increaseBtn, descreaseBtn, okResult, userClose;
	TextView levelTo;

	TextView userName, userLevel, userMoney, userNumMatch;
	ListView listPerson, listFriend;

	/**
	 * Decides what the OK button of the shared confirm dialog does. It is read by
	 * OKListenerCurrent, and only START_MATCH and EXIT trigger an action there.
	 */
	int mode = 0;
	/**
	 * START_MATCH and WAIT_1 share the value 1, so a mode holding either one is handled as
	 * START_MATCH. The pixel sizes are dp values multiplied by Config.DENSITY; for example, at
	 * density 2, myCardWidth is 100 and myCardHeigth is 140.
	 */
	final int START_MATCH = 1, WAIT_0 = 0, WAIT_1 = 1, WAIT_2 = 2, WAIT_3 = 3,
			EXIT = 4, marginTop = (int) (15 * Config.DENSITY),
			myCardWidth = (int) (50 * Config.DENSITY),
			myCardHeigth = (int) (70 * Config.DENSITY);
	public static final int sizeCard = (int) (60 * Config.DENSITY),
			cardHeigth = (int) (85 * Config.DENSITY);
	/**
	 * Set here and not read or changed anywhere in this class.
	 */
	boolean first = true;
	/**
	 * The sizes recorded for each seat by setupPlayView: width is 35 dp plus the card fan offset,
	 * and height is a fixed 40 dp.
	 */
	int modeWait = 0, widthCardGroup[] = new int[6],
			heigthCardGroup[] = new int[6];

	ImageButton[] deleteUser = new ImageButton[6];
	/**
	 * Index of the seat picked for kicking, or -1 for none. OKListenerCurrent kicks that player
	 * and sets it back to -1, so each exit or start confirmation first clears it to -1.
	 */
	int modeKick = -1;
	/**
	 * True while the per-seat kick buttons are shown; showKick toggles it.
	 */
	boolean kicking = false;

	public static final int KICK_2 = 1, KICK_3 = 2, KICK_4 = 3;

	/**
	 * Base horizontal step for the local hand, set in onCreate to a fraction of the screen width
	 * and scaled by the card count in setupCardMe.
	 */
	int CARD_SPACE;
	/**
	 * The user id whose turn timer was last started by setupProgress. It is passed to
	 * parserMatchEnd and lets setupButtonState keep the bet buttons enabled when nextId is not
	 * set.
	 */
	long uidFinish;
	/**
	 * True from showResultMatch until the next reset. While true, opponents' face-up cards are
	 * drawn and the ready button is offered again.
	 */
	boolean waitResult = false;
	/**
	 * Bottom margin for cards during the deal animation; computed in onCreate.
	 */
	private int bottomMarginSpace = 0;
	/**
	 * Raise multiplier of minBet, kept between 1 and MAX_CHANGE_LEVEL by changeBetLevel and set
	 * back to 1 by resetBetLevel.
	 */
	int betLevel = 1;

	TextView titleText, minBetText;
	TextView[] reject = new TextView[6];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stops at once when Save reports the app state is gone, before any view or match state is
		// touched.
		if (!Save.checkAppAlive(this)) {
			finish();
			return;
		}
		setContentView(R.layout.lieng);
		// Keeps the screen from dimming during play.
		Lieng.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		playGroup[0] = (ViewGroup) findViewById(R.id.pokerplaygroup1);
		playGroup[1] = (ViewGroup) findViewById(R.id.pokerplaygroup2);
		playGroup[2] = (ViewGroup) findViewById(R.id.pokerplaygroup3);
		playGroup[3] = (ViewGroup) findViewById(R.id.pokerplaygroup4);
		playGroup[4] = (ViewGroup) findViewById(R.id.pokerplaygroup5);
		playGroup[5] = (ViewGroup) findViewById(R.id.pokerplaygroup6);

		cardGroup[0] = (ViewGroup) findViewById(R.id.pokercardgroup1);
		cardGroup[1] = (ViewGroup) findViewById(R.id.pokercardgroup2);
		cardGroup[2] = (ViewGroup) findViewById(R.id.pokercardgroup3);
		cardGroup[3] = (ViewGroup) findViewById(R.id.pokercardgroup4);
		cardGroup[4] = (ViewGroup) findViewById(R.id.pokercardgroup5);
		cardGroup[5] = (ViewGroup) findViewById(R.id.pokercardgroup6);

		attackGroup[0] = (ViewGroup) findViewById(R.id.pokerattack1);
		attackGroup[1] = (ViewGroup) findViewById(R.id.pokerattack2);
		attackGroup[2] = (ViewGroup) findViewById(R.id.pokerattack3);
		attackGroup[3] = (ViewGroup) findViewById(R.id.pokerattack4);
		toGroup = (ViewGroup) findViewById(R.id.pokertogroup);

		// Slot 0 has no delete view or kick button in the layout, so detached views fill it. After
		// rotation that slot holds the local player, who is never kicked.
		viewDeleteGroup[0] = new FrameLayout(this);
		viewDeleteGroup[1] = (ViewGroup) findViewById(R.id.pokercarddelete2);
		viewDeleteGroup[2] = (ViewGroup) findViewById(R.id.pokercarddelete3);
		viewDeleteGroup[3] = (ViewGroup) findViewById(R.id.pokercarddelete4);
		viewDeleteGroup[4] = (ViewGroup) findViewById(R.id.pokercarddelete5);
		viewDeleteGroup[5] = (ViewGroup) findViewById(R.id.pokercarddelete6);

		resultPlay[0] = (TextView) findViewById(R.id.pokerresultplay1);
		resultPlay[1] = (TextView) findViewById(R.id.pokerresultplay2);
		resultPlay[2] = (TextView) findViewById(R.id.pokerresultplay3);
		resultPlay[3] = (TextView) findViewById(R.id.pokerresultplay4);
		resultPlay[4] = (TextView) findViewById(R.id.pokerresultplay5);
		resultPlay[5] = (TextView) findViewById(R.id.pokerresultplay6);

		resultGroup = (ViewGroup) findViewById(R.id.pokerresult);

		progressGroup[0] = (ViewGroup) findViewById(R.id.pokerprogressgroup1);
		progressGroup[1] = (ViewGroup) findViewById(R.id.pokerprogressgroup2);
		progressGroup[2] = (ViewGroup) findViewById(R.id.pokerprogressgroup3);
		progressGroup[3] = (ViewGroup) findViewById(R.id.pokerprogressgroup4);
		progressGroup[4] = (ViewGroup) findViewById(R.id.pokerprogressgroup5);
		progressGroup[5] = (ViewGroup) findViewById(R.id.pokerprogressgroup6);

		progress[0] = (ViewGroup) findViewById(R.id.pokerprogress1);
		progress[1] = (ViewGroup) findViewById(R.id.pokerprogress2);
		progress[2] = (ViewGroup) findViewById(R.id.pokerprogress3);
		progress[3] = (ViewGroup) findViewById(R.id.pokerprogress4);
		progress[4] = (ViewGroup) findViewById(R.id.pokerprogress5);
		progress[5] = (ViewGroup) findViewById(R.id.pokerprogress6);

		attack = (ViewGroup) findViewById(R.id.pokerattack);
		chatRoom = (Button) findViewById(R.id.tienlenchatbt);
		inviteGroup = (ViewGroup) findViewById(R.id.pokerinvitegroup);
		readyGroup[0] = (ImageView) findViewById(R.id.pokerready1);
		readyGroup[1] = (ImageView) findViewById(R.id.pokerready2);
		readyGroup[2] = (ImageView) findViewById(R.id.pokerready3);
		readyGroup[3] = (ImageView) findViewById(R.id.pokerready4);
		readyGroup[4] = (ImageView) findViewById(R.id.pokerready5);
		readyGroup[5] = (ImageView) findViewById(R.id.pokerready6);

		homeGroup[0] = (ImageView) findViewById(R.id.pokerhome1);
		homeGroup[1] = (ImageView) findViewById(R.id.pokerhome2);
		homeGroup[2] = (ImageView) findViewById(R.id.pokerhome3);
		homeGroup[3] = (ImageView) findViewById(R.id.pokerhome4);
		homeGroup[4] = (ImageView) findViewById(R.id.pokerhome5);
		homeGroup[5] = (ImageView) findViewById(R.id.pokerhome6);

		account[0] = (TextView) findViewById(R.id.pokername1);
		account[1] = (TextView) findViewById(R.id.pokername2);
		account[2] = (TextView) findViewById(R.id.pokername3);
		account[3] = (TextView) findViewById(R.id.pokername4);
		account[4] = (TextView) findViewById(R.id.pokername5);
		account[5] = (TextView) findViewById(R.id.pokername6);

		money[0] = (TextView) findViewById(R.id.pokervcoin1);
		money[1] = (TextView) findViewById(R.id.pokervcoin2);
		money[2] = (TextView) findViewById(R.id.pokervcoin3);
		money[3] = (TextView) findViewById(R.id.pokervcoin4);
		money[4] = (TextView) findViewById(R.id.pokervcoin5);
		money[5] = (TextView) findViewById(R.id.pokervcoin6);

		avatar[0] = (ImageView) findViewById(R.id.pokeravarta1);
		avatar[1] = (ImageView) findViewById(R.id.pokeravarta2);
		avatar[2] = (ImageView) findViewById(R.id.pokeravarta3);
		avatar[3] = (ImageView) findViewById(R.id.pokeravarta4);
		avatar[4] = (ImageView) findViewById(R.id.pokeravarta5);
		avatar[5] = (ImageView) findViewById(R.id.pokeravarta6);

		// A detached placeholder, for the same reason as viewDeleteGroup[0].
		deleteUser[0] = new ImageButton(this);
		deleteUser[1] = (ImageButton) findViewById(R.id.pokerdeleteuser2);
		deleteUser[2] = (ImageButton) findViewById(R.id.pokerdeleteuser3);
		deleteUser[3] = (ImageButton) findViewById(R.id.pokerdeleteuser4);
		deleteUser[4] = (ImageButton) findViewById(R.id.pokerdeleteuser5);
		deleteUser[5] = (ImageButton) findViewById(R.id.pokerdeleteuser6);

		result[0] = (ImageView) findViewById(R.id.pokerresult1);
		result[1] = (ImageView) findViewById(R.id.pokerresult2);
		result[2] = (ImageView) findViewById(R.id.pokerresult3);
		result[3] = (ImageView) findViewById(R.id.pokerresult4);
		result[4] = (ImageView) findViewById(R.id.pokerresult5);
		result[5] = (ImageView) findViewById(R.id.pokerresult6);
		resultAll = (ImageView) findViewById(R.id.pokerresultall);

		exit = (Button) findViewById(R.id.pokerexit);
		ready = (Button) findViewById(R.id.pokerready);

		toThem = (Button) findViewById(R.id.pokertothem);
		toAllIn = (Button) findViewById(R.id.pokertoall);
		increaseBtn = (ImageButton) findViewById(R.id.pokerinc);
		descreaseBtn = (ImageButton) findViewById(R.id.pokerdes);
		levelTo = (TextView) findViewById(R.id.pokerLevelbet);
		upBo = (Button) findViewById(R.id.pokerupbo);
		theo = (Button) findViewById(R.id.pokertheo);
		person = (Button) findViewById(R.id.pokerperson);
		friend = (Button) findViewById(R.id.pokerfriend);
		okResult = (ImageButton) findViewById(R.id.pokerokresult);
		titleText = (TextView) findViewById(R.id.pokertitle);
		minBetText = (TextView) findViewById(R.id.pokerminbet);

		userGroup = (ViewGroup) findViewById(R.id.pokerusergroup);
		userClose = (ImageButton) findViewById(R.id.pokeruserclose);
		userName = (TextView) findViewById(R.id.pokerusername);
		userLevel = (TextView) findViewById(R.id.pokeruserlevel);
		userMoney = (TextView) findViewById(R.id.pokerusermoney);
		userNumMatch = (TextView) findViewById(R.id.pokerusernummatch);
		kick = (Button) findViewById(R.id.pokerkick);

		listPerson = (ListView) findViewById(R.id.pokerpersonlist);
		listFriend = (ListView) findViewById(R.id.pokerfriendlist);

		inviteClose = (Button) findViewById(R.id.pokerinviteclose);
		chatPrivate = (Button) findViewById(R.id.pokeruserchat);
		makeFriend = (Button) findViewById(R.id.pokerusermakefriend);

		reject[0] = (TextView) findViewById(R.id.pokerreject1);
		reject[1] = (TextView) findViewById(R.id.pokerreject2);
		reject[2] = (TextView) findViewById(R.id.pokerreject3);
		reject[3] = (TextView) findViewById(R.id.pokerreject4);
		reject[4] = (TextView) findViewById(R.id.pokerreject5);
		reject[5] = (TextView) findViewById(R.id.pokerreject6);

		frameChiaBai = (ViewGroup) findViewById(R.id.migame_frame_chiabai);

		// Registers this screen as the current play screen before the chat service and any reply
		// handling are set up.
		Save.currentPlay = this;
		initChatService((ViewGroup) findViewById(R.id.parentView),
				new Vector<>(), new Vector<>());
		// Space left below the dealt cards. For example, at density 2 with 95 dp giving 190 px:
		// 190 - (30 + 140) = 20 px.
		bottomMarginSpace = Utility.convertDpToPx(95, this) - (marginTop + myCardHeigth);
		// Smaller divisor on low-density screens gives a wider step; for example, a 1080 px screen
		// at density 2 gives 1080 / 20 = 54.
		CARD_SPACE = Config.SCREEN_WIDTH / (Config.DENSITY < 1 ? 18 : 20);
		btAnimation();
		// resetNumPlay must run before setupUserInfo, because it rotates the view arrays that
		// every setup method indexes by player.
		start();
		resetNumPlay();
		setupUserInfo();
		SoundMan.pauseMusic();
	}

	/**
	 * Swaps the ready button background for an animated drawable and starts it. It is called again
	 * whenever the button should pulse.
	 */
	public void btAnimation() {
		ready.setBackgroundResource(R.anim.readyanimation);
		btnAnimation = (AnimationDrawable) ready.getBackground();
		btnAnimation = (AnimationDrawable) ready.getBackground();
		btnAnimation.start();
	}

	/**
	 * Loads the shared animations and attaches their listeners: the wait animation hides the
	 * attack layer when it ends, and the chat bubble animation hides all bubbles after 3000 ms.
	 */
	public void start() {
		attackAnimation[0] = AnimationUtils.loadAnimation(this,
				R.anim.attack_bottom);
		attackAnimation[1] = AnimationUtils.loadAnimation(this,
				R.anim.attack_rigth);
		attackAnimation[2] = AnimationUtils.loadAnimation(this,
				R.anim.attack_top);
		attackAnimation[3] = AnimationUtils
				.loadAnimation(this, R.anim.attack_left);
		wait = AnimationUtils.loadAnimation(this, R.anim.wait);

		wait.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				attack.setVisibility(View.GONE);
			}
		});

		rejectAnimation = AnimationUtils.loadAnimation(this, R.anim.reject);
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
				for (int i = 0; i < reject.length; i++)
					reject[i].setVisibility(View.GONE);
			}
		});

		// Each slide animation shows the attack layer when it starts and resets modeWait to WAIT_0
		// when it ends.
		for (int i = 0; i < attackAnimation.length; i++) {
			attackAnimation[i].setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					attack.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					modeWait = WAIT_0;
				}
			});
		}
	}

	/**
	 * Attaches all click handlers. It runs on each resetNumPlay, after the arrays are rotated, so
	 * per-seat handlers see the rotated views; re-registering replaces the earlier listener on
	 * each view.
	 */
	public void setupListener() {
		ready.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ready();
			}
		});

		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				exitConfirm();
			}
		});

		toThem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toThem(betLevel);
			}
		});

		increaseBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeBetLevel(true);
			}
		});

		descreaseBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeBetLevel(false);
			}
		});

		toAllIn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toThem(0);
			}
		});

		// A call sends a turn whose amount is the current minTo, with the fold flag off.
		theo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Save.userInfo != null && Save.matchInfo != null) {
					Save.sendJSONObject(BusinessMessage.PokerTurn(
							Save.userInfo.id, Save.matchInfo.matchId,
							Save.matchInfo.minTo, false));
				}
			}
		});
		upBo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boLuot();
			}
		});

		// The content description holds "id;name", set by viewInfoUser; it is split into the user
		// id and the name for the private chat box.
		chatPrivate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				userGroup.setVisibility(View.GONE);
				try {
					addChatBox(Long.valueOf(v.getContentDescription()
							.toString().split(";")[0]), v
							.getContentDescription().toString().split(";")[1],
							"");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// The content description holds the target user id set by viewInfoUser. The name for the
		// toast is found by scanning the seated players and stays empty when none matches.
		makeFriend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					long id = Long
							.valueOf(v.getContentDescription().toString());
					if (id != -1) {
						Save.sendJSONObject(BusinessMessage.addFriend(
								Save.userInfo.id, id));
						String name = "";
						for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
							if (id == Save.matchInfo.player[i].id) {
								name = Save.matchInfo.player[i].userName;
								break;
							}

						}
						Toast.makeText(
								Lieng.this,
								"Đã gửi yêu cầu kết bạn đến \"" + name + "\"",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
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

		okResult.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				resultGroup.setVisibility(View.GONE);
				reset();
			}
		});

		inviteClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				inviteGroup.setVisibility(View.GONE);
			}
		});

		kick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showKick();
			}
		});

		// Each avatar stores its seat index as its content description, so one handler can tell
		// which seat was tapped.
		for (int i = 0; i < avatar.length; i++) {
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

		userClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				userGroup.setVisibility(View.GONE);
			}
		});

		// Kick buttons are wired for every seat except the local one. A tap records the seat in
		// modeKick, clears mode so that OK only kicks, and asks for confirmation.
		for (int i = 0; i < deleteUser.length; i++) {

			if (Save.matchInfo.pos != i) {
				deleteUser[i].setContentDescription(String.valueOf(i));
				deleteUser[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							modeKick = Integer.valueOf(v.getContentDescription()
									.toString());
							mode = WAIT_0;
							alert("Đuổi", "Bạn có thực sự muốn đuổi " + 
									Save.matchInfo.player[modeKick].userName + " không?", true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}

		chatRoom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSendChatRoom();
			}
		});
	}

	@Override
	public void onListenerChatRoom(String content) {
		chat(content);
	}

	/**
	 * Lets the player pick a raise with a slider: progress 0 to 9 maps to betLevel 1 to 10. For
	 * example, progress 4 sets betLevel 5 and shows 5 × minBet; OK sends it through toThem.
	 */
	protected void showRaiseDialog() {
		final Dialog mDialog = new Dialog(this, R.style.SpecialDialog);
		mDialog.setContentView(R.layout.slide_to_layout);

		Button okButton = (Button) mDialog.findViewById(R.id.slide_to_btn);
		Button closeButton = (Button) mDialog
				.findViewById(R.id.dialogButtonClose);
		SeekBar bar = (SeekBar) mDialog.findViewById(R.id.slide_to_bar);
		bar.setMax(9);
		bar.setProgress(0);
		final TextView text = (TextView) mDialog
				.findViewById(R.id.slide_to_text);
		String betMoney = Utility.standardMoney(betLevel * Save.matchInfo.minBet) + Config.coinText;
		text.setText(betMoney);
		bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// This overwrites the shared betLevel, so the raise button and the +/- label also
				// use the slider value until the next resetBetLevel.
				betLevel = progress + 1;
				String betMoney = Utility.standardMoney(betLevel * Save.matchInfo.minBet) + Config.coinText;
				text.setText(betMoney);
			}
		});

		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toThem(betLevel);
				mDialog.dismiss();
			}
		});

		mDialog.show();
	}

	/**
	 * Shows the message at once in the local seat's bubble, which the reject animation hides after
	 * 3 s, and sends it to the room. Other players' messages come back through the 1300 reply.
	 */
	public void chat(String message) {
		reject[Save.matchInfo.pos].setText(Utility.getEmoticonText(this, message));
		reject[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		reject[Save.matchInfo.pos].startAnimation(rejectAnimation);
		Save.sendJSONObject(BusinessMessage.chatOnRoom(0, Save.matchInfo.matchId, message));
	}

	/**
	 * Shows the free-user list and asks the server for it. The reply is routed to whichever list
	 * is visible.
	 */
	public void viewPersonWait() {
		listFriend.setVisibility(View.GONE);
		listPerson.setVisibility(View.VISIBLE);
		Save.sendJSONObject(BusinessMessage.getFreeUser(1));
	}

	public void viewFriend() {
		listFriend.setVisibility(View.VISIBLE);
		listPerson.setVisibility(View.GONE);
		Save.sendJSONObject(BusinessMessage.getFriendsList(Save.userInfo.id,
				false));
	}

	/**
	 * Steps betLevel by one within 1 to MAX_CHANGE_LEVEL and refreshes the label with betLevel ×
	 * minBet. At either bound the press is ignored; for example, pressing minus at level 1 changes
	 * nothing.
	 */
	protected void changeBetLevel(boolean increase) {
		boolean cannotIncrease = betLevel >= MAX_CHANGE_LEVEL && increase;
		boolean cannotDecrease = betLevel <= 1 && !increase;
		if (cannotIncrease | cannotDecrease) {

		} else {
			if (increase) {
				betLevel++;
			} else {
				betLevel--;
			}
			levelTo.setText(betLevel * Save.matchInfo.minBet + Config.coinText);
		}
	}

	/**
	 * Also refreshes the label, so any enable or disable of the bet buttons shows the base bet
	 * again.
	 */
	public void resetBetLevel() {
		betLevel = 1;
		levelTo.setText(betLevel * Save.matchInfo.minBet + Config.coinText);
	}

	/**
	 * Toggles kick mode. Switching on shows delete buttons only on other seats whose name label is
	 * filled; switching off hides them on every other seat.
	 */
	public void showKick() {
		if (!kicking) {
			kick.setText(R.string.title_ingame_huy);
			for (int i = 0; i < deleteUser.length; i++) {
				if (Save.matchInfo.pos != i
						&& !account[i].getText().toString().equals("")) {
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
	 * A tap on an empty other seat opens the invite panel and requests free users. Any other seat
	 * opens the profile panel and stores the id, and "id;name", on the friend and chat buttons for
	 * their handlers. On the local seat those two buttons are hidden.
	 */
	public void viewInfoUser(int i) {
		if (Save.matchInfo.pos != i
				&& account[i].getText().toString().equalsIgnoreCase("")) {
			inviteGroup.setVisibility(View.VISIBLE);
			Save.sendJSONObject(BusinessMessage.getFreeUser(1));
		}
		else {

			userGroup.setVisibility(View.VISIBLE);
			makeFriend.setContentDescription(String
					.valueOf(Save.matchInfo.player[i].id));
			chatPrivate.setContentDescription(String.valueOf(
					Save.matchInfo.player[i].id)
					+ ";" + Save.matchInfo.player[i].userName);

			userName.setText(Save.matchInfo.player[i].userName);
			try {
				// The level is used as an index into Save.tuocVi; a value outside the array is
				// caught, and the level label stays unchanged.
				userLevel.setText(Save.tuocVi[Save.matchInfo.player[i].level]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			userMoney.setText(Utility.standardMoney(Save.matchInfo.player[i].money) + Config.coinText);
			if (i == Save.matchInfo.pos) {
				chatPrivate.setVisibility(View.GONE);
				makeFriend.setVisibility(View.GONE);
			} else {
				chatPrivate.setVisibility(View.VISIBLE);
				makeFriend.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Clears a shown result first. The owner gets a start confirmation only when another player is
	 * seated, and OK then sends start; any other player sends a ready request directly.
	 */
	public void ready() {
		if (waitResult) {
			reset();
		}
		boolean startAble = true;
		if (Save.matchInfo.isOwner) {
			if (Save.matchInfo.getNumPlayer() > 1) {
			if (startAble) {
				modeKick = -1;
				mode = START_MATCH;
				alert("Xác nhận", "Bạn có thực sự muốn bắt đầu trận đấu", true);
			} else {
				Toast.makeText(this, "Còn người chơi chưa sẵn sằng", 0).show();
			}
			} else {
				Toast.makeText(this, "Bạn không thể bắt đầu ván khi chưa có người cùng tham gia", 0).show();
			}
		} else {
			Save.sendJSONObject(BusinessMessage.ready(Save.userInfo.id, Save.matchInfo.matchId));
		}
	}

	public void kickOut(long id) {
		if (Save.matchInfo != null) {
			Save.sendJSONObject(BusinessMessage.KickOutUser(id, Save.matchInfo.matchId));
		}
	}

	/**
	 * Marks the result as shown and clears every ready flag. The reset call then sets waitResult
	 * back to false and redraws.
	 */
	public void showResultMatch() {
		waitResult = true;
		kick.setText(R.string.title_ingame_kick);
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isReady = false;
		}
		reset();
	}

	public void exitConfirm() {
		modeKick = -1;
		mode = EXIT;
		alert("Cảnh báo", "Bạn có thực sự muốn thoát khỏi bàn không?", true);
	}

	public void exit() {
		showPreActivity();
	}

	/**
	 * Returns the match state to the idle table: clears the dealt and shown cards, pot, turn
	 * amounts and timer, then walks players to drop leavers and those short of money. It finishes
	 * by re-rotating the views and redrawing.
	 */
	public void reset() {
		next = false;
		waitResult = false;
		isGetPoker = false;
		rejectAnimation.setDuration(3000);
		resultAll.setVisibility(View.GONE);
		for (int i = 0; i < result.length; i++) {
			result[i].setVisibility(View.GONE);
		}
		// A pot of -1 makes setupDeskInfo show the base bet again.
		Save.matchInfo.potMoney = -1;
		Save.matchInfo.minToSave = 0;
		Save.matchInfo.minTo = 0;
		Save.matchInfo.myNumCard = 0;
		MatchInfo.myCard = null;
		Save.matchInfo.startedMatch = false;
		if (Save.matchInfo.poker == null)
			Save.matchInfo.poker = new Vector<>();
		else
			Save.matchInfo.poker.removeAllElements();
		if(arcCounDownTimer != null) {
			arcCounDownTimer.cancel();
		}

		attack.removeAllViews();

		// Walks from the highest index down, so that deletePlayer on a player who left does not
		// shift players not yet visited.
		for (int i = Save.matchInfo.getNumPlayer() - 1; i >= 0; i--) {
			Save.matchInfo.player[i].isObserve = false;
			// A local player whose money is below minBet is told so and sent back; other players
			// below minBet just have their ready mark and cards hidden.
			if (Save.matchInfo.player[i].money < Save.matchInfo.minBet) {
				if (i == Save.matchInfo.pos) {
					Toast.makeText(this, "Bạn bị đẩy ra vì không đủ tiền tham gia bàn này", Toast.LENGTH_LONG).show();
					exit();
				} else {
					readyGroup[i].setVisibility(View.GONE);
					cardGroup[i].setVisibility(View.GONE);
				}
			}

			if (Save.matchInfo.player[i].isOut) {
				Save.matchInfo.deletePlayer(i);
				readyGroup[i].setVisibility(View.GONE);
				cardGroup[i].setVisibility(View.GONE);
			}
			Save.matchInfo.player[i].resetForResult();
		}
		// Undoes the hiding of empty seats done when cards were dealt.
		for (int i = 0; i < playGroup.length; i++) {
			playGroup[i].setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < viewDeleteGroup.length; i++) {
			if (Save.matchInfo.pos != i) {
				if (viewDeleteGroup[i] != null)
					viewDeleteGroup[i].removeAllViews();
			}
		}
		resetNumPlay();
		setupUserInfo();
	}

	/**
	 * A raise of 0 sends maxBet as the amount. Any other value sends minTo plus minBet × raise,
	 * truncated; for example, minTo 500, minBet 100 and raise 3 send 800. Exceptions are printed
	 * and no request is sent.
	 */
	public void toThem(float raise) {
		try {
			if (Save.userInfo != null && Save.matchInfo != null) {
				if (raise == 0) {
					Save.sendJSONObject(BusinessMessage.PokerTurn(Save.userInfo.id, Save.matchInfo.matchId,
							Save.matchInfo.maxBet, false));
				} else {
					Save.sendJSONObject(BusinessMessage.PokerTurn(Save.userInfo.id, Save.matchInfo.matchId,
							(Save.matchInfo.minTo + (int) (Save.matchInfo.minBet * raise)), false));
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an amount of 0 with the fold flag set.
	 */
	public void boLuot() {
		if (Save.userInfo != null && Save.matchInfo != null) {
			Save.sendJSONObject(BusinessMessage.PokerTurn(Save.userInfo.id, Save.matchInfo.matchId,
					(long) 0, true));
		}
	}

	public void chatPrivate(long uid, String message) {
		if (Save.userInfo != null) {
			Save.sendJSONObject(BusinessMessage.ChatPrivate(Save.userInfo.id, uid, message));
		}
	}

	public void startMatch() {
		if (Save.userInfo != null && Save.matchInfo != null) {
			Save.sendJSONObject(BusinessMessage.start(Save.userInfo.id, Save.matchInfo.matchId));
		}
	}

	/**
	 * Re-rotates the seat views for the current local position and re-attaches the handlers. It
	 * must run again whenever the player list or the local position may have changed.
	 */
	public void resetNumPlay() {
		standardAllView();
		setupListener();
	}

	/**
	 * The save arrays are created on the first call only; standardView then fills them with the
	 * layout order and rotates each per-seat array.
	 */
	public void standardAllView() {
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
	 * Rotates source so that source[i] is the layout view at distance i - pos, wrapping at six.
	 * For example, with pos 2, seats 0 and 1 get layout slots 4 and 5, seat 2 gets slot 0, and
	 * seat 5 gets slot 3. save is filled only where still null, so it keeps the layout order.
	 */
	public void standardView(Object source[], Object save[]) {
		for (int i = 0; i < source.length; i++) {
			if (save[i] == null)
				save[i] = source[i];
		}
		for (int i = 0; i < source.length; i++) {
			// The fixed 6 assumes every rotated array has six entries.
			if (i < Save.matchInfo.pos)
				source[i] = save[6 - Math.abs(Save.matchInfo.pos - i)];
			else
				source[i] = save[Math.abs(Save.matchInfo.pos - i)];
		}
	}

	/**
	 * Redraws everything in a fixed order: buttons, desk title, turn timer, other seats, own hand,
	 * owner icon, ready marks. Any exception stops the rest of the redraw and is only printed.
	 */
	@Override
	public void setupUserInfo() {
		try {
			setupButtonState();
			setupDeskInfo();
			setupProgress();
			setupPlayView();
			setupCardMe();
			setupHome();
			setupReady();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same redraw as setupUserInfo but leaves the local hand untouched.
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
	 * Same redraw as setupUserInfo but keeps the running turn timer, since setupProgress would
	 * cancel and restart it.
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
	 * Shows the pot once it is positive; before that, the base bet.
	 */
	public void setupDeskInfo() {
		titleText.setText("Bàn: " + Save.matchInfo.matchId + "_" + Save.matchInfo.matchNum);
		if (Save.matchInfo.potMoney <= 0)
			minBetText.setText("Cược: " + Utility.standardMoney(Save.matchInfo.minBet) + Config.coinText);
		else
			minBetText.setText("Cược: " + Utility.standardMoney(Save.matchInfo.potMoney) + Config.coinText);
		applyMaxChangeLevel();
	}

	/**
	 * Greys out all betting controls and resets the raise level.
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
	 * The follow button label depends on next, a flag managed by the base class. Raising is
	 * enabled only when minBet does not exceed maxBet.
	 */
	public void enableToGroup() {
		if (next) {
			theo.setText(R.string.title_ingame_boqua);
		}
		else {
			theo.setText(R.string.title_ingame_pick_coin);
		}
		resetBetLevel();
		theo.setEnabled(true);
		toAllIn.setEnabled(true);
		if (Save.matchInfo.minBet <= Save.matchInfo.maxBet) {
			toThem.setEnabled(true);
			increaseBtn.setEnabled(true);
			descreaseBtn.setEnabled(true);
		}
		else {
			toThem.setEnabled(false);
		}
		upBo.setEnabled(true);	
	}

	/**
	 * A seated player in a started match sees the betting row, enabled only on their turn. An
	 * observer or idle table instead shows ready or start, plus kick for an owner with company.
	 */
	public void setupButtonState() {
		if (!Save.matchInfo.player[Save.matchInfo.pos].isObserve
				&& Save.matchInfo.startedMatch) {

			toGroup.setVisibility(View.VISIBLE);
			kicking = false;
			// Counts as the local turn when the server names this user as next or as the opener.
			// It also counts when no next id is set and this user's timer was the last one
			// started.
			if (Save.matchInfo.nextId == Save.userInfo.id || Save.matchInfo.beginUid == Save.userInfo.id
					|| (Save.matchInfo.nextId <= 0 && uidFinish == Save.userInfo.id)) {
				enableToGroup();
			}
			else {
				disableToGroup();
			}
			kick.setVisibility(View.GONE);

			ready.setVisibility(View.GONE);
			// After a match ends, the betting row gives way to ready or start; the button pulses
			// for the owner, and for others only when not yet ready.
			if (waitResult) {
				toGroup.setVisibility(View.GONE);
				ready.setVisibility(View.VISIBLE);
				if (Save.matchInfo.isOwner) {
					ready.setText(R.string.title_ingame_owner);
					kick.setText(kicking ? R.string.title_ingame_huy
							: R.string.title_ingame_kick);
					if (Save.matchInfo.getNumPlayer() > 1)
						kick.setVisibility(View.VISIBLE);
					else
						kick.setVisibility(View.GONE);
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
			// During a running match a non-playing user gets neither ready nor kick.
			if (Save.matchInfo.startedMatch && !waitResult) {
				kick.setVisibility(View.GONE);
				ready.setVisibility(View.GONE);
			} else {
				ready.setVisibility(View.VISIBLE);
				if (Save.matchInfo.isOwner) {
					ready.setText(R.string.title_ingame_owner);
					kick.setText(kicking ? R.string.title_ingame_huy
							: R.string.title_ingame_kick);
					if (Save.matchInfo.getNumPlayer() > 1)
						kick.setVisibility(View.VISIBLE);
					else
						kick.setVisibility(View.GONE);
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

	// hiện dấu sẵn sàng cho người chơi đã sẵn sàng (trừ chủ bàn)
	public void setupReady() {
		// Shown only before a match starts.
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			if (Save.matchInfo.player[i].isReady
					&& !Save.matchInfo.startedMatch
					&& Save.matchInfo.roomOwnerId != Save.matchInfo.player[i].id) {
				readyGroup[i].setVisibility(View.VISIBLE);
			} else {
				readyGroup[i].setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Marks the seat of the room owner.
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
	 * First clears every other seat to the empty invite look. Then, when at least two players are
	 * seated, it fills each occupied seat with user info, a fold mark and a fan of cards. The
	 * cards are face-up only while a result is shown and the player did not fold.
	 */
	public void setupPlayView() {
		// đặt lại các vị trí của người chơi khác về trạng thái trống
		int numPlayer = Save.matchInfo.getNumPlayer();
		for (int i = 0; i < playGroup.length; i++) {
			if (Save.matchInfo.pos != i) {
				avatar[i].setImageResource(R.drawable.btn_moichoi);
				account[i].setText("");
				money[i].setText("");
				readyGroup[i].setVisibility(View.GONE);
				homeGroup[i].setVisibility(View.GONE);
				progress[i].setVisibility(View.GONE);
				deleteUser[i].setVisibility(View.GONE);
				viewDeleteGroup[i].setVisibility(View.GONE);
				cardGroup[i].setVisibility(View.GONE);
			}
		}

		// With one player, only the local seat is drawn, by setupCardMe.
		if (numPlayer > 1) {
			for (int i = 0; i < numPlayer; i++) {
				if (Save.matchInfo.player[i].isFold) {
					result[i].setVisibility(View.VISIBLE);
					result[i].setBackgroundResource(R.drawable.upbo);
				}
				if (Save.matchInfo.pos != i) {
					cardGroup[i].removeAllViews();
					cardGroup[i].setVisibility(View.VISIBLE);
					playGroup[i].setVisibility(View.VISIBLE);
					setupUserInfo(account[i], money[i], avatar[i], i);
					if (Save.matchInfo.player[i].numHand > 0)
						cardGroup[i].setVisibility(View.VISIBLE);
					if (Save.matchInfo.player[i].numHand > 0)
						progress[i].setVisibility(View.VISIBLE);
					FrameLayout.LayoutParams layoutParams;
					int margin = 0;
					if (Save.matchInfo.player[i].numHand > 0) {
						for (int j = 0; j < Save.matchInfo.player[i].numHand; j++) {
							ImageView myCards = new ImageView(this);
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
									(int) (35 * Config.DENSITY),
									(int) (50 * Config.DENSITY));

							params.leftMargin = margin;
							// Each card is shifted 15 dp from the previous one; for three cards
							// the group width becomes 35 + 45 = 80 dp.
							margin += 15 * Config.DENSITY;
							params.gravity = Gravity.TOP;
							myCards.setLayoutParams(params);
							if (waitResult
									&& !Save.matchInfo.player[i].isFold) {
								// Card values start at 1, so value v uses ImageId.card[v - 1].
								myCards.setImageResource(ImageId.card[Save.matchInfo.player[i].cards[j] - 1]);
							} else {
								myCards.setImageResource(R.drawable.card1);
							}
							myCards.setScaleType(ScaleType.FIT_XY);
							cardGroup[i].addView(myCards);
						}
					}

					layoutParams = (FrameLayout.LayoutParams) cardGroup[i].getLayoutParams();
					layoutParams.width = (int) (35 * Config.DENSITY) + margin;
					heigthCardGroup[i] = (int) (40 * Config.DENSITY);
					widthCardGroup[i] = (int) (35 * Config.DENSITY) + margin;
				}
			}
		}
	}

	/**
	 * Deals the local hand with an animation, one card per call. Index i places a card at margin
	 * and slides it from screen centre in 60 ms; its end handler calls this with i + 1 and margin
	 * + myCardWidth. After the last card, a 200 ms delay clears the deal layer, draws the static
	 * hand and updates other seats.
	 */
	@Override
	public void executeStartMatch(final int i, final int margin) {
		if (Save.matchInfo != null && MatchInfo.myCard != null
				&& MatchInfo.myCard.size() > 0) {
			if (i < MatchInfo.myCard.size()) {
				// The first call clears the deal layer and the local seat's card group before any
				// card is added.
				if (i == 0) {
					FrameLayout.LayoutParams paramsCardGroup = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
					frameChiaBai.removeAllViews();
					frameChiaBai.setLayoutParams(paramsCardGroup);
					cardGroup[Save.matchInfo.pos].removeAllViews();
				}
				ImageView myCards = new ImageView(this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						myCardWidth, myCardHeigth);
				params.leftMargin = margin;
				params.bottomMargin = bottomMarginSpace;
				params.gravity = Gravity.BOTTOM;
				myCards.setLayoutParams(params);
				myCards.setScaleType(ScaleType.FIT_XY);
				myCards.setBackgroundResource(ImageId.card[MatchInfo.myCard
						.elementAt(i) - 1]);

				// The start offset points at the centre of the screen relative to this card's
				// final spot; subtracting margin later keeps every card starting from the same
				// centre point.
				int fromXDelta = Config.SCREEN_WIDTH / 2 - frameChiaBai
						.getPaddingLeft() - myCardWidth / 2;
				// Negative, so the card starts above its resting place: half the screen height
				// less half a card and 10 dp.
				int fromYDelta = -(Config.SCREEN_HEIGHT / 2
						- myCardHeigth / 2 - (int) (10 * Config.DENSITY));
				TranslateAnimation myCardAnimation = new TranslateAnimation(
						fromXDelta - margin, 0, fromYDelta, 0);
				myCardAnimation.setDuration(60);
				myCardAnimation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						executeStartMatch(i + 1, margin + myCardWidth);
					}
				});
				frameChiaBai.addView(myCards);
				myCards.setAnimation(myCardAnimation);

			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						frameChiaBai.removeAllViews();
						setupCardMe();
						updateViewStates();
						System.gc();
					}
				}, 200);
			}
		}
	}

	/**
	 * Called after the deal: gives every opponent three hidden cards, clears ready flags, redraws,
	 * and hides kick buttons since play has begun.
	 */
	private void updateViewStates() {
		int numPlayer = Save.matchInfo.getNumPlayer();
		for (int i = 0; i < numPlayer; i++) {
			if (Save.matchInfo.pos != i) {
				Save.matchInfo.player[i].numHand = 3;
			}
		}
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isReady = false;
		}
		setupUserInfo();
		// ẩn nút đuổi khi ván đã bắt đầu
		for (int i = 0; i < deleteUser.length; i++) {
			if (Save.matchInfo.pos != i)
				deleteUser[i].setVisibility(View.GONE);
		}
	}

	/**
	 * Draws the local player's hand from MatchInfo.myCard into the local seat. Cards listed in
	 * downCard get a selected overlay, and the group width grows to fit the fan.
	 */
	public void setupCardMe() {
		cardGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		cardGroup[Save.matchInfo.pos].removeAllViews();
		playGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		setupUserInfo(account[Save.matchInfo.pos],
				money[Save.matchInfo.pos], avatar[Save.matchInfo.pos],
				Save.matchInfo.pos);
		int margin = 0;
		if (MatchInfo.myCard != null && MatchInfo.myCard.size() > 0) {
			myCards = new ImageView[MatchInfo.myCard.size()];
			for (int j = 0; j < MatchInfo.myCard.size(); j++) {
				myCards[j] = new ImageView(this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						myCardWidth, myCardHeigth);
				params.leftMargin = margin;
				params.topMargin = marginTop;
				// The step is CARD_SPACE × 13 / myNumCard when that is under myCardWidth - 10,
				// otherwise a full card width. For example, 54 × 13 / 3 = 234, which is at least
				// 90, so the step is 100. With myNumCard 0, every card is stacked at margin 0.
				if (Save.matchInfo.myNumCard != 0) {
					if(CARD_SPACE * (13f / Save.matchInfo.myNumCard) < myCardWidth - 10)
						margin += CARD_SPACE * (13f / Save.matchInfo.myNumCard);
					else
						margin += myCardWidth;
				}
				params.gravity = Gravity.TOP;
				myCards[j].setLayoutParams(params);
				// A negative cardType skips the overlay check.
				if (Save.matchInfo.player[Save.matchInfo.pos].cardType >= 0) {
					if (Save.matchInfo.player[Save.matchInfo.pos].downCard != null
							&& Save.matchInfo.player[Save.matchInfo.pos].downCard
									.size() > 0) {
						boolean check = false;
						for (int index = 0; index < Save.matchInfo.player[Save.matchInfo.pos].downCard
								.size(); index++) {
							if (Save.matchInfo.player[Save.matchInfo.pos].downCard
									.elementAt(index).intValue() == MatchInfo.myCard
									.elementAt(j).intValue()) {
								check = true;
								break;
							}
						}
						if (check)
							myCards[j]
									.setImageResource(R.drawable.cardselected);
					}
				}

				// The card face is the background, so the selected overlay set as the image draws
				// on top of it.
				myCards[j].setBackgroundResource(ImageId.card[MatchInfo.myCard
						.elementAt(j) - 1]);
				myCards[j].setScaleType(ScaleType.FIT_XY);
				cardGroup[Save.matchInfo.pos].addView(myCards[j]);
				myCards[j].setContentDescription(MatchInfo.myCard
						.elementAt(j).toString());
			}
			
			FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams)cardGroup[Save.matchInfo.pos].getLayoutParams();
			viewGroupParams.width = myCardWidth + margin;
		}
	}

	/**
	 * Starts a 20-second countdown on at most one seat: the next player or, failing that, the
	 * opener. It records that seat's id in uidFinish; every other seat's timer is hidden.
	 */
	public void setupProgress() {
		int numPlayer = Save.matchInfo.getNumPlayer();
		boolean existProgress = false;
		for (int i = 0; i < numPlayer; i++) {
			if (!existProgress
					&& Save.matchInfo.nextId == Save.matchInfo.player[i].id
					&& Save.matchInfo.startedMatch && !waitResult) {
				progressGroup[i].setVisibility(View.VISIBLE);
				progress[i].setVisibility(View.VISIBLE);

				if(arcCounDownTimer != null) {
					arcCounDownTimer.cancel();
				}
				// Any running countdown is cancelled first, so only one timer drives the table.
				arcCounDownTimer = new ArcCounDownTimer(Lieng.this, (LinearLayout) progress[i], 20000);
				arcCounDownTimer.start();
				uidFinish = Save.matchInfo.nextId;
				existProgress = true;
			} else if (!existProgress
					&& Save.matchInfo.beginUid == Save.matchInfo.player[i].id
					&& Save.matchInfo.startedMatch && !waitResult) {
				// The opener id is consumed here, so this branch fires once per deal.
				Save.matchInfo.beginUid = -1;
				progressGroup[i].setVisibility(View.VISIBLE);
				progress[i].setVisibility(View.VISIBLE);
				
				if(arcCounDownTimer != null) {
					arcCounDownTimer.cancel();
				}
				arcCounDownTimer = new ArcCounDownTimer(Lieng.this, (LinearLayout) progress[i], 20000);
				arcCounDownTimer.start();
				uidFinish = Save.matchInfo.player[i].id;
				existProgress = true;
			} else {
				progressGroup[i].setVisibility(View.GONE);
				progress[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Cancels the timer, marks the match stopped, tells the server this user leaves the match and
	 * requests a fresh desk list before closing. Failures are printed and do not block closing.
	 */
	@Override
	public void finish() {
		try {
			if(arcCounDownTimer != null) {
				arcCounDownTimer.cancel();
			}

			Save.matchInfo.startedMatch = false;

			if (Save.userInfo != null && Save.matchInfo != null) {
				Save.sendJSONObject(BusinessMessage.CancelMatch(Save.userInfo.id, Save.matchInfo.matchId));
			}
			DeskList.requestDeskList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();

	}

	/**
	 * Back asks for exit confirmation instead of closing the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitConfirm();
			result = false;
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * A pending error from Save is shown in a dialog and cleared, and the received batch is not
	 * processed; otherwise the batch goes to processMessage.
	 */
	@Override
	public void alertFinish(Vector<PrimitiveMessage> msg) {
		super.alertFinish(msg);
		if (!TextUtils.isEmpty(Save.msgErro)) {
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
		}
		else {
			processMessage(msg);
		}
	}

	/**
	 * Handles each received message by its id, parsing the matching response type. Successful
	 * replies update Save.matchInfo through the base-class parsers, then redraw; failed ones are
	 * logged or toasted. An exception abandons the rest of the batch.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
		try {

			for (PrimitiveMessage binaryResponse : msg) {
				switch (binaryResponse.getMessageID()) {
				// Owner change: updates the owner id and the local owner flag, and tells the user
				// who the owner now is.
				case 1117:
					BINChangeOwnerResponse resChangeOwner = BINChangeOwnerResponse.parseFrom(binaryResponse.getData());
					if (resChangeOwner.getCode()) {
						long oldOwner = resChangeOwner.getOldOwner();
						long newOwner = resChangeOwner.getNewOwner();
						Player p = Save.matchInfo.getPlayerFromID(newOwner);
						p.isReady = false;
						Save.matchInfo.roomOwnerId = newOwner;
						if (newOwner == Save.matchInfo.player[Save.matchInfo.pos].id) {
							Save.matchInfo.isOwner = true;
							Toast.makeText(this, "Bạn đã trở thành chủ bàn mới!", Toast.LENGTH_LONG).show();
						} else if (oldOwner == Save.matchInfo.player[Save.matchInfo.pos].id) {
							Save.matchInfo.isOwner = true;
							Toast.makeText(this, "Bạn đã mất quyền chủ bàn vì không bắt đầu ván!", Toast.LENGTH_LONG).show();
							Save.matchInfo.isOwner = false;
						} else {
							Toast.makeText(this, "Chủ bàn mới là: " + p.userName, Toast.LENGTH_LONG).show();
						}
					
						setupUserInfo();
					}
					break;
				// Kick result: the base parser updates the players, then views are re-rotated and
				// redrawn.
				case 1116:
					BINKickOutResponse resOut = BINKickOutResponse.parseFrom(binaryResponse.getData());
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
					// Deal reply: handled only once until reset clears isGetPoker. It hides empty
					// seats, marks the match started, clears turn ids and the timer owner, then
					// parses the hand.
					if (!isGetPoker) {
						isGetPoker = true;
						BINGetPokerResponse resGet = BINGetPokerResponse.parseFrom(binaryResponse.getData());
						if (resGet.getCode()) {
							for (int k = 0; k < playGroup.length; k++) {
								if (account[k]
										.getText()
										.toString()
										.equalsIgnoreCase("")) {
									playGroup[k].setVisibility(View.GONE);
								}
							}
							Save.matchInfo.roomName = String.valueOf(resGet.getMatchId());
							SoundMan.playSound(SoundMan.SOUND_PASSCARD);
							attack.setVisibility(View.GONE);
							ready.setVisibility(View.GONE);
							Save.matchInfo.startedMatch = true;
							Save.matchInfo.nextId = -1;
							Save.matchInfo.beginUid = -1;
							uidFinish = -1;
							parserPoker(resGet);
						} else {
							if (resGet.hasMessage())
								Log.e("print", "erro:" + resGet.getMessage());
						}
					}
					break;
				// Turn reply: when parserMatchTurn returns true the bet buttons are disabled;
				// otherwise they are enabled only if the next turn is this user's.
				case 1104:
					BINTurnResponse resTurn = BINTurnResponse.parseFrom(binaryResponse.getData());
					if (resTurn.getCode()) {
						if (parserMatchTurn(resTurn, attack, attackAnimation,
								reject, rejectAnimation, result)) {
							disableToGroup();
						} else {
							if(Save.matchInfo.nextId == Save.userInfo.id) {
								enableToGroup();
							}
						}
						setupUserInfo();
					} else {
						if (resTurn.hasMessage()) {
							Log.e(TAG, resTurn.getMessage());
						}
					}
					break;
				// Join reply: adds the player and re-rotates. During a running match the redraw
				// keeps the timer running.
				case 1106:
					BINJoinedResponse resJoined = BINJoinedResponse.parseFrom(binaryResponse.getData());
					if (resJoined.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_JOIN);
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
				// Match end: the play count rises only for a user who was not observing, even when
				// the reply reports failure. Then results are drawn and showResultMatch resets the
				// table.
				case 1114:
					if (!Save.matchInfo.player[Save.matchInfo.pos].isObserve) {
						Save.incNumPlayCount(this);
					}
					BINEndMatchResponse resEnd = BINEndMatchResponse
							.parseFrom(binaryResponse.getData());
					if (resEnd.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_END_MATCH);
						parserMatchEnd(resEnd, resultPlay, cardGroup,
								uidFinish, attack, attackAnimation, reject,
								rejectAnimation, result, resultAll);
						showResultMatch(); // Trong nay da goi setupUserInfo()
					} else {
						if (resEnd.hasMessage()) {
							Log.e(TAG, resEnd.getMessage());
						}
					}
					break;
				case 1108:
					BINStartResponse resStart = BINStartResponse
							.parseFrom(binaryResponse.getData());
					if (!resStart.getCode()) {
						if (resStart.hasMessage()) {
							Toast.makeText(this, resStart.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 1300:
					BINChatResponse resChat = BINChatResponse
							.parseFrom(binaryResponse.getData());
					if (resChat.getCode()) {
						parserChat(resChat, reject, rejectAnimation);
					} else {
						Log.e(TAG, resChat.getMessage());
					}
					break;
				case 1301:
					BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse
							.parseFrom(binaryResponse.getData());
					if (resPrivateChat.getCode()) {
						parserChatPrivate(resPrivateChat);
					} else {
						Log.e(TAG, resPrivateChat.getMessage());
					}
					break;
				// Cancel or leave reply: compares the turn holder before and after parsing. A
				// changed next player triggers a full redraw; otherwise, during a match, only the
				// seats are redrawn.
				case 1103:
					BINCancelResponse resCancel = BINCancelResponse
							.parseFrom(binaryResponse.getData());
					if (resCancel.getCode()) {
						// When no next id is set, the opener stands in as the previous turn
						// holder.
						long oldId = Save.matchInfo.nextId;
						if (oldId <= 0) {
							oldId = Save.matchInfo.beginUid;
						}
						if (parserMatchCancel(resCancel)) {
							if (Save.matchInfo.nextId > 0
									&& oldId != Save.matchInfo.nextId)
								setupUserInfo();
							else if (Save.matchInfo.startedMatch) {
								setupPlayView();
							} else {
								setupUserInfo();
							}
						} else {
							resetNumPlay();
							setupContentNotProgress();
						}
					} else {
						if (resCancel.hasMessage())
							Log.e(TAG, resCancel.getMessage());
					}
					break;
				// Ready reply: clears any shown result first, stops the button pulse by giving it
				// a static background, then marks the sender ready and redraws.
				case 1110:
					BINReadyResponse resReady = BINReadyResponse
							.parseFrom(binaryResponse.getData());
					if (resReady.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_READY);
						try {
							if (waitResult) {
								reset();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						ready.setBackgroundResource(R.drawable.newbuttonselect);
						setUserReady(resReady);
						setupUserInfo();
						attack.setVisibility(View.GONE);
					} else {
						Log.e("", resReady.getMessage());
					}
					break;
				case 1204:
					BINAddFriendResponse resAdd = BINAddFriendResponse
							.parseFrom(binaryResponse.getData());
					if (!resAdd.getCode()) {
						if (resAdd.hasMessage())
							Toast.makeText(this, resAdd.getMessage(), Toast.LENGTH_SHORT)
									.show();
					}
					break;
				// Both ids carry a user list, shown in the friend list when it is visible and in
				// the free-user list otherwise.
				case 1203:
				case 1212:
					BINGetFriendListResponse resFriendList = BINGetFriendListResponse
							.parseFrom(binaryResponse.getData());
					if (resFriendList.getCode()) {
						if (listFriend.getVisibility() == View.VISIBLE) {
							parserGetPersons(resFriendList, listFriend);
						} else {
							parserGetPersons(resFriendList, listPerson);
						}
					} else {
						if (resFriendList.hasMessage())
							Log.e("", resFriendList.getMessage());
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-registers this screen as current and keeps the sound button's icon in step with the sound
	 * state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Save.currentPlay = this;
		final Button soundButton = (Button) findViewById(R.id.menubtn);
		if(SoundMan.soundOn) {
			soundButton.setBackgroundResource(R.drawable.sound_on);
		} else {
			soundButton.setBackgroundResource(R.drawable.sound_off);
		}
		soundButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundMan.switchSound();
				if(SoundMan.soundOn) {
					soundButton.setBackgroundResource(R.drawable.sound_on);
				} else {
					soundButton.setBackgroundResource(R.drawable.sound_off);
				}
			}
		});
	}

	/**
	 * OK handler shared by every dialog from alert. A pending kick is sent first and cleared, then
	 * mode decides whether to send start or exit.
	 */
	public class OKListenerCurrent implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int buttonId) {
			if(Save.userInfo != null && Save.matchInfo != null) {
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
	}

	/**
	 * Builds a confirm dialog whose OK runs OKListenerCurrent, which reads the mode and modeKick
	 * values set before this call; the cancel button, when present, does nothing.
	 */
	public void alert(String titleAlert, String message, boolean cancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleAlert);
		builder.setMessage(message);
		OKListenerCurrent ok = new OKListenerCurrent();
		builder.setPositiveButton("Đồng ý", ok);
		if (cancel)
			builder.setNegativeButton("Hủy bỏ",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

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

	/**
	 * Runs the base class hook for leaving and then closes through finish, which notifies the
	 * server.
	 */
	public void showPreActivity() {
		onStartNewActivity();
		finish();
	}

	/**
	 * Copies the user's current cash into the local player and redraws only the local seat's name,
	 * money and avatar.
	 */
	@Override
	public void updateGameMoneyView() {
		Log.v(TAG, "updateGameMoneyView");
		try {
			Save.matchInfo.player[Save.matchInfo.pos].money = Save.userInfo.cash;
			setupUserInfo(account[Save.matchInfo.pos],
					money[Save.matchInfo.pos], avatar[Save.matchInfo.pos],
					Save.matchInfo.pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
