/*
 * Shows three player leaderboards from the server on one screen and switches between them with
 * three buttons, each of which sets the title and sends a different request. onCreate binds the
 * views, sets up the chat service on the root view and stores the activity in Save.currentPlay. It
 * then sends the getBestPlaying request first. Replies arrive in alertFinish, which shows a
 * pending Save.msgErro error or passes the batch to processMessage. There, the three leaderboard
 * reply IDs are handled alike: each rebuilds listPerson through parserPerson and gives it to both
 * list adapters, while private chat replies go to the inherited chat handling. Tapping a row opens
 * a detail panel, and the stored position drives the friend-request button.
 */
package vn.mi.game.mobilegameonline.home;

import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINTopResponse;
import allinone.network.data.bin.BINUserInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import vn.mi.game.mobilegameonline.adapter.Top3Adapter;
import vn.mi.game.mobilegameonline.adapter.TopPersonAdapter;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class TopPerson extends MyActivity implements AdapterView.OnItemClickListener {

    Button exit, playPerson, goodPerson, rickPerson, soundButton;
    /**
     * list shows the leaderboard rows; top3person is a second list filled from the same listPerson
     * through top3adapter.
     */
    ListView list, top3person;
    /**
     * Raw Vector of UserInfo rebuilt by parserPerson on every successful leaderboard reply.
     */
    Vector listPerson;
    ViewGroup userGroup;
    ImageButton userClose;
    TextView userName, userLevel, usercash, userPlaysNum, titleTopUser;
    Button makeFriend;
    /**
     * Index of the row last opened by showUserInfo. It can outlive a reload of listPerson, which
     * is why the friend-request button checks it against the list size.
     */
    int position;
    TopPersonAdapter adapter;
    Top3Adapter top3adapter;
    ProgressDialog progress;
    String topuser;
    ImageView userAvarta;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If Save reports the app is not alive, the activity closes before the layout is inflated,
        // so none of the view fields below are assigned.
        if (!Save.checkAppAlive(TopPerson.this)) {
            finish();
            return;
        }
        setContentView(R.layout.topperson);
        exit = (Button) findViewById(R.id.toppersonexit);
        playPerson = (Button) findViewById(R.id.toppersonplayest);
        goodPerson = (Button) findViewById(R.id.toppersongood);
        rickPerson = (Button) findViewById(R.id.toppersonrick);

        list = (ListView) findViewById(R.id.toppersonlist);
        top3person = (ListView) findViewById(R.id.top3person);
        userGroup = (ViewGroup) findViewById(R.id.toppersonusergroup);
        userClose = (ImageButton) findViewById(R.id.toppersonuserclose);
        makeFriend = (Button) findViewById(R.id.toppersonusermakefriend);

        userName = (TextView) findViewById(R.id.toppersonusername);
        userLevel = (TextView) findViewById(R.id.toppersonuserlevel);
        usercash = (TextView) findViewById(R.id.toppersonusermoney);
        userPlaysNum = (TextView) findViewById(R.id.toppersonusernummatch);
        userAvarta = (ImageView) findViewById(R.id.toppersonuseravarta);

        titleTopUser = (TextView) findViewById(R.id.titletopuser);

        Save.currentPlay = this;
        ViewGroup parentView = (ViewGroup) findViewById(R.id.parentView);

        // Fresh empty vectors handed to initChatService together with the root view; this class
        // does not use them again.
        Vector<ImageButton> listImageButton = new Vector<ImageButton>();
        Vector<TextView> listTextView = new Vector<TextView>();

        initChatService(parentView, listImageButton, listTextView);
        setupListener();
        setupUserInfo();
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Đang xử lý yêu cầu...");
        // Not cancelable, so the back key does not hide the spinner. Only processMessage,
        // alertFinish, readTimeOut or setFinish dismisses it.
        progress.setCancelable(false);
        // Title set before the first request so the header names the list that getBestPerson loads
        // at the end of onCreate.
        titleTopUser.setText("CAO TH\u1EE6");
        listPerson = new Vector<UserInfo>();
        adapter = new TopPersonAdapter(this);
        top3adapter = new Top3Adapter(this);
        top3person.setAdapter(top3adapter);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        getBestPerson();
    }

    /**
     * Fills and shows the detail panel for the row. The list stays enabled here, so tapping
     * another row while the panel is open replaces its contents and the stored position.
     */
    public void showUserInfo(int position) {
        this.position = position;
        userName.setText(((UserInfo) listPerson.elementAt(position)).name);
        userLevel.setText(String.valueOf(((UserInfo) listPerson.elementAt(position)).level));
        usercash.setText(Utility.standardMoney(((UserInfo) listPerson.elementAt(position)).cash) + Config.coinText);
        userPlaysNum.setText(String.valueOf(((UserInfo) listPerson.elementAt(position)).playsNumber));
        userGroup.setVisibility(View.VISIBLE);
        Utility.loadImageDefault(this, userAvarta, ((UserInfo) listPerson.elementAt(position)).getIconUrl(), R.drawable.avatardefault);
    }

    /**
     * Each of the three senders shows the spinner and sends one request. Because processMessage
     * handles all three leaderboard reply IDs the same way, the lists show whichever reply arrived
     * last.
     */
    public void getPlayPerson() {
        progress.show();
        Save.sendJSONObject(BusinessMessage.getmostPlaying());
    }

    public void getBestPerson() {
        progress.show();
        Save.sendJSONObject(BusinessMessage.getBestPlaying());
    }

    public void getrickPerson() {
        progress.show();
        Save.sendJSONObject(BusinessMessage.getRickests());
    }

    public void setupListener() {
        userClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enables the list again on close; nothing on this screen disables it.
                list.setEnabled(true);
                userGroup.setVisibility(View.GONE);
            }
        });
        makeFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check skips a stale position. For example, if row 7 was opened and a
                // leaderboard with 5 players was then loaded, 7 < 5 fails and no request is sent.
                // Rows with id -1 are skipped too.
                if (position < listPerson.size() && ((UserInfo) listPerson.elementAt(position)).id != -1) {
                    Save.sendJSONObject(BusinessMessage.addFriend(Save.userInfo.id, ((UserInfo) listPerson.elementAt(position)).id));
                    Toast.makeText(TopPerson.this, "Đã gửi yêu cầu kết bạn đến " + ((UserInfo) listPerson.elementAt(position)).name, Toast.LENGTH_SHORT).show();
                }
            }
        });
        playPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each leaderboard button sets the title before sending its request, so the title
                // changes even if the request later fails.
                titleTopUser.setText("CHƠI NHIỀU");
                getPlayPerson();
            }
        });
        goodPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleTopUser.setText("CAO THỦ");
                getBestPerson();
            }
        });
        rickPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleTopUser.setText("ĐẠI GIA");
                getrickPerson();
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through showPreActivity, the same path the back key takes.
                showPreActivity();
            }
        });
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
     * Processes each message in the batch by ID and skips IDs not listed. Any exception ends the
     * rest of the loop and is only printed, so a failure before the spinner is dismissed leaves it
     * showing until readTimeOut or setFinish.
     */
    public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
        try {
            BINTopResponse resTop;
            BINTopResponse besTop;
            BINTopResponse mostTop;
            for (PrimitiveMessage binaryResponse : msg) {
                int messageId = binaryResponse.getMessageID();
                switch (messageId) {
                    // private chat message
                    case 1301:
                        BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse.parseFrom(binaryResponse.getData());
                        // Private chat replies go to parserChatPrivate and, unlike the leaderboard
                        // cases, leave the spinner untouched.
                        if (resPrivateChat.getCode()) {
                            parserChatPrivate(resPrivateChat);
                        }
                        break;

                    // The three leaderboard IDs share one body: dismiss the spinner and parse the
                    // reply. On success they rebuild listPerson and pass it to both adapters; on
                    // failure they show the server's message.
                    case 1208:
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        besTop = BINTopResponse.parseFrom(binaryResponse.getData());
                        if (besTop.getCode()) {
                            parserPerson(besTop);
                            if (listPerson != null && top3person != null && top3adapter != null) {
                                // Both adapters receive the same listPerson, so the second list
                                // and the main list come from one parse.
                                top3adapter.addAll(listPerson);
                                adapter.addAll(listPerson);
                            }
                        } else {
                            MiDialog.alert("", besTop.getMessage(), this);
                        }
                        break;
                    case 1209:
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        mostTop = BINTopResponse.parseFrom(binaryResponse.getData());
                        if (mostTop.getCode()) {
                            parserPerson(mostTop);
                            if (listPerson != null && top3person != null && top3adapter != null) {
                                top3adapter.addAll(listPerson);
                                adapter.addAll(listPerson);
                            }
                        } else {
                            MiDialog.alert("", mostTop.getMessage(), this);
                        }
                        break;
                    case 1207:
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        resTop = BINTopResponse.parseFrom(binaryResponse.getData());
                        if (resTop.getCode()) {
                            parserPerson(resTop);
                            if (listPerson != null && top3person != null && top3adapter != null) {
                                top3adapter.addAll(listPerson);
                                adapter.addAll(listPerson);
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
     * Clears listPerson and refills it with one UserInfo per player in the response, in the order
     * received, copying id, name, level, cash, play count, avatar and online flag. An empty player
     * list leaves listPerson empty, and any exception leaves the entries built so far.
     */
    public void parserPerson(BINTopResponse resTop) {
        try {
            UserInfo person;
            BINUserInfo item;
            Vector<BINUserInfo> listItem = resTop.getPlayerList();
            listPerson.removeAllElements();
            for (int i = 0, length = listItem.size(); i < length; i++) {
                item = listItem.elementAt(i);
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

    @Override
    public Activity getActivity() {
        // Returns this screen as the Activity for the base class.
        return TopPerson.this;
    }

    @Override
    public void setFinish() {
        // Closes the non-cancelable spinner before finishing, so no dialog stays open over the
        // closing screen.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.finish();
    }
    
    @Override
    public void readTimeOut() {
        // Checking isFinishing keeps the code from touching the dialog once the activity is being
        // torn down.
        if (progress != null && progress.isShowing() && !isFinishing()) {
            progress.dismiss();
        }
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

    /**
     * Selected is OK
     */
    public class OKListenerCurrent implements DialogInterface.OnClickListener {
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
}
