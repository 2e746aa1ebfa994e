/*
 * The lobby home screen: after checking the app is still alive it binds its views, asks the server
 * for the user's clan, shows any pending notice, update prompt or server message, and builds two
 * rows of image buttons, a home menu and a game picker. The isHomeScreen flag and a shared push-up
 * animation swap these rows. Home buttons open other screens, and game buttons set Save.gameId and
 * open Room. Server replies arrive through alertFinish, which shows a pending error or passes the
 * batch to processMessage for private-chat and clan answers. Back first returns from the game row,
 * then leaves and closes the connection.
 */
package vn.mi.game.mobilegameonline.home;

import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINClan;
import allinone.network.data.bin.BINClanResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.OfflineMessageAdapter;
import vn.mi.game.mobilegameonline.clan.ClanHome;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.room.Room;
import vn.mi.game.mobilegameonline.user.User;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;
import vn.mi.game.mobilegameonline.utility.Utility;

public class HomeNew extends MyActivity {
    /**
     * Array order fixes the position that getView passes to onClickHomeItems: index 0 swaps to the
     * game row and indices 1 to 6 open screens, so reordering this array needs a matching change
     * to that switch.
     */
    private final int[] homeItems = new int[] {
            R.drawable.selectorgame,
            R.drawable.selectortopuser,
            R.drawable.selectornhiemvu,
            R.drawable.selectorshop,
            R.drawable.selectorhelp,
            R.drawable.selectornotify,
            R.drawable.selectordiendan};

    /**
     * Each index here is the position that onClickGameItems maps to a Save.gameId, so these ten
     * entries must stay in the same order as that switch's cases 0 to 9.
     */
    private final int[] gameItems = new int[]{
            R.drawable.selectortienlendemla,
            R.drawable.selectortienlen,
            R.drawable.selectortienlenmienbac,
            R.drawable.selectorphom,
            R.drawable.selectorxito,
            R.drawable.selectorpoker,
            R.drawable.selectorlieng,
            R.drawable.selectorsam,
            R.drawable.selectorbacay,
            R.drawable.cotuong
    };
    TextView account;
    TextView money;
    TextView tuocVi;
    ImageView avarta;
    Button exit, choingaybtn, inbox, friends;
    ImageButton closeOffline, addMoney;
    ViewGroup offlineGroup;
    ListView offlineList;

    private LinearLayout homeItemViews;
    private LinearLayout gameItenViews;

    private Animation exitAnim;
    private Animation enterAnim;

