/*
 * Android screen that lists the rooms of the game chosen in Save.gameId and lets the user enter a
 * room, quick-join, refresh the list or answer invites. onCreate binds the views, registers this
 * activity as Save.currentPlay, shows a progress dialog and sends a setZone request. Replies reach
 * alertFinish as batches of PrimitiveMessage: a pending Save.msgErro is shown instead, otherwise
 * processMessage dispatches each message by ID. The room list is filled into listRoomObject,
 * invites into Save.listInvite, and a successful join hands off through joinPlayGame. State shared
 * with other screens lives in static Save fields such as room, minBet, listInvite and matchInfo.
 */
package vn.mi.game.mobilegameonline.room;

import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINEnterZoneResponse;
import allinone.network.data.bin.BINInviteResponse;
import allinone.network.data.bin.BINJoinResponse;
import allinone.network.data.bin.BINReplyResponse;
import allinone.network.data.bin.BINRoom;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.fensario.allinone.R;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.InviteListAdapter;
import vn.mi.game.mobilegameonline.adapter.RoomAdapterNewVer;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.RoomObject;
import vn.mi.game.mobilegameonline.desk.Desk;
import vn.mi.game.mobilegameonline.home.AddMoney;
import vn.mi.game.mobilegameonline.home.FriendList;
import vn.mi.game.mobilegameonline.home.Notify;
import vn.mi.game.mobilegameonline.home.UserScreen;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.user.User;
import vn.mi.game.mobilegameonline.utility.Save;

public class Room extends MyActivity {
    Button exit, inbox, friends, choingay, addVcoin;
    TextView account, money, tuocVi, logo;
    Button roomrefresh;
    ImageView avarta;
    ViewGroup inviteGroup;
    ImageButton inviteClose;
    ListView listInvite;
    RoomAdapterNewVer adapterNewVer;
    /**
     * Backing list handed to adapterNewVer; parserRoomNewVer clears and refills this same
     * instance, so the adapter only needs notifyDataSetChanged, and the item click handler reads
     * it by position, so its order must match the adapter's rows.
     */
    ArrayList<RoomObject> listRoomObject;
    InviteListAdapter inviteAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When Save.checkAppAlive reports false the activity finishes and returns before any
        // layout, view lookup or zone request happens.
        if (!Save.checkAppAlive(this)) {
            this.finish();
            return;
        }

        setContentView(R.layout.room_new_ver);
        avarta = (ImageView) findViewById(R.id.roomavarta);
        addVcoin = (Button) findViewById(R.id.roomaddvcoin);
        exit = (Button) findViewById(R.id.roomexit);
        inbox = (Button) findViewById(R.id.inboxbtn);
        friends = (Button) findViewById(R.id.friendsbtn);
        account = (TextView) findViewById(R.id.roomname);
        choingay = (Button) findViewById(R.id.choingaybtn);
        money = (TextView) findViewById(R.id.roomvcoin);
        tuocVi = (TextView) findViewById(R.id.roomlevel);
        inviteGroup = (ViewGroup) findViewById(R.id.roominvitegroup);
        inviteClose = (ImageButton) findViewById(R.id.roominviteclose);
        listInvite = (ListView) findViewById(R.id.roominvitelist);
        logo = (TextView) findViewById(R.id.roomlogo);
        roomrefresh = (Button) findViewById(R.id.roomrefresh);
        // Both calls dereference the view fields, so they must stay after every findViewById
        // above.
        setupListener();
        setupUserInfo();

        // luu lai giao dien
        Save.currentPlay = this;

        // chat
        initChatService((ViewGroup) findViewById(R.id.parentView), new Vector<>(), new Vector<>());

        // dang nhap vao room
        listRoomObject = new ArrayList<RoomObject>();
        // The adapter gets the very list that parserRoomNewVer later rewrites; replacing
        // listRoomObject with a new list would leave the adapter showing the old one.
        adapterNewVer = new RoomAdapterNewVer(this, listRoomObject);
        inviteAdapter = new InviteListAdapter(this);
        listInvite.setAdapter(inviteAdapter);


        ListView listView = (ListView) findViewById(R.id.roomlist);
        listView.setAdapter(adapterNewVer);

