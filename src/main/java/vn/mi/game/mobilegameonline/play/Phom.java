/*
 * Runs the table screen for a four-seat card game. It binds the seat views and rotates them so the
 * local player always uses the first layout slot. It turns taps into BusinessMessage requests sent
 * through Save.sendJSONObject, and applies server responses in processMessage. Shared state lives
 * mostly in Save.matchInfo and MatchInfo.myCard: the parser* helpers it calls update that state,
 * and the setup* methods redraw the views from it. The local hand's selection is held in each card
 * view's content description and top margin. Animation end listeners chain the next step: a
 * redraw, the next dealt card, or the next queued send-card message.
 */
package vn.mi.game.mobilegameonline.play;

import allinone.network.data.bin.BINAddFriendResponse;
import allinone.network.data.bin.BINAnPhomResponse;
import allinone.network.data.bin.BINBocPhomResponse;
import allinone.network.data.bin.BINCancelResponse;
import allinone.network.data.bin.BINChangeOwnerResponse;
import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINChatResponse;
import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINGetFriendListResponse;
import allinone.network.data.bin.BINGetPokerResponse;
import allinone.network.data.bin.BINGuiPhomResponse;
import allinone.network.data.bin.BINHaPhomResponse;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Iterator;
import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.CardGui;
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

public class Phom extends PhomActivity {
	public static final int KICK_2 			= 1;
	public static final int KICK_3 			= 2;
	public static final int KICK_4 			= 3;

	/**
	 * Action the confirmation dialog runs when its OK button is pressed; OKListenerCurrent acts on
	 * START_MATCH and EXIT and ignores any other value.
	 */
	int mode = 0;
	final int START_MATCH 				= 1;
	final int WAIT_0 					= 0;
	final int WAIT_1 					= 1;
	final int WAIT_2 					= 2;
	final int WAIT_3 					= 3;
	final int EXIT 						= 4;
	/**
	 * Vertical offset of an unraised card in the local hand; a raised (selected) card has top
	 * margin 0, so it sits this many pixels higher.
	 */
	final int marginTop					= (int)(25 * Config.DENSITY);

	boolean first 						= true;

	int modeWait 						= WAIT_0;
	/**
	 * Horizontal step between overlapping cards, set in onCreate from the screen width.
	 */
	public static int CARD_SPACE;
	public static final int myCardWidth	= (int) (55 * Config.DENSITY);
	public static final int myCardHeigth	= (int) (70 * Config.DENSITY);
	public static final int sizeCard		= (int) (60 * Config.DENSITY);
	public static final int cardHeigth		= (int) (85 * Config.DENSITY);
	ArcCounDownTimer arcCounDownTimer;
	/**
	 * Set by recover once a round's results are shown; it keeps the removed cards visible and
	 * switches the buttons to ready/start until reset clears it.
	 */
	boolean waitResult;

	AnimationDrawable btnAnimation;

	LinearLayout[] 		progress 				= new LinearLayout[4];
	ViewGroup[] 		playGroup 				= new ViewGroup[4];
	ViewGroup attack, sendCardAttack;
	Animation[] 		attackAnimation 		= new Animation[4];
	Animation[] 		attackPickAnimation 	= new Animation[4];
	Animation[] 		getPokerAnimation 		= new Animation[4];
	Animation 			wait;
	Animation 			textViewAnimation;
	TextView textView;
	TextView[] textResult 	= new TextView[4];
	ViewGroup[] 		textResultGroup 		= new ViewGroup[4]; 		
	ImageView[] readyGroup = new ImageView[4];
	ImageView[] 		homeGroup 				= new ImageView[4];
	ImageView[] 		avatar 					= new ImageView[4];
	TextView[] 	account 				= new TextView[4];
	TextView[] money 				= new TextView[4];
	ViewGroup[] 			cardGroup 				= new ViewGroup[4];

	FrameLayout cardRemoved1;
	/**
	 * Parallel to MatchInfo.myCard: index j is the view for the j-th card, and its content
	 * description starts with that card's value.
	 */
	ImageView[] 			myCards;

	ViewGroup[] 			attackGroup 			= new ViewGroup[4];
	ViewGroup[] 			viewDeleteGroup 		= new ViewGroup[4];
	ViewGroup resultGroup;
	Button 				exit, ready,sort, downCard, playBtn, anPhom;
	Button chatRoom, person, friend;
	ImageButton addCard, inviteClose, userClose, okResult;
	TextView titleText;
	TextView minBetText;
	Animation rejectAnimation;
	ViewGroup userGroup;
	TextView userName, userLevel, userMoney, userNumMatch;
	ListView listPerson,listFriend;
	ImageButton[] 	deleteUser = new ImageButton[4];
	Button kick, chatPrivate, makeFriend;
	Button Ha_U;
	ViewGroup inviteGroup;
	/**
	 * Seat index to kick when the dialog is confirmed, or -1 when the dialog should not kick
	 * anyone.
	 */
	int modeKick = -1;
	/**
	 * Whether the kick buttons on the other seats are currently shown; showKick toggles it.
	 */
	boolean kicking = false;
	TextView[] reject = new TextView[4];
	private ViewGroup frameChiaBai;
	/**
	 * Id of the last player whose turn timer was started; it is passed to parserMatchEnd and
	 * decides the play button once nextId is no longer positive.
	 */
	long uidFinish;
	ViewGroup[] downCardGroup = new ViewGroup[4];
	ImageView[] level = new ImageView[4];
	Animation[][] sendCardAnimation = new Animation[4][4];
	/**
	 * Value returned by the pick and eat parsers; when true, detectHa_U offers the Ha_U button.
	 */
	boolean canU = false;
	/**
	 * Gates for the local player's actions: playBtn only plays when attackable is set, and
	 * acceptCardable decides whether the last discard is highlighted and clickable.
	 */
	boolean pickable = false, attackable = false, acceptCardable = false;
	long timestart = 0;
	final int doubleTime = 600;
	/**
	 * Each flag records that its one-time hint toast has been shown, so each hint appears at most
	 * once per screen.
	 */
	boolean attacked = false;
	boolean picked = false;
	boolean acceptCarded = false;
	Button sendCard;
	/**
	 * Set from the turn parser's result; the attack animation's end listener reads it to choose
	 * between a full refresh and redrawing only the other seats.
	 */
	boolean myTurn = false;
	/**
	 * Bottom margin for cards during the deal animation, set in onCreate as 95dp minus the
	 * raised-card offset and the card height.
	 */
	private int bottomMarginSpace = 0;