    /**
     * True while the home row is showing. It is flipped before the animations start, so the
     * exitAnim listener reads the new value, and exit() reads it to choose between swapping rows
     * and leaving.
     */
    private boolean isHomeScreen = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app is not alive the activity finishes at once, and no layout is inflated and
        // no fields are bound.
        if (!Save.checkAppAlive(this)) {
            finish();
        } else {
            setContentView(R.layout.homenew);
            exit = (Button) findViewById(R.id.homeexit);
            inbox = (Button) findViewById(R.id.inboxbtn);
            friends = (Button) findViewById(R.id.friendsbtn);
            account = (TextView) findViewById(R.id.homename);
            money = (TextView) findViewById(R.id.homevcoin);
            tuocVi = (TextView) findViewById(R.id.homelevel);
            avarta = (ImageView) findViewById(R.id.homeavarta);
            choingaybtn = (Button) findViewById(R.id.choingaybtn);
            ImageView girlImage = (ImageView) findViewById(R.id.girlImage);

            offlineGroup = (ViewGroup) findViewById(R.id.homeofflinegroup);
            closeOffline = (ImageButton) findViewById(R.id.homeofflineclose);
            offlineList = (ListView) findViewById(R.id.homeofflinelist);

            homeItemViews = (LinearLayout) findViewById(R.id.homeItems);
            gameItenViews = (LinearLayout) findViewById(R.id.gameItems);

            // This activity is stored in the shared Save state as the current screen, and inGame
            // is set here and cleared only in exit().
            Save.currentPlay = this;
            Save.inGame = true;
            // the answer (1700, clan action 22) tells this user's clan to HomeNew and ClanHome
            Save.sendJSONObject(BusinessMessage.getMyClan());
            // A pending notice in Save.notify is shown as an alert with an empty title each time
            // this screen is created.
            if (Save.notify != null) {
                MiDialog.alert("", Save.notify, this);
            }

            // check version
            if (!TextUtils.isEmpty(Save.newVer) && !TextUtils.isEmpty(Save.linkDown)) {
                // The prompt appears only when both the new version and its download link are
                // non-empty, and mForceUpdate decides whether the dialog can be dismissed.
                notifyUpdate(Save.newVer, Save.linkDown, Save.mForceUpdate);
            }

            initChatService((ViewGroup) findViewById(R.id.parentView), new Vector<>(), new Vector<>());
            Utility.loadImage(this, girlImage, R.drawable.girl);

            // The animations must be loaded before any row button can be tapped, and the listeners
            // need the views bound above. setupContent fills the account labels before the rows
            // are built at the end.
            loadAnimation();
            setupNotifyText();
            setupListener();
            setupContent();
            showOfflineMessage();

            findViewById(R.id.shopaddmoney1).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    startActivity(new Intent(HomeNew.this, AddMoney.class));
                    onStartNewActivity();
                }
            });

            findViewById(R.id.archivementbtn).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    startActivity(new Intent(HomeNew.this, Notify.class));
                    onStartNewActivity();
                }
            });

            if (!TextUtils.isEmpty(Save.serverMsg))
            {

                // The server message is shown once and then blanked, so a later recreate of this
                // screen does not show it again.
                Save.notify(Save.serverMsg, true);
                Save.serverMsg = "";
            }

            setupDisplay();
            setupDisplayGame();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SoundMan.playMusic(SoundMan.MUSIC_LOBBY);
        // Account labels are refreshed on every resume, so money or level changed on another
        // screen shows on return.
        setupContent();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through exit(), so from the game row it first swaps back to the home row
        // instead of leaving.
        exit();
    }

    public void onBackButton(View v) {
        exit();
    }

    /**
     * Only exitAnim has a listener, and it handles visibility for both directions. On start it
     * shows the incoming row and on end it hides the outgoing one. For example, tapping home item
     * 0 sets isHomeScreen to false and gives homeItemViews exitAnim, so the game row becomes
     * visible at start and the home row is gone at end.
     */
    private void loadAnimation() {
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_in);

        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (!isHomeScreen)
                    gameItenViews.setVisibility(View.VISIBLE);
                else
                    homeItemViews.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isHomeScreen)
                    homeItemViews.setVisibility(View.GONE);
                else
                    gameItenViews.setVisibility(View.GONE);
            }
        });
    }

    public void setupDisplay()
    {
        // Old children are cleared first, so calling this again rebuilds the row instead of adding
        // duplicate buttons.
        homeItemViews.removeAllViews();
        for (int i = 0; i < homeItems.length; i++) {
            homeItemViews.addView(getView(false, homeItems[i], i));
        }
    }

    public void setupDisplayGame() {
        gameItenViews.removeAllViews();
        for (int i = 0; i < gameItems.length; i++) {
            gameItenViews.addView(getView(true, gameItems[i], i));
        }
    }

    /**
     * Each item is an ImageButton inside a FrameLayout inside a LinearLayout, sized from a third
     * of Config.SCREEN_HEIGHT. For example, with SCREEN_HEIGHT 720 and DENSITY 2 the button is 240
     * by 240, and the frame is added with paramsRoot at 240 by 240 with a 40-pixel left margin for
     * every item except position 0.
     */
    public ViewGroup getView(final boolean isGame, int resId, final int pos) {
        ImageButton i = new ImageButton(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Config.SCREEN_HEIGHT / 3 - (int) (20 * Config.DENSITY),
                Config.SCREEN_HEIGHT / 3);
        params.setMargins(30, 0, 30, 0);
        i.setLayoutParams(new FrameLayout.LayoutParams(Config.SCREEN_HEIGHT / 3, Config.SCREEN_HEIGHT / 3));
        i.setBackgroundResource(resId);

        FrameLayout parent = new FrameLayout(this);
        parent.setLayoutParams(params);
        parent.addView(i);

        ViewGroup root = new LinearLayout(this);
        LinearLayout.LayoutParams paramsRoot = new LinearLayout.LayoutParams(Config.SCREEN_HEIGHT / 3, Config.SCREEN_HEIGHT / 3);

        if (pos > 0)
        {
            paramsRoot.setMargins((int) (20 * Config.DENSITY), 0, 0, 0);
        }

        root.addView(parent, paramsRoot);

        // isGame and pos are captured, so one listener type sends a tap to the right switch with
        // the index of this item.
        i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGame) {
                    onClickGameItems(pos);
                } else {
                    onClickHomeItems(pos);
                }
            }
        });

        return root;
    }

    /**
     * Case 0 acts only while the home row is showing, so repeated taps do not restart the swap
     * animation. A null intent, from case 0 or from a position without a case, starts nothing.
     */
    private void onClickHomeItems(final int pos) {
        Intent mainIntent = null;
        switch (pos) {
            case 0:
                if (isHomeScreen) {
                    isHomeScreen = false;
                    homeItemViews.startAnimation(exitAnim);
                    gameItenViews.startAnimation(enterAnim);
                }
                break;
            case 1: // top
                mainIntent = new Intent(this, TopPerson.class);
                break;
            case 2: // nhiem vu
                mainIntent = new Intent(this, Notify.class);
                break;
            case 3: // shop
                mainIntent = new Intent(this, Shop.class);
                break;
            case 4: // tro giup
                mainIntent = new Intent(this, Help.class);
                break;
            case 5: // notify
                mainIntent = new Intent(this, Notify.class);
                break;
            case 6: // dien dan
                mainIntent = new Intent(this, Diendan.class);
                break;
            case 7: // bang hoi
                mainIntent = new Intent(this, ClanHome.class);
                break;
            case 8:
                mainIntent = new Intent(this, Blog.class);
                break;
        }

        if (mainIntent != null) {
            startActivity(mainIntent);
            onStartNewActivity();
        }
    }

    /**
     * Save.gameId is set before Room is started. The default gives the same id as position 0.
     */
    private void onClickGameItems(final int pos) {
        switch (pos) {
            case 0: // tien len em la
                Save.gameId = 7;
                break;
            case 1: // tien len
                Save.gameId = 5;
                break;
            case 2: // tien len mien bac
                Save.gameId = 8;
                break;
            case 3: // phom
                Save.gameId = 4;
                break;
            case 4: // xito
                Save.gameId = 2;
                break;
            case 5: // poker
                Save.gameId = 3;
                break;
            case 6: // lieng
                Save.gameId = 13;
                break;
            case 7: // sam
                Save.gameId = 12;
                break;
            case 8: // ba cay
                Save.gameId = 1;
                break;
            case 9: // co tuong
                Save.gameId = 6;
                break;
            default:
                Save.gameId = 7;
                break;
        }
        startActivity(new Intent(this, Room.class));
        onStartNewActivity();
    }

    public void showOfflineMessage() {
        // The panel is made visible only when Save.listMessage has entries. Otherwise it keeps the
        // visibility from the layout.
        if (Save.listMessage != null && Save.listMessage.size() > 0) {
            OfflineMessageAdapter adapter = new OfflineMessageAdapter(this, Save.listMessage);
            offlineList.setAdapter(adapter);
            offlineGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any exception from addChatBox is printed and not passed on, so a failed chat box leaves the
     * screen usable.
     */
    public void showChat(long id, String name) {
        try {
            addChatBox(id, name, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupContent() {
        User.setupAccountInfo(account, money, tuocVi, avarta);
    }

    /**
     * Money updates from the shared activity base are handled by redrawing all account labels.
     */
    @Override
    public void updateGameMoneyView() {
        setupContent();
    }

    public void setupListener() {
        offlineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row index is used directly on Save.listMessage, which matches
                // because showOfflineMessage built the adapter from that same vector.
                showChat(Save.listMessage.elementAt(position).id, Save.listMessage.elementAt(position).name);
            }
        });
        closeOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineGroup.setVisibility(View.GONE);
            }
        });

        avarta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(HomeNew.this, UserScreen.class);
                startActivity(mainIntent);
                onStartNewActivity();
            }
        });

        choingaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeNew.this, TopPerson.class));
                onStartNewActivity();
            }
        });

        inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(HomeNew.this, Notify.class);
                startActivity(mainIntent);
                onStartNewActivity();
            }
        });

        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeNew.this, FriendList.class));
                onStartNewActivity();
            }
        });
    }

    /**
     * From the home row it runs the default back handling, clears inGame and closes the server
     * connection. From the game row it sets isHomeScreen first and then gives the game row
     * exitAnim, so the listener shows the home row at start and hides the game row at end.
     */
    protected void exit() {
        if (isHomeScreen) {
            super.onBackPressed();
            Save.inGame = false;
            Save.closeConnection();
            onStartNewActivity();
        } else {
            isHomeScreen = true;
            gameItenViews.startAnimation(exitAnim);
            homeItemViews.startAnimation(enterAnim);
        }
    }

    @Override
    public void alertFinish(Vector<PrimitiveMessage> messages) {
        super.alertFinish(messages);
        if (!android.text.TextUtils.isEmpty(Save.msgErro)) {
            MiDialog.alert(Save.titlerro, Save.msgErro, this);
            Save.msgErro = "";
        } else {
            processMessage(messages);
        }
    }

    /**
     * One try block wraps the whole loop, so a parse failure on one message skips the rest of the
     * batch. Each reply is acted on only when its getCode() is true.
     */
    public synchronized void processMessage(final Vector<PrimitiveMessage> msg) {
        try {
            for (PrimitiveMessage binaryResponse : msg) {
                switch (binaryResponse.getMessageID()) {
                    case 1301: {
                        BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse.parseFrom(binaryResponse.getData());
                        if (resPrivateChat.getCode()) {
                            parserChatPrivate(resPrivateChat);
                        }
                        break;
                    }
                    case 1700: {
                        BINClanResponse resClan = BINClanResponse.parseFrom(binaryResponse.getData());
                        if (resClan.getCode()) {
                            switch (resClan.getClanAction()) {
                                // Only clan action 22 is handled here, and other clan actions in
                                // the 1700 reply are ignored.
                                case 22:
                                    parserMyClan(resClan);
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clan head flag, clan id and tag are copied into Save.userInfo.clan, which other screens
     * share. Any failure, such as a missing clan object, is printed and leaves the earlier values
     * in place.
     */
    public void parserMyClan(BINClanResponse resClan) {
        try {
            BINClan binClan = resClan.getClanEntity();
            Save.userInfo.clan.owner = resClan.getIsClanHead();
            Save.userInfo.clan.clanId = binClan.getClanId();
            Save.userInfo.clan.shortName = binClan.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
     * TextUtils.isEmpty treats null and "" alike, so either one shows the fixed greeting instead
     * of the server notice.
     */
    public void setupNotifyText() {
        TextView notifyTextView = (TextView) findViewById(R.id.notifyText);
        if (TextUtils.isEmpty(Save.noticeText)) {
            notifyTextView.setText("Chúc bạn chơi game vui vẻ!");
        } else {
            notifyTextView.setText(Save.noticeText);
        }
    }



    /**
     * In forced mode the message is replaced, the later button is left out and the dialog cannot
     * be cancelled, so the only way out is the update button. That button always finishes this
     * activity, whether or not an app opened the link.
     */
    private void notifyUpdate(String ver, final String url, boolean forceUpdate) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Cập nhật");
        dialog.setMessage("Đã có phiên bản " + ver + ", bạn có muốn cập nhật?");
        if (forceUpdate) {
            dialog.setMessage("Phiên bản hiện tại đã cũ, bạn cần nâng cấp lên phiên bản mới nhất để tiếp tục!");
        }

        dialog.setPositiveButton("Cập nhật", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int which) {
                try {
                    // If opening the given link throws, for example when no app can handle the
                    // URI, the fallback opens the store page built from this app's package name.
                    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(localIntent);
                } catch (Exception e) {
                    Intent localIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(localIntent);
                }
                finish();
            }
        });


        if (!forceUpdate) {
            dialog.setNegativeButton("Để sau", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
        }


        dialog.setCancelable(!forceUpdate);
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * An adapter over homeItems that builds a new ImageView of half the screen height for each
     * position, ignoring convertView. Its item and id are both the position.
     */
    class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return homeItems.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView i = new ImageView(mContext);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(Config.SCREEN_HEIGHT / 2 - (int) (20 * Config.DENSITY),
                    Config.SCREEN_HEIGHT / 2);
            i.setBackgroundResource(homeItems[position]);
            i.setLayoutParams(params);
            return i;
        }
    }
}
