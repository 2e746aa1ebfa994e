/*
 * Runs the clan screen. onCreate binds the views, puts adapters over listClan, listPerson and
 * listMember, and shows either the player's clan or the create-clan controls, depending on whether
 * Save.userInfo.clan.clanId is positive. Button handlers check the input, then send requests
 * through Save.sendJSONObject, usually after showing the progress dialog. Replies arrive in
 * alertFinish, which either shows Save.msgErro or passes the batch to processMessage. That method
 * decodes message 1700 and dispatches on the clan action to parsers that fill the Vectors or
 * update Save.userInfo.clan, then redraws. Three scroll listeners page the lists and share one
 * loading flag.
 */
package vn.mi.game.mobilegameonline.clan;

import allinone.network.data.bin.BINClan;
import allinone.network.data.bin.BINClanResponse;
import allinone.network.data.bin.BINUserInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.ClanInviteAdapter;
import vn.mi.game.mobilegameonline.adapter.ClanInviteFriendAdapter;
import vn.mi.game.mobilegameonline.adapter.ClanMemberAdapter;
import vn.mi.game.mobilegameonline.adapter.ClanOwnerInviteClanAdapter;
import vn.mi.game.mobilegameonline.adapter.RequestClanAdapter;
import vn.mi.game.mobilegameonline.adapter.RequestOutClanAdapterNew;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.ClanInfo;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.home.FriendScreen;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class ClanHome extends MyActivity implements
        OnItemClickListener {

    ImageView avarta;
    TextView title;
    TextView account;
    TextView levelTV;
    TextView status;
    TextView tuocVi;
    Button join;
    Button soundButton;
    ListView list;
    ListView listMore;
    ListView memberList;
    TextView detailName;
    TextView detailDesc;
    TextView detailOwner;
    TextView detailDate;
    TextView detailMoney;
    ImageView clanAvatar;
    TextView money;
    ImageButton createClose;
    Button wall;
    Button myClan;
    EditText createName;
    EditText createTag;
    EditText createDesc;
    Button createOk;
    ImageButton createClan;
    ViewGroup createGroup;
    ViewGroup detailGroup;
    Button clanList;
    TextView createFeeText;
    ClanInviteAdapter adapter;
    RequestClanAdapter requestClanAdapter;
    ClanOwnerInviteClanAdapter ownerInviteAdapter;
    RequestOutClanAdapterNew clanApplyAdapter;
    ClanMemberAdapter personAdapter;
    ClanInviteFriendAdapter inviteFriendAdapter;
    public ProgressDialog progress;
    int position;
    Button inviteList;
    Button applyList;
    Button outClan;
    Button update;
    Button memberListButton;
    Button sendMoney;
    Button exit;
    TextView createTitle;
    ViewGroup sendMoneyGroup;
    ImageButton sendMoneyClose;
    EditText sendMoneyInput;
    Button sendMoneyOk;
    TextView numMember;
    Button upLevel;
    /**
     * clanName, clanTag and clanDesc keep the text last submitted by createClan or update. The
     * reply handlers copy them into Save.userInfo.clan once the server confirms, so they must be
     * set before the request is sent.
     */
    String clanName = "";
    String clanTag = "";
    String clanDesc = "";
    /**
     * Filled from the fee carried in each clan-list reply by parserClan.
     */
    long createFee = 0;
    /**
     * When true, the next clan-detail reply (action 15) is drawn as a browsed clan by
     * parserClanRead and Save.userInfo.clan is left alone. onItemClick sets it and the myClan
     * button clears it.
     */
    public boolean readClan = false;
    /**
     * Paging guard. A scroll listener sets it before asking for a page, so repeated onScroll calls
     * send only one request. It is cleared by any 1700 reply, by an error batch in alertFinish, or
     * by readTimeOut.
     */
    boolean loading = false;
    /**
     * Totals reported by the server for the clan list, the person list and the member list. A list
     * asks for another page only while its size is below its total.
     */
    long totalClan = 0;
    long totalPerson = 0;
    long totalMember = 0;
    /**
     * Chooses which request getPerson sends. It starts at 0, which matches no case, so paging
     * listMore sends nothing until inviteFriend sets MODE_INVITE_FRIEND.
     */
    int mode = 0;
    final int MODE_INVITE_FRIEND = 3;
    final int MODE_REQUEST_JOIN = 2;
    final int MODE_REQUEST_INVITE = 1;
    /**
     * The clan on display. setupUserInfo points it at the Save.userInfo.clan object itself, so
     * field updates made to that object show through it. parserClanRead replaces it with a new
     * object for a browsed clan. The wall and member-list buttons read its clanId.
     */
    ClanInfo clan;
    /**
     * These Vector instances are handed to the adapters in onCreate. The parsers append to the
     * same instances before notifyDataSetChanged is called, which is why inviteFriend empties
     * listPerson in place instead of assigning a new Vector.
     */
    public Vector listClan;
    Vector listPerson;
    Vector listMember;

    /**
     * Records which confirmation dialog is open, so the one OKListenerCurrent knows whether to
     * quit the clan or level it up. It must be set before alert() is called.
     */
    int modeAlert = 0;
    final int MODEALERT_QUIT_CLAN = 1;
    final int MODEALERT_UP_LEVEL_CLAN = 2;

    /**
     * Builds the screen. It binds views, creates the Vectors and adapters, attaches the listeners,
     * creates the progress dialog, draws the current membership state, and asks for fresh clan
     * details when the player already has a clan.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Leaves before any view or Save.userInfo access, because the lines below dereference
        // Save.userInfo.clan.
        if (!Save.checkAppAlive(this)) {
            finish();
            return;
        }
        setContentView(R.layout.clanhome_new);
        Save.currentPlay = this;

        memberListButton = (Button) this
                .findViewById(R.id.clanhomelistmemberbutton);
        exit = (Button) this.findViewById(R.id.clanhomeexit);
        list = (ListView) this.findViewById(R.id.clanhomelist);
        listMore = (ListView) this.findViewById(R.id.clanhomelistmore);
        memberList = (ListView) this.findViewById(R.id.clanhomelistmember);
        clanList = (Button) this.findViewById(R.id.clanhomeclanlist);
        wall = (Button) this.findViewById(R.id.clanhomewall);
        createClan = (ImageButton) this.findViewById(R.id.clanhomecreateclan);
        createGroup = (ViewGroup) this.findViewById(R.id.clanhomecreategroup);
        createName = (EditText) this.findViewById(R.id.clanhomecreatename);
        createTag = (EditText) this.findViewById(R.id.clanhomecreatetag);
        createDesc = (EditText) this.findViewById(R.id.clanhomecreatedesc);
        createOk = (Button) this.findViewById(R.id.clanhomecreateok);
        createClose = (ImageButton) this.findViewById(R.id.clanhomecreatecancel);

        detailName = (TextView) this.findViewById(R.id.clanhomeclanname);
        detailMoney = (TextView) this.findViewById(R.id.clanhomeclanmoney);
        clanAvatar = (ImageView) this.findViewById(R.id.clanhomeclanavatar);
        myClan = (Button) this.findViewById(R.id.clanhomemyclanbutton);
        createFeeText = (TextView) this.findViewById(R.id.clanhomecreatefee);

        detailOwner = (TextView) this.findViewById(R.id.clanhomeclanowner);
        inviteList = (Button) this.findViewById(R.id.clanhomeinvitelist);
        applyList = (Button) this.findViewById(R.id.clanhomeapplylist);
        outClan = (Button) this.findViewById(R.id.clanhomeout);
        update = (Button) this.findViewById(R.id.clanhomeupdate);
        sendMoney = (Button) this.findViewById(R.id.clanhomesendmoney);
        createTitle = (TextView) this.findViewById(R.id.clanhomecreatetitle);
        sendMoneyGroup = (ViewGroup) this.findViewById(R.id.clanhomemoneygroup);
        sendMoneyClose = (ImageButton) this
                .findViewById(R.id.clanhomemoneyclose);
        sendMoneyInput = (EditText) this.findViewById(R.id.clanhomemoneyinput);
        sendMoneyOk = (Button) this.findViewById(R.id.clanhomemoneyok);
        numMember = (TextView) this.findViewById(R.id.clanhomenummember);
        upLevel = (Button) this.findViewById(R.id.clanhomeuplevel);

        sendMoneyInput.setDrawingCacheEnabled(true);
        this.createName.setDrawingCacheEnabled(true);
        this.createTag.setDrawingCacheEnabled(true);
        this.createDesc.setDrawingCacheEnabled(true);
        listClan = new Vector();
        listPerson = new Vector();
        listMember = new Vector();
        adapter = new ClanInviteAdapter(this, listClan);
        requestClanAdapter = new RequestClanAdapter(this, listPerson,
                Save.userInfo.clan.clanId, this);
        personAdapter = new ClanMemberAdapter(this, listMember);
        // listMore starts with requestClanAdapter. inviteFriend later swaps in a
        // ClanInviteFriendAdapter on the same listPerson.
        listMore.setAdapter(requestClanAdapter);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setupListener();
        // The progress dialog is created before setupUserInfo and before the detail request just
        // below, which calls progress.show().
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Đang xử lý yêu cầu...");
        setupUserInfo();
        // Only a player already in a clan asks for details. readClan is still false here, so the
        // action-15 reply goes through parserClanInfo and refreshes the player's own clan.
        if (Save.userInfo.clan.clanId > 0) {
            progress.show();
            Save.sendJSONObject(BusinessMessage
                    .getClanDetail(Save.userInfo.clan.clanId));
        }

    }

    public void getListClan(int startIdx, int size) {
        progress.show();
        Save.sendJSONObject(BusinessMessage.getClanList(startIdx, size));
    }

    /**
     * Starts the friend-invite list. listPerson is emptied, so the offset sent is
     * listPerson.size(), which is 0, with a page size of 15. Setting mode makes later scroll
     * paging in getPerson send the same kind of request. The reply (action 19) appends through
     * parserInviteFriendList.
     */
    public void inviteFriend() {
        listPerson.removeAllElements();
        inviteFriendAdapter = new ClanInviteFriendAdapter(this, listPerson,
                Save.userInfo.clan.clanId);
        listMore.setAdapter(inviteFriendAdapter);
        Save.sendJSONObject(BusinessMessage.clanGetFriendsInvite(
                Save.userInfo.clan.clanId, Save.userInfo.id, listPerson.size(),
                15));
        mode = MODE_INVITE_FRIEND;
    }

    /**
     * Points clan at the player's own clan and redraws. A member gets showDetailClan. A non-member
     * gets the create controls, with every group hidden except the invite and apply groups.
     * clanhomeapplylistGroup is first hidden and then shown, so it ends up visible.
     */
    public void setupUserInfo() {
        // myClan starts hidden on every redraw. Only showClanList shows it again, and only for a
        // member.
        myClan.setVisibility(View.GONE);

        clan = Save.userInfo.clan;
        if (Save.userInfo.clan.clanId > 0) {
            showDetailClan(Save.userInfo.clan);

        } else {
            findViewById(R.id.clanInfoGroup).setVisibility(View.GONE);
            createClan.setVisibility(View.VISIBLE);
            findViewById(R.id.clanCreateGroup).setVisibility(View.VISIBLE);

            sendMoney.setVisibility(View.GONE);
            findViewById(R.id.clanhomesendmoneyGroup)
                    .setVisibility(View.GONE);


            inviteList.setVisibility(View.VISIBLE);
            findViewById(R.id.clanhomeapplylistGroup).setVisibility(
                    View.GONE);

            findViewById(R.id.clanhomeupdateGroup).setVisibility(View.GONE);
            findViewById(R.id.clanhomesendmoneyGroup)
                    .setVisibility(View.GONE);
            findViewById(R.id.clanhomesendmoneyGroup)
                    .setVisibility(View.GONE);
            findViewById(R.id.clanhomewallGroup).setVisibility(
                    View.GONE);
            findViewById(R.id.clanhomememberGroup)
                    .setVisibility(View.GONE);
            findViewById(R.id.clanhomeoutGroup).setVisibility(View.GONE);
            findViewById(R.id.clanhomeuplevelGroup)
                    .setVisibility(View.GONE);

            findViewById(R.id.clanhomeapplylistGroup)
                    .setVisibility(View.VISIBLE);

            findViewById(R.id.clanhomeinvitelistGroup)
                    .setVisibility(View.VISIBLE);


        }
    }

    /**
     * Attaches every click and scroll listener. It is called again after quitting, creating or
     * joining a clan. A view holds one OnClickListener, so each call replaces the earlier
     * listeners instead of adding to them.
     */
    public void setupListener() {
        this.wall.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Uses the clan on display, which may be a browsed clan after parserClanRead. The
                // clan id travels as the intent action string, so clan 42 becomes "42".
                if (clan.clanId > 0) {
                    Intent mainIntent = new Intent(ClanHome.this, Wall.class);
                    mainIntent.setAction(clan.clanId+"");
                    startActivity(mainIntent);
                    onStartNewActivity();
                } else {
                    Toast.makeText(ClanHome.this, "Bang không tồn tại",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        upLevel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // modeAlert is set first, so that pressing OK in the dialog runs upLevel(). The
                // message shows Save.userInfo.clan.nextLevelMoney in the standard money format.
                modeAlert = MODEALERT_UP_LEVEL_CLAN;
                alert("Xác nhận", "Để nâng cấp độ của bang bạn sẽ mất "
                        + Utility.standardMoney(Save.userInfo.clan.nextLevelMoney)
                        + Config.coinText, ClanHome.this, true);

            }
        });
        sendMoneyClose.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                sendMoneyGroup.setVisibility(View.GONE);
            }
        });
        sendMoneyOk.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                sendMoney();
            }
        });
        update.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showCreateClan();
            }
        });
        sendMoney.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                sendMoneyGroup.setVisibility(View.VISIBLE);
            }
        });
        this.memberList.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // FriendScreen receives the member Vector through Save.listFriend and the tapped
                // row index through the intent flags, with action "0".
                Save.listFriend = listMember;
                Intent mainIntent = new Intent(ClanHome.this,
                        FriendScreen.class);
                mainIntent.setFlags(position);
                mainIntent.setAction("0");
                startActivity(mainIntent);
                onStartNewActivity();
            }
        });
        this.memberListButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent localIntent = new Intent(ClanHome.this,
                        ClanMemberList.class);
                // Opens the member list for the clan on display, not necessarily the player's own
                // clan.
                localIntent.putExtra("clanId", clan.clanId);
                startActivity(localIntent);
            }
        });
        this.outClan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                modeAlert = MODEALERT_QUIT_CLAN;
                alert("Xác nhận", "Bạn có thực sự muốn rời bang ?", ClanHome.this,
                        true);
            }
        });
        this.inviteList.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Any member, owner or not, opens ClanInvite with the owner-side invite action. A
                // player without a clan opens it with the member-side action.
                if (Save.userInfo.clan.clanId > 0) {
                    Intent mainIntent = new Intent(ClanHome.this,
                            ClanInvite.class);
                    mainIntent.putExtra("action", "clan_invite_owner");
                    startActivity(mainIntent);
                } else {
                    Intent mainIntent = new Intent(ClanHome.this,
                            ClanInvite.class);
                    mainIntent.putExtra("action", "clan_invite_member");
                    startActivity(mainIntent);
                    onStartNewActivity();
                }
            }
        });
        this.applyList.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Same split as the invite button: a positive clanId chooses the owner-side apply
                // list, otherwise the member-side list.
                if (Save.userInfo.clan.clanId > 0) {
                    Intent mainIntent = new Intent(ClanHome.this,
                            ClanInvite.class);
                    mainIntent.putExtra("action", "clan_apply_owner");
                    startActivity(mainIntent);
                    onStartNewActivity();
                } else {
                    Intent mainIntent = new Intent(ClanHome.this,
                            ClanInvite.class);
                    mainIntent.putExtra("action", "clan_apply_member");
                    startActivity(mainIntent);
                    onStartNewActivity();
                }
            }
        });
        this.exit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showPreActivity();
            }
        });
        this.clanList.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // The clan list opens in ClanInvite with action "list_clan", not through
                // showClanList on this screen.
                Intent mainIntent = new Intent(ClanHome.this, ClanInvite.class);
                mainIntent.putExtra("action", "list_clan");
                startActivity(mainIntent);
                onStartNewActivity();
            }
        });
        this.myClan.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Clearing readClan makes the next detail reply update the player's own clan. If
                // case 4 has set updated, the details are fetched again once and the flag is
                // cleared. Meanwhile the cached clan is drawn at once, and the reply redraws it
                // later.
                readClan = false;
                if (updated) {
                    if (Save.userInfo.clan.clanId > 0) {
                        progress.show();
                        Save.sendJSONObject(BusinessMessage
                                .getClanDetail(Save.userInfo.clan.clanId));
                    }
                    updated = false;
                }
                showDetailClan(Save.userInfo.clan);
                // The invite and apply buttons are shown to players without a clan and to clan
                // owners.
                if (Save.userInfo.clan.clanId <= 0
                        || Save.userInfo.clan.owner) {
                    inviteList.setVisibility(View.VISIBLE);
                    applyList.setVisibility(View.VISIBLE);
                }
            }
        });
        this.createClan.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                showCreateClan();
            }
        });
        this.createOk.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // One form serves both purposes: a player without a clan creates one, a member
                // updates the existing clan.
                if (Save.userInfo.clan.clanId <= 0) {
                    createClan();
                } else {
                    update();
                }

            }
        });
        this.createClose.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                createGroup.setVisibility(View.GONE);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Fires once the last row is visible. With 15 rows, 6 visible and first visible row 9,
            // 15 - 6 = 9 <= 9, so a page is requested.
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                if (!loading) {
                    // An empty list would otherwise pass the check, since 0 - 0 <= 0 holds.
                    // Returning here keeps an empty list from requesting pages.
                    if (totalItemCount == 0) {
                        return;
                    }
                    if (totalItemCount - visibleItemCount <= firstVisibleItem) {
                        // loading is set before the request. If onLastListItemDisplayed sends
                        // nothing because the list is already complete, the flag stays set until
                        // some other 1700 reply, error or timeout clears it.
                        loading = true;
                        onLastListItemDisplayed();
                    }
                }
            }
        });
        listMore.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // loading is shared by all three lists, so a fetch started from any of them also
                // blocks the other two triggers.
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                if (!loading) {
                    if (totalItemCount == 0) {
                        return;
                    }
                    if (totalItemCount - visibleItemCount <= firstVisibleItem) {
                        loading = true;
                        // Pages listMore through requestMorePerson, which sends a request only
                        // while the mode chosen in getPerson has a matching case.
                        requestMorePerson();
                    }
                }
            }
        });
        memberList.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                if (!loading) {
                    if (totalItemCount == 0) {
                        return;
                    }
                    if (totalItemCount - visibleItemCount <= firstVisibleItem) {
                        loading = true;
                        // Pages memberList for the clan on display through requestMoreMember.
                        requestMoreMember();
                    }
                }
            }
        });

    }

    /**
     * Called only from OKListenerCurrent after the level-up dialog is confirmed. The action-7
     * reply updates the clan through parserClanUpLevel.
     */
    public void upLevel() {
        progress.show();
        Save.sendJSONObject(BusinessMessage.upLevelClan(Save.userInfo.clan.clanId));
    }

    /**
     * Donates to the player's clan. The amount must be between 1 and Save.userInfo.cash inclusive:
     * with cash 1000, "1000" is sent, while "0" or "1001" only shows the invalid-amount toast.
     */
    public void sendMoney() {
        try {
            if (sendMoneyInput.getText().toString().length() > 0) {
                // Non-numeric or out-of-range input makes Long.valueOf throw
                // NumberFormatException. The catch below shows the same toast.
                long moneySend = Long.valueOf(sendMoneyInput.getText().toString());
                if (moneySend > 0 && moneySend <= Save.userInfo.cash) {
                    progress.show();
                    // The input is cleared and the panel hidden before any reply arrives. The
                    // action-14 reply then updates clan money and player cash.
                    Save.sendJSONObject(BusinessMessage.clanDonate(Save.userInfo.clan.clanId, Save.userInfo.id, moneySend));
                    sendMoneyInput.setText("");
                    sendMoneyGroup.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, "Số tiền quyên góp không hợp lệ",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Số tiền quyên góp không hợp lệ",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Số tiền quyên góp không hợp lệ",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the form, then sends an update for the player's clan. The name must be non-empty and
     * the tag 2 to 5 characters long inclusive: "AB" and "ABCDE" pass, "A" and "ABCDEF" are
     * rejected.
     */
    public void update() {
        if (createName.getText().toString().compareTo("") == 0) {
            Toast.makeText(ClanHome.this, "Tên bang hội không được để trống",
                    Toast.LENGTH_SHORT).show();
        } else if (createTag.getText().toString().length() < 2
                || createTag.getText().toString().length() > 5) {
            Toast.makeText(ClanHome.this,
                    "Tên viết tắt phải là 2 hoặc 5 ký tự", Toast.LENGTH_SHORT)
                    .show();
        } else {
            createGroup.setVisibility(View.GONE);
            progress.show();
            // Stored before sending because the action-1 reply copies clanTag and clanDesc into
            // Save.userInfo.clan.
            clanName = createName.getText().toString();
            clanTag = createTag.getText().toString();
            clanDesc = createDesc.getText().toString();
            Save.sendJSONObject(BusinessMessage.updateClan(
                    Save.userInfo.clan.clanId, Save.userInfo.id, clanName, clanTag, clanDesc));
        }
    }

    /**
     * Sends one page request of the type chosen by mode. Players with a clan ask for the clan's
     * lists using the clan id and their user id. Players without a clan ask for their own lists by
     * user id. Mode 0 falls through every case and sends nothing.
     */
    public void getPerson(int startIdx, int size) {
        switch (mode) {
            case MODE_INVITE_FRIEND:
                Save.sendJSONObject(BusinessMessage.clanGetFriendsInvite(
                        Save.userInfo.clan.clanId, Save.userInfo.id, startIdx,
                        size));
                break;
            case MODE_REQUEST_INVITE:
                if (Save.userInfo.clan.clanId > 0) {

                    Save.sendJSONObject(BusinessMessage.getClanInviteList(
                            Save.userInfo.clan.clanId, Save.userInfo.id,
                            startIdx, size));
                } else {
                    Save.sendJSONObject(BusinessMessage.getUserInviteList(Save.userInfo.id,
                            startIdx, size));
                }
                break;
            case MODE_REQUEST_JOIN:
                if (Save.userInfo.clan.clanId > 0) {
                    Save.sendJSONObject(BusinessMessage.getClanApplyList(
                            Save.userInfo.clan.clanId, Save.userInfo.id,
                            startIdx, size));
                } else {
                    Save.sendJSONObject(BusinessMessage.getUserApplyList(Save.userInfo.id,
                            startIdx, size));
                }
                break;
        }
    }

    /**
     * Pages from the current size. With 15 of 40 loaded, it asks for offset 15 and size 15. Once
     * the size reaches totalPerson, nothing is sent.
     */
    public void requestMorePerson() {
        if (listPerson.size() < totalPerson) {
            getPerson(listPerson.size(), 15);
        }
    }

    /**
     * Same paging rule for the member list of the clan on display, checked against totalMember.
     */
    public void requestMoreMember() {
        if (listMember.size() < totalMember) {
            Save.sendJSONObject(BusinessMessage.clanGetMemberList(clan.clanId,
                    listMember.size(), 15));

        }
    }

    /**
     * Asks for the next 15 clans, starting after those already in listClan, while fewer than
     * totalClan are loaded.
     */
    public void onLastListItemDisplayed() {
        if (listClan.size() < totalClan) {
            Save.sendJSONObject(BusinessMessage.getClanList(
                    listClan.size(), 15));
        }
    }

    /**
     * If clans are loaded, only the adapter is notified. Otherwise the first page is requested.
     * Its action-12 reply runs parserClan and then calls this method again, and a reply that added
     * clans makes that second call just notify.
     */
    public void showClanList() {
        if (listClan.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            getListClan(listClan.size(), 15);
        }
        this.detailGroup.setVisibility(View.GONE);
        this.list.setVisibility(View.VISIBLE);
        this.listMore.setVisibility(View.GONE);
        // The button for returning to the player's own clan appears only when the player has a
        // clan.
        if (Save.userInfo.clan.clanId > 0) {
            this.myClan.setVisibility(View.VISIBLE);
        }
        this.clanList.setVisibility(View.GONE);
    }

    /**
     * Fills the create/update panel. Creating leaves the name editable and shows the fee from
     * UserInfo.clanCreateFee. Updating locks the name in gray and pre-fills name, tag and
     * description from Save.userInfo.clan.
     */
    public void showCreateClan() {
        if (Save.userInfo.clan.clanId <= 0) {
            createTitle.setText("Tạo bang hội");
            // The name is cleared only if the field was left disabled by an earlier update-mode
            // opening. Text typed into an enabled field survives closing and reopening the panel.
            if (!createName.isEnabled()) {
                createName.setText("");
            }
            createName.setEnabled(true);
            // Copies the tag field's colors back onto the name field, undoing the gray set in
            // update mode.
            createName.setTextColor(createTag.getTextColors());
            createName.setSelected(true);
            createFeeText.setVisibility(View.VISIBLE);
            createFeeText.setText("+Phí tạo bang là "
                    + Utility.standardMoney(UserInfo.clanCreateFee)
                    + Config.coinText);
            createOk.setText("Tạo");
        } else {
            createTitle.setText("Cập nhật thông tin");
            createName.setEnabled(false);
            createName.setTextColor(Color.GRAY);
            createFeeText.setVisibility(View.GONE);
            createName.setText(Save.userInfo.clan.name);
            createTag.setText(Save.userInfo.clan.shortName);
            createDesc.setText(Save.userInfo.clan.description);
            createOk.setText("Cập nhật");
        }
        this.createGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same checks as update (non-empty name, tag of 2 to 5 characters). It stores the
     * form values for parserCreateClan and sends the create request with the player's id.
     */
    public void createClan() {
        if (createName.getText().toString().compareTo("") == 0) {
            Toast.makeText(ClanHome.this, "Tên bang hội không được để trống",
                    Toast.LENGTH_SHORT).show();
        } else if (createTag.getText().toString().length() < 2
                || createTag.getText().toString().length() > 5) {
            Toast.makeText(ClanHome.this,
                    "Tên viết tắt phải là 2 hoặc 5 ký tự", Toast.LENGTH_SHORT)
                    .show();
        } else {
            createGroup.setVisibility(View.GONE);
            progress.show();
            clanName = createName.getText().toString();
            clanTag = createTag.getText().toString();
            clanDesc = createDesc.getText().toString();
            Save.sendJSONObject(BusinessMessage.createClan(Save.userInfo.id,
                    clanName, clanTag, clanDesc));
        }
    }

    /**
     * Network reply entry point. The superclass handles the batch first, then the progress dialog
     * is hidden.
     */
    public void alertFinish(Vector<PrimitiveMessage> vMessage) {
        super.alertFinish(vMessage);
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // A pending error takes over the whole batch: it is shown, cleared so the next batch is
        // processed normally, and loading is reset. processMessage is not called for this batch.
        if (!TextUtils.isEmpty(Save.msgErro)) {
            MiDialog.alert(Save.titlerro, Save.msgErro, this);
            Save.msgErro = "";
            loading = false;
        } else {
            processMessage(vMessage);
        }
    }

    /**
     * Sets button and group visibility for a clan. The first block compares the clan's id with the
     * player's clan id to choose own-clan or other-clan actions. The second block depends on
     * whether the player has a clan at all. A null clan or a non-positive id changes only the
     * member-list button.
     */
    public void showDetailClan(ClanInfo clan) {
        memberListButton.setVisibility(View.VISIBLE);
        Log.v("show clan detail", "clanid " + clan.clanId);
        if (clan != null && clan.clanId > 0) {
            findViewById(R.id.clanInfoGroup)
                    .setVisibility(View.VISIBLE);
            if (clan.clanId == Save.userInfo.clan.clanId) {
                outClan.setVisibility(View.VISIBLE);
                findViewById(R.id.clanhomeoutGroup).setVisibility(
                        View.VISIBLE);
                if (Save.userInfo.clan.owner) {
                    sendMoney.setVisibility(View.VISIBLE);

                    update.setVisibility(View.VISIBLE);

                    // Leveling up is offered only when the clan's money reaches nextLevelMoney and
                    // that cost is positive. With money 500 and a cost of 400 the button shows.
                    // With a cost of 0 it stays hidden.
                    if (clan.money >= clan.nextLevelMoney
                            && clan.nextLevelMoney > 0) {
                        upLevel.setVisibility(View.VISIBLE);
                        findViewById(R.id.clanhomeuplevelGroup)
                                .setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.clanhomeuplevelGroup)
                                .setVisibility(View.GONE);
                        upLevel.setVisibility(View.GONE);
                    }
                } else {
                    sendMoney.setVisibility(View.VISIBLE);
                    update.setVisibility(View.GONE);
                    findViewById(R.id.clanhomeupdateGroup)
                            .setVisibility(View.GONE);
                    findViewById(R.id.clanhomeuplevelGroup)
                            .setVisibility(View.GONE);
                    upLevel.setVisibility(View.GONE);
                }
            } else {
                outClan.setVisibility(View.GONE);
                findViewById(R.id.clanhomeoutGroup).setVisibility(
                        View.GONE);
                sendMoney.setVisibility(View.GONE);
                findViewById(R.id.clanhomesendmoneyGroup)
                        .setVisibility(View.GONE);
                update.setVisibility(View.GONE);
                upLevel.setVisibility(View.GONE);
                findViewById(R.id.clanhomeupdateGroup)
                        .setVisibility(View.GONE);
                findViewById(R.id.clanhomeuplevelGroup)
                        .setVisibility(View.GONE);
            }
            findViewById(R.id.clanCreateGroup).setVisibility(View.GONE);
            createClan.setVisibility(View.GONE);
            findViewById(R.id.clanCreateGroup).setVisibility(View.GONE);
            this.clanList.setVisibility(View.VISIBLE);

            this.detailName.setText(clan.name);
            this.detailMoney.setText(Utility.standardMoney(clan.money)
                    + Config.coinText);
            this.detailOwner.setText(clan.ownerName);
            this.numMember.setText(clan.numberMembers + "/" + clan.capacity);
            Utility.loadImageDefaultNoFit(this, clanAvatar, clan.avatarPath,
                    R.drawable.banghoi_avatar);
            // Membership, not the clan on display, decides the rest. An owner gets update, donate
            // and apply groups. A plain member has the invite and apply entries hidden.
            if (Save.userInfo.clan.clanId > 0) {

                findViewById(R.id.clanhomememberGroup).setVisibility(
                        View.VISIBLE);
                findViewById(R.id.clanhomewallGroup).setVisibility(
                        View.VISIBLE);

                if (Save.userInfo.clan.owner) {

                    update.setVisibility(View.VISIBLE);
                    sendMoney.setVisibility(View.VISIBLE);

                    applyList.setVisibility(View.VISIBLE);
                    findViewById(R.id.clanhomeapplylistGroup).setVisibility(
                            View.VISIBLE);

                    findViewById(R.id.clanhomeupdateGroup).setVisibility(
                            View.VISIBLE);
                    findViewById(R.id.clanhomesendmoneyGroup).setVisibility(
                            View.VISIBLE);
                } else {
                    inviteList.setVisibility(View.GONE);
                    applyList.setVisibility(View.GONE);
                    this.sendMoney.setVisibility(View.VISIBLE);

                    this.inviteList.setVisibility(View.GONE);
                    findViewById(R.id.clanhomeinvitelistGroup).setVisibility(
                            View.GONE);

                    findViewById(R.id.clanhomeapplylistGroup).setVisibility(
                            View.GONE);
                    findViewById(R.id.clanhomesendmoneyGroup).setVisibility(
                            View.VISIBLE);
                }
            } else {
                // A player without a clan gets the non-member layout set up again, the clan info
                // group hidden once more, and also the invite and apply groups hidden, which
                // setupUserInfo leaves visible.
                findViewById(R.id.clanInfoGroup)
                        .setVisibility(View.GONE);
                this.createClan.setVisibility(View.VISIBLE);
                findViewById(R.id.clanCreateGroup).setVisibility(
                        View.VISIBLE);

                this.sendMoney.setVisibility(View.GONE);
                findViewById(R.id.clanhomesendmoneyGroup)
                        .setVisibility(View.GONE);

                this.inviteList.setVisibility(View.VISIBLE);
                findViewById(R.id.clanhomeinvitelistGroup).setVisibility(
                        View.GONE);
                findViewById(R.id.clanhomeinvitelistGroup).setVisibility(
                        View.GONE);
                findViewById(R.id.clanhomeapplylistGroup).setVisibility(
                        View.GONE);
                findViewById(R.id.clanhomeupdateGroup).setVisibility(
                        View.GONE);
                findViewById(R.id.clanhomesendmoneyGroup).setVisibility(
                        View.GONE);
                findViewById(R.id.clanhomesendmoneyGroup)
                        .setVisibility(View.GONE);
                findViewById(R.id.clanhomewallGroup).setVisibility(
                        View.GONE);
                findViewById(R.id.clanhomememberGroup).setVisibility(
                        View.GONE);
                findViewById(R.id.clanhomeoutGroup).setVisibility(
                        View.GONE);
                findViewById(R.id.clanhomeuplevelGroup).setVisibility(
                        View.GONE);



            }
        }
    }

    /**
     * Handles one batch of replies in order. Only message id 1700 is acted on. An exception
     * anywhere skips the rest of the batch, because the loop sits inside the try.
     */
    public synchronized void processMessage(Vector<PrimitiveMessage> vAllMessage) {
        PrimitiveMessage message;
        BINClanResponse resClan;
        try {
            int size = vAllMessage.size();
            for (int i = 0; i < size; i++) {
                message = vAllMessage.elementAt(i);
                switch (message.getMessageID()) {
                    // clan response
                    case 1700:
                        // Every 1700 reply re-enables paging, whether it succeeded or failed.
                        loading = false;
                        resClan = BINClanResponse.parseFrom(message.getData());
                        if (resClan.getCode()) {
                            switch (resClan.getClanAction()) {
                                // clan list
                                case 12: {
                                    parserClan(resClan);
                                    adapter.notifyDataSetChanged();
                                    showClanList();
                                }
                                break;
                                // clan detail
                                case 15: {
                                    // A clan tapped in the list (readClan true) is drawn from a
                                    // new ClanInfo. Otherwise the reply updates the player's own
                                    // clan.
                                    if (readClan) {
                                        parserClanRead(resClan);
                                    } else {
                                        parserClanInfo(resClan);
                                    }
                                    // Being the owner is checked by id here, not through the owner
                                    // flag used elsewhere.
                                    if (Save.userInfo.clan.ownerId == Save.userInfo.id) {
                                        inviteList.setVisibility(View.VISIBLE);
                                        applyList.setVisibility(View.VISIBLE);
                                        Vector mTemp = new Vector();
                                        mTemp.add(Save.userInfo.clan);

                                    }
                                }
                                break;
                                // member list
                                case 13: {
                                    // Appends the page to listMember and updates totalMember for
                                    // further paging.
                                    parserMemberList(resClan, listMember);
                                    personAdapter.notifyDataSetChanged();
                                }
                                break;
                                // left the clan
                                case 18: {
                                    // The player no longer belongs to a clan. The remaining clan
                                    // fields are left as they are, but clanId 0 makes
                                    // setupUserInfo draw the non-member layout.
                                    Save.userInfo.clan.clanId = 0;
                                    Save.userInfo.clan.owner = false;
                                    setupListener();
                                    setupUserInfo();
                                }
                                break;
                                // clan created
                                case 0: {
                                    // parserCreateClan sets the new id and the submitted values.
                                    // The player becomes owner before the redraw, so setupUserInfo
                                    // shows the owner controls.
                                    parserCreateClan(resClan);
                                    Toast.makeText(this,
                                            "Tạo bang hội thành công",
                                            Toast.LENGTH_SHORT).show();
                                    Save.userInfo.clan.owner = true;
                                    setupListener();
                                    setupUserInfo();
                                }
                                break;
                                // donation
                                case 14: {
                                    // parserDonateClan already calls setupUserInfo when the ids
                                    // match. This second showDetailClan redraws the own clan
                                    // either way.
                                    parserDonateClan(resClan);
                                    Toast.makeText(this, "Quyên góp thành công",
                                            Toast.LENGTH_SHORT).show();
                                    if (join != null) {
                                        join.setVisibility(View.GONE);
                                    }
                                    showDetailClan(Save.userInfo.clan);
                                }
                                break;
                                // info updated
                                case 1: {
                                    // The name is not copied because the update form locks the
                                    // name field to the current name.
                                    Save.userInfo.clan.shortName = clanTag;
                                    Save.userInfo.clan.description = clanDesc;
                                    Toast.makeText(this, "Cập nhật thành công",
                                            Toast.LENGTH_SHORT).show();
                                    if (join != null) {
                                        join.setVisibility(View.GONE);
                                    }
                                    showDetailClan(Save.userInfo.clan);
                                }
                                break;
                                // level up
                                case 7: {
                                    // parserClanUpLevel copies the new level data and redraws the
                                    // screen.
                                    parserClanUpLevel(resClan);
                                    Toast.makeText(this, "Nâng cấp độ thành công",
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                                case 10: {
                                    // Appends clan-side invitations to listPerson and notifies
                                    // whichever adapter matches the player's owner flag.
                                    parserClanInvitationList(resClan, listPerson);
                                    if (Save.userInfo.clan.owner) {
                                        ownerInviteAdapter
                                                .notifyDataSetChanged();
                                    } else {
                                        requestClanAdapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                                case 11: {
                                    parserUserApplicationList(resClan,
                                            listPerson);
                                    clanApplyAdapter.notifyDataSetChanged();
                                }
                                break;
                                case 16: {
                                    parserUserInvitationList(resClan,
                                            listPerson);
                                    requestClanAdapter.notifyDataSetChanged();
                                }
                                break;
                                case 17: {
                                    parserClanApplicationList(resClan,
                                            listPerson);
                                    requestClanAdapter.notifyDataSetChanged();
                                }
                                break;
                                // friends to invite
                                case 19: {
                                    // Appends invitable friends to listPerson. inviteFriend
                                    // created the adapter notified here.
                                    parserInviteFriendList(resClan, listPerson);
                                    inviteFriendAdapter.notifyDataSetChanged();
                                }
                                break;
                                // invitation answered
                                case 4:
                                    // For a member, the matching person in listPerson is marked
                                    // check=true, stopping at the first id match. Sub-action 0
                                    // sets updated, so the next myClan press fetches the details
                                    // again.
                                    if (Save.userInfo.clan.clanId > 0) {

                                        long uid = resClan.getUserId();
                                        for (int is = 0; is < listPerson.size(); is++) {
                                            if (uid == ((UserInfo) listPerson
                                                    .elementAt(is)).id) {
                                                ((UserInfo) listPerson
                                                        .elementAt(is)).check = true;
                                                break;
                                            }
                                        }
                                        requestClanAdapter.notifyDataSetChanged();
                                        if (resClan.getSubAction() == 0) {
                                            updated = true;
                                        }

                                    } else {
                                        // For a player without a clan, sub-action 0 takes the clan
                                        // id from the reply entity. The screen is redrawn, and
                                        // details are requested for Save.userInfo.clan.clanId,
                                        // which for other sub-actions keeps its earlier value.
                                        BINClan binClan = resClan.getClanEntity();
                                        if (resClan.getSubAction() == 0) {
                                            Save.userInfo.clan.clanId = binClan
                                                    .getClanId();
                                        }
                                        progress.show();
                                        setupListener();
                                        setupUserInfo();

                                        showDetailClan(Save.userInfo.clan);
                                        Save.sendJSONObject(BusinessMessage
                                                .getClanDetail(Save.userInfo.clan.clanId));
                                    }
                                    break;
                                // own clan info
                                case 22: {
                                    // parserMyClan updates the stored clan but does not redraw.
                                    parserMyClan(resClan);
                                }
                                break;
                            }
                        } else {
                            Toast.makeText(this, resClan.getMessage(),
                                    Toast.LENGTH_SHORT).show();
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
     * Sets totalPerson from the reply and appends one UserInfo per user entry, with avatar, id,
     * name, level, cash and online status. Existing entries are kept, so successive pages add up.
     */
    public void parserInviteFriendList(BINClanResponse resClan,
                                       Vector<UserInfo> listPerson) {
        try {
            totalPerson = resClan.getTotal();
            Vector<BINUserInfo> vClan = resClan.getUserInfoList();
            int size = vClan.size();
            for (int i = 0; i < size; i++) {
                BINUserInfo user = vClan.get(i);
                UserInfo person = new UserInfo();
                person.avatar = user.getAvatar();
                person.id = user.getId();
                person.name = user.getName();
                person.level = user.getLevel();
                person.cash = user.getCash();
                person.online = user.getIsOnline();
                listPerson.add(person);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same mapping and paging total as parserInviteFriendList, used for action 10.
     */
    public void parserClanInvitationList(BINClanResponse resClan,
                                         Vector<UserInfo> listPerson) {
        try {
            totalPerson = resClan.getTotal();
            Vector<BINUserInfo> vClan = resClan.getUserInfoList();
            int size = vClan.size();
            for (int i = 0; i < size; i++) {
                BINUserInfo user = vClan.get(i);
                UserInfo person = new UserInfo();
                person.avatar = user.getAvatar();
                person.id = user.getId();
                person.name = user.getName();
                person.level = user.getLevel();
                person.cash = user.getCash();
                person.online = user.getIsOnline();
                listPerson.add(person);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same user mapping, but it updates totalMember, which controls member-list paging.
     */
    public void parserMemberList(BINClanResponse resClan, Vector<UserInfo> listPerson) {
        try {
            totalMember = resClan.getTotal();
            Vector<BINUserInfo> vClan = resClan.getUserInfoList();
            int size = vClan.size();
            for (int i = 0; i < size; i++) {
                BINUserInfo user = vClan.get(i);
                UserInfo person = new UserInfo();
                person.avatar = user.getAvatar();
                person.id = user.getId();
                person.name = user.getName();
                person.level = user.getLevel();
                person.cash = user.getCash();
                person.online = user.getIsOnline();
                listPerson.add(person);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the reply's clan list, not its user list. Each entry becomes a UserInfo whose only
     * filled part is a new ClanInfo with id, name, creation date and avatar id.
     */
    public void parserUserInvitationList(BINClanResponse resClan,
                                         Vector<UserInfo> listPerson) {
        try {
            totalPerson = resClan.getTotal();
            Vector<BINClan> vClan = resClan.getClanList();
            long size = vClan.size();

            for (int i = 0; i < size; i++) {
                BINClan user = vClan.get(i);
                UserInfo person = new UserInfo();
                person.clan = new ClanInfo();
                person.clan.clanId = user.getClanId();
                person.clan.name = user.getClanName();
                person.clan.createDate = user.getDateCreated();
                person.clan.avarta = user.getAvatarId();
                listPerson.add(person);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same user mapping and totalPerson update as parserInviteFriendList, used for action 17.
     */
    public void parserClanApplicationList(BINClanResponse resClan,
                                          Vector<UserInfo> listPerson) {
        try {
            totalPerson = resClan.getTotal();
            Vector<BINUserInfo> vClan = resClan.getUserInfoList();
            int size = vClan.size();
            for (int i = 0; i < size; i++) {
                BINUserInfo user = vClan.get(i);
                UserInfo person = new UserInfo();
                person.avatar = user.getAvatar();
                person.id = user.getId();
                person.name = user.getName();
                person.level = user.getLevel();
                person.cash = user.getCash();
                person.online = user.getIsOnline();
                listPerson.add(person);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same clan-entry mapping as parserUserInvitationList, used for action 11.
     */
    public void parserUserApplicationList(BINClanResponse resClan,
                                          Vector<UserInfo> listPerson) {
        try {
            try {
                totalPerson = resClan.getTotal();
                Vector<BINClan> vClan = resClan.getClanList();
                long size = vClan.size();

                for (int i = 0; i < size; i++) {
                    BINClan user = vClan.get(i);
                    UserInfo person = new UserInfo();
                    person.clan = new ClanInfo();
                    person.clan.clanId = user.getClanId();
                    person.clan.name = user.getClanName();
                    person.clan.createDate = user.getDateCreated();
                    person.clan.avarta = user.getAvatarId();
                    listPerson.add(person);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id and creation date come from the reply. Name, tag and description come from the values
     * stored when the form was submitted, and the owner fields come from the current player.
     */
    public void parserCreateClan(BINClanResponse resClan) {
        try {
            BINClan resUserEntity = resClan.getClanEntity();
            Save.userInfo.clan.clanId = resUserEntity.getClanId();
            Save.userInfo.clan.name = clanName;
            Save.userInfo.clan.shortName = clanTag;
            Save.userInfo.clan.description = clanDesc;
            Save.userInfo.clan.ownerId = Save.userInfo.id;
            Save.userInfo.clan.ownerName = Save.userInfo.name;
            Save.userInfo.clan.createDate = resUserEntity.getDateCreated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a donation only when the reply's clan id matches the player's clan. Clan money and
     * player cash are both replaced with the server's values, not computed locally.
     */
    public void parserDonateClan(BINClanResponse resClan) {
        try {
            BINClan resUserEntity = resClan.getClanEntity();
            long clanId = resUserEntity.getClanId();
            if (clanId == Save.userInfo.clan.clanId) {
                Save.userInfo.clan.money = resUserEntity.getMoney();
                Save.userInfo.cash = resClan.getUserCash();
                setupUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh ClanInfo for a browsed clan and shows it. Save.userInfo.clan is left
     * unchanged, so showDetailClan compares ids to choose own-clan or other-clan buttons.
     */
    public void parserClanRead(BINClanResponse resClan) {
        Log.v("", "parserClanRead: " + resClan.toString());
        try {
            BINClan resUserEntity = resClan.getClanEntity();
            clan = new ClanInfo();
            clan.clanId = resUserEntity.getClanId();
            clan.avarta = resUserEntity.getAvatarId();
            clan.description = resUserEntity.getBio();
            clan.money = resUserEntity.getMoney();
            clan.createDate = resUserEntity.getDateCreated();
            clan.level = resUserEntity.getLevel();
            clan.name = resUserEntity.getClanName();
            clan.ownerId = resUserEntity.getOwnerId();
            clan.ownerName = resUserEntity.getOwnerName();
            clan.shortName = resUserEntity.getTag();
            clan.nextLevelMoney = resUserEntity.getNextLevelMoney();
            clan.capacity = resUserEntity.getCapacity();
            clan.numberMembers = resUserEntity.getTotalMem();
            showDetailClan(clan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies money, level, next-level cost and capacity only when the ids match. It redraws both
     * ways, and setupUserInfo then points the displayed clan back to the player's own clan.
     */
    public void parserClanUpLevel(BINClanResponse resClan) {
        try {
            BINClan resUserEntity = resClan.getClanEntity();
            long clanId = resUserEntity.getClanId();
            if (Save.userInfo.clan.clanId == clanId) {
                Save.userInfo.clan.money = resUserEntity.getMoney();
                Save.userInfo.clan.level = resUserEntity.getLevel();
                Save.userInfo.clan.nextLevelMoney = resUserEntity.getNextLevelMoney();
                Save.userInfo.clan.capacity = resUserEntity.getCapacity();
            }
            showDetailClan(Save.userInfo.clan);
            setupUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every field of the reply entity into the player's clan, but only when the ids match.
     * showDetailClan runs either way.
     */
    public void parserClanInfo(BINClanResponse resClan) {
        Log.v("", "parserClanInfo: " + resClan.toString());
        try {
            BINClan resUserEntity = resClan.getClanEntity();
            long clanId = resUserEntity.getClanId();
            if (Save.userInfo.clan.clanId == clanId) {
                Save.userInfo.clan.avarta = resUserEntity.getAvatarId();
                Save.userInfo.clan.description = resUserEntity.getBio();
                Save.userInfo.clan.money = resUserEntity.getMoney();
                Save.userInfo.clan.createDate = resUserEntity.getDateCreated();
                Save.userInfo.clan.level = resUserEntity.getLevel();
                Save.userInfo.clan.name = resUserEntity.getClanName();
                Save.userInfo.clan.ownerId = resUserEntity.getOwnerId();
                Save.userInfo.clan.ownerName = resUserEntity.getOwnerName();
                Save.userInfo.clan.shortName = resUserEntity.getTag();
                Save.userInfo.clan.nextLevelMoney = resUserEntity
                        .getNextLevelMoney();
                Save.userInfo.clan.capacity = resUserEntity.getCapacity();
                Save.userInfo.clan.numberMembers = resUserEntity.getTotalMem();
            }
            showDetailClan(Save.userInfo.clan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parserMyClan(BINClanResponse resClan) {
        try {
            BINClan resUserEntity = resClan.getClanEntity();
            // clanId is assigned before the check, so a reply with id 0 clears membership. The
            // other fields are copied only when the id is positive.
            Save.userInfo.clan.clanId = resUserEntity.getClanId();
            if (resUserEntity.getClanId() > 0) {
                Save.userInfo.clan.avarta = resUserEntity.getAvatarId();
                Save.userInfo.clan.description = resUserEntity.getBio();
                Save.userInfo.clan.money = resUserEntity.getMoney();
                Save.userInfo.clan.createDate = resUserEntity.getDateCreated();
                Save.userInfo.clan.level = resUserEntity.getLevel();
                Save.userInfo.clan.name = resUserEntity.getClanName();
                Save.userInfo.clan.ownerId = resUserEntity.getOwnerId();
                Save.userInfo.clan.ownerName = resUserEntity.getOwnerName();
                Save.userInfo.clan.shortName = resUserEntity.getTag();
                Save.userInfo.clan.nextLevelMoney = resUserEntity.getNextLevelMoney();
                Save.userInfo.clan.capacity = resUserEntity.getCapacity();
                Save.userInfo.clan.numberMembers = resUserEntity.getTotalMem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the create fee and total clan count, then appends one ClanInfo per entry with
     * list-level fields only (no capacity or member counts). Earlier pages stay in listClan.
     */
    public void parserClan(BINClanResponse resClan) {

        try {

            Vector<BINClan> vClan = resClan.getClanList();
            createFee = resClan.getCreateFee();
            totalClan = resClan.getTotal();
            resClan.getServerTime();
            int size = vClan.size();
            for (int i = 0; i < size; i++) {
                BINClan user = vClan.get(i);
                ClanInfo clan = new ClanInfo();
                clan.clanId = user.getClanId();
                clan.name = user.getClanName();
                clan.ownerName = user.getOwnerName();
                clan.avarta = user.getAvatarId();
                clan.shortName = user.getTag();
                clan.description = user.getBio();
                clan.money = user.getMoney();
                clan.createDate = user.getDateCreated();
                clan.level = user.getLevel();
                listClan.add(clan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * readClan is set before sending, so the action-15 reply is drawn through parserClanRead.
     * position indexes listClan as displayed by adapter.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        readClan = true;
        progress.show();
        Save.sendJSONObject(BusinessMessage.getClanDetail(((ClanInfo) listClan
                .elementAt(position)).clanId));

    }

    /**
     * Reads modeAlert when OK is pressed: quitting sends the leave request, whose action-18 reply
     * resets membership, and leveling up calls upLevel(). Any other value does nothing.
     */
    public class OKListenerCurrent implements
            android.content.DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (modeAlert) {
                case MODEALERT_QUIT_CLAN:
                    progress.show();
                    Save.sendJSONObject(BusinessMessage.clanOutClan(
                            Save.userInfo.clan.clanId, Save.userInfo.id));
                    break;
                case MODEALERT_UP_LEVEL_CLAN:
                    upLevel();
                    break;
                default:
                    break;
            }
        }
    }

    public class CancelListenerCurrent implements
            android.content.DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Shows a confirmation whose OK button runs OKListenerCurrent. The huy flag decides whether a
     * cancel button is added.
     */
    public void alert(String tiltle, String message, Activity activity,
                      boolean huy) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(tiltle);
        builder.setMessage(message);
        OKListenerCurrent ok = new OKListenerCurrent();
        builder.setPositiveButton("Đồng ý", ok);
        if (huy) {
            CancelListenerCurrent cancel = new CancelListenerCurrent();
            builder.setNegativeButton("Hủy bỏ", cancel);
        }
        AlertDialog alert = builder.create();
        alert.show();
        // The buttons are looked up after show(), because an AlertDialog creates its buttons only
        // once it is shown.
        Button okb = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        okb.setDrawingCacheEnabled(true);
        Button cb = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        // no negative button exists when the dialog is not cancelable
        if (cb != null) {
            cb.setDrawingCacheEnabled(true);
        }
    }

    public Activity getActivity() {
        return this;
    }

    public void onResume() {
        super.onResume();
    }

    public void setFinish() {
        finish();

    }

    /**
     * Called when a request times out. It re-enables scroll paging and hides the progress dialog,
     * unless the activity is already finishing.
     */
    public void readTimeOut() {
        loading = false;
        if (progress != null && progress.isShowing() && !isFinishing()) {
            progress.dismiss();
        }
    }


    public void showPreActivity() {
        // Calls the superclass directly, because this class's onBackPressed calls showPreActivity;
        // calling the overridden method here would recurse.
        super.onBackPressed();
        onStartNewActivity();
    }

    public void onBackPressed() {
        showPreActivity();
    }

    /**
     * Set by case 4 when a member gets sub-action 0. It makes the next myClan press fetch the
     * player's clan details once and then clears it.
     */
    boolean updated = false;

}
