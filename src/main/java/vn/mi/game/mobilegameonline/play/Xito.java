/*
 * Runs the four-seat card table screen. It binds each seat's widgets into parallel arrays, turns
 * network replies into updates of the shared Save.matchInfo, and redraws the seats from that
 * state. The local player's actions go back through Save.sendJSONObject. Before any drawing,
 * standardAllView reorders every per-seat array so that the array index equals the player's seat
 * number while the local seat uses the first layout slot; setupListener then binds handlers
 * against those reordered indices, which is why resetNumPlay always runs the two together.
 * processMessage hands each reply, by message ID, to an inherited parser and then to one of the
 * setup refresh sequences. The confirmation dialogs share the mode and modeKick fields: each
 * caller sets them before calling alert, and OKListenerCurrent reads them when the user agrees.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

/**
 * Screen for one table. Game state lives in Save.matchInfo, and the arrays below hold one entry
 * per seat, indexed by seat number once standardView has reordered them.
 */
public class Xito extends XitoActivity {
	/**
	 * Per-seat view arrays. Each starts in layout order, where slot 0 is the one paired with the
	 * bottom animations in start(), and standardView reorders it in place, so after resetNumPlay
	 * entry i belongs to player i.
	 */
	ViewGroup[] playGroup = new ViewGroup[4];
	ViewGroup[] progressGroup = new ViewGroup[4];
	ViewGroup[] progress = new ViewGroup[4];
	ViewGroup[] attack = new ViewGroup[4];
	TextView[] resultPlay = new TextView[4];
	/**
	 * Two sets of the same four direction animations; they are separate instances because start()
	 * gives each set a different end listener.
	 */
	Animation[] pickAnimation = new Animation[4];
	Animation[] getPokerAnimation = new Animation[4];
	ImageView[] readyGroup = new ImageView[4];
	ImageView[] homeGroup = new ImageView[4];

	public static final int KICK_2 = 1;
	public static final int KICK_3 = 3 - 1;
	public static final int KICK_4 = 4 - 1;

	/**
	 * Size of the local player's cards, 50 by 70 dp, converted to pixels with Config.DENSITY.
	 */
	public static final int myCardWidth = (int) (50 * Config.DENSITY);
	public static final int myCardHeigth = (int) (70 * Config.DENSITY);
	public static final int sizeCard = (int) (60 * Config.DENSITY);
	public static final int cardHeigth = (int) (85 * Config.DENSITY);

	Button toAllIn, soundButton, ready;
	ImageButton increaseBtn, descreaseBtn;
	TextView levelTo;
	Button toThem;
	Button upBo;
	Button theo;
	ImageView resultAll;
	ViewGroup resultGroup;
	ImageButton okResult;
	Button chatRoom;
	TextView titleText, minBetText;
	ViewGroup userGroup;
	ImageButton userClose;
	TextView userName, userLevel, userMoney, userNumMatch;
	Button kick;
	Button chatPrivate;
	Button makeFriend;

	ImageView[] myCards;

	ImageView[] avatar = new ImageView[4];
	TextView[] account = new TextView[4];
	TextView[] money = new TextView[4];

	ViewGroup choseCardGroup;

	ViewGroup[] cardGroup = new ViewGroup[4];
	ViewGroup[] viewDeleteGroup = new ViewGroup[4];
	ImageView[] result = new ImageView[4];

	ViewGroup toGroup, inviteGroup;
	Button friend, person, inviteClose;
	ListView listFriend, listPerson;

	/**
	 * Values for mode, which tells OKListenerCurrent what a confirmed dialog should do; only
	 * START_MATCH and EXIT lead to an action there.
	 */
	final int START_MATCH = 1, WAIT_0 = 0, WAIT_1 = 1, WAIT_2 = 2,
			WAIT_3 = 3, EXIT = 4;
	int mode = WAIT_0;

	/**
	 * Top offset of the local player's cards inside their group, 15 dp.
	 */
	final int marginTop = (int) (15 * Config.DENSITY);

	boolean first = true;
	Button exit;
	AnimationDrawable btnAnimation;

	Animation wait, rejectAnimation;
	int modeWait = WAIT_0;
	/**
	 * User id whose turn countdown setupProgress last started, set to -1 by a new deal;
	 * setupButtonState falls back on it when nextId is not positive, and the match-end parser
	 * receives it.
	 */
	long uidFinish;
	/**
	 * The single running turn countdown; each new start cancels the previous one, and finish
	 * cancels it before leaving.
	 */
	ArcCounDownTimer arcCounDownTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Leaves at once when Save reports the app is not alive, before the layout is set, so none
		// of the view fields are bound in that case.
		if (!Save.checkAppAlive(this)) {
			finish();
			return;
		}
		setContentView(R.layout.xito);
		// Keeps the display on while this screen is in front, so the device does not sleep during
		// a turn countdown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Layout ids ending in 1 to 4 go to slots 0 to 3 in layout order; standardView reorders
		// them later.
		playGroup[0] = (ViewGroup) findViewById(R.id.xitoplaygroup1);
		playGroup[1] = (ViewGroup) findViewById(R.id.xitoplaygroup2);
		playGroup[2] = (ViewGroup) findViewById(R.id.xitoplaygroup3);
		playGroup[3] = (ViewGroup) findViewById(R.id.xitoplaygroup4);
		cardGroup[0] = (ViewGroup) findViewById(R.id.xitocardgroup1);
		cardGroup[1] = (ViewGroup) findViewById(R.id.xitocardgroup2);
		cardGroup[2] = (ViewGroup) findViewById(R.id.xitocardgroup3);
		cardGroup[3] = (ViewGroup) findViewById(R.id.xitocardgroup4);
		toGroup = (ViewGroup) findViewById(R.id.xitotogroup);

		// Slot 0 has no delete area or kick button in the layout, so detached views fill it and
		// the arrays hold no null entries; after reordering they land on the local seat.
		viewDeleteGroup[0] = new FrameLayout(this);

		viewDeleteGroup[1] = (ViewGroup) findViewById(R.id.xitocarddelete2);
		viewDeleteGroup[2] = (ViewGroup) findViewById(R.id.xitocarddelete3);
		viewDeleteGroup[3] = (ViewGroup) findViewById(R.id.xitocarddelete4);
		resultPlay[0] = (TextView) findViewById(R.id.xitoresultplay1);
		resultPlay[1] = (TextView) findViewById(R.id.xitoresultplay2);
		resultPlay[2] = (TextView) findViewById(R.id.xitoresultplay3);
		resultPlay[3] = (TextView) findViewById(R.id.xitoresultplay4);
		resultGroup = (ViewGroup)findViewById(R.id.xitoresult);
		progressGroup[0] = (ViewGroup) findViewById(R.id.xitoprogressgroup1);
		progressGroup[1] = (ViewGroup) findViewById(R.id.xitoprogressgroup2);
		progressGroup[2] = (ViewGroup) findViewById(R.id.xitoprogressgroup3);
		progressGroup[3] = (ViewGroup) findViewById(R.id.xitoprogressgroup4);

		progress[0] = (ViewGroup) findViewById(R.id.xitoprogress1);
		progress[1] = (ViewGroup) findViewById(R.id.xitoprogress2);
		progress[2] = (ViewGroup) findViewById(R.id.xitoprogress3);
		progress[3] = (ViewGroup) findViewById(R.id.xitoprogress4);

		attack[0] = (ViewGroup) findViewById(R.id.xitoattack1);
		attack[1] = (ViewGroup) findViewById(R.id.xitoattack2);
		attack[2] = (ViewGroup) findViewById(R.id.xitoattack3);
		attack[3] = (ViewGroup) findViewById(R.id.xitoattack4);

		inviteGroup = (ViewGroup) findViewById(R.id.xitoinvitegroup);

