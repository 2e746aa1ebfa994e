/*
 * Shows one leaderboard of players fetched from the server and lets the user open any row to see
 * that player's details and send a friend request. onCreate binds the views, stores the activity
 * in Save.currentPlay and sends the list request through getTopSuKien, which also shows a spinner.
 * The reply comes back through alertFinish. That method either shows the pending error from
 * Save.msgErro or hands the messages to processMessage, which rebuilds listPerson with
 * parserPerson, passes it to the adapter and fills the header from the first row. The field
 * position links a row tap in showUserInfo to the later friend-request button.
 */
package vn.mi.game.mobilegameonline.home;

import allinone.network.data.bin.BINTopResponse;
import allinone.network.data.bin.BINUserInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.TopPersonAdapter;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class SuKien extends MyActivity implements AdapterView.OnItemClickListener {

    Button exit, playPerson, goodPerson, rickPerson, soundButton;
    ListView list;
    /**
     * Raw Vector holding the UserInfo entries built by parserPerson; onDestroy empties it and sets
     * it to null.
     */
    Vector listPerson;
    ViewGroup userGroup;
    ImageButton userClose;
    TextView userName, userLevel, usercash, userPlaysNum, titleTopUser, topName, topMoney;
    Button makeFriend;
    /**
     * Index into listPerson of the row last opened by showUserInfo; the friend-request button
     * reads it, so it only means something after a row has been tapped.
     */
    int position;
    TopPersonAdapter adapter;
    ProgressDialog progress;
    String topuser;
    ImageView userAvarta, topAvatar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If Save reports the app is not alive, the activity closes before the layout is inflated,
        // so none of the view fields below are assigned.
        if (!Save.checkAppAlive(this)) {
            finish();
            return;
        }
        setContentView(R.layout.sukien);

        exit = (Button) findViewById(R.id.toppersonexit);
        playPerson = (Button) findViewById(R.id.toppersonplayest);
        goodPerson = (Button) findViewById(R.id.toppersongood);
        rickPerson = (Button) findViewById(R.id.toppersonrick);

        list = (ListView) findViewById(R.id.toppersonlist);
        userGroup = (ViewGroup) findViewById(R.id.toppersonusergroup);
        userClose = (ImageButton) findViewById(R.id.toppersonuserclose);
        makeFriend = (Button) findViewById(R.id.toppersonusermakefriend);

        userName = (TextView) findViewById(R.id.toppersonusername);
        userLevel = (TextView) findViewById(R.id.toppersonuserlevel);
        usercash = (TextView) findViewById(R.id.toppersonusermoney);
        userPlaysNum = (TextView) findViewById(R.id.toppersonusernummatch);
        userAvarta = (ImageView) findViewById(R.id.toppersonuseravarta);

        titleTopUser = (TextView) findViewById(R.id.titletopuser);
        topName = (TextView) findViewById(R.id.username);
        topMoney = (TextView) findViewById(R.id.usermoney);
        topAvatar = (ImageView) findViewById(R.id.useravatar);
        // Stores this activity in the shared Save.currentPlay field before any request is sent
        // from this screen.
        Save.currentPlay = this;
        setupListener();
        setupUserInfo();
        // The spinner must exist before getTopSuKien runs, because that call shows it;
        // processMessage, alertFinish or readTimeOut later dismisses it.
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Đang xử lý yêu cầu...");
        listPerson = new Vector<UserInfo>();
        adapter = new TopPersonAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        titleTopUser.setText("TOP giải thưởng");
        getTopSuKien();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, parserPerson's own catch and the null check in processMessage keep a late
        // reply from reaching the adapter.
        if (listPerson != null) {
            listPerson.clear();
            listPerson = null;
        }
    }

    /**
     * Copies the chosen row's name, level, cash with the coin suffix and match count into the
     * detail panel and shows it. It also disables the list so no other row can be picked until the
     * close button enables it again.
     */
    public void showUserInfo(int position) {
        this.position = position;
        UserInfo userInfo = (UserInfo) listPerson.elementAt(position);
        userName.setText(userInfo.name);
        userLevel.setText(String.valueOf(userInfo.level));
        usercash.setText(Utility.standardMoney(userInfo.cash) + Config.coinText);
        userPlaysNum.setText(String.valueOf(userInfo.playsNumber));
        userGroup.setVisibility(View.VISIBLE);
        list.setEnabled(false);
        Utility.loadImageDefault(this, userAvarta, userInfo.getIconUrl(), R.drawable.avatardefault);
    }

    /**
     * Shows the spinner, then sends the event leaderboard request; the list is filled only when
     * the matching reply reaches processMessage.
     */
    public void getTopSuKien() {
        progress.show();
        Save.sendJSONObject(BusinessMessage.getTopSuKien());
    }

    public void setupListener() {
        userClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.setEnabled(true);
                userGroup.setVisibility(View.GONE);
            }
        });
        makeFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose id is -1 get no request. For other rows, the request carries the
                // signed-in user's id and the row's id, and a toast names the row's player.
                if (((UserInfo) listPerson.elementAt(position)).id != -1) {
                    Save.sendJSONObject(BusinessMessage.addFriend(Save.userInfo.id, ((UserInfo) listPerson.elementAt(position)).id));
                    Toast.makeText(SuKien.this, "Đã gửi yêu cầu kết bạn đến " + ((UserInfo) listPerson.elementAt(position)).name, Toast.LENGTH_SHORT).show();
                }
            }
        });
        playPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTopSuKien();
            }
        });
        // This button and the next both open the Diendan screen instead of loading another list.
        goodPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(SuKien.this, Diendan.class);
                startActivity(mainIntent);
                onStartNewActivity();
            }
        });
        rickPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(SuKien.this, Diendan.class);
                startActivity(mainIntent);
                onStartNewActivity();
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreActivity();
            }
        });
    }
    
    @Override
    public void readTimeOut() {
        // Checking isFinishing keeps the code from touching the dialog once the activity is being
        // torn down.
        if (progress != null && progress.isShowing() && !isFinishing()) {
            progress.dismiss();
        }
    }
    
    @Override
    public void alertFinish(Vector<PrimitiveMessage> messages) {
        super.alertFinish(messages);
        // A non-empty Save.msgErro takes precedence: the error is shown once and cleared so the
        // next batch is not blocked, and the messages in this batch are not processed.
        if (!TextUtils.isEmpty(Save.msgErro)) {
            MiDialog.alert(Save.titlerro, Save.msgErro, this);
            Save.msgErro = "";
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        } else {
            processMessage(messages);
        }
    }

    /**
     * Handles each message in the batch by its ID and skips IDs it does not list; any exception
     * ends the rest of the loop and is only printed.
     */
    public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
        try {
            for (PrimitiveMessage binaryResponse : msg) {
                int messageId = binaryResponse.getMessageID();
                switch (messageId) {
                    // top event list response
                    case 1703:
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        BINTopResponse resTop = BINTopResponse.parseFrom(binaryResponse.getData());
                        // When the code is false, the server's message text is shown and the list
                        // is left as it was.
                        if (resTop.getCode()) {
                            parserPerson(resTop);
                            if (listPerson != null && adapter != null) {
                                adapter.addAll(listPerson);
                                // The header is filled from the adapter's first item after the new
                                // rows have been added.
                                setUpUser(adapter.getItem(0));
                            }
                        } else {
                            MiDialog.alert("", resTop.getMessage(), this);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header with the player's name, their cash formatted by Utility.standardMoney
     * without the coin suffix used in the detail panel, and their avatar, falling back to the
     * default avatar image.
     */
    public void setUpUser(UserInfo user) {
        topName.setText(user.name);
        topMoney.setText(Utility.standardMoney(user.cash));
        Utility.loadImageDefault(this, topAvatar, user.getIconUrl(), R.drawable.avatardefault);
    }

    /**
     * Clears listPerson and refills it with one UserInfo per player in the response, in the order
     * received, copying id, name, level, cash, play count, avatar and online flag. An empty player
     * list leaves listPerson empty.
     */
    public void parserPerson(BINTopResponse resTop) {
        try {
            UserInfo person;
            BINUserInfo item;
            Vector<BINUserInfo> listItem = resTop.getPlayerList();
            listPerson.removeAllElements();
            long length = listItem.size();
            for (int i = 0; i < length; i++) {
                item = listItem.get(i);
                person = new UserInfo();
                person.id = item.getId();
                person.name = item.getName();
                person.level = item.getLevel();
                person.cash = item.getCash();
                person.playsNumber = item.getNumPlays();
                person.avatar = item.getAvatar();
                person.online = item.getIsOnline();
                listPerson.add(person);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showUserInfo(position);
    }
    /**
     * Show dialog with select "CANCEL" & "OK" all
     */
    public void alert(String titleAlert, String message, Activity activity, boolean isCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleAlert);
        builder.setMessage(message);
        OKListenerCurrent pl1 = new OKListenerCurrent();
        builder.setPositiveButton("Đồng ý", pl1);
        if (isCancel) {
            CancelListenerCurrent pl2 = new CancelListenerCurrent();
            builder.setNegativeButton("Hủy bỏ", pl2);
        }
        AlertDialog ad = builder.create();
        ad.show();
        // getButton is called after show(), because the dialog's buttons exist only once it has
        // been shown.
        ad.getButton(DialogInterface.BUTTON_POSITIVE).setDrawingCacheEnabled(true);
        ad.getButton(DialogInterface.BUTTON_NEGATIVE).setDrawingCacheEnabled(true);
    }

    /**
     * Selected is OK
     */
    public class OKListenerCurrent implements DialogInterface.OnClickListener {
        /**
         * Intentionally empty: the press only closes the dialog.
         */
        @Override
        public void onClick(DialogInterface v, int buttonId) {
        }
    }

    /**
     * Selected is CANCEL
     */
    public class CancelListenerCurrent implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface v, int buttonId) {
        }
    }

    /**
     * Returns this screen as the Activity for the base class.
     */
    @Override
    public Activity getActivity() {
        return SuKien.this;
    }

    public void showPreActivity() {
        // Calls the superclass onBackPressed rather than this class's override; the override calls
        // back into this method, so calling it would recurse without end.
        super.onBackPressed();
        onStartNewActivity();
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through the same path as the exit button, so
        // onStartNewActivity also runs.
        showPreActivity();
    }
}