        // set action for list view
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                // The clicked position indexes listRoomObject directly; Save.room and Save.minBet
                // are set before Desk starts so that screen can read the chosen room through Save.
                RoomObject room = listRoomObject.get(index);
                Save.room = room.id;
                Save.minBet = room.minBet;
                Intent mainIntent = new Intent(Room.this, Desk.class);
                startActivity(mainIntent);
                onStartNewActivity();

            }
        });

        // The dialog stays up until a 1107 reply reaches processMessage, the user cancels it, or
        // readTimeOut dismisses it.
        showWaitProgress();
        Save.sendJSONObject(BusinessMessage.setZone(Save.gameId));


    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the account display from setupUserInfo each time the screen returns to the
        // foreground, so the fields are redrawn after coming back from AddMoney, UserScreen or
        // other screens.
        User.setupAccountInfo(account, money, tuocVi, avarta);
    }

    /**
     * Back goes through showPreActivity, so the system back key and the exit button behave the
     * same.
     */
    public void onBackPressed() {
        showPreActivity();
    }

    public void setupUserInfo() {
        User.setupAccountInfo(account, money, tuocVi, avarta);
        // Maps the numeric game id to the title shown in logo; ids 9, 11 and any value not listed
        // hit default and leave the layout's text unchanged.
        switch (Save.gameId) {
            case 1:
                logo.setText("Ba cây");
                break;
            case 2:
                logo.setText("Xì tố");
                break;
            case 3:
                logo.setText("Poker");
                break;
            case 4:
                logo.setText("Phỏm");
                break;
            case 5:
                logo.setText("Tiến lên miền nam");
                break;
            case 6:
                logo.setText("Cờ Tướng");
                break;
            case 7:
                logo.setText("Tiến lên đếm lá");
                break;
            case 8:
                logo.setText("Tiến lên miền bắc");
                break;
            case 10:
                logo.setText("Bầu cua");
                break;
            case 12:
                logo.setText("Bài Sâm");
                break;
            case 13:
                logo.setText("Liêng");
                break;
            case 14:
                logo.setText("Mậu binh");
                break;
            default:
                break;
        }
    }

    public void setupListener() {
        addVcoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Room.this, AddMoney.class));
                onStartNewActivity();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreActivity();
            }
        });
        choingay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No progress dialog is shown here; whatever the server sends back arrives through
                // alertFinish and processMessage like any other batch.
                Save.sendJSONObject(BusinessMessage.quickJoinRoom(Save.gameId, Save.userInfo.id));
            }
        });
        inviteClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the panel and empties the shared invite list before Save.onCloseInvite, so
                // invites already seen are not added again by the next 1101 message.
                inviteGroup.setVisibility(View.GONE);
                if (Save.listInvite != null) {
                    Save.listInvite.removeAllElements();
                }
                Save.onCloseInvite(Room.this);
            }
        });
        roomrefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same request as in onCreate; showWaitProgress reuses the single dialog, and the
                // 1107 reply replaces the list rather than appending to it.
                showWaitProgress();
                Save.sendJSONObject(BusinessMessage.setZone(Save.gameId));
            }
        });
        avarta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(Room.this, UserScreen.class);
                startActivity(mainIntent);
                onStartNewActivity();
            }
        });
        inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Room.this, Notify.class));
                onStartNewActivity();
            }
        });
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Room.this, FriendList.class));
                onStartNewActivity();
            }
        });

    }

    public Activity getActivity() {
        return this;
    }

    public void setFinish() {
        this.finish();
    }

    public void readTimeOut() {
        // The dismiss is skipped when the dialog is not showing or the activity is already
        // finishing.
        if (progress != null && progress.isShowing() && !this.isFinishing()) {
            progress.dismiss();
        }
    }

    public void alertFinish(Vector<PrimitiveMessage> msg) {
        super.alertFinish(msg);
        // A stored error takes priority: it is shown once and reset to "", and while it is set the
        // whole batch is discarded unprocessed, not just the failing message.
        if (!TextUtils.isEmpty(Save.msgErro)) {
            MiDialog.alert(Save.titlerro, Save.msgErro, this);
            Save.msgErro = "";
        } else {
            // xu ly ban tin
            processMessage(msg);
        }
    }

    private ProgressDialog progress;

    /**
     * The dialog is built lazily once and reused, so repeated refreshes never stack several
     * dialogs.
     */
    public void showWaitProgress() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage("Đang lấy danh sách phòng");
        }
        progress.show();
    }

    public void hideWaitProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Synchronized on the activity so two batches cannot interleave edits to listRoomObject or the
     * invite list; the single try around the loop means an exception in one message also skips
     * every later message of that batch.
     */
    public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
        try {
            for (PrimitiveMessage p : msg) {
                switch (p.getMessageID()) {

                    // The progress dialog is hidden whether or not the server accepted the
                    // request; a false code keeps the old list and shows the server's message.
                    case 1107:
                        hideWaitProgress();
                        BINEnterZoneResponse res = BINEnterZoneResponse.parseFrom(p.getData());
                        if (res.getCode()) {
                            parserRoomNewVer(res);
                            if (adapterNewVer != null) {
                                adapterNewVer.notifyDataSetChanged();
                            }
                        } else {
                            MiDialog.alert("", res.getMessage(), this);
                        }
                        break;
                    case 1101:
                        // When invites are disabled only this message is skipped, so a 1105 join or
                        // any other message later in the same batch is still handled.
                        if (Save.isEnableInvite()) {
                            BINInviteResponse resInvite = BINInviteResponse.parseFrom(p.getData());
                            if (resInvite.getCode()) {
                                parserInvite(resInvite);
                                if (inviteAdapter != null) {
                                    // After parserInvite the whole Save.listInvite is passed to
                                    // the adapter, and the panel is made visible so the user can
                                    // answer.
                                    inviteAdapter.addAll(Save.listInvite);
                                    inviteGroup.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                    case 1102:
                        BINReplyResponse resRep = BINReplyResponse.parseFrom(p.getData());
                        if (!resRep.getCode()) {
                            MiDialog.alert("", resRep.getMessage(), this);
                        }
                        break;
                    // The message is only parsed and handed to parserChatPrivate when its code is
                    // true; a false code is ignored without an alert.
                    case 1301:
                        BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse.parseFrom(p.getData());
                        if (resPrivateChat.getCode()) {
                            parserChatPrivate(resPrivateChat);
                        }
                        break;
                    // A successful join only proceeds when parserMatchFullInfo left Save.matchInfo
                    // non-null; the invite panel and list are cleared first so they do not linger
                    // after joinPlayGame.
                    case 1105:
                        BINJoinResponse resJoin = BINJoinResponse.parseFrom(p.getData());
                        if (resJoin.getCode()) {
                            parserMatchFullInfo(resJoin);
                            if (Save.matchInfo != null) {
                                inviteGroup.setVisibility(View.GONE);
                                if (Save.listInvite != null) {
                                    Save.listInvite.removeAllElements();
                                }
                                joinPlayGame();
                            }
                        } else {
                            MiDialog.alert("", resJoin.getMessage(), this);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void parserRoomNewVer(BINEnterZoneResponse res) {
        try {
            // Clearing first makes each 1107 reply replace the list; if an exception stops the
            // loop partway, the list keeps only the rooms added before it, e.g. three rooms with a
            // failure on the second leaves one.
            listRoomObject.clear();
            for (BINRoom binRoom : (Vector<BINRoom>) res.getChannelList()) {
                RoomObject room = new RoomObject();
                room.id = binRoom.getId();
                room.status = binRoom.getStatus();
                room.minBet = binRoom.getBet();
                room.name = binRoom.getName();
                listRoomObject.add(room);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds rooms from the "roomList" JSON array, reading id, status, bet, level, cash and name
     * per item; an empty array returns null, while any exception, such as a missing key or a wrong
     * type, yields four default rooms instead, ids 1 to 4 named "Phòng 1" to "Phòng 4" with zero
     * limits.
     */
    public RoomObject[] parserRoom(JSONObject value) {
        RoomObject[] room = null;
        try {
            JSONArray list = value.getJSONArray("roomList");
            if (list != null && list.length() > 0) {
                room = new RoomObject[list.length()];
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    room[i] = new RoomObject();
                    room[i].id = item.getInt("room_id");
                    room[i].status = item.getInt("roomStatus");
                    room[i].minBet = item.getLong("min_bet");
                    room[i].minLevel = item.getInt("min_level");
                    room[i].minCash = item.getLong("min_cash");
                    room[i].name = item.getString("name");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // fall back to four default rooms
            room = new RoomObject[4];
            for (int i = 0; i < room.length; i++) {
                room[i] = new RoomObject();
                room[i].id = i + 1;
                room[i].status = 0;
                room[i].minBet = 0;
                room[i].minLevel = 0;
                room[i].minCash = 0;
                room[i].name = "Phòng " + (i + 1);
            }
        }
        return room;
    }

    /**
     * Runs the framework back behaviour and then onStartNewActivity; onBackPressed calls this
     * method, so it must call super directly to avoid recursion.
     */
    public void showPreActivity() {
        super.onBackPressed();
        onStartNewActivity();
    }

}
