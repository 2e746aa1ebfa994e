/*
 * Runs the six-seat poker table screen, drawing its state from the shared Save.matchInfo and
 * Save.userInfo. onCreate binds six-slot view arrays, then resetNumPlay rotates them so the local
 * seat always sits in layout slot 0 and re-installs the click listeners that tag views by seat
 * index. Button handlers and confirmation dialogs send JSON requests through Save.sendJSONObject,
 * built with BusinessMessage. Server batches arrive in alertFinish and go to processMessage, which
 * switches on message IDs, updates match state through parser methods inherited from
 * PokerActivity, and redraws with one of the setupUserInfo variants. The rotation must run before
 * listeners and drawing, because both index the arrays by matchInfo seat.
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

public class Poker extends PokerActivity
{

	/**
	 * Each six-slot array is indexed by matchInfo seat after standardAllView rotates it; before
	 * that, index i is layout slot i.
	 */
	ViewGroup[] playGroup = new ViewGroup[6];
	ViewGroup[] progressGroup = new ViewGroup[6];
	ViewGroup[] progress = new ViewGroup[6];
	TextView[] resultPlay = new TextView[6];
	/**
	 * Four directional animations loaded in start(); they are passed to parserMatchTurn and
	 * parserMatchEnd and not played directly here.
	 */
	Animation[] attackAnimation = new Animation[4];
	ImageView[] readyGroup = new ImageView[6];
	Button ready, exit, toThem, toAllIn, upBo, theo, person, friend, soundButton;
	ImageButton increaseBtn, descreaseBtn;
	ViewGroup toGroup;
	ViewGroup cardGroup[] = new ViewGroup[6];
	ViewGroup viewDeleteGroup[] = new ViewGroup[6];
	ViewGroup attackGroup[] = new ViewGroup[4];
	ImageView[] homeGroup = new ImageView[6];
	ImageView[] avatar = new ImageView[6];
	ImageView[] myCards;
	TextView[] account = new TextView[6];
	TextView[] money = new TextView[6];
	ImageView[] result = new ImageView[6];
	ImageView resultAll;
	ImageButton  okResult;
	TextView titleText, minBetText;
	ViewGroup attack;
	ViewGroup resultGroup;
	ArcCounDownTimer arcCounDownTimer;
	/**
	 * Id of the player whose countdown setupProgress last started. setupButtonState uses it to
	 * allow acting when nextId is unset, and it is handed to parserMatchEnd.
	 */
	long uidFinish;
	private ViewGroup frameChiaBai;
	private int bottomMarginSpace = 0;
	AnimationDrawable btnAnimation;

	/**
	 * Read by OKListenerCurrent to decide what a confirmed dialog does. WAIT_0 matches no case, so
	 * a dialog opened with it only performs the kick.
	 */
	int mode = 0;
	final int START_MATCH = 1;

	final int WAIT_0 = 0;
	final int WAIT_1 = 1;
	final int WAIT_2 = 2;
	final int WAIT_3 = 3;

	final int EXIT = 4;
	Animation wait;
	Animation rejectAnimation;

	ViewGroup userGroup;
	ImageButton userClose;
	TextView userName, userLevel, userMoney, userNumMatch;
	Button kick, chatPrivate, chatRoom, makeFriend;


	/**
	 * Pixel sizes scale dp-like constants by Config.DENSITY. At density 2 a local card is 100x140
	 * px and marginTop is 30 px.
	 */
	final int marginTop = (int) (15 * Config.DENSITY); // margin top
	public static final int sizeCard = (int) (60 * Config.DENSITY);
	public static final int cardHeigth = (int) (85 * Config.DENSITY);

	final int myCardWidth = (int) (50 * Config.DENSITY);
	final int myCardHeigth = (int) (70 * Config.DENSITY);
	/**
	 * Horizontal step between overlapping cards, computed from screen width in onCreate.
	 */
	int CARD_SPACE;
	boolean first = true;
	int modeWait = 0;
	int widthCardGroup[] = new int[6];
	int heigthCardGroup[] = new int[6];
	ListView listPerson, listFriend;
	ImageButton deleteUser[] = new ImageButton[6];
	ViewGroup inviteGroup;
	Button inviteClose;
	/**
	 * Seat index a confirmed dialog should kick, or -1 for none; every caller of alert sets both
	 * this and mode first.
	 */
	int modeKick = -1;
	public static final int KICK_2 = 1;
	public static final int KICK_3 = 2;
	public static final int KICK_4 = 3;
	/**
	 * True while the delete buttons on other seats are shown; showKick toggles it and
	 * setupButtonState clears it once a hand is in play.
	 */
	boolean kicking = false;

	TextView reject[] = new TextView[6];

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// When Save reports the app is not alive, the activity closes without inflating any views,
		// so no field below is ever set in that case.
		super.onCreate(savedInstanceState);
		if (!Save.checkAppAlive(this))
		{
			finish();
		}
		else
		{
			setContentView(R.layout.poker);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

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
			attack = (ViewGroup) findViewById(R.id.pokerattack);
			toGroup = (ViewGroup) findViewById(R.id.pokertogroup);

			// Layout slot 0 is the local seat, which has no delete container or delete button in
			// the layout, so detached views fill index 0 to let six-slot loops and the rotation
			// run without null checks.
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

			inviteGroup = (ViewGroup) findViewById(R.id.pokerinvitegroup);
			// readyGroup
			readyGroup[0] = (ImageView) findViewById(R.id.pokerready1);
			readyGroup[1] = (ImageView) findViewById(R.id.pokerready2);
			readyGroup[2] = (ImageView) findViewById(R.id.pokerready3);
			readyGroup[3] = (ImageView) findViewById(R.id.pokerready4);
			readyGroup[4] = (ImageView) findViewById(R.id.pokerready5);
			readyGroup[5] = (ImageView) findViewById(R.id.pokerready6);
			// Chu ban
			homeGroup[0] = (ImageView) findViewById(R.id.pokerhome1);
			homeGroup[1] = (ImageView) findViewById(R.id.pokerhome2);
			homeGroup[2] = (ImageView) findViewById(R.id.pokerhome3);
			homeGroup[3] = (ImageView) findViewById(R.id.pokerhome4);
			homeGroup[4] = (ImageView) findViewById(R.id.pokerhome5);
			homeGroup[5] = (ImageView) findViewById(R.id.pokerhome6);
			// account
			account[0] = (TextView) findViewById(R.id.pokername1);
			account[1] = (TextView) findViewById(R.id.pokername2);
			account[2] = (TextView) findViewById(R.id.pokername3);
			account[3] = (TextView) findViewById(R.id.pokername4);
			account[4] = (TextView) findViewById(R.id.pokername5);
			account[5] = (TextView) findViewById(R.id.pokername6);
			// money

			money[0] = (TextView) findViewById(R.id.pokervcoin1);
			money[1] = (TextView) findViewById(R.id.pokervcoin2);
			money[2] = (TextView) findViewById(R.id.pokervcoin3);
			money[3] = (TextView) findViewById(R.id.pokervcoin4);
			money[4] = (TextView) findViewById(R.id.pokervcoin5);
			money[5] = (TextView) findViewById(R.id.pokervcoin6);
			// Avarta
			avatar[0] = (ImageView) findViewById(R.id.pokeravarta1);
			avatar[1] = (ImageView) findViewById(R.id.pokeravarta2);
			avatar[2] = (ImageView) findViewById(R.id.pokeravarta3);
			avatar[3] = (ImageView) findViewById(R.id.pokeravarta4);
			avatar[4] = (ImageView) findViewById(R.id.pokeravarta5);
			avatar[5] = (ImageView) findViewById(R.id.pokeravarta6);
			// delete
			deleteUser[0] = new ImageButton(this);
			deleteUser[1] = (ImageButton) findViewById(R.id.pokerdeleteuser2);
			deleteUser[2] = (ImageButton) findViewById(R.id.pokerdeleteuser3);
			deleteUser[3] = (ImageButton) findViewById(R.id.pokerdeleteuser4);
			deleteUser[4] = (ImageButton) findViewById(R.id.pokerdeleteuser5);
			deleteUser[5] = (ImageButton) findViewById(R.id.pokerdeleteuser6);

			// result
			result[0] = (ImageView) findViewById(R.id.pokerresult1);
			result[1] = (ImageView) findViewById(R.id.pokerresult2);
			result[2] = (ImageView) findViewById(R.id.pokerresult3);
			result[3] = (ImageView) findViewById(R.id.pokerresult4);
			result[4] = (ImageView) findViewById(R.id.pokerresult5);
			result[5] = (ImageView) findViewById(R.id.pokerresult6);
			resultAll = (ImageView) findViewById(R.id.pokerresultall);
			// buttons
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
			chatRoom = (Button) findViewById(R.id.tienlenchatbt);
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

			// Registers this instance as the current play screen before any drawing or network
			// traffic; onResume repeats this.
			Save.currentPlay = this;

			initChatService((ViewGroup) findViewById(R.id.parentView), new Vector<>(), new Vector<>());

			// Gap below the local hand when 95 dp is larger than the card stack height. For
			// example, if 95 dp is 190 px at density 2, the result is 190 - (30 + 140) = 20 px.
			bottomMarginSpace = Utility.convertDpToPx(95f, this) - (marginTop + myCardHeigth);

			// Dense screens get smaller steps. At width 720 and density 2 the step is 720 / 20 =
			// 36 px; at density 0.75 and width 480 it is 480 / 18 = 26 px.
			CARD_SPACE = Config.SCREEN_WIDTH / (Config.DENSITY < 1 ? 18 : 20);
			// Animations are loaded before resetNumPlay installs listeners and before
			// setupUserInfo draws, since later callbacks start them on views.
			btAnimation();
			start();
			resetNumPlay();
			setupUserInfo();

		}

	}

	/**
	 * Replaces the ready button background with a fresh frame animation and starts it. Each call
	 * restarts the blinking; setting any other background, as the 1110 handler does, stops it.
	 */
	public void btAnimation()
	{
		ready.setBackgroundResource(R.anim.readyanimation);
		btnAnimation = (AnimationDrawable) ready.getBackground();
		btnAnimation = (AnimationDrawable) ready.getBackground();
		btnAnimation.start();
	}

	public void start()
	{

		// Loads one animation per direction; their listener below makes the community-card area
		// visible on start and resets modeWait on end.
		attackAnimation[0] = AnimationUtils.loadAnimation(this, R.anim.attack_bottom);
		attackAnimation[1] = AnimationUtils.loadAnimation(this, R.anim.attack_rigth);
		attackAnimation[2] = AnimationUtils.loadAnimation(this, R.anim.attack_top);
		attackAnimation[3] = AnimationUtils.loadAnimation(this, R.anim.attack_left);
		wait = AnimationUtils.loadAnimation(this, R.anim.wait);

		// When the wait animation finishes, it hides the community-card area.
		wait.setAnimationListener(new AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				attack.setVisibility(View.GONE);
			}
		});

		rejectAnimation = AnimationUtils.loadAnimation(this, R.anim.reject);
		// One shared listener for every chat bubble: when any bubble's animation ends, all six
		// bubbles are hidden, not just the one that played.
		rejectAnimation.setAnimationListener(new AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				for (int i = 0; i < reject.length; i++)
				{
					reject[i].setVisibility(View.GONE);
				}

			}
		});

		for (int i = 0; i < attackAnimation.length; i++)
		{

			attackAnimation[i].setAnimationListener(new AnimationListener()
			{

				@Override
				public void onAnimationStart(Animation animation)
				{
					attack.setVisibility(View.VISIBLE);

				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					modeWait = WAIT_0;

				}
			});

		}
	}

	/**
	 * Runs on every resetNumPlay, so each listener is replaced after a reseat. The seat-indexed
	 * listeners read their index from the view's content description, which is set here after
	 * rotation, so avatar[i] maps back to matchInfo player i.
	 */
	public void setupListener()
	{
		ready.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// Clearing isGetPoker re-arms the 1112 handler, so the next deal for the new hand
				// is processed.
				isGetPoker = false;
				ready();
			}
		});
		/**
		 * EXIT BUTTON
		 */
		exit.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				exitConfirm();
			}
		});
		/**
		 * INCREASE BUTTON
		 */
		increaseBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				changeBetLevel(true);
			}
		});
		/**
		 * DECREASE BUTTON
		 */
		descreaseBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				changeBetLevel(false);

			}
		});

		// pokerallin
		toAllIn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// A value of 0 makes toThem send the table's maxBet instead of a computed raise.
				toThem(0);

			}
		});
		toThem.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				toThem(betLevel);
			}
		});

		theo.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// Sends the current minimum amount with the second flag false, while boLuot sends
				// 0 with the flag true.
				Save.sendJSONObject(BusinessMessage.PokerTurn(Save.userInfo.id, Save.matchInfo.matchId, Save.matchInfo.minTo, false));

			}
		});

		/**
		 * up bo
		 */

		upBo.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				boLuot();

			}
		});
		chatPrivate.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				userGroup.setVisibility(View.GONE);
				// The content description was set in viewInfoUser as "id;name"; part 0 is parsed
				// as the target id and part 1 is used as the display name.
				addChatBox(Long.valueOf(v.getContentDescription().toString().split(";")[0]), v.getContentDescription().toString().split(";")[1], "");

			}

		});
		
		makeFriend.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					// The id comes from viewInfoUser. The loop looks it up among current players
					// only to name them in the toast; if the player has left, the toast shows an
					// empty name. A missing or non-numeric description throws and is caught below.
					long id = Long.valueOf(v.getContentDescription().toString());
					if(id!=-1)
					{
						Save.sendJSONObject(BusinessMessage.addFriend(Save.userInfo.id, id));
						String name = "";
						for(int  i = 0; i< Save.matchInfo.getNumPlayer(); i++)
						{
							if(id == Save.matchInfo.player[i].id)
							{
								name = Save.matchInfo.player[i].userName;
								break;
							}
						}
						Toast.makeText(Poker.this, "Đã gửi yêu cầu kết bạn đến \""+name +"\"",  Toast.LENGTH_SHORT).show();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				

			}
		});

		person.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				viewPersonWait();

			}
		});
		friend.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				viewFriend();

			}
		});
		okResult.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				resultGroup.setVisibility(View.GONE);
				reset();
			}
		});

		inviteClose.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				inviteGroup.setVisibility(View.GONE);
			}
		});

		kick.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				showKick();
			}
		});
		for (int i = 0; i < avatar.length; i++)
		{
			// Tags each avatar with its rotated seat index so one listener body serves all six
			// seats.
			avatar[i].setContentDescription(String.valueOf(i));
			avatar[i].setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					int pos = Integer.valueOf(v.getContentDescription().toString());
					viewInfoUser(pos);
				}
			});
		}
		/**
		 * CLOSE USER
		 */
		userClose.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				userGroup.setVisibility(View.GONE);

			}
		});
		for (int i = 0; i < deleteUser.length; i++)
		{
			// The local seat never gets a kick handler, so the owner cannot kick themself.
			if (Save.matchInfo.pos != i)
			{
				deleteUser[i].setContentDescription(String.valueOf(i));
				deleteUser[i].setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Only records the target and sets mode to WAIT_0; the kick request is
						// sent later by OKListenerCurrent if the dialog is confirmed.
						modeKick = Integer.valueOf(v.getContentDescription().toString());
						mode = WAIT_0;
						alert("Đuổi", "Bạn có thực sự muốn đuổi \"" + Save.matchInfo.player[modeKick].userName + "\" không?", Poker.this, true);

					}
				});
			}

		}

		chatRoom.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				showSendChatRoom();
			}
		});
		SoundMan.pauseMusic();
	}

	@Override
	public void onListenerChatRoom(String word)
	{

		chat(word);
	}

	/**
	 * Shows the text in the local seat's bubble at once, then broadcasts it to the room; incoming
	 * chat is drawn by parserChat in the 1300 handler.
	 */
	public void chat(String word)
	{
		reject[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		reject[Save.matchInfo.pos].setText(word);
		reject[Save.matchInfo.pos].startAnimation(rejectAnimation);
		Save.sendJSONObject(BusinessMessage.chatOnRoom(0, Save.matchInfo.matchId, word));
	}

	public void viewPersonWait()
	{
		person.setBackgroundResource(R.drawable.selectorbutton);
		friend.setBackgroundResource(R.drawable.selectorbutton);
		listFriend.setVisibility(View.GONE);
		listPerson.setVisibility(View.VISIBLE);
		// The result comes back as message 1203 or 1212. The handler fills listPerson because
		// listFriend was just hidden.
		Save.sendJSONObject(BusinessMessage.getFreeUser(1));

	}

	public void viewFriend()
	{
		person.setBackgroundResource(R.drawable.selectorbutton);
		friend.setBackgroundResource(R.drawable.selectorbutton);
		listFriend.setVisibility(View.VISIBLE);
		listPerson.setVisibility(View.GONE);
		Save.sendJSONObject(BusinessMessage.getFriendsList(Save.userInfo.id, false));
	}

	/**
	 * Toggles the owner's kick mode by showing or hiding the delete button on every seat except
	 * the local one, and swaps the button label between its two strings.
	 */
	public void showKick()
	{
		if (!kicking)
		{
			kick.setText(R.string.title_ingame_huy);
			for (int i = 0; i < deleteUser.length; i++)
			{
				if (Save.matchInfo.pos != i)
				{
					deleteUser[i].setVisibility(View.VISIBLE);
				}

			}
			kicking = true;
		}
		else
		{
			kick.setText(R.string.title_ingame_kick);
			for (int i = 0; i < deleteUser.length; i++)
			{
				if (Save.matchInfo.pos != i)
				{
					deleteUser[i].setVisibility(View.GONE);
				}

			}
			kicking = false;
		}

	}

	public void viewInfoUser(int pos)
	{
		// An empty name label marks a seat that setupPlayView cleared as vacant. Tapping a vacant
		// seat opens the invite panel; any other seat, including the local one, opens the player
		// info panel.
		if (Save.matchInfo.pos != pos && account[pos].getText().toString().equalsIgnoreCase(""))
		{
			inviteGroup.setVisibility(View.VISIBLE);
			Save.sendJSONObject(BusinessMessage.getFreeUser(1));
		}
		else
		{
			userGroup.setVisibility(View.VISIBLE);
			makeFriend.setContentDescription(String.valueOf(Save.matchInfo.player[pos].id));
			chatPrivate.setContentDescription(String.valueOf(Save.matchInfo.player[pos].id)+";"+Save.matchInfo.player[pos].userName);
			userName.setText(Save.matchInfo.player[pos].userName);
			// Save.tuocVi is indexed directly by the player's level, so the level must lie within
			// that array.
			userLevel.setText(Save.tuocVi[Save.matchInfo.player[pos].level]);
			userMoney.setText(Utility.standardMoney(Save.matchInfo.player[pos].money) + Config.coinText);
			// Chat and friend actions are hidden on the local player's own info panel.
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

	}

	public void ready()
	{
		// A result still on screen from the last hand is cleared before readying again.
		if (waitResult)
		{
			reset();
		}
		// The owner needs at least one other player and then confirms a start dialog, while other
		// players send a ready request directly with no dialog.
		if (Save.matchInfo.isOwner)
		{
			if (Save.matchInfo.getNumPlayer() > 1)
			{

				boolean startAble = true;

				if (startAble)
				{
					// Clears any leftover kick target so confirming the start does not also kick
					// someone.
					modeKick = -1;
					mode = START_MATCH;
					alert("Xác nhận", "Bạn có thực sự muốn bắt đầu trận đấu", this, true);
				}
				else
				{
					Toast.makeText(Poker.this, "Còn người chơi chưa sẵn sằng", Toast.LENGTH_SHORT).show();
				}

			}
			else
			{
				Toast.makeText(Poker.this, "Bạn không thể bắt đầu ván khi chưa có người cùng tham gia",
						Toast.LENGTH_SHORT).show();
			}
		}
		else
		{

			Save.sendJSONObject(BusinessMessage.ready(Save.userInfo.id, Save.matchInfo.matchId));
		}

	}

	int betLevel = 1;
	TextView levelTo;

	protected void changeBetLevel(boolean increase)
	{
		// Keeps betLevel within 1..MAX_CHANGE_LEVEL: a raise is refused at the maximum and a
		// lowering at 1. The label shows betLevel times minBet; for example, minBet 100 at level 3
		// shows 300 followed by coinText.
		if (!((betLevel >= MAX_CHANGE_LEVEL) & increase) && !(!increase & (betLevel <= 1)))
		{
			if (increase)
			{
				betLevel++;
			}
			else
			{
				betLevel--;

			}
			levelTo.setText(betLevel * Save.matchInfo.minBet + Config.coinText);
		}

	}

	/**
	 * Called whenever the action buttons are enabled or disabled, so every turn starts again at
	 * one minimum bet.
	 */
	public void resetBetLevel()
	{
		betLevel = 1;
		levelTo.setText(betLevel * Save.matchInfo.minBet + Config.coinText);
	}

	public void kickOut(long uid)
	{
		Save.sendJSONObject(BusinessMessage.KickOutUser(uid, Save.matchInfo.matchId));
	}

	boolean waitResult = false;

	/**
	 * Setting waitResult switches later redraws to result mode: setupButtonState brings back the
	 * ready button, setupPlayView shows opponents' cards face up, and setupProgress starts no
	 * timer.
	 */
	public void showResultMatch()
	{
		waitResult = true;
		kick.setText(R.string.title_ingame_kick);
		if (arcCounDownTimer != null)
		{
			arcCounDownTimer.cancel();
		}
		setupUserInfo();

	}

	public void exitConfirm()
	{
		// Clears modeKick so confirming exit does not also send a kick.
		modeKick = -1;
		mode = EXIT;
		alert("Cảnh báo", "Bạn có thực sự muốn thoát khỏi bàn không?", this, true);
	}

	public void exit()
	{
		showPreActivity();
	}

	public void showPreActivity()
	{

		// onStartNewActivity comes from the superclass; finish() then runs this class's override,
		// which notifies the server.
		onStartNewActivity();
		this.finish();

	}

	/**
	 * Returns the table to its between-hands state. A potMoney of -1 makes setupDeskInfo show the
	 * minimum bet again, and MatchInfo.myCard is a static field shared across instances.
	 */
	public void reset()
	{
		attack.removeAllViews();
		resultAll.setVisibility(View.GONE);
		next = false;
		waitResult = false;
		isGetPoker = false;
		numPoker = 0;
		Save.matchInfo.potMoney = -1;
		Save.matchInfo.minToSave = 0;
		Save.matchInfo.minTo = 0;
		MatchInfo.myCard = null;
		Save.matchInfo.myNumCard = 0;
		Save.matchInfo.startedMatch = false;
		if (Save.matchInfo.poker == null)
		{
			Save.matchInfo.poker = new Vector<Integer>();
		}
		else
		{
			Save.matchInfo.poker.removeAllElements();
		}
		if (arcCounDownTimer != null)
		{
			arcCounDownTimer.cancel();
		}
		// Walks seats from the highest index down, so any reshuffle deletePlayer makes affects
		// only seats already visited. Players short of minBet are hidden; if it is the local
		// player, the screen exits. Players marked isOut are removed.
		for (int i = Save.matchInfo.getNumPlayer() - 1; i >= 0; i--)
		{
			Save.matchInfo.player[i].isObserve = false;
			if (Save.matchInfo.player[i].money < Save.matchInfo.minBet)
			{
				if (i == Save.matchInfo.pos)
				{
					Toast.makeText(this, "Bạn bị đẩy ra vì không đủ tiền tham gia bàn này", Toast.LENGTH_LONG).show();
					exit();

				}
				else
				{
					readyGroup[i].setVisibility(View.GONE);
					cardGroup[i].setVisibility(View.GONE);

				}
			}
			if (Save.matchInfo.player[i].isOut)
			{
				Save.matchInfo.deletePlayer(i);
				readyGroup[i].setVisibility(View.GONE);
				cardGroup[i].setVisibility(View.GONE);
			}
			Save.matchInfo.player[i].resetForResult();
		}

		for (int i = 0; i < result.length; i++)
		{
			result[i].setVisibility(View.GONE);
		}

		for (int i = 0; i < viewDeleteGroup.length; i++)
		{
			viewDeleteGroup[i].setVisibility(View.GONE);
		}
		// Each delete container except the local one is emptied, so leftover views from the last
		// hand do not show on reuse.
		for (int i = 0; i < viewDeleteGroup.length; i++)
		{
			if (Save.matchInfo.pos != i)
			{
				viewDeleteGroup[i].removeAllViews();
			}

		}
		// Seats can change while a hand is played, so the views are rotated again and listeners
		// reinstalled before the final redraw.
		resetNumPlay();
		setupUserInfo();
	}

	public void toThem(float value)
	{
		try
		{
			if (value == 0)
			{
				Save.sendJSONObject(BusinessMessage.PokerTurn(Save.userInfo.id, Save.matchInfo.matchId, Save.matchInfo.maxBet, false));
			}
			else
			{
				// The raise is the current minimum plus betLevel minimum bets, with the float
				// product truncated to int. For example, minTo 200, minBet 100 and level 3 send
				// 500.
				long betAmount = Save.matchInfo.minTo + (int) (Save.matchInfo.minBet * value);
				Save.sendJSONObject(BusinessMessage.PokerTurn(Save.userInfo.id, Save.matchInfo.matchId, betAmount, false));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void boLuot()
	{
		Save.sendJSONObject(BusinessMessage.PokerTurn(Save.userInfo.id, Save.matchInfo.matchId, 0, true));
	}

	public void chatPrivate(long destuid, String msg)
	{
		Save.sendJSONObject(BusinessMessage.ChatPrivate(Save.userInfo.id, destuid, msg));
	}

	public void startMatch()
	{
		Save.sendJSONObject(BusinessMessage.start(Save.userInfo.id, Save.matchInfo.matchId));
	}

	/**
	 * Re-rotates every six-slot view array around the current local seat, then rebinds listeners
	 * to the new indices; it must follow any change to Save.matchInfo.pos.
	 */
	public void resetNumPlay()
	{
		standardAllView();
		setupListener();
	}

	/**
	 * Original layout order of each view array. Each is filled once on the first standardView
	 * call, so every later rotation starts from the layout order rather than from an earlier
	 * rotation.
	 */
	Object attackAnimationSave[];
	Object playGroupSave[];
	Object cardGroupSave[];
	Object viewDeleteGroupSave[];
	Object resultPlaySave[];
	Object progressGroupSave[];
	Object progressSave[];
	Object readyGroupSave[];
	Object accountSave[];
	Object moneySave[];
	Object avatarSave[];

	Object deleteUserSave[];
	Object homeGroupSave[];

	Object rejectSave[];
	Object resultSave[];

	public void standardAllView()
	{
		// The save arrays are allocated only on the first call; accountSave stands for all of
		// them.
		if (accountSave == null)
		{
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

	// Rotates the seat views so that the local player's seat comes first
	public void standardView(Object[] objSource, Object[] objSave)
	{
		// The first loop copies the layout order into objSave only where it is still empty. The
		// second loop places layout slot (i - pos) mod 6 at index i. With pos 2, indices 0..5
		// receive slots 4, 5, 0, 1, 2, 3, so the local seat lands in slot 0. The hardcoded 6
		// requires six-element arrays.
		for (int i = 0; i < objSource.length; i++)
		{
			if (objSave[i] == null)
			{
				objSave[i] = objSource[i];
			}
		}
		for (int i = 0; i < objSource.length; i++)
		{

			if (i < Save.matchInfo.pos)
			{
				objSource[i] = objSave[6 - Math.abs(Save.matchInfo.pos - i)];
			}
			else
			{
				objSource[i] = objSave[Math.abs(Save.matchInfo.pos - i)];
			}

		}
	}

	@Override
	public void setupUserInfo()
	{
		// A full redraw in a fixed order. Any exception stops the remaining steps and is only
		// printed, so a failure in an early step leaves later parts of the screen stale.
		try
		{
			setupButtonState();
			setupDeskInfo();
			setupPlayView();
			setupProgress();
			setupCardMe();

			setupHome();
			setupReady();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same as setupUserInfo, but it leaves the local hand's views untouched.
	 */
	public void setupContentNotMe()
	{
		try
		{
			setupButtonState();
			setupDeskInfo();

			setupProgress();
			setupPlayView();
			setupHome();

			setupReady();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Skips setupProgress, which cancels and recreates the countdown, so a join or cancel in the
	 * middle of a hand does not restart the running turn timer.
	 */
	public void setupContentNotProgress()
	{
		try
		{
			setupButtonState();
			setupDeskInfo();
			setupPlayView();
			setupCardMe();
			setupHome();
			setupReady();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void setupDeskInfo()
	{
		titleText.setText("Bàn: " + Save.matchInfo.matchId + "_" + Save.matchInfo.matchNum);
		// While potMoney is 0 or negative, for example -1 after reset(), the label shows the
		// table's minimum bet instead of the pot.
		if (Save.matchInfo.potMoney <= 0)
			minBetText.setText("Cược: " + Utility.standardMoney(Save.matchInfo.minBet) + Config.coinText);
		else
			minBetText.setText("Cược: " + Utility.standardMoney(Save.matchInfo.potMoney) + Config.coinText);
		// applyMaxChangeLevel is inherited and runs on every desk refresh.
		applyMaxChangeLevel();
	}

	@Override
	public void setupCardPreview()
	{
		int i = 0;
		int childCount = attack.getChildCount();
		
		// Draws only the community cards not yet shown, and stops once five are on screen. The
		// loop appends the last numPoker entries of matchInfo.poker after the existing children.
		// For example, with 3 cards shown, size 4 and numPoker 1, one card is placed at leftMargin
		// 3*CARD_SPACE.
		if (Save.matchInfo.poker != null && Save.matchInfo.poker.size() > 0 && childCount < 5)
		{
			int size = Save.matchInfo.poker.size();

			int width = 0;
			
			width = childCount*CARD_SPACE;
			
			attack.setVisibility(View.VISIBLE);
			ImageView cardPlay;
			System.out.println("size - numPoker= "+(size-numPoker));
			for (i = size - numPoker; i < size; i++)
			{
				cardPlay = new ImageView(Poker.this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(myCardWidth, myCardHeigth);
				params.leftMargin = width;
				params.gravity = Gravity.TOP;
				cardPlay.setLayoutParams(params);
				width += CARD_SPACE;
				// A community card that is in the local player's downCard, once a hand type is
				// set, gets the selected overlay image over its face.
				if (Save.matchInfo.player[Save.matchInfo.pos].cardType >= 0 && Save.matchInfo.player[Save.matchInfo.pos].downCard != null
						&& Save.matchInfo.player[Save.matchInfo.pos].downCard.size() > 0)
				{
					for (int j = 0; j < Save.matchInfo.player[Save.matchInfo.pos].downCard.size(); j++)
					{
						if (Save.matchInfo.player[Save.matchInfo.pos].downCard.elementAt(j) == Save.matchInfo.poker.elementAt(i))
						{
							cardPlay.setImageResource(R.drawable.cardselected);
							break;
						}
					}
				}
				// Card ids are 1-based, so id n uses ImageId.card[n - 1].
				cardPlay.setBackgroundResource(ImageId.card[Save.matchInfo.poker.elementAt(i) - 1]);
				cardPlay.setScaleType(ScaleType.FIT_XY);
				attack.addView(cardPlay);
				cardPlay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));

			}
			FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) attack.getLayoutParams();
			// The area spans size-1 steps plus one full card. For size 4, CARD_SPACE 36 and card
			// width 100, the width is 36*4 + 100 - 36 = 208 px.
			lp.width = CARD_SPACE*size + myCardWidth - CARD_SPACE;
			attack.setLayoutParams(lp);

		}
	}

	public void disableToGroup()
	{

		theo.setEnabled(false);
		toAllIn.setEnabled(false);
		toThem.setEnabled(false);
		upBo.setEnabled(false);
		resetBetLevel();
		increaseBtn.setEnabled(false);
		descreaseBtn.setEnabled(false);
	}

	/**
	 * The `theo` label depends on next. Raise controls are enabled only while minBet does not
	 * exceed the table's maxBet.
	 */
	public void enableToGroup()
	{
		if (next)
			theo.setText(R.string.title_ingame_boqua);
		else
			theo.setText(R.string.title_ingame_pick_coin);
		theo.setEnabled(true);
		toAllIn.setEnabled(true);
		upBo.setEnabled(true);
		resetBetLevel();

		if (Save.matchInfo.minBet <= Save.matchInfo.maxBet)
		{
			toThem.setEnabled(true);
			increaseBtn.setEnabled(true);
			descreaseBtn.setEnabled(true);
		}
		else
		{
			toThem.setEnabled(false);
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		Save.currentPlay = this;
		soundButton = (Button)findViewById(R.id.menubtn);
		if (SoundMan.soundOn)
			soundButton.setBackgroundResource(R.drawable.sound_on);
		else
			soundButton.setBackgroundResource(R.drawable.sound_off);

		soundButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				SoundMan.switchSound();
				if (SoundMan.soundOn)
					soundButton.setBackgroundResource(R.drawable.sound_on);
				else
					soundButton.setBackgroundResource(R.drawable.sound_off);
			}
		});
	}

	public void setupButtonState()
	{
		// A seated player in a started hand sees the action group, enabled only on their turn.
		// That is when nextId or beginUid is their id, or when nextId is unset (0 or less) and the
		// last countdown was theirs. Once a result is showing, the action group is swapped for the
		// ready or start button.
		if (Save.matchInfo.player[Save.matchInfo.pos].isObserve == false && Save.matchInfo.startedMatch)
		{
			toGroup.setVisibility(View.VISIBLE);
			kicking = false;
			if (Save.matchInfo.nextId == Save.userInfo.id || Save.matchInfo.beginUid == Save.userInfo.id
					|| (Save.matchInfo.nextId <= 0 && uidFinish == Save.userInfo.id))
			{

				enableToGroup();
			}
			else
			{
				disableToGroup();
			}
			kick.setVisibility(View.GONE);
			ready.setVisibility(View.GONE);
			if (waitResult)
			{
				toGroup.setVisibility(View.GONE);
				ready.setVisibility(View.VISIBLE);
				// The owner sees the start label and a kick toggle, which is shown only when
				// someone else is seated. Other players see the ready label, and it blinks only
				// while they are not ready.
				if (Save.matchInfo.isOwner)
				{
					ready.setText(R.string.title_ingame_owner);
					kick.setText((kicking ? R.string.title_ingame_huy : R.string.title_ingame_kick));
					if (Save.matchInfo.getNumPlayer() > 1)
					{
						kick.setVisibility(View.VISIBLE);
					}
					else
					{
						kick.setVisibility(View.GONE);
					}
					btAnimation();

				}
				else
				{
					ready.setText(R.string.title_ingame_ready);
					if (!Save.matchInfo.getMyInfor().isReady)
					{
						btAnimation();
					}
					kick.setVisibility(View.GONE);
				}
			}

		}
		else
		{
			// Observers, or anyone before a hand starts, never get the action group. The
			// ready/start button shows only before a start or while a result is up; otherwise
			// ready and kick are both hidden.
			toGroup.setVisibility(View.GONE);
			if (!Save.matchInfo.startedMatch || waitResult)
			{
				ready.setVisibility(View.VISIBLE);
				if (Save.matchInfo.isOwner)
				{
					ready.setText(R.string.title_ingame_owner);
					kick.setText((kicking ? R.string.title_ingame_huy : R.string.title_ingame_kick));
					if (Save.matchInfo.getNumPlayer() > 1)
					{
						kick.setVisibility(View.VISIBLE);
					}
					else
					{
						kick.setVisibility(View.GONE);
					}
					btAnimation();
				}
				else
				{
					if (!Save.matchInfo.getMyInfor().isReady)
					{
						btAnimation();
					}
					ready.setText(R.string.title_ingame_ready);
					kick.setVisibility(View.GONE);
				}
			}
			else
			{
				kick.setVisibility(View.GONE);
				ready.setVisibility(View.GONE);

			}
			disableToGroup();

		}
	}

	/**
	 * SETUP READY
	 */
	public void setupReady()
	{
		// The ready marker appears only before the hand starts and never on the owner, whose
		// readiness is implied by starting the hand.
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++)
		{
			if (Save.matchInfo.player[i].isReady && !Save.matchInfo.startedMatch && Save.matchInfo.roomOwnerId != Save.matchInfo.player[i].id)
			{
				readyGroup[i].setVisibility(View.VISIBLE);
			}
			else
			{
				readyGroup[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * SETUP HOME
	 */
	public void setupHome()
	{
		// Marks only the seat whose id equals roomOwnerId.
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++)
		{
			if (Save.matchInfo.roomOwnerId == Save.matchInfo.player[i].id)
			{
				homeGroup[i].setVisibility(View.VISIBLE);
			}
			else
			{
				homeGroup[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Chia bai
	 */
	@Override
	public void executeStartMatch(final int postion, int margin)
	{
		// Deals the local hand one card at a time by recursion. Each card flies from the screen
		// centre to its spot in 60 ms, and its end callback deals the next card 5 px closer than
		// CARD_SPACE. With CARD_SPACE 36 the cards land at 0, 31 and 62. Position 0 clears the
		// deal frame and the local card group first.
		if (Save.matchInfo != null && MatchInfo.myCard != null && MatchInfo.myCard.size() > 0)
		{
			if (postion < MatchInfo.myCard.size())
			{

				if (postion == 0)
				{

					FrameLayout.LayoutParams paramsCardGroup = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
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
				myCards.setBackgroundResource(ImageId.card[(MatchInfo.myCard.elementAt(postion)) - 1]);

				// Both deltas are measured from the card's final spot to the screen centre.
				// Subtracting margin in the animation makes every card start from the same centre
				// point; the negative Y offset starts it above.
				int fromXDelta = (Config.SCREEN_WIDTH / 2 - frameChiaBai.getPaddingLeft() - myCardWidth / 2);
				int fromYDelta = -(Config.SCREEN_HEIGHT / 2 - myCardHeigth / 2 - (int) (10 * Config.DENSITY));

				TranslateAnimation myCardAnimation = new TranslateAnimation(fromXDelta - margin, 0, fromYDelta, 0);
				myCardAnimation.setDuration(60);
				myCardAnimation.setAnimationListener(new Animation.AnimationListener()
				{

					@Override
					public void onAnimationStart(Animation animation)
					{
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						executeStartMatch(postion + 1, margin + CARD_SPACE - 5);
					}
				});

				frameChiaBai.addView(myCards);
				myCards.setAnimation(myCardAnimation);

			}
			else
			{
				// After the last card, waits 60 ms, then replaces the animated copies with the
				// static hand from setupCardMe and refreshes the seats. The Handler posts to the
				// thread that ran the last animation callback.
				Handler threadPlayCardAnimation = new Handler();
				threadPlayCardAnimation.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						attack.removeAllViews();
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
	 * Each opponent's card count is forced to 2 so two face-down cards are drawn, all ready flags
	 * are cleared for the new hand, and every kick, ready and delete control is hidden.
	 */
	private void updateViewStates()
	{
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++)
		{
			if (Save.matchInfo.pos != i)
			{
				Save.matchInfo.player[i].numHand = 2;
			}
		}
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++)
		{
			Save.matchInfo.player[i].isReady = false;
		}
		setupCardPreview();
		setupUserInfo();
		kick.setVisibility(View.GONE);
		ready.setVisibility(View.GONE);
		for (int i = 0; i < deleteUser.length; i++)
		{

			if (Save.matchInfo.pos != i)
			{
				deleteUser[i].setVisibility(View.GONE);
			}

		}

		
	}

	public void setupPlayView()
	{

		int numPlayer = Save.matchInfo.getNumPlayer();
		// First every other seat is drawn as vacant: invite avatar, blank name and money, and all
		// markers hidden. viewInfoUser relies on the blank name to detect a vacant seat.
		for (int i = 0; i < playGroup.length; i++)
		{
			if (Save.matchInfo.pos != i)
			{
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
		// With only the local player present, the rest is skipped and the other seats stay vacant.
		// Otherwise seats 0..numPlayer-1 are redrawn, so the player array must fill those indices
		// without gaps.
		if (numPlayer > 1)
		{

			for (int i = 0; i < numPlayer; i++)
			{
				if (Save.matchInfo.player[i].isFold)
				{
					result[i].setVisibility(View.VISIBLE);
					result[i].setBackgroundResource(R.drawable.upbo);

				}
				if (Save.matchInfo.pos != i)
				{
					cardGroup[i].removeAllViews();

					cardGroup[i].setVisibility(View.VISIBLE);
					playGroup[i].setVisibility(View.VISIBLE);
					setupUserInfo(account[i], money[i], avatar[i], i);

					if (Save.matchInfo.player[i].numHand > 0)
					{
						cardGroup[i].setVisibility(View.VISIBLE);
						progress[i].setVisibility(View.VISIBLE);
					}
					int margin = 0;

					if (Save.matchInfo.player[i].numHand > 0)
					{
						for (int j = 0; j < Save.matchInfo.player[i].numHand; j++)
						{

							ImageView image = new ImageView(Poker.this);
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (35 * Config.DENSITY), (int) (50 * Config.DENSITY));
							params.leftMargin = margin;
							margin += (int) (15 * Config.DENSITY);
							params.gravity = Gravity.TOP;
							image.setLayoutParams(params);
							// Opponents' cards show face up only once a result is showing and the
							// player has not folded; they use the same 1-based ids as the
							// community cards.
							if (waitResult && !Save.matchInfo.player[i].isFold)
							{
								image.setImageResource(ImageId.card[Save.matchInfo.player[i].cards[j] - 1]);
							}
							else
							{
								image.setImageResource(R.drawable.card1);

							}
							image.setScaleType(ScaleType.FIT_XY);
							cardGroup[i].addView(image);

						}
					}
					FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) cardGroup[i].getLayoutParams();

					// Each opponent card is 35x50 dp, and each later card is offset 15 dp further
					// right. At density 2 with two cards the margin ends at 60, giving a width of
					// 70 + 60 = 130 px.
					lp.width = (int) (35 * Config.DENSITY) + margin;

					heigthCardGroup[i] = (int) (40 * Config.DENSITY);
					widthCardGroup[i] = (int) (35 * Config.DENSITY) + margin;

				}

			}
		}

	}

	public void setupCardMe()
	{
		cardGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		cardGroup[Save.matchInfo.pos].removeAllViews();
		playGroup[Save.matchInfo.pos].setVisibility(View.VISIBLE);
		setupUserInfo(account[Save.matchInfo.pos], money[Save.matchInfo.pos], avatar[Save.matchInfo.pos], Save.matchInfo.pos);
		int margin = 0;
		if (MatchInfo.myCard != null && MatchInfo.myCard.size() > 0 )
		{
			myCards = new ImageView[MatchInfo.myCard.size()];
			for (int i = 0; i < MatchInfo.myCard.size(); i++)
			{
				myCards[i] = new ImageView(this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(myCardWidth, myCardHeigth);
				params.leftMargin = margin;
				params.topMargin = marginTop;
				// The spacing uses 13.0f / myNumCard times CARD_SPACE, capped at the card width
				// minus 10 dp. With CARD_SPACE 36 and 2 cards, 234 is not under 90, so each step
				// becomes 100 - 20 = 80 px at density 2. When myNumCard is 0, all cards stack at
				// margin 0.
				if (Save.matchInfo.myNumCard != 0)
				{
					if (CARD_SPACE * (13.0f / Save.matchInfo.myNumCard) < (myCardWidth - 10))
					{
						margin += CARD_SPACE * (13.0f / Save.matchInfo.myNumCard);
					}
					else
					{
						margin += myCardWidth - (int) (10 * Config.DENSITY);
					}
				}
				params.gravity = Gravity.TOP;

				myCards[i].setLayoutParams(params);

				if (Save.matchInfo.player[Save.matchInfo.pos].cardType >= 0 && Save.matchInfo.player[Save.matchInfo.pos].downCard != null
						&& Save.matchInfo.player[Save.matchInfo.pos].downCard.size() > 0)
				{
					boolean check = false;
					for (int j = 0; j < Save.matchInfo.player[Save.matchInfo.pos].downCard.size(); j++)
					{
						if (Save.matchInfo.player[Save.matchInfo.pos].downCard.elementAt(j) == MatchInfo.myCard.elementAt(i))
						{
							check = true;
							break;
						}
					}
					if (check)
					{
						myCards[i].setImageResource(R.drawable.cardselected);
					}
				}
				myCards[i].setBackgroundResource(ImageId.card[(MatchInfo.myCard.elementAt(i)) - 1]);

				myCards[i].setScaleType(ScaleType.FIT_XY);
				cardGroup[Save.matchInfo.pos].addView(myCards[i]);
				// Each card view keeps its card id in the content description.
				myCards[i].setContentDescription(String.valueOf(MatchInfo.myCard.elementAt(i)));
			}

			FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) cardGroup[Save.matchInfo.pos].getLayoutParams();
			lp.width = myCardWidth + margin;

		}
	}

	public void setupProgress()
	{

		int numPlayer = Save.matchInfo.getNumPlayer();
		boolean existProgress = false;
		// Starts at most one 20-second countdown, on the first seat in index order whose id
		// matches nextId or, failing that, beginUid. beginUid is set to -1 after use, so the
		// opening turn's timer starts only once. uidFinish remembers whose timer is running.
		for (int i = 0; i < numPlayer; i++)
		{
			if (!existProgress && Save.matchInfo.nextId == Save.matchInfo.player[i].id && Save.matchInfo.startedMatch && !waitResult)
			{

				progressGroup[i].setVisibility(View.VISIBLE);
				if (arcCounDownTimer != null)
				{
					arcCounDownTimer.cancel();
				}

				arcCounDownTimer = new ArcCounDownTimer(this, (LinearLayout) progress[i], 20000L);
				arcCounDownTimer.start();
				uidFinish = Save.matchInfo.nextId;
				existProgress = true;

			}
			else if (!existProgress && Save.matchInfo.beginUid == Save.matchInfo.player[i].id && Save.matchInfo.startedMatch && !waitResult)
			{
				Save.matchInfo.beginUid = -1;
				progressGroup[i].setVisibility(View.VISIBLE);
				if (arcCounDownTimer != null)
				{
					arcCounDownTimer.cancel();
				}
				arcCounDownTimer = new ArcCounDownTimer(this, (LinearLayout) progress[i], 20000L);
				arcCounDownTimer.start();
				uidFinish = Save.matchInfo.player[i].id;
				existProgress = true;

			}
			else
			{
				progressGroup[i].setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void finish()
	{
		// Runs on every close, including the early close in onCreate. Errors in the cancel request
		// or the desk list request are caught, so super.finish() still runs.
		if (arcCounDownTimer != null)
			arcCounDownTimer.cancel();
		try
		{
			Save.matchInfo.startedMatch = false;
			Save.sendJSONObject(BusinessMessage.CancelMatch(Save.userInfo.id, Save.matchInfo.matchId));
			DeskList.requestDeskList();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean re = true;
		// Back opens the leave confirmation instead of closing the screen at once.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			re = false;
			exitConfirm();
		}
		else
		{
			re = super.onKeyDown(keyCode, event);
		}
		return re;
	}

	@Override
	public void alertFinish(Vector<PrimitiveMessage> response)
	{
		super.alertFinish(response);
		// A pending error message is shown and cleared, and the whole batch is then skipped
		// without being processed.
		if (!TextUtils.isEmpty(Save.msgErro))
		{
			MiDialog.alert(Save.titlerro, Save.msgErro, this);
			Save.msgErro = "";
		}
		else
		{
			processMessage(response);
		}
	}

	public synchronized void processMessage(Vector<PrimitiveMessage> response)
	{

		// One try block wraps the loop, so a parse failure or exception in any message drops the
		// rest of the batch. synchronized keeps two batches from interleaving on this instance.
		try
		{
			for (PrimitiveMessage primitiveMessage : response)
			{
				byte[] data = primitiveMessage.getData();
				switch (primitiveMessage.getMessageID())
				{
				case 1106: // xac nhan vao ban
					BINJoinedResponse resJoined = BINJoinedResponse.parseFrom(data);

					if (resJoined.getCode())
					{

						SoundMan.playSound(SoundMan.SOUND_JOIN);
						// A newcomer can shift seat indices, so the views are re-rotated. During a
						// hand the redraw skips setupProgress so the current turn timer keeps
						// running.
						Save.matchInfo.addPlayer(resJoined);
						resetNumPlay();
						if (Save.matchInfo.startedMatch)
						{
							setupContentNotProgress();
						}
						else
						{
							setupUserInfo();
						}
					}
					else
					{
						Log.e(TAG, resJoined.getMessage());
					}
					break;

				case 1110: // tra ve sẵn sàng
					BINReadyResponse resReady = BINReadyResponse.parseFrom(data);
					if (resReady.getCode())
					{
						try
						{
							// A ready event that arrives while a result is showing first clears
							// that result.
							if (waitResult)
							{
								reset();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						// Replacing the background stops the blinking animation btAnimation
						// started.
						ready.setBackgroundResource(R.drawable.newbuttonselect);
						attack.setVisibility(View.GONE);
						setUserReady(resReady);
						setupUserInfo();
						SoundMan.playSound(SoundMan.SOUND_READY);

					}
					else
					{
						if (resReady.hasMessage())
							Log.e(TAG, resReady.getMessage());
					}
					break;
				case 1104: // trả về đánh bài
					BINTurnResponse resTurn = BINTurnResponse.parseFrom(data);
					if (resTurn.getCode())
					{
						// A true result from parserMatchTurn locks the action buttons; otherwise
						// they are unlocked only when the next turn is the local player's.
						if (parserMatchTurn(resTurn, attackAnimation, reject, rejectAnimation, result))
						{
							disableToGroup();
						}
						else
						{
							if (Save.matchInfo.nextId == Save.userInfo.id)
							{
								enableToGroup();
							}
						}
						setupUserInfo();
					}
					else
					{
						if (resTurn.hasMessage())
						{
							Toast toast = Toast.makeText(this, resTurn.getMessage(), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
					break;

				case 1108:
					BINStartResponse resStart = BINStartResponse.parseFrom(data);
					// A successful start needs no action in this handler; only a refusal is shown
					// to the user.
					if (resStart.getCode())
					{

					}
					else
					{
						if (resStart.hasMessage())
							Toast.makeText(this, resStart.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;

				case 1112:
					// isGetPoker lets through only the first deal message per hand; it is cleared
					// by reset() and by the ready button. Turn ids are set to -1 before
					// parserPoker so stale ones cannot enable the action buttons.
					if (!isGetPoker)
					{
						isGetPoker = true;
						BINGetPokerResponse resGet = BINGetPokerResponse.parseFrom(data);
						if (resGet.getCode())
						{
							Save.matchInfo.roomName = String.valueOf(resGet.getMatchId());
							SoundMan.playSound(SoundMan.SOUND_PASSCARD);
							attack.setVisibility(View.GONE);
							Save.matchInfo.startedMatch = true;
							Save.matchInfo.nextId = -1;
							Save.matchInfo.beginUid = -1;
							uidFinish = -1;
							parserPoker(resGet);

						}
						else
						{
							if (resGet.hasMessage())
								Log.e(TAG, resGet.getMessage());
						}
					}
					break;
				case 1103:
					BINCancelResponse resCancel = BINCancelResponse.parseFrom(data);
					if (resCancel.getCode())
					{
						// The previous turn holder is captured before parsing, falling back to
						// beginUid. A full redraw, which restarts the timer, happens only if the
						// turn moved to a new player. During a hand with the turn unchanged, only
						// the seats are redrawn.
						long oldId = Save.matchInfo.nextId;
						if (oldId <= 0)
						{
							oldId = Save.matchInfo.beginUid;
						}
						boolean re = parserMatchCancel(resCancel);

						if (re)
						{
							if (Save.matchInfo.nextId > 0 && (oldId != Save.matchInfo.nextId))
							{
								setupUserInfo();
							}
							else if (Save.matchInfo.startedMatch)
							{
								setupPlayView();
							}
							else
							{
								setupUserInfo();
							}

						}
						else
						{
							// When parserMatchCancel returns false, seats are re-rotated and
							// redrawn without touching the countdown.
							resetNumPlay();
							setupContentNotProgress();
						}
					}
					else
					{
						if (resCancel.hasMessage())
							Log.e(TAG, resCancel.getMessage());
					}
					break;
				case 1114:
					// Local participation is counted before the response is parsed, and even if
					// the response reports failure, unless the local player was only observing.
					if (!Save.matchInfo.player[Save.matchInfo.pos].isObserve)
					{
						Save.incNumPlayCount(this);
					}
					BINEndMatchResponse resEnd = BINEndMatchResponse.parseFrom(data);
					if (resEnd.getCode())
					{
						SoundMan.playSound(SoundMan.SOUND_END_MATCH);
						// Results are applied first, then the last community cards are added, and
						// showResultMatch switches the screen into result mode.
						parserMatchEnd(resEnd, cardGroup, uidFinish, attackAnimation, reject, rejectAnimation, result, resultAll);
						setupCardPreview();
						showResultMatch();
					}
					else
					{
						if (resEnd.hasMessage())
							Log.e(TAG, resEnd.getMessage());
					}
					break;
				case 1116:

					BINKickOutResponse resOut = BINKickOutResponse.parseFrom(data);
					if (resOut.getCode())
					{
						ParserKickOut(resOut);
						resetNumPlay();
						setupUserInfo();
					}
					else
					{
						if (resOut.hasMessage())
							Log.e(TAG, resOut.getMessage());
					}
					break;
				case 1117: // BIN_CHANGE_OWNER_EVENT

					BINChangeOwnerResponse resChangeOwner = BINChangeOwnerResponse.parseFrom(data);
					if (resChangeOwner.getCode())
					{
						long oldOwner = resChangeOwner.getOldOwner();
						long newOwner = resChangeOwner.getNewOwner();
						// getPlayerFromID is used without a null check; if it fails, the outer
						// catch drops the rest of the batch. Clearing the new owner's ready flag
						// keeps their ready marker hidden.
						Player p = Save.matchInfo.getPlayerFromID(newOwner);
						p.isReady = false; // newOwner do tu dong ready
						Save.matchInfo.roomOwnerId = newOwner;
						if (newOwner == Save.matchInfo.player[Save.matchInfo.pos].id)
						{
							Save.matchInfo.isOwner = true;
							Toast.makeText(this, "Bạn đã trở thành chủ bàn mới!", Toast.LENGTH_LONG).show();
						}
						else if (oldOwner == Save.matchInfo.player[Save.matchInfo.pos].id)
						{
							Save.matchInfo.isOwner = true;
							Toast.makeText(this, "Bạn đã mất quyền chủ bàn vì không bắt đầu ván!", Toast.LENGTH_LONG).show();
							Save.matchInfo.isOwner = false;
						}
						else
						{
							Toast.makeText(this, "Chủ bàn mới là: " + p.userName, Toast.LENGTH_LONG).show();
						}
						setupUserInfo();
					}
					break;
				case 1203:
				case 1212:
					BINGetFriendListResponse resFriendList = BINGetFriendListResponse.parseFrom(data);
					if (resFriendList.getCode())
					{
						// Friend and free-user lists share these IDs; the result fills the friend
						// list when it is visible, otherwise the player list, which the invite
						// panel also uses.
						if (listFriend.getVisibility() == View.VISIBLE)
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
						if (resFriendList.hasMessage())
							Log.e(TAG, resFriendList.getMessage());
					}
					break;
				case 1300:
					BINChatResponse resChat = BINChatResponse.parseFrom(data);
					if (resChat.getCode())
					{

						parserChat(resChat, reject, rejectAnimation);
					}
					else
					{
						Log.e(TAG, resChat.getMessage());
					}
					break;
				case 1301:
					BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse.parseFrom(data);
					if (resPrivateChat.getCode())
					{
						parserChatPrivate(resPrivateChat);
					}
					else
					{
						Log.e(TAG, resPrivateChat.getMessage());
					}

					break;

				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void alert(String title, String message, Activity context, boolean isHaveCancel)
	{
		// The positive button runs OKListenerCurrent, which reads mode and modeKick at click time
		// rather than when the dialog was built.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		OKListenerCurrent onOk = new OKListenerCurrent();
		builder.setPositiveButton("Đồng ý", onOk);
		if (isHaveCancel)
		{
			CancelListenerCurrent onCancel = new CancelListenerCurrent();
			builder.setNegativeButton("Hủy bỏ", onCancel);
		}

		AlertDialog alert = builder.create();
		alert.show();
	}

	public class OKListenerCurrent implements DialogInterface.OnClickListener
	{
		public void onClick(DialogInterface dialog, int whichButton)
		{

			// A pending kick is sent first and then cleared. The mode switch then starts the match
			// or exits; WAIT_0 matches no case.
			if (modeKick != -1)
			{
				kickOut(Save.matchInfo.player[modeKick].id);
				modeKick = -1;
			}
			switch (mode)
			{
			case START_MATCH:
				mode = WAIT_0;
				startMatch();
				break;
			case EXIT:
				exit();
				break;
			}

		}
	}

	public class CancelListenerCurrent implements DialogInterface.OnClickListener
	{
		/**
		 * Cancelling only closes the dialog and leaves mode and modeKick as they were; the next
		 * caller of alert overwrites both.
		 */
		public void onClick(DialogInterface dialog, int whichButton)
		{

		}
	}

	@Override
	public Activity getActivity()
	{
		return this;
	}

	@Override
	public void setFinish()
	{
		finish();
	}

	@Override
	public void updateGameMoneyView()
	{
		try
		{
			// Copies the account cash into the local seat's money, then redraws only that seat's
			// name, money and avatar.
			Save.matchInfo.player[(Save.matchInfo.pos)].money = Save.userInfo.cash;
			setupUserInfo(account[(Save.matchInfo.pos)], money[(Save.matchInfo.pos)], avatar[(Save.matchInfo.pos)], Save.matchInfo.pos);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