	/**
	 * Binds every seat view into its array, then loads animations, rotates the seat arrays and
	 * wires the listeners. The screen closes at once when Save reports the app is not alive.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!Save.checkAppAlive(this)) {
			finish();
			return;
		}
		setContentView(R.layout.phom);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		playGroup[0] = (ViewGroup)findViewById(R.id.phomplaygroup1);
		playGroup[1] = (ViewGroup)findViewById(R.id.phomplaygroup2);
		playGroup[2] = (ViewGroup)findViewById(R.id.phomplaygroup3);
		playGroup[3] = (ViewGroup)findViewById(R.id.phomplaygroup4);
		cardGroup[0] = (ViewGroup)findViewById(R.id.phomcardgroup1);
		cardGroup[1] = (ViewGroup)findViewById(R.id.phomcardgroup2);
		cardGroup[2] = (ViewGroup)findViewById(R.id.phomcardgroup3);
		cardGroup[3] = (ViewGroup)findViewById(R.id.phomcardgroup4);
		cardRemoved1 = (FrameLayout)findViewById(R.id.phomcardgroup11);
		// Slot 0 of this array, and of deleteUser, is built as a detached view rather than looked
		// up. Loops over all four seats can then touch index 0 without a null check, and after
		// rotation the local player's seat is the one that uses it.
		viewDeleteGroup[0] = new FrameLayout(this);
		viewDeleteGroup[1] = (ViewGroup)findViewById(R.id.phomcarddelete2);
		viewDeleteGroup[2] = (ViewGroup)findViewById(R.id.phomcarddelete3);
		viewDeleteGroup[3] = (ViewGroup)findViewById(R.id.phomcarddelete4);
		textResult[0] = (TextView)findViewById(R.id.txtphomresult1);
		textResult[1] = (TextView)findViewById(R.id.txtphomresult2);
		textResult[2] = (TextView)findViewById(R.id.txtphomresult3);
		textResult[3] = (TextView)findViewById(R.id.txtphomresult4);
		textResultGroup[0] = (ViewGroup)findViewById(R.id.phomresultgroup1);
		textResultGroup[1] = (ViewGroup)findViewById(R.id.phomresultgroup2);
		textResultGroup[2] = (ViewGroup)findViewById(R.id.phomresultgroup3);
		textResultGroup[3] = (ViewGroup)findViewById(R.id.phomresultgroup4);
		resultGroup = (ViewGroup)findViewById(R.id.phomresult);
		downCardGroup[0] = (ViewGroup)findViewById(R.id.phomcardgroupdown1);
		downCardGroup[1] = (ViewGroup)findViewById(R.id.phomcardgroupdown2);
		downCardGroup[2] = (ViewGroup)findViewById(R.id.phomcardgroupdown3);
		downCardGroup[3] = (ViewGroup)findViewById(R.id.phomcardgroupdown4);
		progress[0] = (LinearLayout) findViewById(R.id.phomprogress1);
		progress[1] = (LinearLayout) findViewById(R.id.phomprogress2);
		progress[2] = (LinearLayout) findViewById(R.id.phomprogress3);
		progress[3] = (LinearLayout) findViewById(R.id.phomprogress4);
		attack = (ViewGroup)findViewById(R.id.phomattack);
		attackGroup[0] = (ViewGroup)findViewById(R.id.phomattack1);
		attackGroup[1] = (ViewGroup)findViewById(R.id.phomattack2);
		attackGroup[2] = (ViewGroup)findViewById(R.id.phomattack3);
		attackGroup[3] = (ViewGroup)findViewById(R.id.phomattack4);
		sendCardAttack = (ViewGroup)findViewById(R.id.phomsendcardattack);
		inviteGroup = (ViewGroup)findViewById(R.id.phominvitegroup);
		readyGroup[0] = (ImageView) findViewById(R.id.phomready1);
		readyGroup[1] = (ImageView) findViewById(R.id.phomready2);
		readyGroup[2] = (ImageView) findViewById(R.id.phomready3);
		readyGroup[3] = (ImageView) findViewById(R.id.phomready4);
		homeGroup[0] = (ImageView) findViewById(R.id.phomhome1);
		homeGroup[1] = (ImageView) findViewById(R.id.phomhome2);
		homeGroup[2] = (ImageView) findViewById(R.id.phomhome3);
		homeGroup[3] = (ImageView) findViewById(R.id.phomhome4);
		account[0] = (TextView) findViewById(R.id.phomname1);
		account[1] = (TextView) findViewById(R.id.phomname2);
		account[2] = (TextView) findViewById(R.id.phomname3);
		account[3] = (TextView) findViewById(R.id.phomname4);
		money[0] = (TextView) findViewById(R.id.phomvcoin1);
		money[1] = (TextView) findViewById(R.id.phomvcoin2);
		money[2] = (TextView) findViewById(R.id.phomvcoin3);
		money[3] = (TextView) findViewById(R.id.phomvcoin4);
		avatar[0] = (ImageView) findViewById(R.id.phomavarta1);
		avatar[1] = (ImageView) findViewById(R.id.phomavarta2);
		avatar[2] = (ImageView) findViewById(R.id.phomavarta3);
		avatar[3] = (ImageView) findViewById(R.id.phomavarta4);
		addCard = (ImageButton)findViewById(R.id.phomaddcard);
		deleteUser[0] = new ImageButton(this);
		deleteUser[1] = (ImageButton)findViewById(R.id.phomdeleteuser2);
		deleteUser[2] = (ImageButton)findViewById(R.id.phomdeleteuser3);
		deleteUser[3] = (ImageButton)findViewById(R.id.phomdeleteuser4);
		exit = (Button) findViewById(R.id.phomexit);
		ready = (Button) findViewById(R.id.phomready);
		playBtn = (Button) findViewById(R.id.phomplay);
		anPhom = (Button) findViewById(R.id.anphom);
		chatRoom = (Button) findViewById(R.id.phomchatbt);
		person = (Button)findViewById(R.id.phomperson);
		friend = (Button)findViewById(R.id.phomfriend);
		downCard = (Button) findViewById(R.id.phomhabai);
		sort = (Button)findViewById(R.id.phomsort);
		sendCard = (Button)findViewById(R.id.phomgui);
		okResult = (ImageButton)findViewById(R.id.phomokresult);
		titleText = (TextView)findViewById(R.id.phomtitle);
		minBetText = (TextView)findViewById(R.id.phomminbet);
		userGroup = (ViewGroup)findViewById(R.id.phomusergroup);
		userClose = (ImageButton)findViewById(R.id.phomuserclose);
		userName = (TextView) findViewById(R.id.phomusername);
		userLevel = (TextView) findViewById(R.id.phomuserlevel);
		userMoney = (TextView) findViewById(R.id.phomusermoney);
		userNumMatch = (TextView) findViewById(R.id.phomusernummatch);
		listPerson = (ListView) findViewById(R.id.phompersonlist);
		listFriend = (ListView) findViewById(R.id.phomfriendlist);
		inviteClose = (ImageButton) findViewById(R.id.phominviteclose);
		chatPrivate = (Button)findViewById(R.id.phomuserchat);
		kick = (Button)findViewById(R.id.phomkick);
		Ha_U = (Button) findViewById(R.id.phomu);
		makeFriend = (Button)findViewById(R.id.phomusermakefriend);
		reject[0] = (TextView) findViewById(R.id.phomreject1);
		reject[1] = (TextView) findViewById(R.id.phomreject2);
		reject[2] = (TextView) findViewById(R.id.phomreject3);
		reject[3] = (TextView) findViewById(R.id.phomreject4);
		level[0] = (ImageView) findViewById(R.id.phomresult1);
		level[1] = (ImageView) findViewById(R.id.phomresult2);
		level[2] = (ImageView) findViewById(R.id.phomresult3);
		level[3] = (ImageView) findViewById(R.id.phomresult4);
		textView = (TextView) findViewById(R.id.bocphom_title);
		frameChiaBai = (ViewGroup)findViewById(R.id.migame_frame_chiabai);
		// Registers this screen as the current play screen, which onResume repeats when the
		// activity returns.
		Save.currentPlay = this;
		phoms = new Vector<Integer[]>();
		initChatService((ViewGroup) findViewById(R.id.parentView), new Vector<>(), new Vector<>());
		// Example: at density 2 with a 190px result for 95dp, the space is 190 − (50 + 140) = 0.
		bottomMarginSpace = Utility.convertDpToPx(95, this) - ( marginTop + myCardHeigth);
		// Low-density screens (DENSITY below 1) divide by 18 instead of 20, so cards overlap less.
		// Example: a 720px-wide screen at density 2 gives 720 / 20 = 36px.
		CARD_SPACE = Config.SCREEN_WIDTH / (Config.DENSITY < 1?18:20);
		// animation() must run before resetNumPlay(), because standardAllView rotates the
		// animation arrays and captures them on its first call.
		animation();
		btAnimation();
		resetNumPlay();
		setupUserInfo();
		setFocusAble();
		SoundMan.pauseMusic();
	}

	Button soundButton;
	/**
	 * Rebinds the sound toggle each time the screen resumes, so its icon matches SoundMan.soundOn.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Save.currentPlay = this;
		soundButton = (Button)findViewById(R.id.menubtn);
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
	 * Stops the turn countdown and empties the send-card queue and phom list so no pending work
	 * touches this screen after it is destroyed.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		if (arcCounDownTimer != null) {
			arcCounDownTimer.cancel();
		}
		if (binGuiPhom != null) {
			binGuiPhom.removeAllElements();
			binGuiPhom = null;
		}
		if(phoms != null) {
			phoms.removeAllElements();
			phoms = null;
		}
		resultListNote = null;
	}

	/**
	 * Focus is parked on the bet label; setPickable moves it to the draw pile when drawing becomes
	 * possible and moves it back afterwards.
	 */
	public void setFocusAble() {
		addCard.setFocusable(true);
		addCard.setFocusableInTouchMode(true);
		minBetText.setFocusable(true);
		minBetText.setFocusableInTouchMode(true);
		minBetText.requestFocus();
	}

	/**
	 * Puts the frame animation back as the ready button's background and starts it; the ready
	 * response replaces the background with a static drawable.
	 */
	public void btAnimation() {
		ready.setBackgroundResource(R.anim.readyanimation);
		btnAnimation = (AnimationDrawable)ready.getBackground();
		btnAnimation = (AnimationDrawable)ready.getBackground();
		btnAnimation.start();
	}

