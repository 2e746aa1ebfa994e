/*
 * Base activity for in-match game screens. It applies server responses for ready, kick-out and
 * cancel to the shared match state in Save.matchInfo, opens a feedback dialog that posts device
 * and match details in the background, and opens free-text and quick-chat dialogs. Players are
 * looked up in Save.matchInfo.player over indices below getNumPlayer(), and Save.matchInfo.pos is
 * the local player's slot. Typed chat goes to the subclass through onListenerChatRoom, while
 * quick-chat picks are sent straight to the server. Most handlers catch every exception and only
 * print it, so a missing match or a bad index ends the handler quietly instead of crashing.
 */
package vn.mi.game.mobilegameonline.play;

import allinone.network.data.bin.BINCancelResponse;
import allinone.network.data.bin.BINKickOutResponse;
import allinone.network.data.bin.BINReadyResponse;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.ArrayList;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.ChatInRoomAdapter;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.feedback.FeedBackUtils;
import vn.mi.game.mobilegameonline.utility.DeviceInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public abstract class GameActivity extends MyActivity {

	/**
	 * Defaults to 20 and is recomputed by applyMaxChangeLevel, which falls back to 20 when the
	 * computation throws.
	 */
	public int MAX_CHANGE_LEVEL = 20;

	/**
	 * The order matters: the position of each drawable is the index that the switch in
	 * onClickShowQuickChat maps to a chat text, so reordering this array means reordering those
	 * cases too.
	 */
	private final int[] chatItems = new int[] { R.drawable.emo_ao_the,
			R.drawable.emo_sansang, R.drawable.emo_bai_xau_the, R.drawable.emo_cam_on_nhe, R.drawable.emo_giau_roi,
			R.drawable.emo_chanvai, R.drawable.emo_bai_den_the, R.drawable.emo_danhdi, R.drawable.emo_nhanhlen };

	public static final int timeNotify = 3000;

	public static final int timeNotifyEnd = 5000;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 opens the feedback dialog; returning false from the click listener does not
		// mark the click as handled.
		menu.add(0, 1, 0, getString(R.string.title_feedback))
				.setIcon(R.drawable.ic_report)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						onClickFeedBack();
						return false;
					}
				});
		return super.onCreateOptionsMenu(menu);
	}

	public void applyMaxChangeLevel() {
		try {
			// Gives how many minimum bets the user's cash covers, with any fraction dropped by the
			// int cast, e.g. cash 1000 and minBet 30 give 33. If Save.userInfo or Save.matchInfo
			// is null, the catch restores 20.
			MAX_CHANGE_LEVEL = (int) (Save.userInfo.cash / Save.matchInfo.minBet);
		} catch (Exception e) {
			MAX_CHANGE_LEVEL = 20;
			e.printStackTrace();
		}
	}

	public boolean isGetPoker;

	/**
	 * Reuses the chat-room layout and only swaps its title, so the same send and close controls
	 * serve feedback.
	 */
	public void onClickFeedBack() {
		final Dialog dialog = new Dialog(this, R.style.SpecialDialog);
		dialog.setContentView(R.layout.dialog_chat_room);
		dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
		((TextView) dialog.findViewById(R.id.title)).setText(R.string.title_feedback);
		dialog.findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		final EditText chatEditText = (EditText) dialog.findViewById(R.id.editTextChat);
		final Button sendChatRoom = (Button) dialog.findViewById(R.id.buttonSendChat);

		chatEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				// Every editor action hides the keyboard and closes the dialog, but only send,
				// done or the action_send id post the text, and empty text is still posted.
				InputMethodManager keyboard = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				keyboard.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);

				if (actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_DONE
						||actionId == R.id.action_send){
					postFeedBack(chatEditText.getText().toString());
				}
				
				dialog.dismiss();
				return false;
			}
		});
		
		
		sendChatRoom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				postFeedBack(chatEditText.getText().toString());
				dialog.dismiss();
			}
		});

		// Showing a dialog on an activity that is finishing can fail because its window is going
		// away, so the dialog is only shown while the activity is live.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	private void postFeedBack(final String text) {
		// The HTTP post runs in doInBackground off the UI thread; onPostExecute runs on the UI
		// thread and shows the thanks toast only when the background step returned true.
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// When no user is logged in, the device ID identifies the sender instead of a
					// name.
					String username = Save.userInfo == null ? DeviceInfo
							.getDeviceID(GameActivity.this, "12345678")
							: Save.userInfo.name;
					// The ternary covers the whole concatenation: match 42 with number 3 gives
					// "42_3", and no match gives an empty string.
					String matchId = Save.matchInfo == null ? "" : Save.matchInfo.matchId
							+ "_" + Save.matchInfo.matchNum;
					String deviceinfor = FeedBackUtils.getDeviceInfo(
							GameActivity.this, text);
					String playinginfor = FeedBackUtils.getPlayerInfo(TAG,
							matchId, null, DeviceInfo
									.getNetworkType(GameActivity.this));

					ArrayList<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
					valuePairs.add(new BasicNameValuePair("appversion", Utility.getVersionName(GameActivity.this, "2.0.5")));
					valuePairs.add(new BasicNameValuePair("username", username));
					// Both info strings are sent Base64-encoded with DEFAULT flags, which insert
					// line breaks into long output; getBytes uses the platform default charset.
					valuePairs.add(new BasicNameValuePair("deviceinfor", Base64.encodeToString(deviceinfor.getBytes(), Base64.DEFAULT)));
					valuePairs.add(new BasicNameValuePair("playinginfor", Base64.encodeToString(playinginfor.getBytes(), Base64.DEFAULT)));
					FeedBackUtils.postRequest(GameActivity.this,
							"http://feedback.example/api/user/feedback",
							valuePairs);
					// Success means only that postRequest returned without throwing, since no
					// response value is checked here.
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (result)
					Toast.makeText(GameActivity.this, R.string.message_feedback,
							Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}

	/**
	 * notify user was ready
	 */
	public void setUserReady(BINReadyResponse resReady) {
		try {
			// Marks every slot whose id equals the uid as ready; an unknown uid changes nothing.
			long uid = resReady.getUid();
			for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++)
				if (Save.matchInfo.player[i].id == uid)
					Save.matchInfo.player[i].isReady = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * user was kick out by owner
	 */
	public void ParserKickOut(BINKickOutResponse resOut) {
		try {
			// This default text is shown when the server sends no message of its own.
			String message = "Bạn bị chủ bàn đá ra ngoài";
			long matchId = 0;
			if (resOut.hasMessage())
				message = resOut.getMessage();
			if (resOut.hasMatchID())
				matchId = resOut.getMatchID();

			// check match id is current room
			if (resOut.hasUid() && Save.matchInfo.matchId == matchId) {
				long uid = resOut.getUid();
				// If the kicked player is the local one, the screen closes and onStartNewActivity
				// runs. Otherwise the matching slot is removed, but only while more than one
				// player is seated.
				if (uid == Save.matchInfo.player[Save.matchInfo.pos].id) {
					Toast.makeText(this, message, Toast.LENGTH_LONG).show();
					finish();
					onStartNewActivity();
				} else if (Save.matchInfo.getNumPlayer() > 1) {
					for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++)
						if (uid == Save.matchInfo.player[i].id)
							Save.matchInfo.deletePlayer(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * cancel match
	 */
	public boolean parserMatchCancel(BINCancelResponse resCancel) {
		// Stays -1 when the response has no cancel ID, so no player is normally matched and the
		// method returns false.
		long uid = -1;
		try {
			// uid cancel
			if (resCancel.hasCancelID())
				uid = resCancel.getCancelID();
			// A positive next ID is stored, and beginUid is reset to -1 at the same time.
			if (resCancel.hasNextId() && resCancel.getNextId() > 0) {
				Save.matchInfo.nextId = resCancel.getNextId();
				Save.matchInfo.beginUid = -1;
			}
			if (resCancel.hasNewOwner() && resCancel.getNewOwner() > 0) {
				Save.matchInfo.roomOwnerId = resCancel.getNewOwner();
				// I'm new owner
				if (Save.matchInfo.roomOwnerId == Save.matchInfo.player[Save.matchInfo.pos].id) {
					Save.matchInfo.isOwner = true;
				}
			}
			// find uid & player
			for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++)
				if (Save.matchInfo.player[i].id == uid) {
					// During a started match a seated player is only flagged out and true is
					// returned; otherwise the slot is deleted and false is returned. False is also
					// returned when no player matches or an exception is caught.
					if (Save.matchInfo.startedMatch
							&& !Save.matchInfo.player[i].isObserve) {
						// set out
						Save.matchInfo.player[i].isOut = true;
						return true;
					} else {
						// delete when:
						// - normal cancel
						// - observe mode
						Save.matchInfo.deletePlayer(i);
						return false;
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * show dialog chat room
	 */
	public void showSendChatRoom() {
		final Dialog dialog = new Dialog(this, R.style.SpecialDialog);
		dialog.setContentView(R.layout.dialog_chat_room);
		dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
		dialog.findViewById(R.id.buttonClose).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

		final EditText chatEditText = (EditText) dialog.findViewById(R.id.editTextChat);
		final Button sendChatRoom = (Button) dialog.findViewById(R.id.buttonSendChat);

		// The keyboard request is posted to the edit text's queue 20 ms later rather than called
		// at once. Flag value 2 is InputMethodManager.SHOW_FORCED.
		chatEditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager keyboard = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(chatEditText, 2);
			}
		}, 20);

		chatEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						InputMethodManager keyboard = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						keyboard.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
						
						// Unlike the feedback dialog, IME_NULL is also accepted, which covers the
						// Enter key; empty text is ignored.
						if (actionId == EditorInfo.IME_ACTION_SEND
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_NULL
								|| actionId == R.id.action_send) {
							String text = chatEditText.getText().toString();
							if (!TextUtils.isEmpty(text))
								onListenerChatRoom(text);
						}
						dialog.dismiss();
						return false;
					}
				});

		sendChatRoom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// Dismissing first is harmless because the EditText still holds its text when it
				// is read on the next line.
				dialog.dismiss();
				String text = chatEditText.getText().toString();
				if (!TextUtils.isEmpty(text))
					onListenerChatRoom(text);
			}
		});

		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Receives non-empty typed chat text from showSendChatRoom; each subclass decides how to send
	 * or show it.
	 */
	abstract void onListenerChatRoom(String chatContent);

	/**
	 * Fills the views for seat pos. For the local seat the avatar comes from Save.userInfo instead
	 * of the match's player record.
	 */
	public void setupUserInfo(TextView account, TextView money, ImageView avatar, int pos) {
		try {
			account.setText(Save.matchInfo.player[pos].userName);
			money.setText(Utility.getGameCashText(Save.matchInfo.player[pos].money));
			String patchAvatar = Save.matchInfo.player[pos].getImagePath();
			if(pos==Save.matchInfo.pos)
				patchAvatar = Save.userInfo.getIconUrl();
			Utility.loadImage(this, avatar, patchAvatar);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClickShowQuickChat(View view){
		final Dialog mDialog = new Dialog(this, R.style.SpecialDialog);
		mDialog.setContentView(R.layout.emotion_quickchat);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

		GridView listChatItem = (GridView)mDialog.findViewById(R.id.listChatItem);
		// The Vector copies chatItems in order, so the adapter position equals the array index
		// used by the switch below.
		Vector<Integer> data = new Vector<Integer>();
		for (int i = 0; i < chatItems.length; i++) {
			data.add(chatItems[i]);
		}
		ChatInRoomAdapter adapter = new ChatInRoomAdapter(GameActivity.this, data);
		listChatItem.setAdapter(adapter);
		listChatItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				mDialog.dismiss();
				String chatMsg = "";
				// The clicked position selects the fixed text for the matching emoticon; a
				// position outside 0 to 8 leaves chatMsg empty, and it is still sent.
				switch (arg2) {
				case 0:
					chatMsg = "Ảo thế!";
					break;
				case 1:
					chatMsg = "Sẵn sàng!";
					break;
				case 2:
					chatMsg = "Bài xấu thế!";
					break;
				case 3:
					chatMsg = "Cảm ơn nhé!";
					break;
				case 4:
					chatMsg = "Giàu rồi!";
					break;
				case 5:
					chatMsg = "Chán vãi!";
					break;
				case 6:
					chatMsg = "Đen thế!";
					break;
				case 7:
					chatMsg = "Đánh đi!";
					break;
				case 8:
					chatMsg = "Nhanh lên!";
					break;
				}
				// Quick chat is sent straight to the server for the current match ID, bypassing
				// onListenerChatRoom.
				Save.sendJSONObject(BusinessMessage.chatOnRoom(0, Save.matchInfo.matchId, chatMsg));
			}
		});
		mDialog.show();
	}
}
