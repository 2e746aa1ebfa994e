/*
 * Runs the Android screen for one four-seat card table. It binds per-seat views and rotates them
 * so the local player sits in layout slot 0, then redraws seats, buttons, cards and turn timers
 * from the shared Save.matchInfo state. Server replies arrive in batches through alertFinish and
 * are applied by processMessage, which updates match state and then calls the setup* refresh
 * methods. User actions go out as messages built by BusinessMessage and sent with
 * Save.sendJSONObject. Seat arrays must be rotated by standardAllView before handlers are
 * attached, because each handler reads its seat index back from the view's content description.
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
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Timer;
import java.util.TimerTask;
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
 * Seat-indexed views live in arrays of length four; each has a matching *Save array that keeps the
 * layout order while the live array is reordered by player index.
 */
public class BaiSam extends BaiSamActivity {
	public final static int KICK_2 = 1;
	public final static int KICK_3 = 2;
	public final static int KICK_4 = 3;
	/**
	 * Horizontal step between the local player's cards, recomputed in onCreate from the screen
	 * width; e.g. 720 px wide at density 2 gives 720 / 20 = 36 px.
	 */
	public static int CARD_SPACE = 0;
	/**
	 * These sizes are static finals, so they take Config.DENSITY as it is when the class is first
	 * loaded; a later density change does not resize them.
	 */
	public static final int myCardWidth = (int) (50f * Config.DENSITY);
	public static final int myCardHeigth = (int) (70f * Config.DENSITY);
	public static final int sizeCard = (int) (60f * Config.DENSITY);
	public static final int cardHeigth = (int) (85f * Config.DENSITY);
	final int START_MATCH = 1;
	/**
	 * Pending dialog action read by OKListenerCurrent: START_MATCH sends the start request, EXIT
	 * leaves the table, and any other value does nothing.
	 */
	int mode = 0;
	Button soundButton;
	ViewGroup playGroup[] = new ViewGroup[4];
	ViewGroup cardGroup[] = new ViewGroup[4];
	/**
	 * Layout order of cardGroup, captured on the first standardAllView call; every other *Save
	 * array plays the same role for its own views.
	 */
	Object cardGroupSave[];
	ViewGroup viewDeleteGroup[] = new ViewGroup[4];
	Object viewDeleteGroupSave[];
	Object accountSave[];
	Object moneySave[];
	ViewGroup progressGroup[] = new ViewGroup[4];
	Object progressGroupSave[];
	Object progressSave[];
	ViewGroup progress[] = new ViewGroup[4];
	ViewGroup attack;
	Animation attackAnimation[] = new Animation[4];
	Object attackAnimationSave[];
	ImageView readyGroup[] = new ImageView[4];
	Object readyGroupSave[];
	ImageView homeGroup[] = new ImageView[4];
	Object homeGroupSave[];
	ImageView avatar[] = new ImageView[4];
	Object avatarSave[];
	TextView account[] = new TextView[4];
	Object playGroupSave[];
	TextView money[] = new TextView[4];
	/**
	 * Views of the local player's hand, rebuilt by setupCardMe; each content description holds the
	 * card value, with ";1" appended once the card is raised.
	 */
	ImageView[] myCards;
	Animation wait;
	ViewGroup inviteGroup;
	ArcCounDownTimer arcCounDownTimer;

	Button exit;
	Button ready;
	Animation rejectAnimation;
	Button danh;
	Button boLuot;
	Button chatRoom;
	ListView listPerson;
	ListView listFriend;
	Button person;
	Button makeFriend;
	Button friend;
	Button chatPrivate;
	TextView titleText;
	TextView minBetText;
	TextView timeText;
	ViewGroup userGroup;
	ImageButton userClose;
	TextView userName;
	TextView userLevel;
	TextView userMoney;
	TextView userNumMatch;
	Button kick;
	Button inviteClose;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Leaves at once when Save reports the app state is not alive; the overridden finish()
		// still runs its leave-match steps.
		if (!Save.checkAppAlive(this)) {
			finish();
			return;
		}
		setContentView(R.layout.baisam);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		playGroup[0] = (ViewGroup) findViewById(R.id.tienlenplaygroup1);
		playGroup[1] = (ViewGroup) findViewById(R.id.tienlenplaygroup2);
		playGroup[2] = (ViewGroup) findViewById(R.id.tienlenplaygroup3);
		playGroup[3] = (ViewGroup) findViewById(R.id.tienlenplaygroup4);
		cardGroup[0] = (ViewGroup) findViewById(R.id.tienlencardgroup1);
		cardGroup[1] = (ViewGroup) findViewById(R.id.tienlencardgroup2);
		cardGroup[2] = (ViewGroup) findViewById(R.id.tienlencardgroup3);
		cardGroup[3] = (ViewGroup) findViewById(R.id.tienlencardgroup4);

		textcardGroup[0] = (TextView) findViewById(R.id.textcardgroup1);
		textcardGroup[1] = (TextView) findViewById(R.id.textcardgroup2);
		textcardGroup[2] = (TextView) findViewById(R.id.textcardgroup3);
		textcardGroup[3] = (TextView) findViewById(R.id.textcardgroup4);

		textResult[0] = (TextView) findViewById(R.id.samresult1);
		textResult[1] = (TextView) findViewById(R.id.samresult2);
		textResult[2] = (TextView) findViewById(R.id.samresult3);
		textResult[3] = (TextView) findViewById(R.id.samresult4);

		textResultGroup[0] = (ViewGroup) findViewById(R.id.samresultgroup1);
		textResultGroup[1] = (ViewGroup) findViewById(R.id.samresultgroup2);
		textResultGroup[2] = (ViewGroup) findViewById(R.id.samresultgroup3);
		textResultGroup[3] = (ViewGroup) findViewById(R.id.samresultgroup4);

		// Slot 0 gets views created here and never added to the screen, so loops and rotation see
		// non-null entries; after rotation these placeholders sit at index pos, which the kick and
		// discard loops skip.
		viewDeleteGroup[0] = new FrameLayout(this);
		viewDeleteGroup[1] = (ViewGroup) findViewById(R.id.tienlencarddelete2);
		viewDeleteGroup[2] = (ViewGroup) findViewById(R.id.tienlencarddelete3);
		viewDeleteGroup[3] = (ViewGroup) findViewById(R.id.tienlencarddelete4);

		resultGroup = (ViewGroup) findViewById(R.id.samresult);
		progressGroup[0] = (ViewGroup) findViewById(R.id.tienlenprogressgroup1);
		progressGroup[1] = (ViewGroup) findViewById(R.id.tienlenprogressgroup2);
		progressGroup[2] = (ViewGroup) findViewById(R.id.tienlenprogressgroup3);
		progressGroup[3] = (ViewGroup) findViewById(R.id.tienlenprogressgroup4);

		progress[0] = (ViewGroup) findViewById(R.id.tienlenprogress1);
		progress[1] = (ViewGroup) findViewById(R.id.tienlenprogress2);
		progress[2] = (ViewGroup) findViewById(R.id.tienlenprogress3);
		progress[3] = (ViewGroup) findViewById(R.id.tienlenprogress4);
		attack = (ViewGroup) findViewById(R.id.tienlenattack);

		attackGroup[0] = (ViewGroup) findViewById(R.id.tienlenattack1);
		attackGroup[1] = (ViewGroup) findViewById(R.id.tienlenattack2);
		attackGroup[2] = (ViewGroup) findViewById(R.id.tienlenattack3);
		attackGroup[3] = (ViewGroup) findViewById(R.id.tienlenattack4);