	/**
	 * Loads every animation and attaches the listeners that carry on the game flow when each one
	 * ends.
	 */
	public void animation() {
		attackAnimation[0] = AnimationUtils.loadAnimation(this, R.anim.attack_bottom_phom);
		attackAnimation[1] = AnimationUtils.loadAnimation(this, R.anim.attack_rigth_phom);
		attackAnimation[2] = AnimationUtils.loadAnimation(this, R.anim.attack_top_phom);
		attackAnimation[3] = AnimationUtils.loadAnimation(this, R.anim.attack_left_phom);
		attackPickAnimation[0] = AnimationUtils.loadAnimation(this, R.anim.attack_bottom_pick);
		attackPickAnimation[1] = AnimationUtils.loadAnimation(this, R.anim.attack_rigth_pick);
		attackPickAnimation[2] = AnimationUtils.loadAnimation(this, R.anim.attack_top_pick);
		attackPickAnimation[3] = AnimationUtils.loadAnimation(this, R.anim.attack_left_pick);
		getPokerAnimation[0] = AnimationUtils.loadAnimation(this, R.anim.attack_bottom_get_poker);
		getPokerAnimation[1] = AnimationUtils.loadAnimation(this, R.anim.attack_rigth_get_poker);
		getPokerAnimation[2] = AnimationUtils.loadAnimation(this, R.anim.attack_top_get_poker);
		getPokerAnimation[3] = AnimationUtils.loadAnimation(this, R.anim.attack_left_get_poker);
		// One animation for each ordered pair of distinct seats; the diagonal stays null, which
		// standardAnimationView relies on when it checks whether its copy is filled.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (i != j) {
					sendCardAnimation[i][j] = AnimationUtils.loadAnimation(this, ImageId.sendCardAnimation[i][j]);
					sendCardAnimation[i][j].setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							sendCardAttack.setVisibility(View.VISIBLE); 
						}
						@Override
						public void onAnimationRepeat(Animation animation) {

						}
						@Override
						public void onAnimationEnd(Animation animation) {
							// Drains the send-card queue one message at a time: it redraws, drops
							// the finished head, and starts the next queued message.
							// processMessage starts the animation for a message only when the
							// queue was empty, so messages play back in arrival order.
							sendCardAttack.setVisibility(View.GONE);
							setupContentNotProgress();
							detectHaPhom();
							if (binGuiPhom != null && binGuiPhom.size() > 0) {
								binGuiPhom.removeElementAt(0);
								if (binGuiPhom.size() > 0) {
									parserCardGui(binGuiPhom.elementAt(0), sendCardAttack, sendCardAnimation);
								}
							}
						}
					});
				} else {
					sendCardAnimation[i][j] = null;
				}
			}
		}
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
		rejectAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				for (int i = 0; i < 4; i++) {
					reject[i].setVisibility(View.GONE);
				}
			}
		});
		for (int i = 0; i < attackAnimation.length; i++) {
			attackAnimation[i].setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					attack.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				// After a played card's animation, modeWait goes back to WAIT_0. myTurn chooses
				// between a full redraw including the hand and redrawing only the other seats.
				@Override
				public void onAnimationEnd(Animation animation) {
					modeWait = WAIT_0;
					attack.setVisibility(View.GONE);
					if (myTurn) {
						setupUserInfo();
					} else {
						setupPlayView();
					}
				}
			});
			attackPickAnimation[i].setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					attack.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				// After a draw animation the hand is rebuilt and detectHaPhom checks whether the
				// local player must now lay down.
				@Override
				public void onAnimationEnd(Animation animation) {
					attack.setVisibility(View.GONE);
					setupCardMe();
					detectHaPhom();
				}
			});
			getPokerAnimation[i].setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				// The deal animation's end hides the flying cards and rebuilds the whole table
				// from the freshly parsed state.
				@Override
				public void onAnimationEnd(Animation animation) {
					for (int i = 0; i < attackGroup.length; i++) {
						attackGroup[i].setVisibility(View.GONE);
					}
					setupReady();
					setupDeskInfo();
					setupPlayView();
					setupHome();
					setupCardMe();
				}
			});
		}
	}

	/**
	 * Shows the Ha_U button in place of the lay-down button when canU is set; attacking stays
	 * enabled.
	 */
	public void detectHa_U() {
		if (canU) {
			Ha_U.setVisibility(View.VISIBLE);
			downCard.setVisibility(View.GONE);
			setAttackable(true);
		}
	}

	/**
	 * Runs from resetNumPlay after every seat rotation, because the arrays then point at different
	 * views and those views need listeners and descriptions that match their new seat index.
	 */
	public void setupListener() {
		addCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (textView != null) {
					textView.setVisibility(View.GONE);
				}
				addCard();
			}
		});
		sendCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCard();
			}
		});
		// Joins every card of every group in phoms with '#' and sends them as a lay-down with
		// haType 1. Example: groups {3,4,5} and {20,33} produce "3#4#5#20#33".
		Ha_U.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String downCardPush = "";
				if (phoms.size() > 0) {
					for (int i = 0; i < phoms.size(); i++) {
						Integer[] item = phoms.elementAt(i);
						for (int j = 0; j < item.length; j++) {
							// An empty string means no card has been added yet, so the first card
							// is written without a leading separator.
							if (downCardPush.compareTo("") == 0) {
								downCardPush += phoms.elementAt(i)[j];
							} else {
								downCardPush = downCardPush + "#" + phoms.elementAt(i)[j];
							}
						}
					}
				}
				int haType = 1;
				Save.sendJSONObject(BusinessMessage.haPhom(Save.matchInfo.matchId, downCardPush, "0", haType));
			}
		});
		// isGetPoker is cleared so the next deal message is handled. If results are still on
		// screen, reset() clears the previous round first.
		ready.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isGetPoker = false;
				if (waitResult) {
					reset();
				}
				Phom.this.ready();
			}
		});
		playBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (attackable) {
					danh();
				}
			}
		});
		// Sorting is blocked while canHaPhom is set.
		sort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!canHaPhom) {
					sortCard(true);
					setupCardMe();
				}
			}
		});
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitConfirm();
			}
		});
		downCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downCard();
			}
		});
		// chatPrivate's description holds "id;name", set in viewInfoUser; the id and the name are
		// split back out here to open a chat box.
		chatPrivate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					userGroup.setVisibility(View.GONE);
					addChatBox(Long.valueOf(v.getContentDescription().toString().split(";")[0]), v.getContentDescription().toString().split(";")[1], "");
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		// makeFriend's description holds the player id, set in viewInfoUser. The seat list is
		// searched only to name the player in the toast, and the name stays empty if no seat
		// matches.
		makeFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					long id = Long.valueOf(v.getContentDescription().toString());
					if (id != -1) {
						Save.sendJSONObject(BusinessMessage.addFriend(Save.userInfo.id, id));
						String name = "";
						for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
							if (id == Save.matchInfo.player[i].id) {
								name = Save.matchInfo.player[i].userName;
								break;
							}
						}
						Toast.makeText(Phom.this, "Đã gửi yêu cầu kết bạn đến \"" + name + "\"", Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		person.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPersonWait();
			}
		});
		friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewFriend();
			}
		});
		okResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resultGroup.setVisibility(View.GONE);
				attack.setVisibility(View.GONE);
			}
		});
		inviteClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inviteGroup.setVisibility(View.GONE);

			}
		});
		kick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showKick();
			}
		});
		// Each avatar carries its seat index in its description, so a tap opens the info or invite
		// panel for that seat.
		for (int i = 0; i < avatar.length; i++) {
			avatar[i].setContentDescription(String.valueOf(i));
			avatar[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.valueOf(v.getContentDescription().toString());
					viewInfoUser(pos);
				}
			});
		}
		anPhom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				acceptCard();
			}
		});
		userClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userGroup.setVisibility(View.GONE);
			}
		});
		// The local seat gets no kick listener. Other seats store their index so the dialog knows
		// whom to kick.
		for (int i = 0; i < deleteUser.length; i++) {
			if (Save.matchInfo.pos != i) {
				deleteUser[i].setContentDescription(String.valueOf(i));
				deleteUser[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							modeKick = Integer.valueOf(v.getContentDescription().toString());
							// mode is set to WAIT_0 so the OK listener only kicks and neither
							// starts the match nor exits.
							mode = WAIT_0;
							alert("Đuổi", "Bạn có thực sự muốn đuổi \"" + Save.matchInfo.player[modeKick].userName + "\" không?", Phom.this, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
		chatRoom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSendChatRoom();
			}
		});
	}

	@Override
	public void onListenerChatRoom(String message) {
		chat(message);
	}

	/**
	 * Shows the bubble over the local seat right away, then sends the message to the room.
	 */
	public void chat(String message) {
		try {
			reject[Save.matchInfo.pos].setText(Utility.getEmoticonText(this, message));
			reject[Save.matchInfo.pos].setVisibility(View.VISIBLE);
			reject[Save.matchInfo.pos].startAnimation(rejectAnimation);
			Save.sendJSONObject(BusinessMessage.chatOnRoom(0, Save.matchInfo.matchId, message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a draw request; the result arrives as message 1125.
	 */
	public void addCard(){
		try{
			Save.sendJSONObject(BusinessMessage.bocbai(Save.matchInfo.matchId));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void acceptCard(){
		try{
			Save.sendJSONObject(BusinessMessage.anPhom(Save.matchInfo.matchId));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Collects the raised cards and sends them as a lay-down, but only while it is the local
	 * player's turn. With no raised card it sends an empty lay-down with haType 0.
	 */
	public void downCard(){
		try{
			String downCardPush = "";
			if (Save.matchInfo.nextId == Save.matchInfo.player[Save.matchInfo.pos].id) {
				Vector<Integer> cards = new Vector<Integer>();
				for (int i = 0; i < MatchInfo.myCard.size(); i++) {
					String[] data = myCards[i].getContentDescription().toString().split(";");
					// A raised card's flag is "1", and "1".compareTo("0") is 1, so only raised
					// cards pass this test.
					if (data != null && data.length > 1 && data[1].compareTo("0") == 1) {
						cards.add(Integer.valueOf(data[0]));
					}
				}
				if (cards.size() > 0) {
					boolean check = true;
					if (check) {
						for (int i = 0; i < cards.size(); i++) {
							if (i != 0) {
								downCardPush = downCardPush + "#" + cards.elementAt(i);
							} else {
								downCardPush = downCardPush + cards.elementAt(i);
							}
						}
						int haType = 0;
						// Nine or more cards send haType 1 instead of 0.
						if (cards.size() >= 9) {
							haType = 1;
						}
						Save.sendJSONObject(BusinessMessage.haPhom(Save.matchInfo.matchId, downCardPush, "0", haType));
					} else {
						Toast.makeText(Phom.this, "Lựa chọn không hợp lệ", Toast.LENGTH_SHORT).show();
					}
				} else {
					Save.sendJSONObject(BusinessMessage.haPhom(Save.matchInfo.matchId, "", "0", 0));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Raises each card the server offers as sendable and shows the send button. This happens only
	 * on the local player's turn and after they have laid cards down.
	 */
	public void detectSendCard(CardGui[] cards) {
		try {
			if (cards != null && cards.length > 0 && Save.matchInfo.player[Save.matchInfo.pos].downCard != null && Save.matchInfo.player[Save.matchInfo.pos].downCard.size() > 0 && Save.matchInfo.nextId == Save.matchInfo.player[Save.matchInfo.pos].id) {
				if (MatchInfo.myCard != null && MatchInfo.myCard.size() > 0) {
					for (int i = 0; i < cards.length; i++) {
						for (int myIndex = 0; myIndex < MatchInfo.myCard.size(); myIndex++) {
							if (MatchInfo.myCard.elementAt(myIndex).intValue() == cards[i].card) {
								selectCard(myIndex);
								// Extends the description to "card;1;destId;phomId", so sendCard
								// knows which player and which group each card goes to.
								myCards[myIndex].setContentDescription(myCards[myIndex].getContentDescription().toString().split(";")[0] + ";1" + ";" + String.valueOf(cards[i].destId) + ";" + String.valueOf(cards[i].phomId));
								break;
							}
						}
					}
				}
				sendCard.setVisibility(View.VISIBLE);
				setAttackable(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Groups the raised cards by target player and group, lowers them, and sends one request per
	 * group.
	 */
	public void sendCard() {
		try {
			if (Save.matchInfo.nextId == Save.matchInfo.player[Save.matchInfo.pos].id) {
				Vector<CardGui> listCard = new Vector<CardGui>();
				for (int i = 0; i < MatchInfo.myCard.size(); i++) {
					String[] data = myCards[i].getContentDescription().toString().split(";");
					if (data != null && data.length > 1 && data[1].compareTo("0") == 1) {
						if (data.length >= 4) {
							int card = Integer.valueOf(data[0]);
							long uid = Long.valueOf(data[2]);
							int phomId = Integer.valueOf(data[3]);
							boolean exist = false;
							if (listCard.size() > 0) {
								for (int listIndex = 0; listIndex < listCard.size(); listIndex++) {
									// Cards bound for the same destId and phomId are merged.
									// Example: cards 7 and 8 for player 42, group 1, become one
									// request with cards "7#8".
									if (listCard.elementAt(listIndex).destId == uid && listCard.elementAt(listIndex).phomId == phomId) {
										CardGui gui = listCard.elementAt(listIndex);
										gui.cards += "#" + String.valueOf(card);
										exist = true;
										break;
									} 
								}
							}
							if (!exist) {
								CardGui item = new CardGui();
								item.cards = String.valueOf(card);
								item.destId = uid;
								item.phomId = phomId;
								listCard.add(item);
							}
						}
						// A raised card is lowered and its description is trimmed back to the bare
						// card value.
						FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) myCards[i].getLayoutParams();
						if (params2.topMargin == 0) {
							myCards[i].setContentDescription(myCards[i].getContentDescription().toString().split(";")[0]);
							params2.topMargin = marginTop;
							myCards[i].setLayoutParams(params2);
						}
					}
				}
				if (listCard != null) {
					for (int i = 0; i < listCard.size(); i++) {
						CardGui cardGui = listCard.elementAt(i);
						Save.sendJSONObject(BusinessMessage.guiBai(Save.matchInfo.matchId, cardGui.cards, cardGui.destId, cardGui.phomId), true);
					}
				}
				sendCard.setVisibility(View.GONE);
				setAttackable(true);
				setupContentNotProgress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On the local player's turn with canHaPhom set, raises every card of each group in phoms and
	 * shows the lay-down button, with attacking disabled until the lay-down is sent. With no group
	 * it sends an empty lay-down at once.
	 */
	public void detectHaPhom() {
		if (Save.matchInfo.nextId == Save.matchInfo.player[Save.matchInfo.pos].id) {
			if (canHaPhom) {
				Vector<Integer[]> phom = phoms;
				if (phom.size() > 0) {
					for (int i = 0; i < phom.size(); i++) {
						Integer[] item = phom.elementAt(i);
						for (int j = 0; j < item.length; j++) {
							if (MatchInfo.myCard != null && MatchInfo.myCard.size() > 0) {
								for (int myIndex = 0; myIndex < MatchInfo.myCard.size(); myIndex++) {
									// Integer objects are compared with ==.
									if (MatchInfo.myCard.elementAt(myIndex) == item[j]) {
										selectCard(myIndex);
										break;
									}
								}
							}
						}
					}
					downCard.setVisibility(View.VISIBLE);
					setAttackable(false);
				} else {
					Save.sendJSONObject(BusinessMessage.haPhom(Save.matchInfo.matchId, "", "0", 0));
					downCard.setVisibility(View.GONE);
					setAttackable(true);
				}
				detectHa_U();
			} else {
				downCard.setVisibility(View.GONE);
				setAttackable(true);
				detectHa_U();
			}
		}
	}

	/**
	 * Raises a card by setting its top margin to 0 and sets its selected flag to "1".
	 */
	public void selectCard(int position) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myCards[position].getLayoutParams();
		params.topMargin = 0;
		myCards[position].setContentDescription(myCards[position].getContentDescription().toString().split(";")[0] + ";1");
		myCards[position].setLayoutParams(params);
	}

	/**
	 * Both panels share one request path; processMessage fills whichever list is visible when the
	 * reply arrives.
	 */
	public void viewPersonWait(){
		listFriend.setVisibility(View.GONE);
		listPerson.setVisibility(View.VISIBLE);
		Save.sendJSONObject(BusinessMessage.getFreeUser(1));
	}

	public void viewFriend(){
		listFriend.setVisibility(View.VISIBLE);
		listPerson.setVisibility(View.GONE);
		Save.sendJSONObject(BusinessMessage.getFriendsList(Save.userInfo.id, false));
	}

	/**
	 * Toggles kick mode: the first tap shows delete buttons on occupied seats other than the local
	 * one and relabels the button; the second tap hides them.
	 */
	public void showKick() {
		if (!kicking) {
			kick.setText(R.string.title_ingame_huy);
			for (int i = 0; i < deleteUser.length; i++) {
				if (Save.matchInfo.pos != i && !account[i].getText().toString().equals("")) {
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
	 * An empty seat other than the local one opens the invite panel and requests free users. Any
	 * other seat opens the info panel with chat and friend buttons, and those buttons are hidden
	 * for the local seat.
	 */
	public void viewInfoUser(int pos){
		if (Save.matchInfo.pos != pos && account[pos].getText().toString().equalsIgnoreCase("")) {
			inviteGroup.setVisibility(View.VISIBLE);
			Save.sendJSONObject(BusinessMessage.getFreeUser(1));
		} else {
			userGroup.setVisibility(View.VISIBLE);
			makeFriend.setContentDescription(String.valueOf(Save.matchInfo.player[pos].id));
			chatPrivate.setContentDescription(String.valueOf(Save.matchInfo.player[pos].id) + ";" + Save.matchInfo.player[pos].userName);
			userName.setText(Save.matchInfo.player[pos].userName);
			try {
				// The level indexes Save.tuocVi; an index outside the table is caught and the
				// previous text stays.
				userLevel.setText(Save.tuocVi[Save.matchInfo.player[pos].level]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			userMoney.setText(Utility.standardMoney(Save.matchInfo.player[pos].money) + Config.coinText);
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
	 * The owner is asked to confirm a start, which needs more than one player. Any other player
	 * sends a ready request directly.
	 */
	public void ready() {
		if (Save.matchInfo.isOwner) {
			if (Save.matchInfo.getNumPlayer() > 1) {
				boolean startAble = true;
				if (startAble) {
					// modeKick is cleared so confirming the start does not also kick a seat.
					modeKick = -1;
					mode = START_MATCH;
					alert("Xác nhận", "Bạn có thực sự muốn bắt đầu trận đấu", this, true);
				} else {
					Toast.makeText(this, "Còn người chơi chưa sẵn sằng", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "Bạn không thể bắt đầu ván khi chưa có người cùng tham gia", Toast.LENGTH_SHORT).show();
			}
		} else {
			Save.sendJSONObject(BusinessMessage.ready(Save.userInfo.id, Save.matchInfo.matchId));	
		}
	}

	public void kickOut(long uid) {
		Save.sendJSONObject(BusinessMessage.KickOutUser(uid, Save.matchInfo.matchId));
	}

	/**
	 * Enables the draw pile and, when enabling, focuses it and starts the blinking draw hint.
	 */
	public void setPickable(boolean enable) {
		pickable = enable;
		if (Save.hintable && enable) {
			if (!picked) {
				Toast.makeText(Phom.this, "Click vào cây bài ở giữa để bốc bài", Toast.LENGTH_LONG).show();
			}
			picked = true;
		}
		addCard.setEnabled(pickable);
		if (enable) {
			addCard.requestFocus();
			animationBocBai();
		} else {
			minBetText.requestFocus();
		}
	}

	/**
	 * Blinks the draw hint: a 700 ms fade repeated 5 more times in reverse runs 6 × 700 = 4200 ms,
	 * then the hint is hidden.
	 */
	public void animationBocBai() {
		textView.setVisibility(View.VISIBLE);
		textViewAnimation = new AlphaAnimation(1.0f, 0.0f);
		textViewAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				textView.setVisibility(View.GONE);
			}
		});
		textViewAnimation.setDuration(700);
		textViewAnimation.setInterpolator(new LinearInterpolator());
		textViewAnimation.setRepeatCount(5);
		textViewAnimation.setRepeatMode(Animation.REVERSE);
		textViewAnimation.setFillAfter(false);
		textView.startAnimation(textViewAnimation);
	}

	/**
	 * Steps backward from seat i, skipping observers, and returns the first seat that is playing.
	 * The discard of that seat is the one the local player may eat.
	 */
	@Override
	public int getBackPosition(int i) {
		while (true) {
			int pos = getBack(i);
			if (!Save.matchInfo.player[pos].isObserve) {
				return pos;
			} else {
				i = pos;
			}
		}
	}

	/**
	 * Previous seat with wrap-around. Example: with 3 players, seat 0 goes back to seat 2.
	 */
	public int getBack(int i) {
		if(i - 1 >= 0){
			return i - 1;
		} else {
			return Save.matchInfo.getNumPlayer() - 1;
		}
	}

	/**
	 * Stores the attack gate; the double-tap hint toast is shown at most once.
	 */
	public void setAttackable(boolean enable) {
		attackable = enable;
		if (Save.hintable && enable) {
			if (!attacked) {
				Toast.makeText(Phom.this, "Click kép vào cây bài của bạn để đánh", Toast.LENGTH_LONG).show();
				attacked = true;
			}
		}
	}

	public void setAcceptCardable(boolean enable) {
		acceptCardable = enable;
		if (Save.hintable && enable) {
			if (!acceptCarded) {
				Toast.makeText(Phom.this, "Click cây bài đối thủ đánh để ăn", Toast.LENGTH_LONG).show();
			}
			acceptCarded = true;
		}
	}

	/**
	 * Shows each seat's result note from resultListNote, and hides result slots beyond its length.
	 * It locks every action, sets waitResult and opens the result panel.
	 */
	public void recover() {
		for (int i = 0; i < textResultGroup.length; i++) {
			if(resultListNote != null && i < resultListNote.length){
				textResult[i].setText(resultListNote[i]);
				textResultGroup[i].setVisibility(View.VISIBLE);
			}
			else{
				textResultGroup[i].setVisibility(View.GONE);
			}
		}
		for (int i = 0; i < playGroup.length; i++) {
			playGroup[i].setVisibility(View.VISIBLE);
		}
		setAttackable(false);
		setPickable(false);
		setAcceptCardable(false);
		waitResult = true;
		kick.setText(R.string.title_ingame_kick);
		resultGroup.setVisibility(View.VISIBLE);
		setupUserInfo();
	}

	/**
	 * Sets up an exit-only confirmation; modeKick is cleared so confirming does not kick anyone.
	 */
	public void exitConfirm() {
		modeKick = -1;
		mode = EXIT;
		alert("Cảnh báo", "Bạn có thực sự muốn thoát khỏi bàn không?", this, true);
	}

	public void exit() {
		showPreActivity();
	}

	/**
	 * Goes through the overridden finish(), which tells the server the player is leaving before
	 * the activity closes.
	 */
	public void showPreActivity() {
		onStartNewActivity();
		finish();
	}

	/**
	 * Clears all per-round state before a new round and drops players who left. Runs when ready is
	 * tapped while results are shown.
	 */
	public void reset() {
		phoms.removeAllElements();
		canU = false;
		canEat = false;
		canHaPhom = false;
		waitResult = false;
		isGetPoker = false;
		attack.setVisibility(View.GONE);
		Ha_U.setVisibility(View.GONE);
		anPhom.setVisibility(View.GONE);
		sendCard.setVisibility(View.GONE);
		cardRemoved1.setVisibility(View.GONE);
		playBtn.setVisibility(View.GONE);
		// The hand and round flags live in shared match state, so they are cleared here as well as
		// in this screen's fields.
		Save.matchInfo.myNumCard = 0;
		Save.matchInfo.orderHaBai = null;
		MatchInfo.myCard = null;
		Save.matchInfo.startedMatch = false;
		if (arcCounDownTimer != null) {
			arcCounDownTimer.cancel();
		}
		if (binGuiPhom != null) {
			binGuiPhom.removeAllElements();
		}
		// The send-card queue is replaced with a fresh empty vector, so the 1128 handler starts
		// its animation on the next message.
		binGuiPhom = new Vector<>();
		for (int i = Save.matchInfo.getNumPlayer() - 1; i >= 0; i --) {
			Save.matchInfo.player[i].isObserve = false;
			Save.matchInfo.player[i].numHand = 0;
			if (Save.matchInfo.player[i].downCard != null) {
				Save.matchInfo.player[i].downCard.removeAllElements();
				Save.matchInfo.player[i].downCard = null;
			}
			if (Save.matchInfo.player[i].cardRemoveds != null) {
				Save.matchInfo.player[i].cardRemoveds.removeAllElements();
				Save.matchInfo.player[i].cardRemoveds = null;
			}
			cardGroup[i].setVisibility(View.GONE);
			downCardGroup[i].setVisibility(View.GONE);
			// A seat whose money is at or below the minimum bet cannot stay. The local player gets
			// a toast and leaves; other seats have their ready mark and cards hidden.
			if (Save.matchInfo.player[i].money <= Save.matchInfo.minBet) {
				if (i == Save.matchInfo.pos) {
					Toast.makeText(this, R.string.title_toast_out, Toast.LENGTH_LONG).show();
					exit();
				} else {
					readyGroup[i].setVisibility(View.GONE);
					cardGroup[i].setVisibility(View.GONE);
				}
			}
			if (Save.matchInfo.player[i].isOut) {
				Save.matchInfo.deletePlayer(i);
				readyGroup[i].setVisibility(View.GONE);
			}
			Save.matchInfo.player[i].resetForResult();
		}
		// Clears the result badges, and the delete views of other seats.
		try {
			for (int i = 0; i < viewDeleteGroup.length; i++) {
				level[i].setVisibility(View.GONE);
				if (Save.matchInfo.pos != i) {
					viewDeleteGroup[i].removeAllViews();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Re-rotates the seat arrays, since removals can change seating, then redraws everything.
		resetNumPlay();
		setupUserInfo();
	}

	/**
	 * Plays the raised card as the local player's turn; with no raised card nothing is sent.
	 */
	public void danh(){
		SoundMan.playSound(SoundMan.SOUND_TURN_CARD);
		try{
			Ha_U.setVisibility(View.GONE);
			if (myCards != null) {
				int card = -1;
				for (int i = 0; i < myCards.length; i++) {
					String[] data = myCards[i].getContentDescription().toString().split(";");
					// The loop does not stop at the first match, so if several cards are raised
					// the last one in hand order is played.
					if (data != null && data.length >= 2 && data[1].compareTo("1") == 0) {
						card = Integer.valueOf(data[0]);
					}
				}
				if (card != -1) {
					Save.sendJSONObject(BusinessMessage.cardPlayTurn(Save.userInfo.id, Save.matchInfo.matchId, card, 1000));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void chatPrivate(long destuid, String message) {
		Save.sendJSONObject(BusinessMessage.ChatPrivate(Save.userInfo.id, destuid, message));   
	}

	public void startMatch() {
		Save.sendJSONObject(BusinessMessage.start(Save.userInfo.id, Save.matchInfo.matchId));
	}

	/**
	 * The rotation comes first, so the listeners bind to views already in their new seat order.
	 */
	public void resetNumPlay() {
		standardAllView();
		setupListener(); 
	}

	/**
	 * Each copy holds its array in layout order, captured once, so every rotation starts from the
	 * same base and rotations never compound.
	 */
	Object[] 			attackAnimationSave;
	Object[] 			attackPickAnimationSave;
	Object[] playGroupSave;
	Object[] cardGroupSave;
	Object[] 			downCardGroupSave;
	Object[] viewDeleteGroupSave;
	Object[] 		progressSave;
	Object[] readyGroupSave;
	Object[] 	accountSave;
	Object[] moneySave;
	Object[] 	avatarSave;
	Object[] 	deleteUserSave;
	Object[] 		homeGroupSave;
	Object[] 	rejectSave;
	Object[] 	levelSave;
	Object[] 		attackGroupSave;
	Object[] 		getPokerAnimationSave;
	Object[][] 		sendCardAnimationSave;

	/**
	 * Allocates the layout-order copies on the first call, then rotates every per-seat array to
	 * the current local seat.
	 */
	public void standardAllView() {
		if (accountSave == null) {
			attackAnimationSave = new Object[attackAnimation.length];
			attackPickAnimationSave = new Object[attackPickAnimation.length];
			playGroupSave = new Object[playGroup.length];
			cardGroupSave = new Object[cardGroup.length];
			downCardGroupSave = new Object[downCardGroup.length];
			viewDeleteGroupSave = new Object[viewDeleteGroup.length];
			progressSave = new Object[progress.length];
			readyGroupSave = new Object[readyGroup.length];
			accountSave = new Object[account.length];
			moneySave = new Object[money.length];
			avatarSave = new Object[avatar.length];
			deleteUserSave = new Object[deleteUser.length];
			homeGroupSave = new Object[homeGroup.length];
			rejectSave = new Object[reject.length];
			levelSave = new Object[level.length];
			attackGroupSave = new Object[attackGroup.length];
			getPokerAnimationSave = new Object[getPokerAnimation.length];
			sendCardAnimationSave = new Object[4][4];
		}
		standardView(attackAnimation, attackAnimationSave);
		standardView(attackPickAnimation, attackPickAnimationSave);
		standardView(playGroup, playGroupSave);
		standardView(cardGroup, cardGroupSave);
		standardView(downCardGroup, downCardGroupSave);
		standardView(viewDeleteGroup, viewDeleteGroupSave);
		standardView(progress, progressSave);
		standardView(readyGroup, readyGroupSave);
		standardView(account, accountSave);
		standardView(money, moneySave);
		standardView(avatar, avatarSave);
		standardView(deleteUser, deleteUserSave);
		standardView(homeGroup, homeGroupSave);
		standardView(reject, rejectSave);
		standardView(level, levelSave);
		standardView(attackGroup, attackGroupSave);
		standardView(getPokerAnimation, getPokerAnimationSave);
		standardAnimationView(sendCardAnimation, sendCardAnimationSave);
	}

	/**
	 * Rotates both axes of the seat-pair animation matrix the same way standardView rotates a
	 * single axis.
	 */
	public void standardAnimationView(Object[][] source, Object[][] save) {
		try {
			// [0][1] is tested rather than [0][0], because the diagonal is null even after the
			// copy is filled.
			if (save[0][1] == null) {
				for (int i = 0; i < 4; i++) {
					for (int j = 0; j < 4; j++) {
						save[i][j] = source[i][j];
					}
				}
			}
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					if (i < Save.matchInfo.pos) {
						if (j < Save.matchInfo.pos) {
							source[i][j] = save[4 - Math.abs(Save.matchInfo.pos - i)][4 - Math.abs(Save.matchInfo.pos - j)];
						} else {
							source[i][j] = save[4 - Math.abs(Save.matchInfo.pos - i)][Math.abs(Save.matchInfo.pos - j)];
						}
					} else {
						if (j < Save.matchInfo.pos) {
							source[i][j] = save[Math.abs(Save.matchInfo.pos - i)][4 - Math.abs(Save.matchInfo.pos - j)];
						} else {
							source[i][j] = save[Math.abs(Save.matchInfo.pos - i)][Math.abs(Save.matchInfo.pos - j)];
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sets source[i] to save[(i − pos + 4) % 4], so the local seat uses layout slot 0. Example
	 * with pos 2: seats 0, 1, 2, 3 take slots 2, 3, 0, 1.
	 */
	public void standardView(Object[] source, Object[] save) {
		for (int i = 0; i < source.length; i++) {
			// Only empty entries are captured, so later calls keep the original layout order.
			if (save[i] == null) {
				save[i] = source[i];
			}
		}
		for (int i = 0; i < source.length; i++) {
			if (i < Save.matchInfo.pos) {
				source[i] = save[4 - Math.abs(Save.matchInfo.pos - i)];
			} else {
				source[i] = save[Math.abs(Save.matchInfo.pos - i)];
			}
		}
	}

	/**
	 * Any exception in one step is caught, and the steps after it are skipped.
	 */
	@Override
	public void setupUserInfo(){//Tổng hợp tất cả thông tin người chơi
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
	 * Same refresh as setupUserInfo but leaves the local hand as it is.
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
	 * Same refresh as setupUserInfo but keeps the turn timer running; setupProgress would restart
	 * it.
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

	public void setupDeskInfo() {
		titleText.setText("Bàn: " + Save.matchInfo.matchId + "_" + Save.matchInfo.matchNum);
		minBetText.setText("Cược: " + Utility.standardMoney(Save.matchInfo.minBet) + Config.coinText);
	}

	/**
	 * Picks which controls show from three states. A seated player mid-round sees sort, and
	 * ready/start once results are up. An observer during a round sees nothing. Anyone between
	 * rounds sees ready or start, plus kick for the owner when others are seated.
	 */
	public void setupButtonState() {
		if (!Save.matchInfo.player[Save.matchInfo.pos].isObserve && Save.matchInfo.startedMatch) {
			kicking = false;
			kick.setVisibility(View.GONE);
			ready.setVisibility(View.GONE);
			sort.setVisibility(View.VISIBLE);
			if (waitResult) {
				sort.setVisibility(View.GONE);
				playBtn.setVisibility(View.GONE);
				anPhom.setVisibility(View.GONE);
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
					// The ready button keeps blinking until this player is marked ready.
					if (!Save.matchInfo.getMyInfor().isReady) {
						btAnimation();
					}
					kick.setVisibility(View.GONE);
				}
			}
		} else {
			if (Save.matchInfo.startedMatch && !waitResult) {
				kick.setVisibility(View.GONE);
				ready.setVisibility(View.GONE);
				sort.setVisibility(View.GONE);
				playBtn.setVisibility(View.GONE);
				anPhom.setVisibility(View.GONE);
			} else {
				sort.setVisibility(View.GONE);
				playBtn.setVisibility(View.GONE);
				anPhom.setVisibility(View.GONE);
				sort.setVisibility(View.GONE);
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
			// Outside an active seated round, every play action is disabled and the lay-down
			// button is hidden.
			setAttackable(false);
			setAcceptCardable(false);
			setPickable(false);
			downCard.setVisibility(View.GONE);
		}
	}

	/**
	 * Ready marks show only before a match starts and never on the owner's seat.
	 */
	public void setupReady() {
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			if(Save.matchInfo.player[i].isReady && !Save.matchInfo.startedMatch && Save.matchInfo.roomOwnerId != Save.matchInfo.player[i].id) {
				readyGroup[i].setVisibility(View.VISIBLE); 
			} else {
				readyGroup[i].setVisibility(View.GONE);  
			}
		}
	}

	public void setupHome() {
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			if(Save.matchInfo.roomOwnerId == Save.matchInfo.player[i].id) {
				homeGroup[i].setVisibility(View.VISIBLE); 
			} else {
				homeGroup[i].setVisibility(View.GONE);  
			}
		}
	}

	/**
	 * First blanks every other seat as an empty invite slot, then redraws the seats that have a
	 * player; with one player the others stay blank.
	 */
	public void setupPlayView() {
		int numPlayer = Save.matchInfo.getNumPlayer();
		for (int i = 0; i < playGroup.length; i++) {
			if (Save.matchInfo.pos != i) {
				avatar[i].setImageResource(R.drawable.btn_moichoi);
				account[i].setText("");
				money[i].setText("");
				readyGroup[i].setVisibility(View.GONE);
				homeGroup[i].setVisibility(View.GONE);
				deleteUser[i].setVisibility(View.GONE);
				viewDeleteGroup[i].setVisibility(View.GONE);
				cardGroup[i].setVisibility(View.GONE);
				downCardGroup[i].setVisibility(View.GONE);
			}
		}
		// The local seat's discards go to the separate cardRemoved1 frame rather than its card
		// group, which holds the hand.
		setupCardRemoved(Save.matchInfo.pos, cardRemoved1);
		setupCardDown(Save.matchInfo.pos, downCardGroup[Save.matchInfo.pos]);
		if (numPlayer > 1) {
			for (int i = 0; i < numPlayer; i++) {
				if (Save.matchInfo.pos != i) {
					playGroup[i].setVisibility(View.VISIBLE);
					setupUserInfo(account[i], money[i], avatar[i], i);
					setupCardRemoved(i, cardGroup[i]);
					setupCardDown(i, downCardGroup[i]);
				}
			}
		}
	}

	/**
	 * Rebuilds a seat's laid-down cards. The two seats beside the local one stack them in rows of
	 * three; the other seats lay them in one row.
	 */
	public void setupCardDown(int i, ViewGroup group) {
		try {
			group.removeAllViews();
			group.setVisibility(View.VISIBLE);
			if (Save.matchInfo.player[i].downCard != null && Save.matchInfo.player[i].downCard.size() > 0) {
				int marginLeft = 0;
				// This local marginTop shadows the field; the field is read through
				// this.marginTop.
				int marginTop = 0;
				int rows = 0;
				for(int j = 0; j < Save.matchInfo.player[i].downCard.size(); j++) {
					ImageView card = new ImageView(this);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(downcardWidth, downcardHeight);
					// True when seat i is next to the local seat on either side, with wrap-around:
					// for seat 0 the neighbours are 1 and 3, and for seat 3 they are 0 and 2.
					if (((Save.matchInfo.pos > 0 && Save.matchInfo.pos < 3) && (i == Save.matchInfo.pos - 1 || i == Save.matchInfo.pos + 1)) 
							|| (Save.matchInfo.pos == 0 && (i == 3 || i == 1)) || (Save.matchInfo.pos == 3 && (i == 0 || i == 2))
							){
						params.topMargin = marginTop;
						params.leftMargin = marginLeft;
						// After every third card a new row starts. Example: 5 cards sit at columns
						// 0, 1, 2 in row 0, then at columns 0 and 1 in row 1.
						if ((j+1)%3 == 0) {
							rows++;
							marginLeft = 0;
							marginTop += this.marginTop;
						} else {
							marginLeft += CARD_SPACE;
						}
					} else {
						params.topMargin = 0;
						params.leftMargin = marginLeft;
						marginLeft += CARD_SPACE;
					}
					params.gravity = Gravity.TOP;
					card.setLayoutParams(params);
					// Card values start at 1, so value v uses image ImageId.card[v − 1].
					card.setImageResource(ImageId.card[Save.matchInfo.player[i].downCard.elementAt(j) - 1]);
					card.setScaleType(ScaleType.FIT_XY);
					group.addView(card);
				}
				FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) group.getLayoutParams();
				if (((Save.matchInfo.pos > 0 && Save.matchInfo.pos < 3) && (i == Save.matchInfo.pos - 1 || i == Save.matchInfo.pos + 1)) 
						|| (Save.matchInfo.pos == 0 && (i == 3 || i == 1)) || (Save.matchInfo.pos == 3 && (i == 0 || i == 2))
						) {
					// Example with 5 cards: height = marginTop × (5 / 3) + card height = marginTop
					// + card height, and because a row wrapped, width = 2 × CARD_SPACE + card
					// width.
					viewGroupParams.height = this.marginTop * (Save.matchInfo.player[i].downCard.size() / 3) + downcardHeight;
					viewGroupParams.width = (rows > 0 ? 2 * CARD_SPACE : marginLeft - CARD_SPACE) + downcardWidth;
				} else {
					viewGroupParams.width = downcardWidth + marginLeft;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Rebuilds a seat's discards, and while results are shown it rebuilds them even when the seat
	 * has none. Neighbouring seats stack them vertically and the others lay them in a row. On a
	 * seat the eat rule applies to, the newest discard can be highlighted for eating.
	 */
	public void setupCardRemoved(int i, ViewGroup group) {
		try {
			group.removeAllViews();
			group.setVisibility(View.VISIBLE);
			if (waitResult || (Save.matchInfo.player[i].cardRemoveds != null && Save.matchInfo.player[i].cardRemoveds.size() > 0)) {
				int marginLeft = 0;
				int marginTop = 0;
				int length = 0;
				int lengthCard = 0;
				if (Save.matchInfo.player[i].cardRemoveds != null && Save.matchInfo.player[i].cardRemoveds.size() > 0) {
					length = Save.matchInfo.player[i].cardRemoveds.size();
				}
				if (((Save.matchInfo.pos > 0 && Save.matchInfo.pos < 3) && (i == Save.matchInfo.pos - 1 || i == Save.matchInfo.pos + 1)) 
						|| (Save.matchInfo.pos == 0 && (i == 3 || i == 1)) || (Save.matchInfo.pos == 3 && (i == 0 || i == 2))) {
					if (length > 0) {
						for(int j = 0; j < length; j++) {
							ImageView card = new ImageView(this);
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(downcardWidth, downcardHeight);
							params.topMargin = marginTop;
							params.gravity = Gravity.TOP;
							card.setScaleType(ScaleType.FIT_XY);
							card.setLayoutParams(params);
							marginTop += this.marginTop;
							if (lengthCard > 0) {
								if (Save.matchInfo.player[i].cards.length > 0) {
									if (Save.matchInfo.player[i].cards[j] - 1 >= 0 && Save.matchInfo.player[i].cards[j] - 1 < ImageId.card.length) {
										card.setBackgroundResource(ImageId.card[Save.matchInfo.player[i].cards[j] - 1]);
									}
								}
							} else {
								card.setBackgroundResource(ImageId.card[Save.matchInfo.player[i].cardRemoveds.elementAt(j) - 1]);
								// Only the newest discard of the previous playing seat is
								// highlighted, and only while acceptCardable is set; tapping it
								// sends the eat request.
								if (j == length - 1 && acceptCardable && i == getBackPosition(Save.matchInfo.pos)) {
									card.setImageResource(R.drawable.cardhighligth);
									card.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											acceptCard();
										}
									});
								}
							}
							group.addView(card);
						}
					}
					FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) group.getLayoutParams();
					// Height is (length − 1) × this.marginTop + card height, covering the last
					// card in the stack.
					viewGroupParams.height = marginTop - this.marginTop + downcardHeight;
				} else if (i == Save.matchInfo.pos) {
					if (Save.matchInfo.player[i].cardRemoveds != null && Save.matchInfo.player[i].cardRemoveds.size() > 0) {	
						length = Save.matchInfo.player[i].cardRemoveds.size();
					} 
					if (length > 0) {
						for(int j = 0; j < length; j++) {
							ImageView card = new ImageView(this);
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(downcardWidth, downcardHeight);
							params.leftMargin = marginLeft;
							params.gravity = Gravity.TOP;
							marginLeft += CARD_SPACE;
							card.setLayoutParams(params);
							card.setImageResource(ImageId.card[Save.matchInfo.player[i].cardRemoveds.elementAt(j) - 1]);
							card.setScaleType(ScaleType.FIT_XY);
							group.addView(card);
						}
					}
					FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) group.getLayoutParams();
					// Example with 4 cards: width = 3 × CARD_SPACE + card width.
					viewGroupParams.width = marginLeft - CARD_SPACE + downcardWidth;
				} else {
					if (length > 0) {
						for(int j = 0; j < length; j++) {
							ImageView card = new ImageView(this);
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(downcardWidth, downcardHeight);
							params.leftMargin = marginLeft;
							params.gravity = Gravity.TOP;
							marginLeft += CARD_SPACE;
							card.setLayoutParams(params);
							if (lengthCard > 0 && Save.matchInfo.player[i].cards.length > 0) {
								card.setImageResource(ImageId.card[Save.matchInfo.player[i].cards[j] - 1]);
							} else {
								card.setBackgroundResource(ImageId.card[Save.matchInfo.player[i].cardRemoveds.elementAt(j) - 1]);
								if (j == length - 1 && acceptCardable && i == getBackPosition(Save.matchInfo.pos)) {
									card.setImageResource(R.drawable.cardhighligth);
									card.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											acceptCard();
										}
									});
								}
							}
							card.setScaleType(ScaleType.FIT_XY);
							group.addView(card);
						}
					}
					FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) group.getLayoutParams();
					viewGroupParams.width = marginLeft - CARD_SPACE + downcardWidth;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Deals the local hand one card at a time. Each card flies for 60 ms toward its slot, and its
	 * end listener deals the next card CARD_SPACE further right. Sixty milliseconds after the last
	 * card, the real hand is laid out.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void executeStartMatch(final int cardIndex, final int margin) {
		if (Save.matchInfo != null && MatchInfo.myCard != null && MatchInfo.myCard.size() > 0) {
			if (cardIndex < MatchInfo.myCard.size()) {
				// The first card clears the dealing frame and the hand group, so a new deal starts
				// empty.
				if (cardIndex == 0) {
					FrameLayout.LayoutParams paramsCardGroup = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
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
				myCards.setScaleType(ScaleType.FIT_XY);
				myCards.setBackgroundResource(ImageId.card[MatchInfo.myCard.elementAt(cardIndex) - 1]);
				// Subtracting margin from the start offset makes every card begin at the same
				// point near the screen centre, whatever slot it lands in.
				int fromXDelta = Config.SCREEN_WIDTH / 2 - frameChiaBai.getPaddingLeft() - myCardWidth / 2;
				int fromYDelta = -(Config.SCREEN_HEIGHT / 2 - myCardHeigth / 2 - (int) (10 * Config.DENSITY));
				final TranslateAnimation myCardAnimation = new TranslateAnimation(fromXDelta - margin, 0, fromYDelta, 0);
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
						// The next call runs from this card's end listener, so the deal moves one
						// card at a time.
						executeStartMatch(cardIndex + 1, margin + CARD_SPACE);
					}
				});
				frameChiaBai.addView(myCards);
				myCards.setAnimation(myCardAnimation);
			} else {
				Handler delay = new Handler();
				delay.postDelayed(new Runnable() {
					@Override
					public void run() {
						frameChiaBai.removeAllViews();
						setupCardMe();
						updateViewStates();
						System.gc();
					}
				}, 60);
			}
		}
	}

	/**
	 * Once dealing finishes, every ready flag is cleared and the kick controls are hidden, since
	 * kicking is only offered between rounds.
	 */
	private void updateViewStates() {
		for (int t = 0; t < Save.matchInfo.getNumPlayer(); t++) {
			Save.matchInfo.player[t].isReady = false;
		}
		setupButtonState();
		setupProgress();
		setupReady();
		kick.setVisibility(View.GONE);
		for (int index = 0; index < deleteUser.length; index++) {
			if (Save.matchInfo.pos != index) {
				deleteUser[index].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rebuilds the local hand from MatchInfo.myCard. Cards already laid down get a view but are
	 * not shown, cards at matched positions get the selected overlay, and each shown card toggles
	 * its raise on tap.
	 */
	@Override
	public void setupCardMe() {
		cardGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		cardGroup[Save.matchInfo.pos].removeAllViews();
		playGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		setupUserInfo(account[Save.matchInfo.pos], money[Save.matchInfo.pos], avatar[Save.matchInfo.pos], Save.matchInfo.pos);
		TextView myLevel = (TextView) findViewById(R.id.phomlevel1);
		myLevel.setText(Save.tuocVi[Save.userInfo.level]);
		if (MatchInfo.myCard != null && MatchInfo.myCard.size() > 0) {
			int margin = 0;
			// A new view array replaces the old one, so any raise state from before this rebuild
			// is lost.
			myCards = new ImageView[MatchInfo.myCard.size()];
			Vector<Integer> listCard = new Vector<Integer>();
			// The entries of the found groups are compared below with the card position j, and
			// those positions get the selected overlay.
			Vector<Integer[]> phom = searchPhom(MatchInfo.myCard);
			if (phom != null && phom.size() > 0) {
				for (int i = 0; i < phom.size(); i++) {
					Integer[] item = phom.elementAt(i);
					if (item != null && item.length > 0) {
						for (int itemIndex = 0; itemIndex < item.length; itemIndex++) {
							listCard.add(item[itemIndex]);
						}
					}
				}
			}
			for (int j = 0; j < MatchInfo.myCard.size(); j++) {
				boolean exist = false;
				boolean isConstructor = false;
				myCards[j] = new ImageView(this);
				
				
				myCards[j].setContentDescription(String.valueOf(MatchInfo.myCard.elementAt(j)));
				// A card found in the local player's laid-down list is marked so it is left out of
				// the hand row.
				if (Save.matchInfo.player[Save.matchInfo.pos].downCard != null && Save.matchInfo.player[Save.matchInfo.pos].downCard.size() > 0) {
					for (int k = 0; k < Save.matchInfo.player[Save.matchInfo.pos].downCard.size(); k++) {
						if (Save.matchInfo.player[Save.matchInfo.pos].downCard.elementAt(k) == MatchInfo.myCard.elementAt(j)) {
							exist = true;
						}
					}
				}
				if (!exist) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(myCardWidth, myCardHeigth);
					params.leftMargin = margin;
					params.topMargin = marginTop;
					params.gravity = Gravity.TOP;
					// Cards are stepped apart only when myNumCard is not 0; otherwise every card
					// shares margin 0.
					if (Save.matchInfo.myNumCard != 0) {
						margin += CARD_SPACE;
					}
					myCards[j].setLayoutParams(params);
					myCards[j].setBackgroundResource(ImageId.card[MatchInfo.myCard.elementAt(j) - 1]);
					if (listCard != null && listCard.size() > 0) {
						for (int listIndex = 0; listIndex < listCard.size(); listIndex++) {
							if (listCard.elementAt(listIndex).intValue() == j) {
								myCards[j].setImageResource(R.drawable.cardselected);
								break;
							}
						}
					}
					myCards[j].setScaleType(ScaleType.FIT_XY);
					cardGroup[Save.matchInfo.pos].addView(myCards[j]);
					if (!isConstructor) {
						// A tap lowers a raised card, or raises an unraised one. While the
						// lay-down button is hidden, raising first lowers every other card, so
						// only one card is selected for playing. While it is shown, several cards
						// can be raised to lay down.
						myCards[j].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (v != null) {
									FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
									if (params != null) {
										if (params.topMargin == 0) {
											params.topMargin = marginTop;
											v.setContentDescription(v.getContentDescription().toString().split(";")[0]);
											v.setLayoutParams(params);
										} else {
											if (!downCard.isShown()) {
												for (int i = 0; i < myCards.length; i++) {
													FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) myCards[i].getLayoutParams();
													if (params2.topMargin == 0) {
														params2.topMargin = marginTop;
														myCards[i].setContentDescription(myCards[i].getContentDescription().toString().split(";")[0]);
														myCards[i].setLayoutParams(params2);
													} 
												}
											}
											params.topMargin = 0;
											v.setContentDescription(v.getContentDescription().toString() + ";1");
											v.setLayoutParams(params);
										}
									}
								}
							}
						});
					}
				} else {
					// A laid-down card's view keeps default params and is never added to the
					// group, but its slot in myCards stays filled so indices still match
					// MatchInfo.myCard.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(myCardWidth, myCardHeigth);
					myCards[j].setLayoutParams(params);
				}
			}
			FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) cardGroup[Save.matchInfo.pos].getLayoutParams();
			// Example: 10 shown cards with CARD_SPACE 36 give margin 360, so width = card width +
			// 360.
			viewGroupParams.width = myCardWidth + margin;
		}
	}

	/**
	 * Shows the play button to the player whose turn it is, or who starts, or who held the last
	 * turn once nextId is no longer positive. It then starts the countdown for the first seat
	 * matching nextId, or else beginUid, and hides the progress of every other seat.
	 */
	public void setupProgress(){//Xác định lượt
		boolean existProgress = false;

		if (Save.matchInfo.nextId == Save.userInfo.id || Save.matchInfo.beginUid == Save.userInfo.id
				|| (Save.matchInfo.nextId <= 0 && uidFinish == Save.userInfo.id)) {
			playBtn.setVisibility(View.VISIBLE);
		} else {
			playBtn.setVisibility(View.GONE);
		}

		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			// A normal turn: the local player must draw before playing, so picking is enabled and
			// attacking is not.
			if(!existProgress && Save.matchInfo.nextId == Save.matchInfo.player[i].id && Save.matchInfo.startedMatch && !waitResult){
				progress[i].setVisibility(View.VISIBLE);
				if (arcCounDownTimer != null){
					arcCounDownTimer.cancel();
				}
				// Any running countdown is cancelled first, so only one seat's timer runs.
				arcCounDownTimer = new ArcCounDownTimer(this, progress[i], 40000);
				arcCounDownTimer.start();
				uidFinish = Save.matchInfo.nextId;
				existProgress = true;
				if(i == Save.matchInfo.pos){
					setAttackable(false);
					setPickable(true);
					setAcceptCardable(false);
				} else {
					setAttackable(false);
					setPickable(false);
					setAcceptCardable(false);
				}
			} else if (!existProgress && Save.matchInfo.beginUid == Save.matchInfo.player[i].id && 
					Save.matchInfo.startedMatch && !waitResult) {
				progress[i].setVisibility(View.VISIBLE);
				if (arcCounDownTimer != null){
					arcCounDownTimer.cancel();
				}
				arcCounDownTimer = new ArcCounDownTimer(this, progress[i], 40000);
				arcCounDownTimer.start();
				// beginUid is used once. Clearing it means the next refresh follows nextId.
				uidFinish = Save.matchInfo.beginUid;
				Save.matchInfo.beginUid = -1;
				existProgress = true;
				// The starting player plays without drawing first, so this branch enables
				// attacking instead of picking.
				if(i == Save.matchInfo.pos){
					setAttackable(true);
					setPickable(false);
					setAcceptCardable(false);
				} else {
					setAttackable(false);
					setPickable(false);
					setAcceptCardable(false);
				}
			} else {
				progress[i].removeAllViews();
				progress[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Every exit path goes through here. The match is marked stopped, a cancel is sent and the
	 * desk list is refreshed before the activity closes.
	 */
	@Override
	public void finish(){
		try {
			Save.matchInfo.startedMatch = false;
			Save.sendJSONObject(BusinessMessage.CancelMatch(Save.userInfo.id, Save.matchInfo.matchId));
			DeskList.requestDeskList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	/**
	 * Back asks for confirmation instead of leaving; returning false does not consume the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitConfirm();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * A pending error message is shown and cleared, and the responses are then skipped; otherwise
	 * they go to processMessage.
	 */
	@Override
	public void alertFinish(Vector<PrimitiveMessage> responseVector) {
		super.alertFinish(responseVector);
		if (!TextUtils.isEmpty(Save.msgErro)) {
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
		} else {
			processMessage(responseVector);
		}
	}

	/**
	 * Handles each response in order by message id. Each case parses its payload, updates shared
	 * state through the parsers, and redraws; a failed code shows the server message when there is
	 * one. An exception stops the rest of the batch.
	 */
	synchronized public void processMessage(Vector<PrimitiveMessage> responseVector) {
		try {
			Iterator<PrimitiveMessage> msgIterator = responseVector.iterator();
			while (msgIterator.hasNext()) {
				PrimitiveMessage msgElem = msgIterator.next();
				long uid = 0;
				switch (msgElem.getMessageID()) {
				case 1103:
					BINCancelResponse resCancel = BINCancelResponse.parseFrom(msgElem.getData());
					if (resCancel.getCode()) {
						// The turn holder before the parse, falling back to beginUid before the
						// first turn, is kept so the turn change can be detected afterwards.
						uid = Save.matchInfo.nextId;
						if(uid <= 0){
							uid = Save.matchInfo.beginUid;
						}
						if(parserMatchCancel(resCancel)){
							// A turn that moved to a new positive nextId gets a full redraw. A
							// started match otherwise redraws only the seats. A false parser
							// result instead re-rotates the seats and redraws without restarting
							// the timer.
							if (Save.matchInfo.nextId > 0 && uid != Save.matchInfo.nextId) {
								setupUserInfo();
							} else if (Save.matchInfo.startedMatch) {
								setupPlayView();
							} else {
								setupUserInfo();
							}
						}else{
							resetNumPlay();
							setupContentNotProgress();
						}
					} else if (resCancel.hasMessage()) {
						Toast.makeText(this, resCancel.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1104:
					BINTurnResponse resTurn = BINTurnResponse.parseFrom(msgElem.getData());
					if (resTurn.getCode()) {
						// A true result means the local hand changed and only the hand is redrawn.
						// Otherwise the table is refreshed and, on the local turn, drawing is
						// enabled, with eating too when canEat is set.
						if(parserMatchTurn(resTurn, attack, attackAnimation, reject, rejectAnimation)){
							setupCardMe();
							myTurn = true;
						} else {
							myTurn = false;
							try {
								setupHome();
								setupReady();
								setupButtonState();
								setupDeskInfo();
								setupProgress();
								if (Save.matchInfo.nextId == Save.userInfo.id) {
									if (canEat) {
										anPhom.setVisibility(View.VISIBLE);
										setAcceptCardable(true);
										setPickable(true);
									} else {
										setPickable(true);
										setAcceptCardable(false);
									}
									SoundMan.playSound(SoundMan.SOUND_MY_TURN);
								} else {
									SoundMan.playSound(SoundMan.SOUND_TURN_CARD);
									setAcceptCardable(false);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Any pending send-card offer is withdrawn once a turn passes.
						sendCard.setVisibility(View.GONE);
					} else if (resTurn.hasMessage()) {
						Toast.makeText(this, resTurn.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1106:
					BINJoinedResponse resJoined = BINJoinedResponse.parseFrom(msgElem.getData());
					if (resJoined.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_JOIN);
						Save.matchInfo.addPlayer(resJoined);
						resetNumPlay();
						if(Save.matchInfo.startedMatch){
							setupHome();
							setupReady();
							setupButtonState();
							setupDeskInfo();
							setupPlayView();
						}else{
							setupUserInfo();
						}
					} else if (resJoined.hasMessage()) {
						Toast.makeText(this, resJoined.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1108:
					BINStartResponse resStart = BINStartResponse.parseFrom(msgElem.getData());
					if (!resStart.getCode() && resStart.hasMessage()) {
						Toast.makeText(this, resStart.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1110:
					BINReadyResponse resReady = BINReadyResponse.parseFrom(msgElem.getData());
					if (resReady.getCode()) {
						setUserReady(resReady);
						attack.setVisibility(View.GONE);
						ready.setBackgroundResource(R.drawable.newbuttonselect);
						setupUserInfo();
						SoundMan.playSound(SoundMan.SOUND_READY);
					} else if (resReady.hasMessage()) {
						Toast.makeText(this, resReady.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1112:
					// The deal is handled once per round: isGetPoker stays set until ready is
					// tapped or reset runs, so repeated deal messages are ignored.
					if (!isGetPoker) {
						isGetPoker = true;
						BINGetPokerResponse resGetPoker = BINGetPokerResponse.parseFrom(msgElem.getData());
						if (resGetPoker.getCode()) {
							for (int i = 0; i < playGroup.length; i++) {
								if (account[i].getText().toString().equalsIgnoreCase("")) {
									playGroup[i].setVisibility(View.GONE);
								}
							}
							SoundMan.playSound(SoundMan.SOUND_PASSCARD);
							addCard.setVisibility(View.VISIBLE);
							attack.setVisibility(View.GONE);
							ready.setVisibility(View.GONE);
							// Turn tracking is cleared before the parse, so setupProgress only
							// starts a timer once the round's first turn data arrives.
							Save.matchInfo.startedMatch = true;
							Save.matchInfo.nextId = -1;
							Save.matchInfo.beginUid = -1;
							uidFinish = -1;
							int length = Save.matchInfo.getNumPlayer();
							for (int i = 0; i < length; i ++) {
								// Every seated player starts with 10 cards in hand.
								Save.matchInfo.player[i].numHand = 10;
							}
							parserPoker(resGetPoker, attackGroup, getPokerAnimation);
						} else if (resGetPoker.hasMessage()) {
							Toast.makeText(this, resGetPoker.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 1114:
					// A finished round counts toward the local play count only when the local
					// player was not observing.
					if (!Save.matchInfo.player[Save.matchInfo.pos].isObserve) {
						Save.incNumPlayCount(this);
					}
					BINEndMatchResponse resEnd = BINEndMatchResponse.parseFrom(msgElem.getData());
					if (resEnd.getCode()) {
						addCard.setVisibility(View.GONE);
						Ha_U.setVisibility(View.GONE);
						anPhom.setVisibility(View.GONE);
						sendCard.setVisibility(View.GONE);
						// The end parser runs first, then recover shows the results, and
						// setupProgress hides the timers, since waitResult is now set.
						parserMatchEnd(resEnd, uidFinish, attack, attackAnimation, level);
						recover();
						setupProgress();
					} else if (resEnd.hasMessage()) {
						Toast.makeText(this, resEnd.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1116:
					BINKickOutResponse resOut = BINKickOutResponse.parseFrom(msgElem.getData());
					if (resOut.getCode()) {
						ParserKickOut(resOut);
						resetNumPlay();
						setupUserInfo();
					} else if (resOut.hasMessage()) {
						Toast.makeText(this, resOut.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1117:
					BINChangeOwnerResponse resChangeOwner = BINChangeOwnerResponse.parseFrom(msgElem.getData());
					if (resChangeOwner.getCode()) {
						long oldOwner = resChangeOwner.getOldOwner();
						long newOwner = resChangeOwner.getNewOwner();
						Player p = Save.matchInfo.getPlayerFromID(newOwner);
						p.isReady = false;
						Save.matchInfo.roomOwnerId = newOwner;
						// The new owner loses any ready mark. The local flag becomes true when the
						// local player is the new owner and ends false when they were the old one.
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
				case 1125:
					BINBocPhomResponse resBoc = BINBocPhomResponse.parseFrom(msgElem.getData());
					if (resBoc.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_PHOM_BOC);
						anPhom.setVisibility(View.GONE);
						canEat = false;
						// After a draw canEat is cleared, and the pick animation's end listener
						// later redraws the hand and runs detectHaPhom.
						canU = parserMatchPick(resBoc, attack, attackPickAnimation);
						if (Save.matchInfo.nextId == Save.matchInfo.player[Save.matchInfo.pos].id) {
							setPickable(false);
							setAcceptCardable(false);
							setupPlayView();
						}
					} else if (resBoc.hasMessage()) {
						Toast.makeText(this, resBoc.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1126:
					BINAnPhomResponse resAn = BINAnPhomResponse.parseFrom(msgElem.getData());
					if (resAn.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_PHOM_AN);
						anPhom.setVisibility(View.GONE);
						canEat = false;
						canU = parserAnPhom(resAn, sendCardAttack, sendCardAnimation, reject, rejectAnimation);
						// After eating on the local turn, drawing and eating are off and attacking
						// is on; detectHaPhom then decides whether a lay-down is due.
						if (Save.matchInfo.nextId == Save.matchInfo.player[Save.matchInfo.pos].id) {
							setPickable(false);
							setAcceptCardable(false);
							setAttackable(true);
						}
						setAcceptCardable(false);
						setupContentNotProgress();
						detectHaPhom();
					} else if (resAn.hasMessage()) {
						Toast.makeText(this, resAn.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1127:
					BINHaPhomResponse resHa = BINHaPhomResponse.parseFrom(msgElem.getData());
					if (resHa.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_TURN_CARD);
						canHaPhom = false;
						// nextId is read before parserHaPhom runs, so the check uses the turn
						// holder as it stood before the parse.
						boolean check = false;
						if (Save.matchInfo.nextId == Save.userInfo.id) {
							check = true;
						}
						CardGui[] cards = parserHaPhom(resHa, level);
						if (check) {
							downCard.setVisibility(View.GONE);
							setAttackable(true);
						}
						setupContentNotProgress();
						// When the lay-down reply lists cards that can be sent, they are raised
						// and the send button appears.
						if (cards != null) {
							detectSendCard(cards);
						}
					} else if (resHa.hasMessage()) {
						Toast.makeText(this, resHa.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1128:
					BINGuiPhomResponse resGui = BINGuiPhomResponse.parseFrom(msgElem.getData());
					if (resGui.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_TURN_CARD);
						if (binGuiPhom == null) {
							binGuiPhom = new Vector<>();
						}
						// Only a message reaching an empty queue starts its animation at once;
						// later ones wait for the send-card animation's end listener.
						if (binGuiPhom.size() == 0) {
							binGuiPhom.add(resGui);
							parserCardGui(resGui, sendCardAttack, sendCardAnimation);
						} else {
							binGuiPhom.add(resGui);
						}						
					} else if (resGui.hasMessage()) {
						Toast.makeText(this, resGui.getMessage(), Toast.LENGTH_SHORT).show();
					}
					sendCard.setVisibility(View.GONE);	
					break;
				// Both ids carry a friend-list payload. It fills the friend list when that list is
				// visible, and the free-user list otherwise.
				case 1203:
				case 1212:
					BINGetFriendListResponse resFriendList = BINGetFriendListResponse.parseFrom(msgElem.getData());
					if (resFriendList.getCode()) {
						if(listFriend.getVisibility() == View.VISIBLE){
							parserGetPersons(resFriendList, listFriend);
						}else{
							parserGetPersons(resFriendList, listPerson);
						}
					} else if (resFriendList.hasMessage()) {
						Toast.makeText(this, resFriendList.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1204:
					BINAddFriendResponse resAdd = BINAddFriendResponse.parseFrom(msgElem.getData());
					if (!resAdd.getCode() && resAdd.hasMessage()) {
						Toast.makeText(this, resAdd.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1300:
					BINChatResponse resChat = BINChatResponse.parseFrom(msgElem.getData());
					if (resChat.getCode()) {
						parserChat(resChat, reject, rejectAnimation);
					} else {
						Toast.makeText(this, resChat.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				case 1301:
					BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse.parseFrom(msgElem.getData());
					if (resPrivateChat.getCode()) {
						parserChatPrivate(resPrivateChat);
					} else {
						Toast.makeText(this, resPrivateChat.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the confirmed dialog action: a pending kick first, then a start or an exit according to
	 * mode.
	 */
	public class OKListenerCurrent implements android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// modeKick is cleared after use so a later dialog does not kick the same seat again.
			if(modeKick != -1){
				kickOut(Save.matchInfo.player[modeKick].id);
				modeKick = -1;
			}
			switch (mode) {
			case START_MATCH:
				// mode goes back to WAIT_0 before the start request is sent, so a later OK does
				// not start again.
				mode = WAIT_0;
				Save.sendJSONObject(BusinessMessage.start(Save.userInfo.id, Save.matchInfo.matchId));
				break;
			case EXIT:
				exit();
				break;
			}
		}
	}

	public class CancelListenerCurrent implements android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	}

	/**
	 * Builds the confirmation dialog; the OK action comes from the current mode and modeKick, and
	 * a cancel button is added when isCancel is set.
	 */
	public void alert(String titleAlert, String message, Activity activity, boolean isCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleAlert);
		builder.setMessage(message);
		OKListenerCurrent okListener = new OKListenerCurrent();
		builder.setPositiveButton("Đồng ý", okListener);
		if (isCancel) {
			CancelListenerCurrent cancelListener = new CancelListenerCurrent();
			builder.setNegativeButton("Hủy bỏ", cancelListener);
		}
		AlertDialog alert = builder.create();
		alert.show();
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
	 * Copies the account cash into the local seat and redraws that seat's name, money and avatar.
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