		readyGroup[0] = (ImageView) findViewById(R.id.xitoready1);
		readyGroup[1] = (ImageView) findViewById(R.id.xitoready2);
		readyGroup[2] = (ImageView) findViewById(R.id.xitoready3);
		readyGroup[3] = (ImageView) findViewById(R.id.xitoready4);

		homeGroup[0] = (ImageView) findViewById(R.id.xitohome1);
		homeGroup[1] = (ImageView) findViewById(R.id.xitohome2);
		homeGroup[2] = (ImageView) findViewById(R.id.xitohome3);
		homeGroup[3] = (ImageView) findViewById(R.id.xitohome4);

		account[0] = (TextView) findViewById(R.id.xitoname1);
		account[1] = (TextView) findViewById(R.id.xitoname2);
		account[2] = (TextView) findViewById(R.id.xitoname3);
		account[3] = (TextView) findViewById(R.id.xitoname4);

		money[0] = (TextView) findViewById(R.id.xitovcoin1);
		money[1] = (TextView) findViewById(R.id.xitovcoin2);
		money[2] = (TextView) findViewById(R.id.xitovcoin3);
		money[3] = (TextView) findViewById(R.id.xitovcoin4);

		avatar[0] = (ImageView) findViewById(R.id.xitoavarta1);
		avatar[1] = (ImageView) findViewById(R.id.xitoavarta2);
		avatar[2] = (ImageView) findViewById(R.id.xitoavarta3);
		avatar[3] = (ImageView) findViewById(R.id.xitoavarta4);

		deleteUser[0] = new ImageButton(this);
		deleteUser[1] = (ImageButton) findViewById(R.id.xitodeleteuser2);
		deleteUser[2] = (ImageButton) findViewById(R.id.xitodeleteuser3);
		deleteUser[3] = (ImageButton) findViewById(R.id.xitodeleteuser4);

		result[0] = (ImageView) findViewById(R.id.xitoresult1);
		result[1] = (ImageView) findViewById(R.id.xitoresult2);
		result[2] = (ImageView) findViewById(R.id.xitoresult3);
		result[3] = (ImageView) findViewById(R.id.xitoresult4);
		resultAll = (ImageView) findViewById(R.id.xitoresultall);

		exit = (Button) findViewById(R.id.xitoexit);
		ready = (Button) findViewById(R.id.xitoready);
		toAllIn = (Button) findViewById(R.id.xitotoall);

		increaseBtn = (ImageButton) findViewById(R.id.xitoinc);
		descreaseBtn = (ImageButton) findViewById(R.id.xitodes);
		levelTo = (TextView) findViewById(R.id.xitoLevelbet);
		toThem = (Button) findViewById(R.id.xitotothem);
		upBo = (Button) findViewById(R.id.xitoupbo);
		theo = (Button) findViewById(R.id.xitotheo);

		person = (Button) findViewById(R.id.xitoperson);
		friend = (Button) findViewById(R.id.xitofriend);

		okResult = (ImageButton) findViewById(R.id.xitookresult);
		chatRoom = (Button) findViewById(R.id.tienlenchatbt);

		titleText = (TextView) findViewById(R.id.xitotitle);
		minBetText = (TextView) findViewById(R.id.xitominbet);

		userGroup = (ViewGroup) findViewById(R.id.xitousergroup);
		userClose = (ImageButton) findViewById(R.id.xitouserclose);
		userName = (TextView) findViewById(R.id.xitousername);
		userLevel = (TextView) findViewById(R.id.xitouserlevel);
		userMoney = (TextView) findViewById(R.id.xitousermoney);
		userNumMatch = (TextView) findViewById(R.id.xitousernummatch);
		kick = (Button) findViewById(R.id.xitokick);

		listPerson = (ListView) findViewById(R.id.xitopersonlist);
		listFriend = (ListView) findViewById(R.id.xitofriendlist);
		inviteClose = (Button) findViewById(R.id.xitoinviteclose);

		chatPrivate = (Button) findViewById(R.id.xitouserchat);
		makeFriend = (Button) findViewById(R.id.xitousermakefriend);

		reject[0] = (TextView) findViewById(R.id.xitoreject1);
		reject[1] = (TextView) findViewById(R.id.xitoreject2);
		reject[2] = (TextView) findViewById(R.id.xitoreject3);
		reject[3] = (TextView) findViewById(R.id.xitoreject4);

