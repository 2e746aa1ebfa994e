/*
 * Runs one four-seat card table screen: onCreate binds each per-seat view array, loads the seat
 * animations, then rotates every array through standardAllView so that index i always addresses
 * the view for matchInfo player i, with the local player getting the views first loaded at index
 * 0. Server replies reach alertFinish, and processMessage dispatches them by message ID, updating
 * the shared Save.matchInfo and redrawing through the setup methods (button state, desk title,
 * turn timer, seats, own hand, owner and ready badges). Confirmation dialogs carry their intent in
 * the mode and modeKick fields, which OKListenerCurrent reads when OK is pressed. Dealing is an
 * animation chain in which each card's end callback deals the next one. Card selection is kept in
 * each card view's content description, which danh reads when sending a play.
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
 * Extends TienLenActivity, which supplies the parser helpers used in processMessage, the
 * isGetPoker and resultListNote state, TAG, and the chat service set up in onCreate.
 */
public class TienLen extends TienLenActivity {
	public static final int KICK_2 = 1;
	public static final int KICK_3 = 2;
	public static final int KICK_4 = 3;
	/**
	 * Card sizes are dp values scaled once by Config.DENSITY when the class loads; at density 1.5
	 * a hand card is 75 x 105 px and a played card 90 x 127 px.
	 */
	public final static int myCardWidth = (int) (50 * Config.DENSITY);
	public final static int myCardHeigth = (int) (70 * Config.DENSITY);
	public final static int sizeCard = (int) (60 * Config.DENSITY);
	public final static int cardHeigth = (int) (85 * Config.DENSITY);
	ViewGroup[] playGroup = new ViewGroup[4];
	ViewGroup[] progressGroup = new ViewGroup[4];
	ViewGroup[] progress = new ViewGroup[4];
	ViewGroup attack;
	ViewGroup[] attackGroup = new ViewGroup[4];
	Animation[] attackAnimation = new Animation[4];
	ViewGroup inviteGroup;
	ImageView[] readyGroup = new ImageView[4];
	ImageView[] homeGroup = new ImageView[4];
	ImageView[] avatar = new ImageView[4];
	TextView[] account = new TextView[4];
	TextView[] money = new TextView[4];
	Button exit, ready, kick, danh, boLuot, chatRoom;
	Button person, friend;
	ImageButton userClose;
	TextView titleText, minBetText;
	/**
	 * Pending dialog action read by OKListenerCurrent: START_MATCH, EXIT, or 0 for none, which is
	 * the value used by kick dialogs, where modeKick carries the action instead.
	 */
	int mode = 0;
	final int START_MATCH = 1;
	final int EXIT = 4;
	// Hien thi cac quan bai cua nguoi choi
	ViewGroup[] cardGroup = new ViewGroup[4];
	/**
	 * Horizontal step between hand cards, set in onCreate to screen width / 20 (or / 18 below
	 * density 1); the hand then steps by CARD_SPACE - 5, so 480 px at density 1 gives 24 and a 19
	 * px step.
	 */
	int CARD_SPACE = 0;
	boolean first = true;
	int[] widthCardGroup = new int[4];
	int[] heigthCardGroup = new int[4];
	ImageButton[] deleteUser = new ImageButton[4];
	ViewGroup[] viewDeleteGroup = new ViewGroup[4];
	/**
	 * Player index to kick when the dialog's OK is pressed; -1 means no kick is pending.
	 */
	int modeKick = -1;
	/**
	 * Views of the local hand built by setupCardMe; danh scans their content descriptions for
	 * selected cards.
	 */
	ImageView[] myCards;
	ViewGroup resultGroup;
	ImageButton okResult;
	/**
	 * True while the kick buttons are shown; showKick toggles it and setupButtonState clears it
	 * once the local player is in a running match.
	 */
	boolean kicking = false;
	ViewGroup[] textResultGroup = new ViewGroup[4];
	TextView[] textResult = new TextView[4];
	TextView[] textcardGroup = new TextView[4];
	TextView[] reject = new TextView[4];
	Animation rejectAnimation;
	/**
	 * True while the end-of-match result state is in effect; it keeps the ready button reachable
	 * and stops setupProgress from starting a turn timer.
	 */
	boolean waitResult = false;
	ArcCounDownTimer arcCounDownTimer;
	Animation[] getPokerAnimation = new Animation[4];
	AnimationDrawable btnAnimation;
	private ViewGroup frameChiaBai;
	public final int marginTop = (int) (15 * Config.DENSITY);
	/**
	 * Bottom margin for a card being dealt: 95 dp converted to px minus the top margin and height
	 * of a hand card, computed in onCreate.
	 */
	private int bottomMarginSpace = 0;
	/**
	 * Id of the player whose turn timer was last started by setupProgress; passed to
	 * parserMatchEnd when the match ends.
	 */
	long uidFinish;
	int width;
	ViewGroup userGroup;
	ListView listFriend;
	ListView listPerson;
	TextView userName, userLevel, userMoney, userNumMatch;
	Button chatPrivate, makeFriend, inviteClose;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If Save reports the app is not alive the screen closes at once, and nothing below is
		// bound.
		if (!Save.checkAppAlive(this)) {
			finish();
		} else {

			setContentView(R.layout.tienlen);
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

			textResult[0] = (TextView) findViewById(R.id.tienlenresult1);
			textResult[1] = (TextView) findViewById(R.id.tienlenresult2);
			textResult[2] = (TextView) findViewById(R.id.tienlenresult3);
			textResult[3] = (TextView) findViewById(R.id.tienlenresult4);

			// Slot 0 in layout order is the local seat, which has no kick controls in the layout,
			// so a detached FrameLayout and ImageButton fill those entries; after rotation they
			// land at the local player's index, which all kick code skips.
			viewDeleteGroup[0] = new FrameLayout(this);
			viewDeleteGroup[1] = (ViewGroup) findViewById(R.id.tienlencarddelete2);
			viewDeleteGroup[2] = (ViewGroup) findViewById(R.id.tienlencarddelete3);
			viewDeleteGroup[3] = (ViewGroup) findViewById(R.id.tienlencarddelete4);

			resultGroup = (ViewGroup) findViewById(R.id.tienlenresult);
			textResultGroup[0] = (ViewGroup) findViewById(R.id.tienlenresultgroup1);
			textResultGroup[1] = (ViewGroup) findViewById(R.id.tienlenresultgroup2);
			textResultGroup[2] = (ViewGroup) findViewById(R.id.tienlenresultgroup3);
			textResultGroup[3] = (ViewGroup) findViewById(R.id.tienlenresultgroup4);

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

			frameChiaBai = (ViewGroup) findViewById(R.id.migame_frame_chiabai);

			// Registers this screen in Save as the current play screen before the chat service and
			// the first redraw run.
			Save.currentPlay = this;
			initChatService((ViewGroup) findViewById(R.id.parentView), new Vector<>(), new Vector<>());
			this.bottomMarginSpace = Utility.convertDpToPx(95, this) - (marginTop + myCardHeigth);
			CARD_SPACE = Config.SCREEN_WIDTH / (Config.DENSITY < 1 ? 18 : 20);

			// Order matters here: start() must fill the animation arrays before resetNumPlay
			// rotates them, because standardView keeps the first contents it sees as the layout
			// order and a null captured there stays null. Rotation must also come before
			// setupUserInfo, which indexes every array by player position.
			btAnimation();
			start();
			resetNumPlay();
			if (waitResult) {
				recover();
			}
			setupUserInfo();
			// Redraws the last played cards whenever matchInfo still holds a non-empty card list.
			if (Save.matchInfo.cards != null && Save.matchInfo.cards.length > 0) {
				recoverCard();
			}
			SoundMan.pauseMusic();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Save.currentPlay = this;

		// The sound toggle is rebound on every resume and its icon is taken from SoundMan.soundOn,
		// so it shows the current setting whenever the screen returns.
		Button soundButton = (Button) findViewById(R.id.menubtn);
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
					v.setBackgroundResource(R.drawable.sound_on);
				} else {
					v.setBackgroundResource(R.drawable.sound_off);
				}
			}
		});
	}

	/**
	 * Rebuilds the pile of last played cards in attack from Save.matchInfo.cards; each id is
	 * 1-based into ImageId.card and each card sits 40% of sizeCard right of the previous one. With
	 * three cards at density 1 (sizeCard 60) the margins are 0, 24 and 48, the loop ends with
	 * margin 72, and the pile width becomes 60 + 72 = 132.
	 */
	public void recoverCard() {
		if (Save.matchInfo.cards == null || attack == null) {
			return;
		}

		int cardCount = Save.matchInfo.cards.length;
		ImageView card;
		FrameLayout.LayoutParams params;
		attack.removeAllViews();
		int margin = 0;

		for (int j = 0; j < cardCount; j++) {
			card = new ImageView(this);
			params = new FrameLayout.LayoutParams(TienLen.sizeCard, TienLen.cardHeigth);
			params.leftMargin = margin;
			margin += (int) (TienLen.sizeCard * 0.4);

			params.gravity = Gravity.TOP;
			card.setLayoutParams(params);
			card.setImageResource(ImageId.card[Save.matchInfo.cards[j] - 1]);
			card.setScaleType(ScaleType.FIT_XY);
			attack.addView(card);
		}

		params = (FrameLayout.LayoutParams) attack.getLayoutParams();
		params.width = TienLen.sizeCard + margin;
		attack.setLayoutParams(params);
		attack.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the result panel with one row per entry of resultListNote, hiding rows beyond its
	 * length (all rows when it is null), then calls reset() to clear round state and drop players
	 * who are broke or out; reset() sets waitResult back to false.
	 */
	public void recover() {
		for (int i = 0; i < textResultGroup.length; i++) {
			if (resultListNote == null || i >= resultListNote.length) {
				textResultGroup[i].setVisibility(View.GONE);
			} else {
				textResult[i].setText(resultListNote[i]);
				textResultGroup[i].setVisibility(View.VISIBLE);
			}
		}
		waitResult = true;
		kick.setText(R.string.title_ingame_kick);
		resultGroup.setVisibility(View.VISIBLE);
		reset();
	}

	/**
	 * Swaps the ready button background to the ready frame animation and starts it; any failure,
	 * such as a background that is not an AnimationDrawable, is ignored so the button stays
	 * usable.
	 */
	public void btAnimation() {
		try {
			ready.setBackgroundResource(R.anim.readyanimation);
			btnAnimation = (AnimationDrawable) ready.getBackground();
			btnAnimation.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Loads the per-slot animations in layout order (bottom, right, top, left by resource name)
	 * and attaches their listeners; it has to run before the first standardAllView.
	 */
	public void start() {
		attackAnimation[0] = AnimationUtils.loadAnimation(this, R.anim.attack_bottom);
		attackAnimation[1] = AnimationUtils.loadAnimation(this, R.anim.attack_rigth);
		attackAnimation[2] = AnimationUtils.loadAnimation(this, R.anim.attack_top);
		attackAnimation[3] = AnimationUtils.loadAnimation(this, R.anim.attack_left);

		getPokerAnimation[0] = AnimationUtils.loadAnimation(this, R.anim.attack_bottom_get_poker);
		getPokerAnimation[1] = AnimationUtils.loadAnimation(this, R.anim.attack_rigth_get_poker);
		getPokerAnimation[2] = AnimationUtils.loadAnimation(this, R.anim.attack_top_get_poker);
		getPokerAnimation[3] = AnimationUtils.loadAnimation(this, R.anim.attack_left_get_poker);

		rejectAnimation = AnimationUtils.loadAnimation(this, R.anim.reject);
		// When a chat bubble animation ends, all four bubbles are hidden, not only the one that
		// animated.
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
					// The played-card pile becomes visible only when a play animation starts.
					attack.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});

			getPokerAnimation[i].setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				// The end of the deal animation for any seat hides every deal pile and redraws the
				// desk title, seats, owner badge and ready badges.
				@Override
				public void onAnimationEnd(Animation animation) {
					for (int i = 0; i < attackGroup.length; i++) {
						attackGroup[i].setVisibility(View.GONE);
					}
					setupDeskInfo();
					setupPlayView();
					setupHome();
					setupReady();
				}
			});
		}
	}

	/**
	 * Binds every control; resetNumPlay calls it after each rotation so the indexes stored in
	 * content descriptions match the rotated arrays.
	 */
	public void setupListener() {
		ready.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing isGetPoker lets the next deal message (1112) be handled; clicking while
				// the result is shown resets the table first.
				isGetPoker = false;
				if (waitResult) {
					reset();
				}
				ready();
			}
		});

		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitConfirm();
			}
		});

		danh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				danh();
			}
		});

		boLuot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boLuot();
			}
		});

		chatPrivate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				userGroup.setVisibility(View.GONE);
				try {
					// The content description holds "id;name" as written by viewInfoUser; a
					// missing or malformed value only prints a stack trace.
					String[] data = v.getContentDescription().toString().split(";");
					addChatBox(Long.valueOf(data[0]), data[1], "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		makeFriend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The content description holds the target player id set by viewInfoUser; the
					// name looked up among seated players is used only for the toast and stays
					// empty if that player has left.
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
						Toast.makeText(TienLen.this, "Đã gửi yêu cầu kết bạn đến \"" + name + "\"", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {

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
			public void onClick(View v) {
				resultGroup.setVisibility(View.GONE);
				attack.setVisibility(View.GONE);
			}
		});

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

		// Each avatar carries its own index, which after rotation equals the player index that
		// viewInfoUser expects.
		for (int i = 0; i < avatar.length; i++) {
			avatar[i].setContentDescription(String.valueOf(i));
			avatar[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.valueOf(v.getContentDescription().toString());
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

		for (int i = 0; i < deleteUser.length; i++) {
			// Kick buttons are bound for every seat other than the local one; showKick shows
			// them only on occupied seats.
			if (Save.matchInfo.pos != i) {
				deleteUser[i].setContentDescription(String.valueOf(i));
				deleteUser[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Choosing a seat sets modeKick and clears mode, so the dialog's OK
							// performs only the kick.
							modeKick = Integer.valueOf(v.getContentDescription().toString());
							mode = 0;
							alert("Đuổi", "Bạn có thực sự muốn đuổi " + Save.matchInfo.player[modeKick].userName + " không?", TienLen.this, true);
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
	public void onListenerChatRoom(String text) {
		chat(text);
	}

	/**
	 * Shows the local player's own message in their bubble right away, then sends it to the room
	 * of the current match.
	 */
	public void chat(String message) {
		reject[Save.matchInfo.pos].setText(Utility.getEmoticonText(this, message));
		reject[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		reject[Save.matchInfo.pos].startAnimation(rejectAnimation);
		Save.sendJSONObject(BusinessMessage.chatOnRoom(0, Save.matchInfo.matchId, message));
	}

	/**
	 * Which list is visible decides where the reply lands: processMessage fills listFriend when it
	 * is visible and listPerson otherwise.
	 */
	public void viewPersonWait() {
		listFriend.setVisibility(View.GONE);
		listPerson.setVisibility(View.VISIBLE);
		Save.sendJSONObject(BusinessMessage.getFreeUser(1));
	}

	public void viewFriend() {
		listFriend.setVisibility(View.VISIBLE);
		listPerson.setVisibility(View.GONE);
		Save.sendJSONObject(BusinessMessage.getFriendsList(Save.userInfo.id, false));
	}

	/**
	 * An empty name text marks a free seat, as setupPlayView leaves it, so kick buttons appear
	 * only on occupied seats other than the local one; the second press hides them all again.
	 */
	public void showKick() {
		if (!kicking) {
			kick.setText(R.string.title_ingame_huy);
			for (int i = 0; i < deleteUser.length; i++) {
				if (Save.matchInfo.pos != i && !account[i].getText().toString().equalsIgnoreCase("")) {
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
	 * A free seat other than the local one opens the invite panel and requests free users; any
	 * other seat opens the profile panel filled from player[pos], with chat and friend buttons
	 * hidden for the local player. The level text is looked up in Save.tuocVi by the player's
	 * level, and a bad index only leaves the previous text in place.
	 */
	public void viewInfoUser(int pos) {
		if (Save.matchInfo.pos != pos && account[pos].getText().toString().equalsIgnoreCase("")) {
			inviteGroup.setVisibility(View.VISIBLE);
			Save.sendJSONObject(BusinessMessage.getFreeUser(1));
		} else {
			userGroup.setVisibility(View.VISIBLE);

			makeFriend.setContentDescription(String.valueOf(Save.matchInfo.player[pos].id));
			chatPrivate.setContentDescription(String.valueOf(Save.matchInfo.player[pos].id) + ";" + Save.matchInfo.player[pos].userName);
			userName.setText(Save.matchInfo.player[pos].userName);
			// =========level=========================================
			try {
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
	 * The owner starts the match through a confirmation dialog with mode START_MATCH and needs at
	 * least one other player seated; a non-owner sends the ready request straight away.
	 */
	public void ready() {
		if (Save.matchInfo.isOwner) {
			if (Save.matchInfo.getNumPlayer() > 1) {
				boolean startAble = true;
				if (startAble) {
					modeKick = -1;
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

	public void kickOut(long uid) {
		Save.sendJSONObject(BusinessMessage.KickOutUser(uid, Save.matchInfo.matchId));
	}

	/**
	 * Clears modeKick so that OK on this dialog only exits.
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
	 * Runs onStartNewActivity from the base class, then finish(), which also sends the
	 * cancel-match request before the screen closes.
	 */
	public void showPreActivity() {
		onStartNewActivity();
		finish();
	}

	/**
	 * Clears per-round state, drops players who cannot cover the bet or are flagged as out, and
	 * redraws. The local player leaves when their money is at or below minBet, so 500 left against
	 * a minBet of 500 exits the table.
	 */
	public void reset() {
		isGetPoker = false;
		waitResult = false;
		Save.matchInfo.startedMatch = false;
		MatchInfo.myCard = null;
		Save.matchInfo.myNumCard = 0;
		if (arcCounDownTimer != null) {
			arcCounDownTimer.cancel();
		}
		
		// Players are visited from the last index down, and each has numHand and observer status
		// cleared before resetForResult.
		for (int i = Save.matchInfo.getNumPlayer() - 1; i >= 0; i--) {
			// Đoạn code này kiểm tra xem người chơi có bị kick ra hay không
			Save.matchInfo.player[i].numHand = 0;
			Save.matchInfo.player[i].isObserve = false;
			if (Save.matchInfo.player[i].money <= Save.matchInfo.minBet) {
				if (i == Save.matchInfo.pos) {
					Toast.makeText(this, R.string.title_toast_out, Toast.LENGTH_SHORT).show();
					exit();
				} else {
					readyGroup[i].setVisibility(View.GONE);
					cardGroup[i].setVisibility(View.GONE);
				}
			}
			if (Save.matchInfo.player[i].isOut) {
				// Đuổi người chơi ra khỏi phòng
				Save.matchInfo.deletePlayer(i);
				readyGroup[i].setVisibility(View.GONE);
				cardGroup[i].setVisibility(View.GONE);
			}
			Save.matchInfo.player[i].resetForResult();
		}
		for (int i = 0; i < playGroup.length; i++) {
			playGroup[i].setVisibility(View.VISIBLE);
		}

		// Kick areas of the other seats are emptied; the local seat's entry is the detached
		// placeholder.
		for (int i = 0; i < viewDeleteGroup.length; i++) {
			if (Save.matchInfo.pos != i) {
				if (viewDeleteGroup[i] != null) {
					viewDeleteGroup[i].removeAllViews();
				}
			}
		}
		// Rotation and listener binding run again so the views follow the player list after
		// removals, then everything is redrawn.
		resetNumPlay();
		setupUserInfo();
	}

	/**
	 * Collects the selected cards and sends them as a play. A card's content description is its
	 * id, with ";1" appended when raised, so descriptions "5;1", "17" and "30;1" build "5#30#",
	 * which is trimmed to "5#30". Nothing is sent when no card is selected.
	 */
	public void danh() {
		try {
			String card = "";
			if (myCards != null) {
				String[] data;
				for (int i = 0; i < myCards.length; i++) {
					data = myCards[i].getContentDescription().toString().split(";");
					if (data != null && data.length >= 2) {
						if (data[1].compareTo("1") == 0) {
							card += data[0] + "#";
						}
					}
				}
			}
			// A non-empty list always ends with '#', so its last character is cut before sending.
			if (card.length() > 1) {
				card = card.substring(0, card.length() - 1);
				Save.sendJSONObject(BusinessMessage.TienlenTurn(Save.userInfo.id, Save.matchInfo.matchId, card, 1000, false));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a turn with no cards and the last flag set, passing the same 1000 argument as danh.
	 */
	public void boLuot() {
		Save.sendJSONObject(BusinessMessage.TienlenTurn(Save.userInfo.id, Save.matchInfo.matchId, null, 1000, true));
	}

	/**
	 * Runs the action prepared before alert(): a pending kick first, then the mode action.
	 * ready(), exitConfirm() and the kick buttons each clear the other field, so one dialog
	 * triggers one action.
	 */
	public class OKListenerCurrent implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface v, int buttonId) {
			if (modeKick != -1) {
				kickOut(Save.matchInfo.player[modeKick].id);
				modeKick = -1;
			}
			switch (mode) {
			case START_MATCH:
				// mode is reset so a later dialog does not start the match again.
				mode = 0;
				Save.sendJSONObject(BusinessMessage.start(Save.userInfo.id, Save.matchInfo.matchId));
				break;
			case EXIT:
				exit();
				break;
			}
		}
	}

	public void chatPrivate(long destuid, String message) {
		Save.sendJSONObject(BusinessMessage.ChatPrivate(Save.userInfo.id, destuid, message));
	}

	public void startMatch() {
		Save.sendJSONObject(BusinessMessage.start(Save.userInfo.id, Save.matchInfo.matchId));
	}

	/**
	 * Rotates all per-seat arrays to the current local position, then rebinds the listeners
	 * against the rotated views.
	 */
	public void resetNumPlay() {
		standardAllView();
		setupListener();
	}

	/**
	 * Original layout order of each per-seat array, captured on the first rotation and used as the
	 * source for every later one.
	 */
	Object[] attackAnimationSave;
	Object[] playGroupSave;
	Object[] cardGroupSave;
	Object[] textcardGroupSave;
	Object[] textAvatarSave;
	Object[] viewDeleteGroupSave;
	Object[] progressGroupSave;
	Object[] progressSave;
	Object[] readyGroupSave;
	Object[] accountSave;
	Object[] moneySave;
	Object[] avatarSave;
	Object[] deleteUserSave;
	Object[] homeGroupSave;
	Object[] attackGroupSave;
	Object[] rejectSave;
	Object[] getPokerAnimationSave;

	/**
	 * Allocates the save arrays once, keyed on accountSave being null, then rotates every per-seat
	 * array, animations included, so index i addresses player i's views.
	 */
	public void standardAllView() {
		if (accountSave == null) {
			attackAnimationSave = new Object[attackAnimation.length];
			playGroupSave = new Object[playGroup.length];
			cardGroupSave = new Object[cardGroup.length];
			textcardGroupSave= new Object[textcardGroup.length];
			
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
		standardView(textcardGroup, textcardGroupSave);
	}

	/**
	 * Maps player i to layout slot (i - pos) mod 4. With pos 2, source[0] = save[2], source[1] =
	 * save[3], source[2] = save[0] and source[3] = save[1], so the local player always gets the
	 * slot-0 views. Only null save entries are filled, so repeated calls rotate from the original
	 * order rather than from the previous result. The formula assumes four seats.
	 */
	public void standardView(Object[] source, Object[] save) {
		int i;
		for (i = 0; i < source.length; i++) {
			if (save[i] == null) {
				save[i] = source[i];
			}
		}

		for (i = 0; i < source.length; i++) {
			if (i < Save.matchInfo.pos) {
				source[i] = save[(4 - Math.abs(Save.matchInfo.pos - i))];
			} else {
				source[i] = save[(Math.abs(Save.matchInfo.pos - i))];
			}
		}
	}

	/**
	 * Full redraw. All steps share one try block, so an exception in an early step skips the rest.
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
	 * Same as setupUserInfo but leaves the local hand untouched, which keeps raised card
	 * selections.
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
	 * Same as setupUserInfo but without setupProgress, so a running turn timer is not restarted.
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
	 * The title joins matchId and matchNum with an underscore; the bet uses Utility.standardMoney
	 * plus Config.coinText.
	 */
	public void setupDeskInfo() {
		titleText.setText("Bàn: " + Save.matchInfo.matchId + "_" + Save.matchInfo.matchNum);
		minBetText.setText("Cược: " + Utility.standardMoney(Save.matchInfo.minBet) + Config.coinText);
	}

	public void setupButtonState() {
		// Participant in a running match: ready and kick hide during play and come back only while
		// waitResult is set; otherwise play and pass show.
		if (Save.matchInfo.player[Save.matchInfo.pos].isObserve == false && Save.matchInfo.startedMatch) {
			kicking = false;
			kick.setVisibility(View.GONE);
			ready.setVisibility(View.GONE);
			if (waitResult) {
				danh.setVisibility(View.GONE);
				boLuot.setVisibility(View.GONE);
				ready.setVisibility(View.VISIBLE);
				if (Save.matchInfo.isOwner) {
					ready.setText(R.string.title_ingame_owner);
					// kicking was cleared above, so this always picks the kick label.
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
			} else {
				danh.setVisibility(View.VISIBLE);
				boLuot.setVisibility(View.VISIBLE);
			}
		} else {
			// Observer during a running match: no table controls are shown.
			if (Save.matchInfo.startedMatch && !waitResult) {
				kick.setVisibility(View.GONE);
				ready.setVisibility(View.GONE);
				
				btnAnimation.stop();
			} else {
				// Lobby: the owner sees the start label and the kick toggle once another player
				// sits; others see the ready label, animated until they are ready.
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
			// Play and pass stay hidden for anyone not playing a running match.
			danh.setVisibility(View.GONE);
			boLuot.setVisibility(View.GONE);
		}
	}

	/**
	 * The ready badge shows only before the match starts and never for the owner, who carries the
	 * owner badge from setupHome instead.
	 */
	public void setupReady() {
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			if (Save.matchInfo.player[i].isReady && !Save.matchInfo.startedMatch && Save.matchInfo.roomOwnerId != Save.matchInfo.player[i].id) {
				readyGroup[i].setVisibility(View.VISIBLE);
			} else {
				readyGroup[i].setVisibility(View.GONE);
			}
		}
	}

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
	 * First blanks every non-local seat (invite avatar, empty name and money, hidden badges),
	 * which is what marks a seat as free for showKick, viewInfoUser and the deal handler. Then,
	 * only when two or more players sit, fills seats 0 to numPlayer - 1 from matchInfo; card backs
	 * and timer slots show only for players still holding cards.
	 */
	public void setupPlayView() {
		for (int i = 0; i < playGroup.length; i++) {
			if (Save.matchInfo.pos != i) {
				avatar[i].setImageResource(R.drawable.btn_moichoi);
				cardGroup[i].setVisibility(View.GONE);
				readyGroup[i].setVisibility(View.GONE);
				homeGroup[i].setVisibility(View.GONE);
				progress[i].setVisibility(View.GONE);
				deleteUser[i].setVisibility(View.GONE);
				viewDeleteGroup[i].setVisibility(View.GONE);
				account[i].setText("");
				money[i].setText("");
			}
		}

		int numPlayer = Save.matchInfo.getNumPlayer();
		if (numPlayer > 1) {
			for (int i = 0; i < numPlayer; i++) {
				if (Save.matchInfo.pos != i) {
					playGroup[i].setVisibility(View.VISIBLE);
					textcardGroup[i].setText(""+Save.matchInfo.player[i].numHand);
					setupUserInfo(account[i], money[i], avatar[i], i);
					if (Save.matchInfo.player[i].numHand > 0) {
						cardGroup[i].setVisibility(View.VISIBLE);
						progress[i].setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Deals the local hand one card at a time: card i flies from the screen centre to its slot
	 * over 60 ms, and its end callback calls this method for i + 1 with the margin advanced by
	 * CARD_SPACE - 5. Callers start with i 0 and margin 0; that first call clears the deal frame
	 * and the hand. Once i reaches the hand size, after 60 ms the flown cards are removed and the
	 * real hand is built.
	 */
	@Override
	public void executeStartMatch(final int i, int margin) {
		if (Save.matchInfo == null || MatchInfo.myCard == null || MatchInfo.myCard.size() <= 0)
			return;

		if (i < MatchInfo.myCard.size()) {

			ImageView myCards;
			FrameLayout.LayoutParams params;

			if (i == 0) {
				FrameLayout.LayoutParams paramsCardGroup = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				this.frameChiaBai.removeAllViews();
				this.frameChiaBai.setLayoutParams(paramsCardGroup);
				cardGroup[Save.matchInfo.pos].removeAllViews();
			}
			myCards = new ImageView(this);

			params = new FrameLayout.LayoutParams(myCardWidth, myCardHeigth);
			params.leftMargin = margin;
			params.bottomMargin = bottomMarginSpace;
			params.gravity = Gravity.BOTTOM;
			myCards.setLayoutParams(params);
			myCards.setScaleType(ScaleType.FIT_XY);
			myCards.setBackgroundResource(ImageId.card[MatchInfo.myCard.elementAt(i) - 1]);

			/*
			 * Animation
			 */

			int fromXDelta = Config.SCREEN_WIDTH / 2 - frameChiaBai.getPaddingLeft() - (myCardWidth / 2);
			// The start offsets place the card at the screen centre: at 480 x 800, density 1 and
			// no padding, fromXDelta is 240 - 25 = 215 and fromYDelta is -(400 - 35 - 10) = -355,
			// so the card starts above its slot.
			int fromYDelta = -(Config.SCREEN_HEIGHT / 2 - (myCardHeigth / 2) - (int) (10 * Config.DENSITY));

			int toXDelta = margin;
			int toYDelta = 0;

			// The X start subtracts the card's own margin so every card leaves from the same
			// point; the card at margin 19 starts 196 px to the right of its slot.
			TranslateAnimation myCardAnimation = new TranslateAnimation(fromXDelta - toXDelta, 0, fromYDelta, toYDelta);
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
					executeStartMatch(i + 1, margin + CARD_SPACE - 5);
				}
			});

			this.frameChiaBai.addView(myCards);
			// setAnimation makes the animation run when the view is next drawn, which follows the
			// addView above.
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
			}, 60);
		}
	}

	/**
	 * Redraw after dealing: clears the kick areas and every player's ready flag, then shows the
	 * turn timer, seats and play buttons while hiding ready, kick and every kick button.
	 */
	private void updateViewStates() {
		for (int i = 0; i < viewDeleteGroup.length; i++) {
			if (Save.matchInfo.pos != i) {
				viewDeleteGroup[i].removeAllViews();
			}
		}

		for (int p = 0; p < Save.matchInfo.getNumPlayer(); p++) {
			Save.matchInfo.player[p].isReady = false;
		}

		setupButtonState();
		setupProgress();
		setupPlayView();
		setupReady();
		kick.setVisibility(View.GONE);
		ready.setVisibility(View.GONE);
		for (int i = 0; i < deleteUser.length; i++) {
			if (Save.matchInfo.pos != i) {
				deleteUser[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rebuilds the local hand from MatchInfo.myCard: every card starts lowered at topMargin
	 * marginTop with a plain id description, so calling this drops all selections. Cards step by
	 * CARD_SPACE - 5 only when myNumCard is non-zero, otherwise they stack at margin 0. With 13
	 * cards and a 19 px step the margin reaches 247, giving a group width of 50 + 247 = 297 at
	 * density 1.
	 */
	public void setupCardMe() {
		cardGroup[Save.matchInfo.pos].removeAllViews();
		cardGroup[Save.matchInfo.pos].setVisibility(ViewGroup.VISIBLE);
		playGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		setupUserInfo(account[Save.matchInfo.pos], money[Save.matchInfo.pos], avatar[Save.matchInfo.pos], Save.matchInfo.pos);
		TextView myLevel = (TextView) findViewById(R.id.tienlenlevel);
		myLevel.setText(Save.tuocVi[Save.userInfo.level]);
		int id;
		int margin = 0;
		if (MatchInfo.myCard != null && MatchInfo.myCard.size() > 0) {
			myCards = new ImageView[MatchInfo.myCard.size()];
			for (int i = 0; i < MatchInfo.myCard.size(); i++) {
				id = MatchInfo.myCard.elementAt(i);
				myCards[i] = new ImageView(this);

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(myCardWidth, myCardHeigth);
				params.leftMargin = margin;
				params.topMargin = marginTop;
				params.gravity = Gravity.TOP;
				if (Save.matchInfo.myNumCard != 0) {
					margin += CARD_SPACE - 5;
				}
				myCards[i].setLayoutParams(params);
				myCards[i].setScaleType(ScaleType.FIT_XY);
				myCards[i].setImageResource(ImageId.card[id - 1]);
				cardGroup[Save.matchInfo.pos].addView(myCards[i]);
				myCards[i].setContentDescription(String.valueOf(id));
				myCards[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(v!=null){
							FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
							if(params!=null){
								// A raised card (topMargin 0) clicked again rebuilds the whole
								// hand, which lowers every raised card, not only this one; a
								// lowered card is raised and marked with ";1" for danh.
								if (params.topMargin == 0) {
									setupCardMe();
								} else {
									params.topMargin = 0;
									v.setContentDescription(v.getContentDescription().toString() + ";" + 1);
									v.setLayoutParams(params);
								}
							}
						}
					}
				});
			}

			FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) cardGroup[Save.matchInfo.pos].getLayoutParams();
			viewGroupParams.width = myCardWidth + margin;
		}
	}

	/**
	 * Starts a 20-second countdown on the seat whose turn it is, only while a match runs and no
	 * result is pending. The first player in seat order matching nextId, or else beginUid, gets
	 * it; a beginUid match sets beginUid to -1 so it applies once. The previous timer is cancelled
	 * before a new one starts, and uidFinish records whose timer it is.
	 */
	public void setupProgress() {
		boolean existProgress = false;
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			if (existProgress == false && Save.matchInfo.nextId == Save.matchInfo.player[i].id && Save.matchInfo.startedMatch && !waitResult) {
				progressGroup[i].setVisibility(View.VISIBLE);
				progress[i].setVisibility(View.VISIBLE);
				if (arcCounDownTimer != null) {
					arcCounDownTimer.cancel();
				}
				arcCounDownTimer = new ArcCounDownTimer(this, (LinearLayout) progress[i], 20000L);
				arcCounDownTimer.start();
				existProgress = true;
				uidFinish = Save.matchInfo.nextId;
			} else if (existProgress == false && Save.matchInfo.beginUid == Save.matchInfo.player[i].id && Save.matchInfo.startedMatch && !waitResult) {
				progressGroup[i].setVisibility(View.VISIBLE);
				progress[i].setVisibility(View.VISIBLE);
				if (arcCounDownTimer != null) {
					arcCounDownTimer.cancel();
				}
				arcCounDownTimer = new ArcCounDownTimer(this, (LinearLayout) progress[i], 20000L);
				arcCounDownTimer.start();
				existProgress = true;
				uidFinish = Save.matchInfo.beginUid;
				Save.matchInfo.beginUid = -1;
			} else {
				progressGroup[i].setVisibility(View.GONE);
				progress[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * exit(), setFinish() and the alive check in onCreate all end here: the timer stops, result
	 * state clears, the cancel-match request goes out and DeskList is asked for a fresh list; a
	 * failure in those steps still lets the activity finish.
	 */
	@Override
	public void finish() {
		if (arcCounDownTimer != null)
			arcCounDownTimer.cancel();
		try {
			waitResult = false;
			resultListNote = null;
			Save.matchInfo.startedMatch = false;
			Save.sendJSONObject(BusinessMessage.CancelMatch(Save.userInfo.id, Save.matchInfo.matchId));
			DeskList.requestDeskList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	/**
	 * Back opens the exit confirmation without reaching super.onKeyDown and returns false; other
	 * keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitConfirm();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * If the base class left an error message in Save, it is shown and cleared, and this batch of
	 * messages is not processed.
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
	 * Handles a batch of server messages by ID in arrival order. One try block covers the whole
	 * loop, so an exception in one message stops the rest of the batch; IDs not listed are
	 * ignored.
	 */
	public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
		long oldId;
		try {
			for (PrimitiveMessage binaryResponse : msg) {

				switch (binaryResponse.getMessageID()) {
				case 1103: { // cancel

					BINCancelResponse resCancel = BINCancelResponse.parseFrom(binaryResponse.getData());

					if (resCancel.getCode()) {
						// The previous turn holder comes from nextId, or from beginUid before the
						// first turn, to tell whether the cancel moved the turn.
						oldId = Save.matchInfo.nextId;
						if (oldId <= 0) {
							oldId = Save.matchInfo.beginUid;
						}
						if (parserMatchCancel(resCancel)) {
							// A turn that moved to a new player needs the full redraw to restart
							// the timer; otherwise a running match only redraws the seats.
							if (Save.matchInfo.nextId > 0 && oldId != Save.matchInfo.nextId) {
								setupUserInfo();
							} else if (Save.matchInfo.startedMatch) {
								setupPlayView();
							} else {
								setupUserInfo();
							}
						} else {
							// When the parser returns false, the arrays are rotated again and the
							// screen is redrawn without restarting the timer.
							resetNumPlay();
							setupContentNotProgress();
						}
					} else {
						if (resCancel.hasMessage()) {
							Log.e(TAG, resCancel.getMessage());
						}
					}
				}
					break;
				case 1104: { // turn
					BINTurnResponse resTurn = BINTurnResponse.parseFrom(binaryResponse.getData());
					if (resTurn.getCode()) {

						// A true result redraws everything; otherwise the local hand is kept, and
						// if the turn passed to the local player the play and pass buttons appear
						// with the turn sound.
						if (parserMatchTurn(resTurn, attack, attackAnimation, reject, rejectAnimation))
							setupUserInfo();
						else {
							setupContentNotMe();
							if (Save.matchInfo.nextId == Save.userInfo.id) {
								danh.setVisibility(View.VISIBLE);
								boLuot.setVisibility(View.VISIBLE);
								SoundMan.playSound(SoundMan.SOUND_MY_TURN);
							}
						}

					} else {
						if (resTurn.hasMessage()) {
							Toast toast = Toast.makeText(this, resTurn.getMessage(), Toast.LENGTH_LONG);
							toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
							toast.show();
							Log.e(TAG, resTurn.getMessage());
						}
					}
				}
					break;
				case 1106: { // joined
					BINJoinedResponse resJoined = BINJoinedResponse.parseFrom(binaryResponse.getData());
					if (resJoined.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_JOIN);
						Save.matchInfo.addPlayer(resJoined);
						resetNumPlay();
						if (Save.matchInfo.startedMatch) {
							// A join during a running match skips setupProgress so the current
							// timer keeps running.
							setupContentNotProgress();
						} else {
							setupUserInfo();
						}
					} else {
						Log.e(TAG, resJoined.getMessage());
					}
				}
					break;
				case 1108: { // start
					BINStartResponse resStart = BINStartResponse.parseFrom(binaryResponse.getData());
					
					// A successful start needs no work here; dealing is driven by message 1112.
					if (!resStart.getCode()) {

						if (resStart.hasMessage()) {
							Toast.makeText(this, resStart.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}
					break;
				case 1110: { // ready
					BINReadyResponse resReady = BINReadyResponse.parseFrom(binaryResponse.getData());
					if (resReady.getCode()) {
						setUserReady(resReady);
						attack.setVisibility(View.GONE);
						ready.setBackgroundResource(R.drawable.newbuttonselect);
						setupUserInfo();
						SoundMan.playSound(SoundMan.SOUND_READY);
					} else {
						if (resReady.hasMessage()) {
							Log.e(TAG, resReady.getMessage());
						}
					}
				}
					break;
				case 1112: { // deal cards
					int i, j;
					// isGetPoker lets only the first deal message per round through; the ready
					// button and reset() clear it.
					if(!isGetPoker){
						isGetPoker=true;
						BINGetPokerResponse resGetpoker = BINGetPokerResponse.parseFrom(binaryResponse.getData());
						if (resGetpoker.getCode()) {
							// Free seats, marked by an empty name, are hidden before the deal.
							for (i = 0; i < playGroup.length; i++) {
								if (account[i].getText().toString().equalsIgnoreCase("")) {
									playGroup[i].setVisibility(View.GONE);
								}
							}
							SoundMan.playSound(SoundMan.SOUND_PASSCARD);
							attack.setVisibility(View.GONE);
							ready.setVisibility(View.GONE);

							Save.matchInfo.startedMatch = true;
							Save.matchInfo.nextId = -1;
							Save.matchInfo.beginUid = -1;
							int length = Save.matchInfo.getNumPlayer();
							// Every seated player starts the round holding 13 cards.
							for (j = 0; j < length; j++) {
								Save.matchInfo.player[j].numHand = 13;
							}
							parserPoker(resGetpoker, attackGroup, getPokerAnimation);
						} else {
							if (resGetpoker.hasMessage()) {
								Log.e(TAG, resGetpoker.getMessage());
							}
						}
					}
					
				}
					break;
				case 1114: // end match
					// The local play count rises only for participants, and it does so before the
					// response code is checked.
					if (!Save.matchInfo.player[Save.matchInfo.pos].isObserve) {
						Save.incNumPlayCount(this);
					}
					BINEndMatchResponse resEnd = BINEndMatchResponse.parseFrom(binaryResponse.getData());
					if (resEnd.getCode()) {
						SoundMan.playSound(SoundMan.SOUND_END_MATCH);
						// uidFinish tells the end parser whose turn was running; recover() then
						// shows the results.
						parserMatchEnd(resEnd, cardGroup, uidFinish, attack, attackAnimation);
						recover();
						danh.setVisibility(View.GONE);
						boLuot.setVisibility(View.GONE);
					} else {
						if (resEnd.hasMessage()) {
							Log.e(TAG, resEnd.getMessage());
						}
					}
					break;
				case 1116: // kick out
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
				case 1117: { // change owner
					long oldOwner, newOwner;
					Player p;
					BINChangeOwnerResponse resChangeOwner = BINChangeOwnerResponse.parseFrom(binaryResponse.getData());
					if (resChangeOwner.getCode()) {
						oldOwner = resChangeOwner.getOldOwner();
						newOwner = resChangeOwner.getNewOwner();
						p = Save.matchInfo.getPlayerFromID(newOwner);
						// The new owner's ready flag is cleared; setupReady never badges the
						// owner. When the local player was the old owner, isOwner ends false, and
						// when neither id is local it is left unchanged.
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
							Toast.makeText(this, "Chủ bàn mới là: \"" + p.userName + "\"", Toast.LENGTH_LONG).show();
						}

						setupUserInfo();
					}
				}
					break;
				case 1203:
				case 1212: { // free users / friend list
					BINGetFriendListResponse resFriendList = BINGetFriendListResponse.parseFrom(binaryResponse.getData());
					if (resFriendList.getCode()) {
						// Both list replies share one parser, and the visible list decides which
						// view is filled.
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
				}
					break;
				case 1204: { // add friend
					BINAddFriendResponse resAdd = BINAddFriendResponse.parseFrom(binaryResponse.getData());
					if (!resAdd.getCode()) {
						if (resAdd.hasMessage()) {
							Toast.makeText(this, resAdd.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}
					break;
				case 1300: { // room chat
					BINChatResponse resChat = BINChatResponse.parseFrom(binaryResponse.getData());
					if (resChat.getCode()) {
						parserChat(resChat, reject, rejectAnimation);
					} else {
						Log.e(TAG, resChat.getMessage());
					}
				}
					break;
				case 1301: { // private chat
					BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse.parseFrom(binaryResponse.getData());
					if (resPrivateChat.getCode()) {
						parserChatPrivate(resPrivateChat);
					}
				}
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a confirmation dialog whose OK runs OKListenerCurrent, which reads mode and modeKick
	 * at click time, so callers set them first. The cancel button leaves both fields as they are;
	 * the next caller overwrites them.
	 */
	public void alert(String titleAlert, String message, Activity activity, boolean isCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(titleAlert);
		builder.setMessage(message);
		OKListenerCurrent positiveListener = new OKListenerCurrent();
		builder.setPositiveButton("Đồng ý", positiveListener);
		if (isCancel) {
			builder.setNegativeButton("Hủy bỏ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		}
		builder.show();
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
	 * Copies the account cash into the local player's entry and redraws only the local seat.
	 */
	@Override
	public void updateGameMoneyView() {
		super.updateGameMoneyView();
		try {
			Save.matchInfo.player[Save.matchInfo.pos].money = Save.userInfo.cash;
			setupUserInfo(account[Save.matchInfo.pos], money[Save.matchInfo.pos], avatar[Save.matchInfo.pos], Save.matchInfo.pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