		inviteGroup = (ViewGroup) findViewById(R.id.tienleninvitegroup);
		readyGroup[0] = (ImageView) findViewById(R.id.tienlenready1);
		readyGroup[1] = (ImageView) findViewById(R.id.tienlenready2);
		readyGroup[2] = (ImageView) findViewById(R.id.tienlenready3);
		readyGroup[3] = (ImageView) findViewById(R.id.tienlenready4);
		homeGroup[0] = (ImageView) findViewById(R.id.tienlenhome1);
		homeGroup[1] = (ImageView) findViewById(R.id.tienlenhome2);
		homeGroup[2] = (ImageView) findViewById(R.id.tienlenhome3);
		homeGroup[3] = (ImageView) findViewById(R.id.tienlenhome4);
		account[0] = (TextView) findViewById(R.id.tienlenname1);
		account[1] = (TextView) findViewById(R.id.tienlenname2);
		account[2] = (TextView) findViewById(R.id.tienlenname3);
		account[3] = (TextView) findViewById(R.id.tienlenname4);
		money[0] = (TextView) findViewById(R.id.tienlenvcoin1);
		money[1] = (TextView) findViewById(R.id.tienlenvcoin2);
		money[2] = (TextView) findViewById(R.id.tienlenvcoin3);
		money[3] = (TextView) findViewById(R.id.tienlenvcoin4);
		avatar[0] = (ImageView) findViewById(R.id.tienlenavarta1);
		avatar[1] = (ImageView) findViewById(R.id.tienlenavarta2);
		avatar[2] = (ImageView) findViewById(R.id.tienlenavarta3);
		avatar[3] = (ImageView) findViewById(R.id.tienlenavarta4);
		deleteUser[0] = new ImageButton(this);
		deleteUser[1] = (ImageButton) findViewById(R.id.tienlendeleteuser2);
		deleteUser[2] = (ImageButton) findViewById(R.id.tienlendeleteuser3);
		deleteUser[3] = (ImageButton) findViewById(R.id.tienlendeleteuser4);
		exit = (Button) findViewById(R.id.tienlenexit);
		ready = (Button) findViewById(R.id.tienlenready);
		danh = (Button) findViewById(R.id.tienlendanh);
		boLuot = (Button) findViewById(R.id.tienlenboluot);
		person = (Button) findViewById(R.id.tienlenperson);
		friend = (Button) findViewById(R.id.tienlenfriend);
		okResult = (ImageButton) findViewById(R.id.tienlenokresult);
		chatRoom = (Button) findViewById(R.id.tienlenchatbt);
		titleText = (TextView) findViewById(R.id.tienlentitle);
		timeText = (TextView) findViewById(R.id.baisamtime);
		minBetText = (TextView) findViewById(R.id.tienlenminbet);
		userGroup = (ViewGroup) findViewById(R.id.tienlenusergroup);
		userClose = (ImageButton) findViewById(R.id.tienlenuserclose);
		userName = (TextView) findViewById(R.id.tienlenusername);
		userLevel = (TextView) findViewById(R.id.tienlenuserlevel);
		userMoney = (TextView) findViewById(R.id.tienlenusermoney);
		userNumMatch = (TextView) findViewById(R.id.tienlenusernummatch);
		kick = (Button) findViewById(R.id.tienlenkick);
		listPerson = (ListView) findViewById(R.id.tienlenpersonlist);
		listFriend = (ListView) findViewById(R.id.tienlenfriendlist);
		inviteClose = (Button) findViewById(R.id.tienleninviteclose);
		chatPrivate = (Button) findViewById(R.id.tienlenuserchat);
		makeFriend = (Button) findViewById(R.id.tienlenusermakefriend);
		reject[0] = (TextView) findViewById(R.id.tienlenreject1);
		reject[1] = (TextView) findViewById(R.id.tienlenreject2);
		reject[2] = (TextView) findViewById(R.id.tienlenreject3);
		reject[3] = (TextView) findViewById(R.id.tienlenreject4);
		frameChiaBai = ((ViewGroup) findViewById(R.id.migame_frame_chiabai));
		Save.currentPlay = this;
		initChatService((ViewGroup) findViewById(R.id.parentView), new Vector<String>(), new Vector<String>());
		// === calculate space of card
		bottomMarginSpace = Utility.convertDpToPx(95f, this)
				- (marginTop + myCardHeigth);
		CARD_SPACE = Config.SCREEN_WIDTH / ((Config.DENSITY < 1) ? 18 : 20);
		btAnimation();
		// start() must run before resetNumPlay, because the first standardAllView call snapshots
		// the animation arrays into their Save arrays and would otherwise record null entries.
		start();
		resetNumPlay();
		if (waitResult) {
			recover();
		}
		setupUserInfo();
		// Redraws the cards held in Save.matchInfo.cards in the attack view when the table already
		// has them.
		if (Save.matchInfo.cards != null && Save.matchInfo.cards.length > 0)
			recoverCard();
		// Each new screen begins in the call phase, where the two play buttons send baoSam instead
		// of a turn; the first successful turn reply clears it.
		SAM_CALL_STATUS = true;
		SoundMan.pauseMusic();

	}

	/**
	 * Restarts the pulsing ready-button drawable; it is called again whenever the button should
	 * pulse, since a ready reply replaces this background with a static one.
	 */
	public void btAnimation() {
		ready.setBackgroundResource(R.anim.readyanimation);
		btnAnimation = (AnimationDrawable) ready.getBackground();
		btnAnimation = (AnimationDrawable) ready.getBackground();
		btnAnimation.start();
	}

	/**
	 * Lays the cards from Save.matchInfo.cards out left to right in the attack view, each
	 * overlapping the previous one by 60% of a card width, then sizes the container to fit.
	 */
	public void recoverCard() {
		if (Save.matchInfo.cards != null) {
			int cardCount = Save.matchInfo.cards.length;
			attack.removeAllViews();
			FrameLayout.LayoutParams params;
			int margin = 0;
			for (int j = 0; j < cardCount; j++) {
				ImageView card = new ImageView(this);
				params = new FrameLayout.LayoutParams(sizeCard, cardHeigth);
				params.leftMargin = margin;
				// At density 1, sizeCard is 60 px, so offsets run 0, 24, 48 for three cards and
				// margin ends at 72, giving a container width of 60 + 72 = 132 px.
				margin += (int) (sizeCard * 0.4);
				params.gravity = Gravity.TOP;
				card.setLayoutParams(params);
				// Card values are 1-based indexes into ImageId.card; a value of 0 would index -1
				// and throw.
				card.setImageResource(ImageId.card[Save.matchInfo.cards[j] - 1]);
				card.setScaleType(ScaleType.FIT_XY);
				attack.addView(card);
			}
			params = (LayoutParams) attack.getLayoutParams();
			params.width = sizeCard + margin;
			attack.setLayoutParams(params);
			attack.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the end-of-match panel: result lines come from resultListNote, and slots beyond its
	 * length are hidden, as are all slots when it is null.
	 */
	public void recover() {
		int i;
		// textResult and textResultGroup are not rotated by standardAllView, so entry i lands in
		// layout slot i rather than in player i's seat.
		for (i = 0; i < textResultGroup.length; i++) {
			if (resultListNote != null && i < resultListNote.length) {
				textResult[i].setText(resultListNote[i]);
				textResultGroup[i].setVisibility(View.VISIBLE);
			} else
				textResultGroup[i].setVisibility(View.GONE);
		}
		waitResult = true;
		kick.setText(R.string.title_ingame_kick);
		for (i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isReady = false;
		}
		// reset() then clears the per-hand state, including waitResult, and the result panel is
		// made visible last.
		reset();
		resultGroup.setVisibility(View.VISIBLE);
	}

	/**
	 * Loads the four directional attack and deal animations, indexed like the seat arrays so
	 * standardAllView can rotate them, and attaches their listeners.
	 */
	public void start() {
		attackAnimation[0] = AnimationUtils.loadAnimation(this,
				R.anim.attack_bottom);
		attackAnimation[1] = AnimationUtils.loadAnimation(this,
				R.anim.attack_rigth);
		attackAnimation[2] = AnimationUtils.loadAnimation(this,
				R.anim.attack_top);
		attackAnimation[3] = AnimationUtils.loadAnimation(this,
				R.anim.attack_left);

		getPokerAnimation[0] = AnimationUtils.loadAnimation(this,
				R.anim.attack_bottom_get_poker);
		getPokerAnimation[1] = AnimationUtils.loadAnimation(this,
				R.anim.attack_rigth_get_poker);
		getPokerAnimation[2] = AnimationUtils.loadAnimation(this,
				R.anim.attack_top_get_poker);
		getPokerAnimation[3] = AnimationUtils.loadAnimation(this,
				R.anim.attack_left_get_poker);
		wait = AnimationUtils.loadAnimation(this, R.anim.wait);
		wait.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation _animation) {
			}

			public void onAnimationRepeat(Animation _animation) {
			}

			public void onAnimationEnd(Animation _animation) {
				attack.setVisibility(View.GONE);
			}
		});
		rejectAnimation = AnimationUtils.loadAnimation(this, R.anim.reject);
		// One animation instance is shared by all four chat bubbles, so when it ends every bubble
		// is hidden, not only the one that started it.
		rejectAnimation.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation _animation) {
			}

			public void onAnimationRepeat(Animation _animation) {
			}

			public void onAnimationEnd(Animation _animation) {
				for (int i = 0; i < 4; i++)
					reject[i].setVisibility(View.GONE);
			}
		});
		// Attack animations show the attack view as they start; each deal animation, when it ends,
		// hides the deal groups and refreshes ready marks, desk text, seats, owner icon and the
		// local hand.
		for (int i = 0; i < attackAnimation.length; i++) {
			attackAnimation[i].setAnimationListener(new AnimationListener() {
				public void onAnimationStart(Animation _animation) {
					attack.setVisibility(View.VISIBLE);
				}

				public void onAnimationRepeat(Animation _animation) {
				}

				public void onAnimationEnd(Animation _animation) {
					modeWait = WAIT_0;
				}
			});
			getPokerAnimation[i].setAnimationListener(new AnimationListener() {
				public void onAnimationStart(Animation _animation) {
				}

				public void onAnimationRepeat(Animation _animation) {
				}

				public void onAnimationEnd(Animation _animation) {
					int i;
					for (i = 0; i < attackGroup.length; i++) {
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
	 * Attaches every click handler. It runs again after each rotation, and setOnClickListener
	 * replaces the previous handler, so handlers do not pile up.
	 */
	public void setupListener() {
		ready.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				isGetPoker = false;
				// Clearing isGetPoker lets the next ready and deal replies be processed again.
				if (waitResult)
					reset();
				ready();
			}
		});
		exit.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				exitConfirm();
			}
		});

		// In the call phase this button sends baoSam with isCall false and the pass button sends
		// it with isCall true; after that phase they submit the selected cards or pass.
		danh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (SAM_CALL_STATUS) {
					baosam(false);
				} else
					danh();
			}
		});
		boLuot.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (SAM_CALL_STATUS) {
					baosam(true);
					boLuot.setVisibility(View.GONE);
					danh.setVisibility(View.GONE);
				} else
					boLuot();
			}
		});
		chatPrivate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				userGroup.setVisibility(View.GONE);
				// The description is "id;name" from viewInfoUser; splitting on ';' keeps only the
				// text before any ';' inside the name, and a malformed value is caught and
				// printed.
				try {
					String[] data = v.getContentDescription().toString()
							.split(";");
					addChatBox(Long.valueOf(data[0]), data[1], "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		makeFriend.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					long id = Long.valueOf(v.getContentDescription().toString());
					// An id of -1 sends nothing; otherwise the request goes out and the name is
					// looked up among seated players, staying empty in the toast if the id is not
					// seated.
					if (id != -1) {
						Save.sendJSONObject(BusinessMessage.addFriend(
								Save.userInfo.id, id));
						int i;
						String name = "";
						for (i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
							if (id == Save.matchInfo.player[i].id) {
								name = Save.matchInfo.player[i].userName;
								break;
							}
						}
						Toast.makeText(BaiSam.this,
								"Đã gửi yêu cầu kết bạn đến " + name,
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		person.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				viewPersonWait();
			}
		});
		friend.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				viewFriend();
			}
		});
		okResult.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				resultGroup.setVisibility(View.GONE);
				attack.setVisibility(View.GONE);
			}
		});
		inviteClose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				inviteGroup.setVisibility(View.GONE);
			}
		});
		kick.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showKick();
			}
		});
		// Each avatar stores its index i; after rotation that index is the player index, so
		// viewInfoUser reads Save.matchInfo.player[i] for the tapped slot.
		for (int i = 0; i < avatar.length; i++) {
			avatar[i].setContentDescription(String.valueOf(i));
			avatar[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					int pos = Integer.valueOf(v.getContentDescription()
							.toString());
					viewInfoUser(pos);
				}
			});
		}
		userClose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				userGroup.setVisibility(View.GONE);
			}
		});
		// The local player's own index is skipped, so no kick handler is attached to one's own
		// seat.
		for (int i = 0; i < deleteUser.length; i++) {
			if (Save.matchInfo.pos != i) {
				deleteUser[i].setContentDescription(String.valueOf(i));
				deleteUser[i].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try {
							// The seat index goes into modeKick and mode is set to WAIT_0, so
							// confirming the dialog kicks that player and does nothing else.
							modeKick = Integer.valueOf(v.getContentDescription()
									.toString());
							mode = WAIT_0;
							alert(
									"Đuổi",
									"Bạn có thực sự muốn đuổi \""
											+ Save.matchInfo.player[modeKick].userName
											+ "\" không?", BaiSam.this, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
		chatRoom.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showSendChatRoom();
			}
		});
	}

	/**
	 * Shows the local player's message in their own bubble at once, then sends it to the room; the
	 * bubble hides when the shared reject animation ends.
	 */
	@Override
	public void onListenerChatRoom(String message) {
		reject[Save.matchInfo.pos].setText(Utility.getEmoticonText(this,
				message));
		reject[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		reject[Save.matchInfo.pos].startAnimation(rejectAnimation);
		Save.sendJSONObject(BusinessMessage.chatOnRoom(0, Save.matchInfo.matchId, message));
	}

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
	 * Toggles kick mode: shows or hides the kick buttons of every other seat and flips the kick
	 * label between kick and cancel.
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
	 * A seat counts as occupied when it is the local player's or its name text is non-empty;
	 * occupied seats open the profile panel, empty seats open the invite panel and request the
	 * list of free players.
	 */
	public void viewInfoUser(int position) {
		if (Save.matchInfo.pos == position
				|| !account[position].getText().toString().equalsIgnoreCase("")) {
			userGroup.setVisibility(View.VISIBLE);
			// Both descriptions carry the player's id for the handlers in setupListener; the chat
			// one adds ";name".
			makeFriend.setContentDescription(String
					.valueOf(Save.matchInfo.player[position].id));
			chatPrivate
					.setContentDescription(String
							.valueOf(Save.matchInfo.player[position].id)
							+ ";"
							+ Save.matchInfo.player[position].userName);
			userName.setText(Save.matchInfo.player[position].userName);
			// A level outside Save.tuocVi throws and is printed, leaving the previous level text
			// shown.
			try {
				userLevel
						.setText(Save.tuocVi[Save.matchInfo.player[position].level]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			userMoney
					.setText(Utility
							.standardMoney(Save.matchInfo.player[position].money)
							+ Config.coinText);
			if (position == Save.matchInfo.pos) {
				chatPrivate.setVisibility(View.GONE);
				makeFriend.setVisibility(View.GONE);
			} else {
				chatPrivate.setVisibility(View.VISIBLE);
				makeFriend.setVisibility(View.VISIBLE);
			}
		} else {
			inviteGroup.setVisibility(View.VISIBLE);
			Save.sendJSONObject(BusinessMessage.getFreeUser(1));
		}
	}

	/**
	 * The owner needs at least one other seated player and a confirmation before the start
	 * request; anyone else sends a ready request at once.
	 */
	public void ready() {

		if (Save.matchInfo.isOwner) {
			if (Save.matchInfo.getNumPlayer() > 1) {
				boolean startAble = true;
				if (startAble) {
					// modeKick is cleared so confirming this dialog cannot also kick a player left
					// pending from a cancelled kick dialog.
					modeKick = -1;
					mode = START_MATCH;
					alert("Xác nhận",
							"Bạn có thực sự muốn bắt đầu trận đấu",
							BaiSam.this, true);
				} else
					Toast.makeText(this, "Còn người chơi chưa sẵn sàng",
							Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this,
						"Bạn không thể bắt đầu ván khi chưa có người cùng tham gia",
						Toast.LENGTH_SHORT).show();
			}
		} else
			Save.sendJSONObject(BusinessMessage.ready(Save.userInfo.id,
					Save.matchInfo.matchId));
	}

	public void kickOut(long deleteId) {
		Save.sendJSONObject(BusinessMessage.KickOutUser(deleteId,
				Save.matchInfo.matchId));
	}

	/**
	 * mode and modeWait both take these values; START_MATCH and EXIT are the ones
	 * OKListenerCurrent acts on.
	 */
	final int WAIT_0 = 0;
	final int WAIT_1 = 1;
	final int WAIT_2 = 2;
	final int WAIT_3 = 3;
	final int EXIT = 4;
	final int marginTop = (int) (20f * Config.DENSITY);
	boolean first = true;
	/**
	 * Set back to WAIT_0 when an attack animation ends.
	 */
	int modeWait = WAIT_0;
	int widthCardGroup[] = new int[4];
	int heigthCardGroup[] = new int[4];
	ImageButton deleteUser[] = new ImageButton[4];
	Object deleteUserSave[];
	/**
	 * Seat index awaiting kick confirmation, or -1 when none; OKListenerCurrent checks it before
	 * mode.
	 */
	int modeKick = -1;
	boolean kicking = false;
	TextView reject[] = new TextView[4];
	/**
	 * True while an end-of-match result is pending; it hides the play buttons and the turn
	 * countdown, and the ready button resets the table first.
	 */
	boolean waitResult = false;
	ViewGroup resultGroup;
	TextView textResult[] = new TextView[4];
	ViewGroup textResultGroup[] = new ViewGroup[4];
	ViewGroup[] attackGroup = new ViewGroup[4];
	TextView textcardGroup[] = new TextView[4];
	Object[] textcardGroupSave;
	ImageButton okResult;
	AnimationDrawable btnAnimation;
	Animation[] getPokerAnimation = new Animation[4];
	private ViewGroup frameChiaBai;
	/**
	 * True during the call phase at the start of a hand: setupButtonState labels the two buttons
	 * for calling, and the turn handler treats the next turn reply as the end of calling.
	 */
	public boolean SAM_CALL_STATUS = false;
	/**
	 * Bottom margin for dealt cards in executeStartMatch; e.g. if 95 dp converts to 190 px at
	 * density 2, it is 190 - (40 + 140) = 10 px.
	 */
	private int bottomMarginSpace = 0;

	Object attackGroupSave[];
	Object rejectSave[];
	Object getPokerAnimationSave[];

	/**
	 * Arms the dialog for leaving; the actual exit happens in OKListenerCurrent, and cancel keeps
	 * the player at the table.
	 */
	public void exitConfirm() {
		modeKick = -1;
		mode = EXIT;
		alert("Cảnh báo", "Bạn có thực sự muốn thoát khỏi bàn không?",
				BaiSam.this, true);
	}

	public void exit() {
		showPreActivity();
	}

	/**
	 * Clears per-hand state before a new hand: the call phase is re-armed, the local hand and
	 * countdown are dropped, short-funded or departed players are handled, and the seats are
	 * rotated and redrawn.
	 */
	public void reset() {
		isGetPoker = false;
		waitResult = false;
		SAM_CALL_STATUS = true;
		isGetPoker = false;
		Save.matchInfo.startedMatch = false;
		MatchInfo.myCard = null;
		Save.matchInfo.myNumCard = 0;
		if (arcCounDownTimer != null)
			arcCounDownTimer.cancel();
		for (int i = Save.matchInfo.getNumPlayer() - 1; i >= 0; i--) {
			Save.matchInfo.player[i].numHand = 0;
			Save.matchInfo.player[i].isObserve = false;
			// Money equal to the minimum bet counts as too little: the local player gets a toast
			// and leaves, while another player's ready mark and cards are hidden.
			if (Save.matchInfo.player[i].money <= Save.matchInfo.minBet) {
				if (i == Save.matchInfo.pos) {
					Toast.makeText(this, R.string.title_toast_out,
							Toast.LENGTH_LONG).show();
					exit();
				} else {
					readyGroup[i].setVisibility(View.GONE);
					cardGroup[i].setVisibility(View.GONE);
				}
			}
			// Players flagged isOut are removed from the match and their seat marks cleared.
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

		// Other seats' discard views are emptied; the local seat's placeholder is skipped.
		for (int i = 0; i < viewDeleteGroup.length; i++) {
			if (Save.matchInfo.pos != i && viewDeleteGroup[i] != null)
				viewDeleteGroup[i].removeAllViews();
		}

		// Seats are rotated again and every part of the table redrawn from the updated player
		// list.
		resetNumPlay();
		setupUserInfo();
	}

	/**
	 * The sound toggle is bound here rather than in onCreate, so its icon matches SoundMan.soundOn
	 * each time the screen returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Save.currentPlay = this;
		soundButton = (Button) findViewById(R.id.menubtn);
		if (SoundMan.soundOn)
			soundButton.setBackgroundResource(R.drawable.sound_on);
		else
			soundButton.setBackgroundResource(R.drawable.sound_off);
		soundButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				SoundMan.switchSound();
				if (SoundMan.soundOn)
					soundButton.setBackgroundResource(R.drawable.sound_on);
				else
					soundButton.setBackgroundResource(R.drawable.sound_off);
			}
		});
	}

	/**
	 * Collects every raised card from myCards and sends them as one turn, values joined with '#':
	 * cards 12 and 35 raised give "12#35#", trimmed to "12#35"; with none raised nothing is sent.
	 */
	public void danh() {
		String card = "";
		try {
			if (myCards != null) {
				for (int i = 0; i < myCards.length; i++) {
					String[] data = myCards[i].getContentDescription()
							.toString().split(";");
					// Unraised cards have a description without ";1", so the split yields one part
					// and they are skipped.
					if (data != null && data.length >= 2
							&& data[1].compareTo("1") == 0) {
						card += data[0] + "#";
					}
				}
			}
			// A length over 1 means at least one value and its '#' were appended.
			if (card.length() > 1) {
				card = card.substring(0, card.length() - 1);
				Save.sendJSONObject(BusinessMessage.TienlenTurn(
						Save.userInfo.id, Save.matchInfo.matchId, card, 1000,
						false));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void boLuot() {
		Save.sendJSONObject(BusinessMessage.TienlenTurn(Save.userInfo.id,
				Save.matchInfo.matchId, null, 1000, true));
	}

	/**
	 * Sends the call-phase choice; isCall comes from which button was pressed in setupListener.
	 */
	public void baosam(boolean isCall) {
		Save.sendJSONObject(BusinessMessage.baoSam(Save.userInfo.id,
				Save.matchInfo.matchId, isCall));
	}

	public void chatPrivate(long destuid, String message) {
		Save.sendJSONObject(BusinessMessage.ChatPrivate(Save.userInfo.id,
				destuid, message));
	}

	public void startMatch() {
		Save.sendJSONObject(BusinessMessage.start(Save.userInfo.id,
				Save.matchInfo.matchId));
	}

	/**
	 * Rotates all seat arrays to the current player position and reattaches handlers so their
	 * stored indexes match the new mapping.
	 */
	public void resetNumPlay() {
		standardAllView();
		setupListener();
	}

	public void standardAllView() {
		// All Save arrays are created together on the first call, so checking accountSave alone
		// tells whether they exist.
		if (accountSave == null) {
			attackAnimationSave = new Object[attackAnimation.length];
			playGroupSave = new Object[playGroup.length];
			cardGroupSave = new Object[cardGroup.length];
			textcardGroupSave = new Object[textcardGroup.length];
			viewDeleteGroupSave = new Object[viewDeleteGroup.length];
			progressGroupSave = new Object[progressGroup.length];
			progressSave = new Object[progress.length];
			readyGroupSave = new Object[readyGroup.length];
			accountSave = new Object[account.length];
			moneySave = new Object[money.length];
			avatarSave = new Object[avatar.length];
			deleteUserSave = new Object[deleteUser.length];
			homeGroupSave = new Object[homeGroup.length];
			rejectSave = new Object[reject.length];
			getPokerAnimationSave = new Object[getPokerAnimation.length];
			attackGroupSave = new Object[attackGroup.length];
		}
		standardView(textcardGroup, textcardGroupSave);
		standardView(attackAnimation, attackAnimationSave);
		standardView(playGroup, playGroupSave);
		standardView(cardGroup, cardGroupSave);
		standardView(viewDeleteGroup, viewDeleteGroupSave);
		standardView(progressGroup, progressGroupSave);
		standardView(progress, progressSave);
		standardView(readyGroup, readyGroupSave);
		standardView(account, accountSave);
		standardView(money, moneySave);
		standardView(avatar, avatarSave);
		standardView(deleteUser, deleteUserSave);
		standardView(homeGroup, homeGroupSave);
		standardView(reject, rejectSave);
		standardView(getPokerAnimation, getPokerAnimationSave);
		standardView(attackGroup, attackGroupSave);
	}

	/**
	 * Maps player index i to layout slot (i - pos) mod 4, reading from the snapshot so repeated
	 * calls do not compound; with pos 2, players 0, 1, 2, 3 get slots 2, 3, 0, 1, and the local
	 * player lands in slot 0 for any pos.
	 */
	public void standardView(Object[] source, Object[] save) {
		int i;
		// The snapshot is copied from the source only where still empty, so the first call records
		// the layout order and later calls keep it.
		for (i = 0; i < source.length; i++) {
			if (save[i] == null)
				save[i] = source[i];
		}
		for (i = 0; i < source.length; i++) {
			if (i < Save.matchInfo.pos)
				source[i] = save[4 - Math.abs(Save.matchInfo.pos - i)];
			else
				source[i] = save[Math.abs(Save.matchInfo.pos - i)];
		}
	}

	/**
	 * Full redraw of the table, including the local hand and a fresh turn countdown; an exception
	 * in any step is printed and the remaining steps are skipped.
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
	 * Same as setupUserInfo but leaves the local hand as it is, so raised cards stay selected.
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
	 * Same as setupUserInfo but without setupProgress, so a running turn countdown is not
	 * restarted.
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
	 * The title shows table id and match number joined by '_', and the bet line shows the minimum
	 * bet with the coin suffix.
	 */
	public void setupDeskInfo() {
		titleText.setText("Bàn: " + Save.matchInfo.matchId + "_"
				+ Save.matchInfo.matchNum);
		minBetText.setText("Cược: "
				+ Utility.standardMoney(Save.matchInfo.minBet)
				+ Config.coinText);
		titleText.setGravity(Gravity.LEFT);
		minBetText.setGravity(Gravity.LEFT);
	}

	/**
	 * Picks which action buttons show and how they are labelled, first by whether the local player
	 * is playing in a started match, then by call phase, turn and result state.
	 */
	public void setupButtonState() {
		if (!Save.matchInfo.player[Save.matchInfo.pos].isObserve
				&& Save.matchInfo.startedMatch) {
			kicking = false;
			// It is the local player's move when they are next, when they begin the hand, or when
			// no next player is set and they were the last one timed by setupProgress.
			if (SAM_CALL_STATUS) {
				danh.setVisibility(View.VISIBLE);
				boLuot.setVisibility(View.VISIBLE);
				danh.setText(R.string.title_ingame_sam_baosam);
				boLuot.setText(R.string.title_ingame_abort);
			} else if ((Save.matchInfo.nextId == Save.userInfo.id
					|| Save.matchInfo.beginUid == Save.userInfo.id
					|| (Save.matchInfo.nextId <= 0 && uidFinish == Save.userInfo.id))
					&& !waitResult) {
				danh.setVisibility(View.VISIBLE);
				boLuot.setVisibility(View.VISIBLE);
				danh.setText(R.string.title_ingame_hit);
				boLuot.setText(R.string.title_ingame_abort);
			} else {
				danh.setVisibility(View.GONE);
				boLuot.setVisibility(View.GONE);
			}
			kick.setVisibility(View.GONE);
			ready.setVisibility(View.GONE);
			// With a result pending the ready button returns so the next hand can be prepared; the
			// owner's label is for starting, and the kick button appears only with another player
			// present.
			if (waitResult) {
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
					if (!Save.matchInfo.getMyInfor().isReady)
						btAnimation();
					kick.setVisibility(View.GONE);
				}
			}
		} else {
			// Observers and players before the start see the ready or start controls; in a running
			// match they see no buttons.
			if (!Save.matchInfo.startedMatch || waitResult) {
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
			} else {
				kick.setVisibility(View.GONE);
				ready.setVisibility(View.GONE);
			}
			danh.setVisibility(View.GONE);
			boLuot.setVisibility(View.GONE);
		}
	}

	/**
	 * Ready marks appear only before the match starts and not on the owner's seat.
	 */
	public void setupReady() {
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			if (Save.matchInfo.player[i].isReady && !Save.matchInfo.startedMatch
					&& Save.matchInfo.roomOwnerId != Save.matchInfo.player[i].id)
				readyGroup[i].setVisibility(View.VISIBLE);
			else
				readyGroup[i].setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the owner icon on the owner's seat and hides it on the others.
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
	 * Blanks every other seat first, then fills those with index below the player count; with a
	 * single player all other seats stay blank.
	 */
	public void setupPlayView() {
		int nplayer = Save.matchInfo.getNumPlayer();
		for (int i = 0; i < playGroup.length; i++) {
			if (Save.matchInfo.pos != i) {
				cardGroup[i].setVisibility(View.GONE);
				account[i].setText("");
				money[i].setText("");
				readyGroup[i].setVisibility(View.GONE);
				avatar[i].setImageResource(R.drawable.btn_moichoi);
				homeGroup[i].setVisibility(View.GONE);
				progress[i].setVisibility(View.GONE);
				deleteUser[i].setVisibility(View.GONE);
				viewDeleteGroup[i].setVisibility(View.GONE);
			}
		}
		if (nplayer > 1) {
			for (int i = 0; i < nplayer; i++) {
				if (Save.matchInfo.pos != i) {
					playGroup[i].setVisibility(View.VISIBLE);
					setupUserInfo(account[i], money[i], avatar[i], i);
					textcardGroup[i]
							.setText(String
									.valueOf(Save.matchInfo.player[i].numHand));
					// A seat's card backs and progress view appear only while that player holds
					// cards.
					if (Save.matchInfo.player[i].numHand > 0) {
						cardGroup[i].setVisibility(View.VISIBLE);
						progress[i].setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Deals the local hand one card at a time: each call animates card number count into place,
	 * and its end calls the next with margin advanced by CARD_SPACE; with a missing or empty hand
	 * nothing happens.
	 */
	@Override
	public void executeStartMatch(final int count, int margin) {
		if (Save.matchInfo != null && MatchInfo.myCard != null
				&& MatchInfo.myCard.size() > 0) {
			if (count < MatchInfo.myCard.size()) {
				// The first call clears the deal layer and the local card group so earlier cards
				// do not remain.
				if (count == 0) {
					FrameLayout.LayoutParams myParam = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					frameChiaBai.removeAllViews();
					frameChiaBai.setLayoutParams(myParam);
					cardGroup[Save.matchInfo.pos].removeAllViews();
				}
				final ImageView card = new ImageView(this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						myCardWidth, myCardHeigth);
				params.leftMargin = margin;
				params.bottomMargin = bottomMarginSpace;
				params.gravity = Gravity.BOTTOM;
				card.setLayoutParams(params);
				card.setScaleType(ScaleType.FIT_XY);
				card.setBackgroundResource(ImageId.card[MatchInfo.myCard
						.elementAt(count) - 1]);

				// Animation offsets are relative to the card's final place. Subtracting margin makes
				// every card start from the same point near the screen centre.
				int x = Config.SCREEN_WIDTH / 2
						- frameChiaBai.getPaddingLeft() - myCardWidth / 2;
				// Negative, so each card starts above its final place; with a 1280 px high screen
				// at density 2 it starts -(640 - 70 - 20) = -550 px up.
				int y = -(Config.SCREEN_HEIGHT / 2 - myCardHeigth / 2 - (int) (10f * Config.DENSITY));

				final TranslateAnimation myCardAnimation = new TranslateAnimation(
						x - margin, 0, y, 0);
				// Each card takes 60 ms, so a ten-card hand deals in about 600 ms plus the 60 ms
				// final delay.
				myCardAnimation.setDuration(60);
				myCardAnimation.setAnimationListener(new AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						executeStartMatch(count + 1, margin + CARD_SPACE);
					}
				});

				frameChiaBai.addView(card);
				card.setAnimation(myCardAnimation);
			} else {
				// Runs once after the last card animation: the temporary cards are dropped, the
				// hand is rebuilt as clickable views and the controls switch to the running-hand
				// state.
				new Handler().postDelayed(new Runnable() {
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
	 * Moves the screen into the running-hand state: old discard views cleared, ready flags reset,
	 * turn controls and countdown redrawn, and kick and ready buttons hidden.
	 */
	private void updateViewStates() {
		for (int i = 0; i < viewDeleteGroup.length; i++) {
			if (Save.matchInfo.pos != i)
				viewDeleteGroup[i].removeAllViews();
		}
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isReady = false;
		}
		setupButtonState();
		setupReady();
		setupProgress();
		kick.setVisibility(View.GONE);
		ready.setVisibility(View.GONE);
		for (int i = 0; i < deleteUser.length; i++) {
			if (Save.matchInfo.pos != i) {
				deleteUser[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rebuilds the local hand from MatchInfo.myCard, dropping any selection, and redraws the local
	 * seat and level text.
	 */
	public void setupCardMe() {
		cardGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		cardGroup[Save.matchInfo.pos].removeAllViews();
		playGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		setupUserInfo(account[Save.matchInfo.pos],
				money[Save.matchInfo.pos], avatar[Save.matchInfo.pos],
				Save.matchInfo.pos);
		TextView myLevel = (TextView) findViewById(R.id.tienlenlevel);
		myLevel.setText(Save.tuocVi[Save.userInfo.level]);

		FrameLayout.LayoutParams params;
		if (MatchInfo.myCard != null && MatchInfo.myCard.size() > 0) {
			myCards = new ImageView[MatchInfo.myCard.size()];
			int margin = 0;
			for (int j = 0; j < MatchInfo.myCard.size(); j++) {
				myCards[j] = new ImageView(this);
				params = new FrameLayout.LayoutParams(myCardWidth,
						myCardHeigth);
				params.leftMargin = margin;
				params.topMargin = marginTop;
				// When myNumCard is 0 every card keeps margin 0 and the cards stack on one spot.
				if (Save.matchInfo.myNumCard != 0)
					margin += CARD_SPACE;
				params.gravity = Gravity.TOP;
				myCards[j].setLayoutParams(params);
				myCards[j].setImageResource(ImageId.card[MatchInfo.myCard
						.elementAt(j) - 1]);
				myCards[j].setScaleType(ScaleType.FIT_XY);
				cardGroup[Save.matchInfo.pos].addView(myCards[j]);
				myCards[j]
						.setContentDescription(String.valueOf(MatchInfo.myCard
								.elementAt(j)));
				// Tapping a lowered card raises and marks it; tapping a raised one rebuilds the
				// whole hand, which lowers and unmarks every card, not only that one.
				myCards[j].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (v != null) {
							FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v
									.getLayoutParams();
							if (params != null) {
								if (params.topMargin == 0) {
									setupCardMe();
								} else {
									// raise the card and mark it as selected
									params.topMargin = 0;
									v.setContentDescription(v
											.getContentDescription().toString()
											+ ";1");
									v.setLayoutParams(params);
								}
							}
						}
					}
				});
			}

			// Width is the card width plus the final margin: 10 cards with a 36 px step end at
			// 360, giving myCardWidth + 360; the params object is changed in place.
			params = (LayoutParams) cardGroup[Save.matchInfo.pos]
					.getLayoutParams();
			params.width = myCardWidth + margin;
		}
	}

	/**
	 * Puts the 20-second arc countdown on one seat, the first player in index order whose id
	 * equals nextId or beginUid, only while a match runs with no result pending; each call cancels
	 * and restarts the timer.
	 */
	public void setupProgress() {
		int nPlayer = Save.matchInfo.getNumPlayer();
		boolean existProgress = false;
		for (int i = 0; i < nPlayer; i++) {
			if (!existProgress
					&& Save.matchInfo.nextId == Save.matchInfo.player[i].id
					&& Save.matchInfo.startedMatch && !waitResult) {
				progressGroup[i].setVisibility(View.VISIBLE);
				progress[i].setVisibility(View.VISIBLE);
				if (arcCounDownTimer != null)
					arcCounDownTimer.cancel();
				arcCounDownTimer = new ArcCounDownTimer(BaiSam.this,
						(LinearLayout) progress[i], 20000L);
				arcCounDownTimer.start();
				// uidFinish records who was timed; setupButtonState and parserMatchEnd read it.
				uidFinish = Save.matchInfo.nextId;
				existProgress = true;
			} else if (!existProgress && Save.matchInfo.beginUid == Save.matchInfo.player[i].id
					&& Save.matchInfo.startedMatch && !waitResult) {

				progressGroup[i].setVisibility(View.VISIBLE);
				progress[i].setVisibility(View.VISIBLE);
				if (arcCounDownTimer != null)
					arcCounDownTimer.cancel();
				arcCounDownTimer = new ArcCounDownTimer(BaiSam.this,
						(LinearLayout) progress[i], 20000L);
				arcCounDownTimer.start();
				uidFinish = Save.matchInfo.beginUid;
				// beginUid is used once; clearing it makes later refreshes follow nextId.
				Save.matchInfo.beginUid = -1;

				existProgress = true;
			} else {

				progressGroup[i].setVisibility(View.GONE);
				progress[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Leaving the screen stops the clock, clears result state, sends the cancel-match request and
	 * asks for a fresh desk list; failures are printed and the activity still closes.
	 */
	@Override
	public void finish() {
		if (timer != null)
			timer.cancel();
		try {
			resultListNote = null;
			waitResult = false;
			Save.matchInfo.startedMatch = false;
			Save.sendJSONObject(BusinessMessage.CancelMatch(Save.userInfo.id,
					Save.matchInfo.matchId));
			DeskList.requestDeskList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitConfirm();
			// Back goes through the exit confirmation and never reaches super, so the activity
			// closes only if the dialog is confirmed.
			ret = false;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void alertFinish(Vector<PrimitiveMessage> messages) {
		super.alertFinish(messages);
		// A pending error message is shown and cleared instead of processing the batch, so those
		// replies are not applied.
		if (!TextUtils.isEmpty(Save.msgErro)) {
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
		} else
			processMessage(messages);
	}

	/**
	 * Applies a batch of server replies in order, keyed by message id and parsed with the matching
	 * response type. One try covers the whole loop, so an exception stops the rest of the batch,
	 * and synchronized keeps two batches from interleaving on this screen.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
		try {
			for (PrimitiveMessage binaryResponse : msg) {
				switch (binaryResponse.getMessageID()) {
				case 1103:
					BINCancelResponse resCancel = BINCancelResponse
							.parseFrom(binaryResponse.getData());
					if (resCancel.getCode()) {
						// The player whose turn it was before the cancel, falling back to beginUid
						// when no next player is set; comparing it with nextId decides whether the
						// countdown must restart.
						long oldNextIdId = Save.matchInfo.nextId;
						if (oldNextIdId <= 0)
							oldNextIdId = Save.matchInfo.beginUid;
						if (parserMatchCancel(resCancel)) {
							if (Save.matchInfo.nextId > 0
									&& oldNextIdId != Save.matchInfo.nextId)
								setupUserInfo();
							else if (Save.matchInfo.startedMatch)
								setupPlayView();
							else
								setupUserInfo();
						} else {
							// When parserMatchCancel returns false the seats are rotated again and
							// redrawn without restarting the countdown.
							resetNumPlay();
							setupContentNotProgress();
						}
					} else if (resCancel.hasMessage())
						Log.e(TAG, resCancel.getMessage());
					break;
				case 1104:
					BINTurnResponse resTurn = BINTurnResponse
							.parseFrom(binaryResponse.getData());
					if (resTurn.getCode()) {
						stopTime();
						// The first successful turn reply during the call phase ends calling: its
						// uid becomes nextId, and unless isNonCall is set, that player's bubble
						// shows "Báo Sâm!".
						if (SAM_CALL_STATUS) {
							long curr_id = resTurn.getUid();
							boolean nonCall = resTurn.getIsNonCall();
							danh.setVisibility(View.GONE);
							boLuot.setVisibility(View.GONE);
							SAM_CALL_STATUS = false;
							if (!nonCall) {
								int currentPlayerPos = Save.matchInfo
										.getPlayerPosFromID(curr_id);
								reject[currentPlayerPos].setText("Báo Sâm!");
								reject[currentPlayerPos]
										.setVisibility(View.VISIBLE);
								reject[currentPlayerPos]
										.startAnimation(rejectAnimation);
							}
							Save.matchInfo.nextId = curr_id;
							setupUserInfo();
							SoundMan.playSound(SoundMan.SOUND_TURN_CARD);
						} else {
							// A true result leads to a full redraw with both play buttons hidden;
							// false keeps the local hand's selection and shows the buttons if the
							// local player is next.
							if (parserMatchTurn(resTurn, attack,
									attackAnimation, reject, rejectAnimation)) {
								setupUserInfo();
								danh.setVisibility(View.GONE);
								boLuot.setVisibility(View.GONE);
							} else {
								setupContentNotMe();
								if (Save.matchInfo.nextId == Save.userInfo.id) {
									danh.setVisibility(View.VISIBLE);
									boLuot.setVisibility(View.VISIBLE);
									SoundMan.playSound(SoundMan.SOUND_MY_TURN);
								}
							}
						}
					} else if (resTurn.hasMessage()) {
						Toast.makeText(this, resTurn.getMessage(),
								Toast.LENGTH_LONG).show();
						Log.e(TAG, resTurn.getMessage());
					}
					break;
				case 1106:
					BINJoinedResponse resJoined = BINJoinedResponse
							.parseFrom(binaryResponse.getData());
					if (resJoined.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_JOIN);
						Save.matchInfo.addPlayer(resJoined);
						// Seats are rotated again after the player is added; during a match the
						// redraw skips setupProgress so the countdown keeps running.
						resetNumPlay();
						if (Save.matchInfo.startedMatch)
							setupContentNotProgress();
						else
							setupUserInfo();
					} else
						Log.e("", resJoined.getMessage());
					break;
				case 1108:
					BINStartResponse resStart = BINStartResponse
							.parseFrom(binaryResponse.getData());
					if (!resStart.getCode()) {
						if (resStart.hasMessage())
							Toast.makeText(this, resStart.getMessage(),
									Toast.LENGTH_SHORT).show();
					}
					break;
				case 1110:
					// Ready responses are handled only until a deal has been taken (isGetPoker).
					if (!isGetPoker) {
						BINReadyResponse resReady = BINReadyResponse
								.parseFrom(binaryResponse.getData());
						if (resReady.getCode()) {
							setUserReady(resReady);
							attack.setVisibility(View.GONE);
							ready.setBackgroundResource(R.drawable.newbuttonselect);
							setupUserInfo();
							SoundMan.playSound(SoundMan.SOUND_READY);
						} else
							Log.e(TAG, resReady.getMessage());
					}
					break;
				case 1112:
					// Only the first deal reply is applied until isGetPoker is cleared by reset or
					// the ready button; further copies are ignored.
					if (!isGetPoker) {
						isGetPoker = true;
						BINGetPokerResponse resGetpoker = BINGetPokerResponse
								.parseFrom(binaryResponse.getData());
						if (resGetpoker.getCode()) {
							// Seats with no name are hidden for the whole hand.
							for (int k = 0; k < playGroup.length; k++) {
								if (account[k].getText().toString()
										.equalsIgnoreCase("")) {
									playGroup[k].setVisibility(View.GONE);
								}
							}
							attack.setVisibility(View.GONE);
							ready.setVisibility(View.GONE);

							timeText.setVisibility(View.VISIBLE);
							startTime();
							SoundMan.playSound(SoundMan.SOUND_PASSCARD);
							Save.matchInfo.startedMatch = true;
							Save.matchInfo.nextId = -1;
							Save.matchInfo.beginUid = -1;
							uidFinish = -1;
							// Every seated player starts with ten cards, and turn tracking is
							// cleared to -1 before parserPoker plays the deal animations.
							for (int j = 0; j < Save.matchInfo.getNumPlayer(); j++) {
								Save.matchInfo.player[j].numHand = 10;
							}
							parserPoker(resGetpoker, attackGroup,
									getPokerAnimation);
						} else if (resGetpoker.hasMessage())
							Log.e(TAG, resGetpoker.getMessage());
					}
					break;
				case 1114:
					// The play count rises for a playing local player before the reply is parsed,
					// even if it reports failure.
					if (!Save.matchInfo.player[Save.matchInfo.pos].isObserve)
						Save.incNumPlayCount(this);
					BINEndMatchResponse resEnd = BINEndMatchResponse
							.parseFrom(binaryResponse.getData());
					if (resEnd.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_END_MATCH);
						parserMatchEnd(resEnd, cardGroup, uidFinish, attack,
								attackAnimation);
						// After the result is applied, recover shows the result panel and resets
						// the table for the next hand.
						recover();
						danh.setVisibility(View.GONE);
						boLuot.setVisibility(View.GONE);
					} else if (resEnd.hasMessage())
						Log.e(TAG, resEnd.getMessage());
					break;
				case 1116:
					BINKickOutResponse resOut = BINKickOutResponse
							.parseFrom(binaryResponse.getData());
					if (resOut.getCode()) {
						ParserKickOut(resOut);
						resetNumPlay();
						setupUserInfo();
					} else if (resOut.hasMessage()) {
						Log.e(TAG, resOut.getMessage());
					}
					break;
				case 1117:
					BINChangeOwnerResponse resChangeOwner = BINChangeOwnerResponse
							.parseFrom(binaryResponse.getData());
					if (resChangeOwner.getCode()) {
						long oldOwner = resChangeOwner.getOldOwner();
						long newOwner = resChangeOwner.getNewOwner();
						// The new owner loses any ready mark; the toast depends on whether the
						// local player gained ownership, lost it, or neither.
						Player p = Save.matchInfo.getPlayerFromID(newOwner);
						p.isReady = false;
						Save.matchInfo.roomOwnerId = newOwner;

						if (newOwner == Save.matchInfo.player[Save.matchInfo.pos].id) {
							Save.matchInfo.isOwner = true;
							Toast.makeText(this,
									"Bạn đã trở thành chủ bàn mới!",
									Toast.LENGTH_LONG).show();
						} else if (oldOwner == Save.matchInfo.player[Save.matchInfo.pos].id) {
							Toast.makeText(this,
									"Bạn đã mất quyền chủ bàn vì không bắt đầu ván!", Toast.LENGTH_LONG).show();
							Save.matchInfo.isOwner = false;
						} else {
							Toast.makeText(this,
									"Chủ bàn mới là: \"" + p.userName + "\"",
									Toast.LENGTH_LONG).show();
						}
						setupUserInfo();
					}
					break;
				case 1203:
				case 1212:
					BINGetFriendListResponse resFriendList = BINGetFriendListResponse
							.parseFrom(binaryResponse.getData());
					// The reply fills whichever list is showing: the friend list when visible,
					// otherwise the free-player list.
					if (resFriendList.getCode()) {
						if (listFriend.getVisibility() == View.VISIBLE)
							parserGetPersons(resFriendList, listFriend);
						else
							parserGetPersons(resFriendList, listPerson);
					} else if (resFriendList.hasMessage()) {
						Log.e(TAG, resFriendList.getMessage());
					}
					break;
				case 1204:
					BINAddFriendResponse resAdd = BINAddFriendResponse
							.parseFrom(binaryResponse.getData());
					if (!resAdd.getCode()) {
						if (resAdd.hasMessage())
							Toast.makeText(this, resAdd.getMessage(),
									Toast.LENGTH_SHORT).show();
					}
					break;
				case 1300:
					BINChatResponse resChat = BINChatResponse
							.parseFrom(binaryResponse.getData());
					if (resChat.getCode()) {
						parserChat(resChat, reject, rejectAnimation);
					} else
						Log.e(TAG, resChat.getMessage());
					break;
				case 1301:
					BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse
							.parseFrom(binaryResponse.getData());
					if (resPrivateChat.getCode()) {
						parserChatPrivate(resPrivateChat);
					}
					break;
				default:
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every caller sets mode and modeKick first; the OK button acts on those fields when pressed,
	 * not on the message text.
	 */
	public void alert(String title, String message, Activity activity,
			boolean isCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		OKListenerCurrent okListener = new OKListenerCurrent();
		builder.setPositiveButton("Đồng ý", okListener);
		if (isCancel) {
			CancelListenerCurrent cancelListener = new CancelListenerCurrent();
			builder.setNegativeButton("Hủy bỏ", cancelListener);
		}
		builder.show();
	}

	public class OKListenerCurrent implements android.content.DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			// A pending kick is carried out first and cleared; then mode decides whether to start
			// the match or leave.
			if (modeKick != -1) {
				kickOut(Save.matchInfo.player[modeKick].id);
				modeKick = -1;
			}
			switch (mode) {
			case START_MATCH:
				mode = WAIT_0;
				Save.sendJSONObject(BusinessMessage.start(Save.userInfo.id,
						Save.matchInfo.matchId));
				break;
			case EXIT:
				exit();
				break;
			default:
			}
		}
	}

	/**
	 * Cancel leaves mode and modeKick as they were; the next dialog caller overwrites them.
	 */
	public class CancelListenerCurrent implements
			android.content.DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
		}
	}

	Timer timer;
	TimerTask timerTask;
	/**
	 * Seconds left on the deal clock shown in timeText; changed on the UI thread by tickCountdown.
	 */
	long secondTime = 10; // 10s
	/**
	 * Id of the player last given the turn countdown, reset to -1 when a deal arrives.
	 */
	long uidFinish;

	/**
	 * Hides the clock and stops its timer; called on every successful turn reply.
	 */
	public void stopTime() {
		timeText.setVisibility(View.GONE);
		if (timer != null)
			timer.cancel();
		if (timerTask != null)
			timerTask.cancel();
	}

	/**
	 * A cancelled java.util.Timer cannot be reused, so a new Timer and task are made each time;
	 * the first tick runs at once, so the display shows 9 almost immediately, reaches 0 after ten
	 * ticks and then stays at 0.
	 */
	public void startTime() {
		secondTime = 10; // 10 seconds
		timeText.setVisibility(View.VISIBLE);
		if (timer != null)
			timer.cancel();
		if (timerTask != null)
			timerTask.cancel();
		try {
			timer = new Timer();
			timerTask = new TimerTask() {
				public void run() {
					tickCountdown();
				}
			};
			timer.schedule(timerTask, 0, 1000);
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * Timer ticks run on a background thread; posting to the view moves the decrement and text
	 * update onto the UI thread.
	 */
	void tickCountdown() {
		final TextView timeTextView = this.timeText;
		timeTextView.post(new Runnable() {
			public void run() {
				secondTime--;
				if (secondTime < 0)
					secondTime = 0;
				timeTextView.setText(String.valueOf(secondTime));
			}
		});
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
	 * Copies the account cash into the local player's seat and redraws only that seat.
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

	/**
	 * Runs onStartNewActivity from the base class, then this screen's finish, which leaves the
	 * match.
	 */
	public void showPreActivity() {
		onStartNewActivity();
		this.finish();
	}

}