		choseCardGroup = (ViewGroup) findViewById(R.id.xitochose);
		Save.currentPlay = this;
		initChatService((ViewGroup) findViewById(R.id.parentView),
				new Vector<>(), new Vector<>());
		// The order below matters: start() loads the animations that standardAllView captures in
		// its save arrays, resetNumPlay reorders every per-seat array and binds listeners by seat
		// index, and only then does setupUserInfo draw the seats.
		btAnimation();
		start();
		resetNumPlay();
		setupUserInfo();
	}

	/**
	 * Gives the ready button its animation-list background and starts it. setupButtonState calls
	 * this on each refresh, and the ready reply replaces the background with a static drawable.
	 */
	public void btAnimation() {
		ready.setBackgroundResource(R.anim.readyanimation);
		btnAnimation = (AnimationDrawable) ready.getBackground();
		btnAnimation = (AnimationDrawable) ready.getBackground();
		btnAnimation.start();
	}

	/**
	 * Loads every animation and wires what happens when each one ends: a deal animation redraws
	 * cards and markers, a bet animation or wait triggers a full redraw, and the chat bubble
	 * animation hides the bubbles.
	 */
	public void start() {
		pickAnimation[0] = AnimationUtils.loadAnimation(this,
				R.anim.attack_bottom_get_poker_xito);
		pickAnimation[1] = AnimationUtils.loadAnimation(this,
				R.anim.attack_rigth_get_poker);
		pickAnimation[2] = AnimationUtils.loadAnimation(this,
				R.anim.attack_top_get_poker);
		pickAnimation[3] = AnimationUtils.loadAnimation(this,
				R.anim.attack_left_get_poker);
		getPokerAnimation[0] = AnimationUtils.loadAnimation(this,
				R.anim.attack_bottom_get_poker_xito);
		getPokerAnimation[1] = AnimationUtils.loadAnimation(this,
				R.anim.attack_rigth_get_poker);
		getPokerAnimation[2] = AnimationUtils.loadAnimation(this,
				R.anim.attack_top_get_poker);
		getPokerAnimation[3] = AnimationUtils.loadAnimation(this,
				R.anim.attack_left_get_poker);
		// When wait ends, all attack overlays are hidden and a full refresh runs, the same as for
		// the bet animations below.
		wait = AnimationUtils.loadAnimation(this, R.anim.wait);
		wait.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation _animation) {
				for (int i = 0; i < attack.length; i++) {
					attack[i].setVisibility(View.GONE);
				}
				setupUserInfo();
			}

			public void onAnimationRepeat(Animation _animation) {
			}

			public void onAnimationStart(Animation _animation) {
			}

		});
		rejectAnimation = AnimationUtils.loadAnimation(this, R.anim.reject);
		// Chat bubbles stay for 3000 ms; reset() applies the same duration again.
		rejectAnimation.setDuration(3000);
		rejectAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation _animation) {
				// Hides every seat's bubble, not only the one that finished, because all bubbles
				// share this single Animation instance.
				for (int i = 0; i < reject.length; i++) {
					reject[i].setVisibility(View.GONE);
				}
			}

			public void onAnimationRepeat(Animation _animation) {
			}

			public void onAnimationStart(Animation _animation) {
			}

		});
		// The loop runs before reordering, so listener k is attached to the animation in layout
		// slot k; all listeners of a set are identical, so reordering does not change their
		// effect.
		for (int i = 0; i < pickAnimation.length; i++) {
			pickAnimation[i]
					.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationEnd(Animation _animation) {
							for (int i = 0; i < attack.length; i++) {
								attack[i].setVisibility(View.GONE);
							}
							setupUserInfo();
						}

						public void onAnimationRepeat(Animation _animation) {
						}

						public void onAnimationStart(Animation _animation) {
						}
					});
			getPokerAnimation[i]
					.setAnimationListener(new Animation.AnimationListener() {
						// The end of a deal animation redraws cards and markers without
						// setupButtonState or setupProgress, which the deal handler in
						// processMessage has already run, so the turn timer is not restarted here.
						public void onAnimationEnd(Animation _animation) {
							for (int i = 0; i < attack.length; i++) {
								attack[i].setVisibility(View.GONE);
							}
							setupDeskInfo();
							setupPlayView();
							setupCardMe();
							// Every finished deal animation also rebuilds and shows the local
							// player's card choice panel.
							setChoseCardGroup(true);
							setupHome();
							setupReady();
						}

						public void onAnimationRepeat(Animation _animation) {
						}

						public void onAnimationStart(Animation _animation) {
						}
					});
		}
	}

	/**
	 * Pixel size of each opponent's card stack, written by setupPlayView.
	 */
	int[] widthCardGroup = new int[4];
	int[] heigthCardGroup = new int[4];

	/**
	 * Rebuilds the panel of the local player's cards to pick from. Any exception, such as a
	 * missing card list, is printed and leaves the panel as far as it got.
	 */
	public void setChoseCardGroup(boolean visible) {
		try {
			// Cleared first so that repeated calls do not stack old buttons.
			choseCardGroup.removeAllViews();
			if (visible) {
				for (int j = 0; j < Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds
						.size(); j++) {
					ImageButton card = new ImageButton(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							TienLen.sizeCard, TienLen.cardHeigth);
					params.gravity = Gravity.TOP;
					params.setMargins((int) (10 * Config.DENSITY),
							(int) (10 * Config.DENSITY),
							(int) (10 * Config.DENSITY),
							(int) (10 * Config.DENSITY));
					card.setLayoutParams(params);
					// Card values start at 1, so value v is drawn with ImageId.card[v - 1].
					card.setBackgroundResource(ImageId.card[Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds
							.elementAt(j) - 1]);
					choseCardGroup.addView(card);
					// The value travels in the content description so the one shared click handler
					// can read back which card was pressed.
					card.setContentDescription(String
							.valueOf(Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds
									.elementAt(j)));
					card.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							selectCardChose(Integer.valueOf(v
									.getContentDescription().toString()));
						}
					});
				}
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) choseCardGroup
						.getLayoutParams();
				// Each card has 10 dp margins on both sides, 20 dp per card, so two cards need
				// twice TienLen.sizeCard plus 40 dp. The height adds the 10 dp top and bottom
				// margins, 20 dp.
				params.width = TienLen.sizeCard * 2
						+ (int) (40 * Config.DENSITY);
				params.height = TienLen.cardHeigth
						+ (int) (20 * Config.DENSITY);
				choseCardGroup.setVisibility(View.VISIBLE);
			} else {
				choseCardGroup.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the panel before sending, so one press sends a single showCard request with the chosen
	 * value.
	 */
	public void selectCardChose(int card) {
		try {
			choseCardGroup.setVisibility(View.GONE);
			Save.sendJSONObject(BusinessMessage.showCard(Save.userInfo.id,
					Save.matchInfo.matchId, card));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds all click handlers, replacing earlier ones. It runs again on every resetNumPlay after
	 * reordering, so handlers that carry a seat index match the current order. It also pauses the
	 * music each time.
	 */
	public void setupListener() {

		ready.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing isGetPoker lets the next deal message be handled; the deal handler sets
				// it to drop repeats.
				isGetPoker = false;
				ready();
			}
		});
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitConfirm();
			}
		});

		toThem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends minTo plus minBet times the chosen betLevel.
				toThem(betLevel);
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
				// A ratio of 0 tells toThem to send Save.matchInfo.maxBet instead of a multiple.
				toThem(0);
			}
		});

		theo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends exactly minTo, the amount currently required, with the flag false.
				Save.sendJSONObject(BusinessMessage.PokerTurn(
						Save.userInfo.id, Save.matchInfo.matchId,
						Save.matchInfo.minTo, false));
			}
		});

		upBo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boLuot();
			}
		});

		chatPrivate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					userGroup.setVisibility(View.GONE);
					// viewInfoUser stores the description as "id;name". Splitting on ';' gives the
					// id and the name passed to addChatBox.
					addChatBox(
							Long.valueOf(v.getContentDescription().toString()
									.split(";")[0]), v.getContentDescription()
									.toString().split(";")[1], "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		makeFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// -1 marks a description that did not parse; in that case nothing is sent.
				long id = -1;
				try {
					id = Long.valueOf(v.getContentDescription().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (id != -1) {
					Save.sendJSONObject(BusinessMessage.addFriend(
							Save.userInfo.id, id));
					String name = "";
					// Looks up the name only for the toast; if the id is no longer seated, the
					// name stays empty.
					for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
						if (id == Save.matchInfo.player[i].id) {
							name = Save.matchInfo.player[i].userName;
							break;
						}
					}
					Toast.makeText(Xito.this,
							"Đã gửi yêu cầu kết bạn đến " + name,
							Toast.LENGTH_SHORT).show();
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
			};
		});

		okResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resultGroup.setVisibility(View.GONE);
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
		for (int i = 0; i < avatar.length; i++) {
			// The seat index is stored in the view so one handler serves all four avatars.
			// Reordering has already run, so the index is the seat number.
			avatar[i].setContentDescription(String.valueOf(i));
			avatar[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = Integer.valueOf(v.getContentDescription()
							.toString());
					viewInfoUser(pos);
				}
			});
		}

		userClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userGroup.setVisibility(View.GONE);
			}
		});
		for (int i = 0; i < deleteUser.length; i++) {
			// The local seat gets no handler; each other seat's button carries its seat number.
			if (Save.matchInfo.pos != i) {
				deleteUser[i].setContentDescription(String.valueOf(i));
				deleteUser[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// modeKick carries the chosen seat into the dialog's OK handler. mode
							// is set to WAIT_0 so that confirming only kicks, and neither starts
							// the match nor exits.
							modeKick = Integer.valueOf(v
									.getContentDescription().toString());
							mode = WAIT_0;
							alert("Đuổi",
									"Bạn có thực sự muốn đuổi \""
											+ Save.matchInfo.player[modeKick].userName
											+ "\" không?", Xito.this, true);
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

		SoundMan.pauseMusic();
	}

	@Override
	public void onListenerChatRoom(String text) {
		chat(text);
	}

	/**
	 * Raise multiple chosen with the increase and decrease buttons, kept between 1 and
	 * MAX_CHANGE_LEVEL; disableToGroup and enableToGroup set it back to 1.
	 */
	int betLevel = 1;

	protected void changeBetLevel(boolean isIncrease) {
		// Moves only when the step stays inside 1 to MAX_CHANGE_LEVEL. For example, at betLevel 1
		// a decrease is ignored, and with minBet 100 an increase to 2 makes the label read 200
		// followed by the coin text.
		if (!(betLevel >= MAX_CHANGE_LEVEL & isIncrease)
				& !(betLevel <= 1 & !isIncrease)) {
			if (isIncrease)
				betLevel++;
			else
				betLevel--;
			levelTo.setText(betLevel * Save.matchInfo.minBet
					+ Config.coinText);
		}
	}

	/**
	 * Sets the multiple back to 1, so the label shows exactly minBet.
	 */
	public void resetBetLevel() {
		betLevel = 1;
		levelTo.setText(betLevel * Save.matchInfo.minBet
				+ Config.coinText);
	}

	/**
	 * Shows the list of free players and asks the server for it. The reply handler fills whichever
	 * list is visible, so visibility decides where the answer goes.
	 */
	public void viewPersonWait() {
		person.setBackgroundResource(R.drawable.selectorbutton);
		friend.setBackgroundResource(R.drawable.selectorbutton);
		listFriend.setVisibility(View.GONE);
		listPerson.setVisibility(View.VISIBLE);
		Save.sendJSONObject(BusinessMessage.getFreeUser(1));
	}

	/**
	 * Same as viewPersonWait, but for the friend list; the visible list is the one the reply
	 * fills.
	 */
	public void viewFriend() {
		person.setBackgroundResource(R.drawable.selectorbutton);
		friend.setBackgroundResource(R.drawable.selectorbutton);
		listFriend.setVisibility(View.VISIBLE);
		listPerson.setVisibility(View.GONE);
		Save.sendJSONObject(BusinessMessage.getFriendsList(Save.userInfo.id,
				false));
	}

	/**
	 * Toggles kick selection. Entering it shows the delete button on each occupied seat other than
	 * the local one; leaving it hides them all. An empty name marks an empty seat, because
	 * setupPlayView clears the name of every unseated slot.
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
	 * An empty seat that is not the local one opens the invite panel and requests free players;
	 * any other seat opens that player's profile.
	 */
	public void viewInfoUser(int pos) {
		if (Save.matchInfo.pos != pos
				&& account[pos].getText().toString().equalsIgnoreCase("")) {
			inviteGroup.setVisibility(View.VISIBLE);
			Save.sendJSONObject(BusinessMessage.getFreeUser(1));
		} else {
			userGroup.setVisibility(View.VISIBLE);
			// The id and name are stored on the buttons, and their click handlers read them back
			// from the content description.
			makeFriend.setContentDescription(String
					.valueOf(Save.matchInfo.player[pos].id));
			chatPrivate
					.setContentDescription(String
							.valueOf(Save.matchInfo.player[pos].id)
							+ ";" + Save.matchInfo.player[pos].userName);
			userName.setText(Save.matchInfo.player[pos].userName);
			// The player's level number indexes Save.tuocVi for the text shown.
			userLevel.setText(Save.tuocVi[Save.matchInfo.player[pos].level]);
			userMoney.setText(Utility
					.standardMoney(Save.matchInfo.player[pos].money)
					+ Config.coinText);
			// Chat and friend buttons are hidden on the local player's own profile.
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
	 * Handles the ready button. The owner needs at least one other player and confirms the start
	 * through a dialog; anyone else sends a ready request directly.
	 */
	public void ready() {
		// If waitResult is set, the previous round is cleared before anything else.
		if (waitResult) {
			reset();
		}
		if (Save.matchInfo.isOwner) {
			boolean startAble = true;
			if (Save.matchInfo.getNumPlayer() > 1) {
				if (startAble) {
					// Clearing modeKick and setting START_MATCH makes the dialog's OK start the
					// match without kicking anyone.
					modeKick = -1;
					mode = START_MATCH;
					alert("Xác nhận",
							"Bạn có thực sự muốn bắt đầu trận đấu",
							this, true);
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

			Save.sendJSONObject(BusinessMessage.ready(Save.userInfo.id,
					Save.matchInfo.matchId));
		}
	}

	/**
	 * Points Save.currentPlay back at this screen when it returns. The sound button is bound here
	 * rather than in onCreate, and its icon is synced with SoundMan.soundOn.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Save.currentPlay = this;
		soundButton = (Button) findViewById(R.id.menubtn);
		if (SoundMan.soundOn) {
			soundButton.setBackgroundResource(R.drawable.sound_on);
		} else {
			soundButton.setBackgroundResource(R.drawable.sound_off);
		}
		soundButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Flips the sound state and redraws the icon from the new value.
				SoundMan.switchSound();
				if (SoundMan.soundOn) {
					soundButton.setBackgroundResource(R.drawable.sound_on);
				} else {
					soundButton.setBackgroundResource(R.drawable.sound_off);
				}
			}
		});
	}

	public void kickOut(long uid) {
		Save.sendJSONObject(BusinessMessage.KickOutUser(uid,
				Save.matchInfo.matchId));
	}

	/**
	 * Runs after a match-end reply: sets waitResult, restores the kick label, and clears the round
	 * through reset().
	 */
	public void showResultMatch() {
		waitResult = true;
		kick.setText(R.string.title_ingame_kick);
		reset();
	}

	/**
	 * modeKick is cleared so that confirming leaves the table without also kicking a seat chosen
	 * in an earlier dialog.
	 */
	public void exitConfirm() {
		modeKick = -1;
		mode = EXIT;
		alert("Cảnh báo", "Bạn có thực sự muốn thoát khỏi bàn không?", this,
				true);
	}

	public void exit() {
		showPreActivity();
	}

	/**
	 * onStartNewActivity runs before finish(), whose override here also cancels the match on the
	 * server.
	 */
	public void showPreActivity() {
		onStartNewActivity();
		finish();
	}

	/**
	 * Clears all per-round state so the table is ready for the next deal, then reorders the seats
	 * and redraws.
	 */
	public void reset() {
		rejectAnimation.setDuration(3000);
		resultAll.setVisibility(View.GONE);
		for (int i = 0; i < result.length; i++) {
			result[i].setVisibility(View.GONE);
		}
		next = false;
		isGetPoker = false;
		waitResult = false;
		Save.matchInfo.minTo = 0;
		Save.matchInfo.minToSave = 0;
		Save.matchInfo.myNumCard = 0;
		// A pot of -1 makes setupDeskInfo show the minimum bet instead of a pot.
		Save.matchInfo.potMoney = -1;
		Save.matchInfo.startedMatch = false;
		MatchInfo.myCard = null;
		// An existing poker Vector is emptied in place rather than replaced.
		if (Save.matchInfo.poker == null)
			Save.matchInfo.poker = new Vector<>();
		else
			Save.matchInfo.poker.removeAllElements();
		// Stops the countdown of the finished round.
		if (arcCounDownTimer != null)
			arcCounDownTimer.cancel();
		// Walks the seats from the last down to 0, so deleting seat i leaves the lower seats still
		// to visit at their indices.
		for (int i = Save.matchInfo.getNumPlayer() - 1; i >= 0; i--) {
			Save.matchInfo.player[i].isObserve = false;
			// If a player can no longer cover minBet, the local player is told and leaves the
			// table; other players have their ready marker and cards hidden.
			if (Save.matchInfo.player[i].money < Save.matchInfo.minBet) {
				if (i == Save.matchInfo.pos) {
					Toast.makeText(this, R.string.title_toast_out,
							Toast.LENGTH_LONG).show();
					exit();
				} else {
					readyGroup[i].setVisibility(View.GONE);
					cardGroup[i].setVisibility(View.GONE);
				}
			}
			// Players flagged isOut are removed from the match now that the round is over.
			if (Save.matchInfo.player[i].isOut) {
				Save.matchInfo.deletePlayer(i);
				readyGroup[i].setVisibility(View.GONE);
				cardGroup[i].setVisibility(View.GONE);
			}
			Save.matchInfo.player[i].resetForResult();
		}

		for (int i = 0; i < playGroup.length; i++) {
			playGroup[i].setVisibility(View.VISIBLE);
		}
		// Opponents' delete areas are emptied; the local seat's detached placeholder is skipped.
		for (int i = 0; i < viewDeleteGroup.length; i++) {
			if (Save.matchInfo.pos != i && viewDeleteGroup[i] != null)
				viewDeleteGroup[i].removeAllViews();
		}
		// Seats may have changed above, so the arrays are reordered again and listeners rebound
		// before the redraw.
		resetNumPlay();
		setupUserInfo();
	}

	/**
	 * Sends a raise. A ratio of 0 sends maxBet; any other ratio sends minTo plus minBet times
	 * ratio, truncated to int. With minTo 200, minBet 100 and ratio 3, the amount is 500.
	 */
	public void toThem(float ratio) {
		try {
			if (ratio == 0)
			{	
				Save.sendJSONObject(BusinessMessage.PokerTurn(
						Save.userInfo.id, Save.matchInfo.matchId,
						Save.matchInfo.maxBet, false));
			}
			else
				Save.sendJSONObject(BusinessMessage.PokerTurn(
						Save.userInfo.id,
						Save.matchInfo.matchId,
						Save.matchInfo.minTo + (int) (Save.matchInfo.minBet * ratio),
						false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a turn with amount 0 and the flag true; it is the only action here that passes true.
	 */
	public void boLuot() {
		Save.sendJSONObject(BusinessMessage.PokerTurn(Save.userInfo.id,
				Save.matchInfo.matchId, 0, true));
	}

	public void chatPrivate(long destuid, String message) {
		Save.sendJSONObject(BusinessMessage.ChatPrivate(Save.userInfo.id,
				destuid, message));
	}

	/**
	 * Called only from the dialog's OK handler, after the owner confirms.
	 */
	public void startMatch() {
		Save.sendJSONObject(BusinessMessage.start(Save.userInfo.id,
				Save.matchInfo.matchId));
	}

	/**
	 * Original layout order of each per-seat array, captured on the first standardView call. Every
	 * later reordering starts from this same order, so reorderings never build on each other.
	 */
	Object[] accountSave;
	Object[] moneySave;
	Object[] avatarSave;
	Object[] readyGroupSave;
	Object[] cardGroupSave;

	Object[] progressGroupSave;
	Object[] viewDeleteGroupSave;
	Object[] progressSave;
	Object[] playGroupSave;
	Object[] deleteUserSave;
	Object[] getPokerAnimationSave;
	Object[] attackSave;
	Object[] resultSave;
	Object[] rejectSave;
	Object[] pickAnimationSave;
	Object[] homeGroupSave;
	Object[] resultPlaySave;

	/**
	 * Reordering and listener binding always go together, since the listeners store seat indices
	 * that depend on the order.
	 */
	public void resetNumPlay() {
		standardAllView();
		setupListener();
	}

	/**
	 * The save arrays are allocated once, checked through accountSave being null; then every
	 * animation and view array is reordered by the current Save.matchInfo.pos.
	 */
	public void standardAllView() {
		if (accountSave == null) {
			pickAnimationSave = new Object[pickAnimation.length];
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
			attackSave = new Object[attack.length];
			getPokerAnimationSave = new Object[getPokerAnimation.length];
		}
		standardView(pickAnimation, pickAnimationSave);
		standardView(getPokerAnimation, getPokerAnimationSave);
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
		standardView(attack, attackSave);
	}

	// Rotates the seat slots so that the local player always sits at index 0
	public void standardView(Object[] source, Object[] save) {
		// The first call copies source into save; later calls only fill slots that are still null.
		for (int i = 0; i < source.length; i++) {
			if (save[i] == null) {
				save[i] = source[i];
			}
		}

		// Entry i takes save[(i - pos + 4) mod 4], so the local seat gets layout slot 0. With pos
		// 2, seat 0 gets slot 2, seat 1 gets slot 3, seat 2 gets slot 0 and seat 3 gets slot 1.
		for (int i = 0; i < source.length; i++) {
			if (i < Save.matchInfo.pos) {
				source[i] = save[4
						- Math.abs(Save.matchInfo.pos - i)];
			} else {
				source[i] = save[Math.abs(Save.matchInfo.pos - i)];
			}
		}
	}

	/**
	 * Full redraw in a fixed order: buttons, desk title, seats, countdown, own cards, then the
	 * owner and ready markers. One try block covers all steps, so an exception in one step skips
	 * the rest.
	 */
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
	 * Full redraw without the local player's cards; here the countdown is set before the seat
	 * views.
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
	 * Full redraw that leaves the countdown alone. It is used when a player joins mid-match or
	 * when parserMatchCancel returns false, so the current turn's timer keeps running.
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
	 * The title joins matchId and matchNum with '_'. The bet label shows potMoney when it is
	 * positive and minBet otherwise, so reset's -1 falls back to minBet.
	 */
	public void setupDeskInfo() {
		titleText.setText("Bàn: " + Save.matchInfo.matchId + "_"
				+ Save.matchInfo.matchNum);
		if (Save.matchInfo.potMoney <= 0) {
			minBetText.setText("Cược: "
					+ Utility.standardMoney(Save.matchInfo.minBet)
					+ Config.coinText);
		} else {
			minBetText.setText("Cược: "
					+ Utility.standardMoney(Save.matchInfo.potMoney)
					+ Config.coinText);
		}
		applyMaxChangeLevel();

	}

	/**
	 * Turns off every bet control and sets the multiple back to 1, so an old choice is not carried
	 * into the next turn.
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
	 * Enables the controls for the local player's turn. The label of the button that sends minTo
	 * depends on next. Raising is allowed only when minBet is at most maxBet; for example, minBet
	 * 100 with maxBet 50 leaves the raise button off.
	 */
	public void enableToGroup() {
		if (next) {
			theo.setText(R.string.title_ingame_boqua);
		} else {
			theo.setText(R.string.title_ingame_pick_coin);
		}
		resetBetLevel();
		theo.setEnabled(true);
		toAllIn.setEnabled(true);
		upBo.setEnabled(true);
		if (Save.matchInfo.minBet <= Save.matchInfo.maxBet) {
			toThem.setEnabled(true);
			increaseBtn.setEnabled(true);
			descreaseBtn.setEnabled(true);
		} else {
			// The increase and decrease buttons keep whatever state they had before.
			toThem.setEnabled(false);
		}
	}

	/**
	 * Chooses between the lobby controls (ready and kick) and the betting bar, based on whether
	 * the local player is observing, whether the match has started, and waitResult.
	 */
	public void setupButtonState() {
		if (Save.matchInfo.player[Save.matchInfo.pos].isObserve
				|| !Save.matchInfo.startedMatch) {
			toGroup.setVisibility(View.GONE);
			// An observer during a running match gets neither ready nor kick.
			if (Save.matchInfo.startedMatch && !waitResult) {
				kick.setVisibility(View.GONE);
				ready.setVisibility(View.GONE);

			} else {
				ready.setVisibility(View.VISIBLE);
				// The owner's ready button carries the owner label and always animates; kick
				// appears only when someone else is seated.
				if (Save.matchInfo.isOwner) {
					ready.setText(R.string.title_ingame_owner);
					kick.setText(kicking ? R.string.title_ingame_huy
							: R.string.title_ingame_kick);
					if (Save.matchInfo.getNumPlayer() > 1) {
						kick.setVisibility(View.VISIBLE);
					} else {
						kick.setVisibility(View.GONE);
					}
					btAnimation();
				} else {
					// For other players, the ready button animates only until they are ready.
					if (!Save.matchInfo.getMyInfor().isReady) {
						btAnimation();
					}
					ready.setText(R.string.title_ingame_ready);
					kick.setVisibility(View.GONE);
				}
			}

			disableToGroup();
		} else {
			toGroup.setVisibility(View.VISIBLE);
			// Kick selection ends once a match is running.
			kicking = false;

			// The bar is active on the local player's turn: when nextId or beginUid is their id,
			// or, when nextId is not positive, when the last countdown ran for them through
			// uidFinish.
			if (Save.matchInfo.nextId == Save.userInfo.id
					|| Save.matchInfo.beginUid == Save.userInfo.id
					|| (Save.matchInfo.nextId <= 0 && uidFinish == Save.userInfo.id)) {
				enableToGroup();
			} else {
				disableToGroup();
			}
			kick.setVisibility(View.GONE);
			ready.setVisibility(View.GONE);
			// When waitResult is set, the lobby controls replace the betting bar, as in the first
			// branch.
			if (waitResult) {
				toGroup.setVisibility(View.GONE);
				ready.setVisibility(View.VISIBLE);
				if (Save.matchInfo.isOwner) {
					ready.setText(R.string.title_ingame_owner);
					kick.setText(kicking ? R.string.title_ingame_huy
							: R.string.title_ingame_kick);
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
		}

	}

	/**
	 * Sends the text to the room and shows it at once in the local seat's bubble, converted to
	 * emoticons; rejectAnimation hides it after 3000 ms.
	 */
	public void chat(String message) {
		Save.sendJSONObject(BusinessMessage.chatOnRoom(0,
				Save.matchInfo.matchId, message));
		reject[Save.matchInfo.pos].setText(Utility.getEmoticonText(this,
				message));
		reject[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		reject[Save.matchInfo.pos].startAnimation(rejectAnimation);
	}

	/**
	 * A ready marker shows only before the match starts, and only for ready players who are not
	 * the owner; the owner's seat uses the home marker instead.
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
	 * Shows the home marker only on the seat whose id is roomOwnerId.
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
	 * Redraws the opponents' seats. First every non-local slot is reset to an empty seat; then,
	 * with two or more players, each seated opponent gets name, money, avatar and a freshly built
	 * card stack.
	 */
	public void setupPlayView() {

		int numPlayer = Save.matchInfo.getNumPlayer();
		for (int i = 0; i < playGroup.length; i++) {
			if (Save.matchInfo.pos != i) {
				// Unseated slots show the btn_moichoi avatar. The empty name set below marks the
				// seat as free for showKick, viewInfoUser and the deal handler.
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
				// Folded players get the upbo badge, the local player included; reset hides it
				// again.
				if (Save.matchInfo.player[i].isFold) {
					result[i].setVisibility(View.VISIBLE);
					result[i].setBackgroundResource(R.drawable.upbo);
				}
				if (Save.matchInfo.pos != i) {
					cardGroup[i].setVisibility(View.VISIBLE);
					cardGroup[i].removeAllViews();
					playGroup[i].setVisibility(View.VISIBLE);
					// Passes this seat's name, money and avatar views to the four-argument
					// setupUserInfo.
					setupUserInfo(account[i], money[i], avatar[i], i);
					if (Save.matchInfo.player[i].numHand > 0) {
						playGroup[i].setVisibility(View.VISIBLE);
						cardGroup[i].setVisibility(View.VISIBLE);
						progress[i].setVisibility(View.VISIBLE);
					}

					// Seats next to the local one, counting the wrap between 3 and 0, stack their
					// cards vertically; the one remaining opponent gets a horizontal row.
					if ((Save.matchInfo.pos > 0 && i == Save.matchInfo.pos - 1)
							|| (Save.matchInfo.pos == 0 && i == 3)
							|| (Save.matchInfo.pos < 3 && i == Save.matchInfo.pos + 1)
							|| (Save.matchInfo.pos == 3 && i == 0)) {
						int margin = 0;
						int numHand = 0;
						if (Save.matchInfo.player[i].cardRemoveds != null)
							numHand = Save.matchInfo.player[i].cardRemoveds
									.size();
						if (numHand > 0) {
							for (int j = 0; j < numHand; j++) {
								ImageView card = new ImageView(this);
								FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
										(int) (45 * Config.DENSITY),
										(int) (60 * Config.DENSITY));
								// Each card drops 30 dp below the previous one. Three cards sit at
								// 0, 30 and 60 dp and leave margin at 90 dp, so the group is 45 +
								// 90 = 135 dp tall.
								params.topMargin = margin;
								margin += (int) (30 * Config.DENSITY);
								params.gravity = Gravity.TOP;
								card.setLayoutParams(params);

								// Cards found in downCard get the cardselected image drawn over
								// their face.
								if (Save.matchInfo.player[i].downCard != null
										&& Save.matchInfo.player[i].downCard
												.size() > 0) {
									boolean check = false;
									for (int index = 0; index < Save.matchInfo.player[i].downCard
											.size(); index++) {
										if (Save.matchInfo.player[i].downCard
												.elementAt(index) == Save.matchInfo.player[i].cardRemoveds
												.elementAt(j)) {
											check = true;
											break;
										}
									}
									if (check)
										card.setImageResource(R.drawable.cardselected);
								}

								// Values of 1 or more are drawn from ImageId.card[v - 1]; a value
								// of 0 or below is drawn with card1.
								if (Save.matchInfo.player[i].cardRemoveds
										.elementAt(j) > 0) {
									card.setBackgroundResource(ImageId.card[Save.matchInfo.player[i].cardRemoveds
											.elementAt(j) - 1]);
								} else {
									card.setBackgroundResource(R.drawable.card1);
								}
								card.setScaleType(ScaleType.FIT_XY);
								cardGroup[i].addView(card);

							}
						}
						FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) cardGroup[i]
								.getLayoutParams();
						viewGroupParams.height = (int) (45 * Config.DENSITY)
								+ margin;
						heigthCardGroup[i] = (int) (40 * Config.DENSITY)
								+ margin;
						widthCardGroup[i] = (int) (45 * Config.DENSITY);
					}

					else if (i != Save.matchInfo.pos) {
						int margin = 0;
						int numHand = 0;
						if (Save.matchInfo.player[i].cardRemoveds != null)
							numHand = Save.matchInfo.player[i].cardRemoveds
									.size();
						if (numHand > 0) {
							for (int j = 0; j < numHand; j++) {
								ImageView card = new ImageView(this);
								FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
										(int) (45 * Config.DENSITY),
										(int) (60 * Config.DENSITY));
								// Each card shifts 20 dp to the right. Three cards sit at 0, 20
								// and 40 dp, so margin ends at 60 and the group is 25 + 60 = 85 dp
								// wide, the right edge of the 45 dp third card.
								params.leftMargin = margin;
								margin += (int) (20 * Config.DENSITY);
								params.gravity = Gravity.TOP;
								card.setLayoutParams(params);

								if (Save.matchInfo.player[i].downCard != null
										&& Save.matchInfo.player[i].downCard
												.size() > 0) {
									boolean check = false;
									for (int index = 0; index < Save.matchInfo.player[i].downCard
											.size(); index++) {
										if (Save.matchInfo.player[i].downCard
												.elementAt(index) == Save.matchInfo.player[i].cardRemoveds
												.elementAt(j)) {
											check = true;
											break;
										}
									}
									if (check)
										card.setImageResource(R.drawable.cardselected);
								}

								if (Save.matchInfo.player[i].cardRemoveds
										.elementAt(j) > 0) {
									card.setBackgroundResource(ImageId.card[Save.matchInfo.player[i].cardRemoveds
											.elementAt(j) - 1]);
								} else {
									card.setBackgroundResource(R.drawable.card1);
								}
								card.setScaleType(ScaleType.FIT_XY);
								cardGroup[i].addView(card);

							}
						}
						FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) cardGroup[i]
								.getLayoutParams();
						viewGroupParams.width = (int) (25 * Config.DENSITY)
								+ margin;
						heigthCardGroup[i] = (int) (60 * Config.DENSITY);
						widthCardGroup[i] = (int) (25 * Config.DENSITY)
								+ margin;

					}
				}
			}
		}
	}

	/**
	 * Draws the local player's cards as an overlapping row and keeps each ImageView in myCards,
	 * with its value in the content description.
	 */
	public void setupCardMe() {
		cardGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		cardGroup[Save.matchInfo.pos].removeAllViews();
		playGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		setupUserInfo(account[Save.matchInfo.pos], money[Save.matchInfo.pos],
				avatar[Save.matchInfo.pos], Save.matchInfo.pos);
		int margin = 0;
		if (Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds != null
				&& Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds.size() > 0) {
			myCards = new ImageView[Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds
					.size()];
			for (int j = 0; j < Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds
					.size(); j++) {
				myCards[j] = new ImageView(this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						myCardWidth, myCardHeigth);
				params.leftMargin = margin;
				params.topMargin = marginTop;
				params.gravity = Gravity.TOP;
				// The step is the card width minus 10 dp, which is 40 dp. With three cards the
				// left margins are 0, 40 and 80 dp, and the group width is 50 + 120 = 170 dp.
				margin += myCardWidth - (int) (10 * Config.DENSITY);

				myCards[j].setLayoutParams(params);

				// The selection overlay is applied only when cardType is 0 or more and downCard is
				// not empty.
				if (Save.matchInfo.player[Save.matchInfo.pos].cardType >= 0
						&& Save.matchInfo.player[Save.matchInfo.pos].downCard != null
						&& Save.matchInfo.player[Save.matchInfo.pos].downCard
								.size() > 0
						&& Save.matchInfo.player[Save.matchInfo.pos].downCard != null
						&& Save.matchInfo.player[Save.matchInfo.pos].downCard
								.size() > 0) {
					boolean check = false;
					for (int index = 0; index < Save.matchInfo.player[Save.matchInfo.pos].downCard
							.size(); index++) {
						if (Save.matchInfo.player[Save.matchInfo.pos].downCard
								.elementAt(index) == Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds
								.elementAt(j)) {
							check = true;
							break;
						}
					}
					if (check)
						myCards[j]
								.setImageResource(R.drawable.cardselected);
				}
				myCards[j].setBackgroundResource(ImageId.card[Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds
						.elementAt(j) - 1]);
				myCards[j].setScaleType(ScaleType.FIT_XY);
				cardGroup[Save.matchInfo.pos].addView(myCards[j]);
				myCards[j]
						.setContentDescription(String
								.valueOf(Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds
										.elementAt(j)));
			}
			FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) cardGroup[Save.matchInfo.pos]
					.getLayoutParams();
			viewGroupParams.width = myCardWidth + margin;
		}

	}

	/**
	 * Starts one 20-second countdown (20000 ms) on the first seat, in index order, whose id is
	 * nextId or beginUid, but only while the match runs and waitResult is clear; all other seats
	 * hide their timer.
	 */
	public void setupProgress() {
		boolean existProgress = false;
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			if (!existProgress
					&& Save.matchInfo.nextId == Save.matchInfo.player[i].id
					&& Save.matchInfo.startedMatch && !waitResult) {
				progressGroup[i].setVisibility(View.VISIBLE);
				progress[i].setVisibility(View.VISIBLE);
				if (arcCounDownTimer != null)
					arcCounDownTimer.cancel();
				arcCounDownTimer = new ArcCounDownTimer(Xito.this,
						(LinearLayout) progress[i], 20000L);
				arcCounDownTimer.start();
				// uidFinish records whose countdown is running, for setupButtonState and the
				// match-end parser.
				uidFinish = Save.matchInfo.nextId;
				existProgress = true;
			} else if (!existProgress
					&& Save.matchInfo.beginUid == Save.matchInfo.player[i].id
					&& Save.matchInfo.startedMatch && !waitResult) {
				progressGroup[i].setVisibility(View.VISIBLE);
				progress[i].setVisibility(View.VISIBLE);
				if (arcCounDownTimer != null)
					arcCounDownTimer.cancel();
				arcCounDownTimer = new ArcCounDownTimer(Xito.this,
						(LinearLayout) progress[i], 20000L);
				arcCounDownTimer.start();
				uidFinish = Save.matchInfo.beginUid;
				// beginUid is used once: it is cleared here so the next refresh does not restart
				// the timer for it.
				Save.matchInfo.beginUid = -1;
				existProgress = true;
			} else {
				progressGroup[i].setVisibility(View.GONE);
				progress[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Every way out of the screen passes here. The countdown stops, the match is marked not
	 * started, the server is told, and the desk list is requested; errors are only printed, so
	 * super.finish() still runs.
	 */
	@Override
	public void finish() {
		if (arcCounDownTimer != null)
			arcCounDownTimer.cancel();
		try {
			Save.matchInfo.startedMatch = false;
			Save.sendJSONObject(BusinessMessage.CancelMatch(Save.userInfo.id,
					Save.matchInfo.matchId));
			DeskList.requestDeskList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	boolean waitResult = false;

	/**
	 * Back opens the exit dialog and returns without calling super, so the default back handling
	 * does not close the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitConfirm();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives a batch of replies. If an error is pending in Save.msgErro, it is shown and cleared
	 * instead, and that batch is not processed.
	 */
	@Override
	public void alertFinish(Vector<PrimitiveMessage> messages) {
		
		super.alertFinish(messages);
		if (!TextUtils.isEmpty(Save.msgErro)) {
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
		} else {
			processMessage(messages);
		}
	}

	/**
	 * Dispatches each reply by message ID to the matching parser and refresh. One try block covers
	 * the whole batch, so an exception in one reply skips all later ones; synchronized keeps two
	 * batches from interleaving.
	 */
	public synchronized void processMessage(
			Vector<PrimitiveMessage> msg) {

		try {
			for (PrimitiveMessage binaryResponse : msg) {
				switch (binaryResponse.getMessageID()) {
				// Deal reply, read as BINGetPokerResponse. isGetPoker lets only the first one
				// through until the ready button or reset clears it.
				case 1112:
					if (!isGetPoker) {
						isGetPoker = true;
						BINGetPokerResponse resGet = BINGetPokerResponse
								.parseFrom(binaryResponse.getData());
						if (resGet.getCode()) {
							// Seats whose name is empty are hidden for the round.
							for (int k = 0; k < playGroup.length; k++) {
								if (account[k].getText().toString()
										.equalsIgnoreCase("")) {
									playGroup[k].setVisibility(View.GONE);
								}
							}
							Save.matchInfo.roomName = String.valueOf(resGet
									.getMatchId());
							SoundMan.playSound(SoundMan.SOUND_PASSCARD);
							ready.setVisibility(View.GONE);
							Save.matchInfo.startedMatch = true;
							// Turn state is cleared before parserPoker, so the new deal sets
							// nextId and beginUid from scratch.
							Save.matchInfo.nextId = -1;
							Save.matchInfo.beginUid = -1;
							uidFinish = -1;
							parserPoker(resGet, attack, getPokerAnimation);

							final int length = Save.matchInfo.getNumPlayer();
							// Ready flags are cleared once the deal starts.
							for (int t = 0; t < length; t++) {
								Save.matchInfo.player[t].isReady = false;
							}
							setupButtonState();
							setupProgress();
							for (int idx = 0; idx < deleteUser.length; idx++) {

								if (Save.matchInfo.pos != idx) {
									deleteUser[idx].setVisibility(View.GONE);
								}
							}
						} else if (resGet.hasMessage()) {
							Log.e("", resGet.getMessage());
						}
					}
					break;

				// Turn reply, read as BINTurnResponse. For a shown card, a true result from
				// parserShowCard hides the choice panel. Otherwise a true result from
				// parserMatchTurn turns the bet bar off; if it returns false, the bar turns on
				// when the turn passes to the local user. setupProgress then moves the countdown.
				case 1104:
					BINTurnResponse resTurn = BINTurnResponse.parseFrom(binaryResponse
							.getData());
					if (resTurn.getCode()) {
						if (resTurn.getIsShow()) {
							SoundMan.playSound(SoundMan.SOUND_XITO_LAT);
							if (parserShowCard(resTurn)) {
								choseCardGroup.setVisibility(View.GONE);
							}

							setupUserInfo();
						} else {
							if (parserMatchTurn(resTurn, attack, pickAnimation,
									reject, rejectAnimation, result)) {
								disableToGroup();
							} else if (Save.matchInfo.nextId == Save.userInfo.id) {
								enableToGroup();
							}
						}
						setupProgress();
					} else if (resTurn.hasMessage()) {
						Log.e(TAG, resTurn.getMessage());
					}
					break;
				// Match end, read as BINEndMatchResponse. For a non-observer, Save.incNumPlayCount
				// runs before the reply's code is checked. On success the results are parsed with
				// uidFinish and the round is cleared.
				case 1114:
					if (!Save.matchInfo.player[Save.matchInfo.pos].isObserve) {
						Save.incNumPlayCount(this);
					}
					BINEndMatchResponse resEnd = BINEndMatchResponse.parseFrom(binaryResponse
							.getData());
					if (resEnd.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_END_MATCH);
						parserMatchEnd(resEnd, resultPlay, cardGroup,
								uidFinish, attack, pickAnimation, reject,
								rejectAnimation, result, resultAll);
						showResultMatch();

					} else if (resEnd.hasMessage()) {
						Log.e(TAG, resEnd.getMessage());
					}
					break;
				case 1103:
					BINCancelResponse resCancel = BINCancelResponse.parseFrom(binaryResponse
							.getData());
					if (resCancel.getCode()) {

						// The previous turn holder is read before parsing, falling back to
						// beginUid when nextId is not positive.
						long oldId = Save.matchInfo.nextId;
						if (oldId <= 0)
							oldId = Save.matchInfo.beginUid;
						if (parserMatchCancel(resCancel)) {
							// If the turn moved to a new player, the full refresh restarts the
							// countdown. During a match with the same turn holder, only the seats
							// are redrawn and the timer keeps running; outside a match everything
							// is redrawn.
							if (Save.matchInfo.nextId > 0
									&& oldId != Save.matchInfo.nextId) {
								setupUserInfo();
							} else if (Save.matchInfo.startedMatch) {
								setupPlayView();
							} else {
								setupUserInfo();
							}
						} else {
							// When parserMatchCancel returns false, the seats are reordered again
							// and redrawn without touching the countdown.
							resetNumPlay();
							setupContentNotProgress();
						}
					} else if (resCancel.hasMessage()) {
						Log.e(TAG, resCancel.getMessage());
					}
					break;
				// Owner change: the new owner's ready flag is cleared and roomOwnerId updated.
				// isOwner is set or cleared when the local player gains or loses the role; anyone
				// else is shown the new owner's name.
				case 1117:
					BINChangeOwnerResponse resChangeOwner = BINChangeOwnerResponse
							.parseFrom(binaryResponse.getData());
					if (resChangeOwner.getCode()) {
						final long oldOwner = resChangeOwner.getOldOwner();
						final long newOwner = resChangeOwner.getNewOwner();
						Player p = Save.matchInfo.getPlayerFromID(newOwner);
						p.isReady = false;
						Save.matchInfo.roomOwnerId = newOwner;
						if (newOwner == Save.matchInfo.player[Save.matchInfo.pos].id) {
							Save.matchInfo.isOwner = true;
							Toast.makeText(this, "Bạn đã trở thành chủ bàn mới!",
									Toast.LENGTH_LONG).show();
						} else if (oldOwner == Save.matchInfo.player[Save.matchInfo.pos].id) {
							Toast.makeText(
									this,
									"Bạn đã mất quyền chủ bàn vì không bắt đầu ván!",
									Toast.LENGTH_LONG).show();
							Save.matchInfo.isOwner = false;
						}
						else
							Toast.makeText(this, "Chủ bàn mới là: " + p.userName,
									Toast.LENGTH_LONG).show();
						setupUserInfo();
					}
					break;
				// Ready reply. Any exception from reset is ignored so the ready state is still
				// applied, and the static background replaces the button's animation.
				case 1110:
					BINReadyResponse resReady = BINReadyResponse.parseFrom(binaryResponse
							.getData());
					if (resReady.getCode()) {
						try {
							if (waitResult) {
								reset();
							}
						} catch (Exception ex) {

						}
						ready.setBackgroundResource(R.drawable.newbuttonselect);
						setUserReady(resReady);
						setupUserInfo();
						SoundMan.playSound(SoundMan.SOUND_READY);
					} else if (resReady.hasMessage()) {
						Log.e(TAG, resReady.getMessage());
					}
					break;
				// Join: the player is added and the seats reordered. During a match, the redraw
				// leaves the countdown alone.
				case 1106:

					BINJoinedResponse resJoined = BINJoinedResponse.parseFrom(binaryResponse
							.getData());
					if (resJoined.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_JOIN);
						Save.matchInfo.addPlayer(resJoined);
						resetNumPlay();
						if (Save.matchInfo.startedMatch) {
							setupContentNotProgress();
						} else {
							setupUserInfo();
						}
					} else if (resJoined.hasMessage()) {
						Log.e(TAG, resJoined.getMessage());
					}
					break;

				// Kick-out: ParserKickOut applies the change, then the seats are reordered and
				// redrawn.
				case 1116:
					BINKickOutResponse resOut = BINKickOutResponse.parseFrom(binaryResponse
							.getData());
					if (resOut.getCode()) {
						ParserKickOut(resOut);
						resetNumPlay();
						setupUserInfo();
					} else if (resOut.hasMessage()) {
						Log.e(TAG, resOut.getMessage());
					}
					break;

				// Both IDs carry a BINGetFriendListResponse; the list that is currently visible
				// receives it.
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
					} else if (resFriendList.hasMessage()) {
						Log.e(TAG, resFriendList.getMessage());
					}
					break;
				// Start reply: only a failure that carries a message is shown.
				case 1108:
					BINStartResponse resStart = BINStartResponse.parseFrom(binaryResponse
							.getData());
					if (!resStart.getCode() && resStart.hasMessage()) {
						Toast.makeText(this, resStart.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
					break;
				// Room chat goes to the seat bubbles through parserChat; private chat goes to
				// parserChatPrivate.
				case 1300:
					BINChatResponse resChat = BINChatResponse.parseFrom(binaryResponse
							.getData());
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
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a confirmation dialog whose OK runs OKListenerCurrent. Callers set mode and modeKick
	 * first, since the listener reads them only when OK is pressed. isCancel adds a cancel button
	 * that does nothing.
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
		builder.show();
	}

	/**
	 * Acts on the shared dialog fields: a pending kick is sent first and cleared, then mode
	 * decides whether to start the match or exit. Any other mode does nothing more.
	 */
	public class OKListenerCurrent implements DialogInterface.OnClickListener {
		public OKListenerCurrent() {
		}

		@Override
		public void onClick(DialogInterface v, int buttonId) {
			if (modeKick != -1) {
				kickOut(Save.matchInfo.player[modeKick].id);
				modeKick = -1;
			}
			switch (mode) {
			case START_MATCH:
				// mode returns to WAIT_0 so a later dialog's OK does not start the match again.
				mode = WAIT_0;
				startMatch();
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
	 * Cancel leaves mode and modeKick unchanged; each caller of alert sets both again before the
	 * next dialog.
	 */
	public class CancelListenerCurrent implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface v, int buttonId) {

		}
	}

	/**
	 * Hooks the superclass uses to get this screen's activity and to close it.
	 */
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void setFinish() {
		finish();
	}

	/**
	 * Seat index waiting for a kick confirmation, or -1 when there is none.
	 */
	int modeKick = -1;
	/**
	 * True while the delete buttons are shown for choosing whom to kick.
	 */
	boolean kicking = false;
	/**
	 * Declared here but filled in onCreate; field initializers run first, so both arrays exist
	 * when onCreate stores views in them.
	 */
	TextView[] reject = new TextView[4];
	ImageButton[] deleteUser = new ImageButton[4];

	/**
	 * Copies the account cash into the local seat's money and redraws only that seat's name, money
	 * and avatar.
	 */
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

}
