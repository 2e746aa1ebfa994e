/*
 * Shows a paged feed of posts from the game server, lets the player open a post to read and add
 * comments, write a new status post, and jump to the friend list. Requests go out through
 * Save.sendJSONObject, and replies come back through alertFinish, which hands them to
 * processMessage to dispatch by message ID. The paging offset start, the loading flag and the
 * open-post index position are shared between the scroll listener, the send buttons and the
 * response handlers. listBlog and listComment are the live backing data of the two BlogAdapters,
 * so handlers change them in place and then notify the adapter. mShowingStatus records which
 * overlay is open so the back key closes that overlay before it leaves the screen.
 */
package vn.mi.game.mobilegameonline.home;

import allinone.network.data.bin.BINChatPrivateResponse;
import allinone.network.data.bin.BINGetFriendListResponse;
import allinone.network.data.bin.BINGetPostListResponse;
import allinone.network.data.bin.BINPost;
import allinone.network.data.bin.BINPostDetailResponse;
import allinone.network.data.bin.BINPostNewResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensario.allinone.R;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.mi.game.mobilegameonline.MyActivity;
import vn.mi.game.mobilegameonline.adapter.BlogAdapter;
import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BlogInfo;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.ImageId;
import vn.mi.game.mobilegameonline.data.UserInfo;
import vn.mi.game.mobilegameonline.network.PrimitiveMessage;
import vn.mi.game.mobilegameonline.object.MiDialog;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.Utility;

public class Blog extends MyActivity implements AdapterView.OnItemClickListener {

    /**
     * Values for mShowingStatus. onBackPressed maps each one to the overlay it closes, and
     * SHOWING_FRIENDS_LIST has no case of its own there, so it takes the default branch.
     */
    static final int SHOWING_BLOG_LIST = 0;
    static final int SHOWING_WRIRE_STATUS = 1;
    static final int SHOWING_FRIENDS_LIST = 2;
    static final int SHOWING_COMMENT = 3;

    Button exit;
    Button friend;
    Button writeBlog;
    ImageButton emoButton;
    ListView list;
    ListView commentListView;
    BlogAdapter adapter;
    BlogAdapter commetnAdapter;
    LinearLayout contentGroup;
    ViewGroup readGroup;        //khung binh luan
    ViewGroup controlGroup;
    ViewGroup blogGroup;
    ViewGroup statusGroup;        // khung viet trang thai
    EditText readinput;            //o nhap noi dung
    EditText statusInput;        //o nhap trang thai
    Button readSend;            // buton gui
    Button readExit;
    Button statusSend;
    Button closeWriteGroup;
    TextView title;

    Vector listFriend;
    ScrollView contentScroll;
    Animation update;
    ProgressDialog progress;

    /**
     * Index into listBlog of the post whose comments are open. requestContentBlog sets it, and
     * requestComment and the send button read it to pick the postId, so it must point at a valid
     * element while the comment panel is shown.
     */
    int position = 0;
    int heigth;
    Vector<BlogInfo> listBlog = new Vector<BlogInfo>();    // lich su ghi doan cua ban be
    Vector listComment = new Vector();
    ImageButton blogcomment;
    LinearLayout emoGroup;
    /**
     * Offset of the next page to request. It grows by Config.moreArticle on each successful page
     * reply, even when the page is short, and goes back to 0 after a new post is accepted.
     */
    int start = 0;
    /**
     * Stops the scroll listener from sending a second page request while one is pending. It is
     * cleared only by a page reply that contains posts.
     */
    boolean loading = false;
    int mode = 0;						// 0: bai viet, 1: binh luan
    boolean statusWrited = false;
    int old = -1;
    int modeApp = 0;					// 0: blog, 1 : friend list
    int oldFirst = 0;
    boolean iconShow = true;
    String headString;
    String endString;

    int mShowingStatus = SHOWING_BLOG_LIST;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app is not alive the activity finishes without inflating the layout, so every
        // view field stays null.
        if (!Save.checkAppAlive(this)) this.finish();
        else {
            setContentView(R.layout.blog);
            exit = (Button) findViewById(R.id.blogexit);
            closeWriteGroup = (Button) findViewById(R.id.blog_close_write_group);
            list = (ListView) findViewById(R.id.bloglist);
            commentListView = (ListView) findViewById(R.id.commentlist);
            friend = (Button) findViewById(R.id.blogfriend);
            writeBlog = (Button) findViewById(R.id.blogwrite);
            contentScroll = (ScrollView) findViewById(R.id.blogscroll);
            contentGroup = (LinearLayout) findViewById(R.id.blogcontentgroup);
            readGroup = (ViewGroup) findViewById(R.id.blogreadgroup);
            readinput = (EditText) findViewById(R.id.blogreadinput);
            readSend = (Button) findViewById(R.id.blogreadsend);
            readExit = (Button) findViewById(R.id.blogreadexit);
            controlGroup = (ViewGroup) findViewById(R.id.blogControl);
            blogGroup = (ViewGroup) findViewById(R.id.bloggroup);
            statusGroup = (ViewGroup) findViewById(R.id.blogstatusgroup);
            statusInput = (EditText) findViewById(R.id.blogstatusinput);
            statusSend = (Button) findViewById(R.id.blogstatussend);
            title = (TextView) findViewById(R.id.mtitle);
            emoButton = (ImageButton) findViewById(R.id.blogreademo);
            blogcomment = (ImageButton) findViewById(R.id.blogcommentclose);
            emoGroup = (LinearLayout) findViewById(R.id.blogemogroup);
            Save.currentPlay = this;
            setupListener();
            setupUserInfo();
            initChatService((ViewGroup) findViewById(R.id.parentView), new Vector<>(),
                    new Vector<>());
            // A spinner that getBlog and requestContentBlog show, and that alertFinish or
            // readTimeOut dismiss.
            progress = new ProgressDialog(this);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage("Đang xử lý yêu cầu...");
            // Each adapter is built over these exact Vector instances. The parsers change the
            // vectors in place and then notify the adapter, so replacing a vector rather than
            // clearing it would leave its adapter showing stale data.
            listBlog = new Vector<BlogInfo>();
            listFriend = new Vector();
            listComment = new Vector();
            // This comment adapter is replaced with a new one each time showCommentStatus runs.
            commetnAdapter = new BlogAdapter(this, listComment);
            adapter = new BlogAdapter(this, listBlog);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
            // setupLayout also sends the request for the first page.
            setupLayout();
        }
    }

    /**
     * Empties and drops the three backing vectors once the activity is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.listBlog != null) {
            this.listBlog.clear();
            this.listBlog = null;
        }
        if (this.listFriend != null) {
            this.listFriend.clear();
            this.listFriend = null;
        }
        if (this.listComment != null) {
            this.listComment.clear();
            this.listComment = null;
        }
    }

    /**
     * Requests the page at the current start and shows the spinner. Unlike the scroll path, it
     * does not set loading.
     */
    public void getBlog() {
        progress.show();
        Save.sendJSONObject(BusinessMessage.getPostList(start, Config.moreArticle));
    }

    public void setupLayout() {
        getBlog();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Builds one button per ImageId.emoId entry and reads ImageId.mEmoticonsText at the same
        // index, so the text array must be at least as long. The size is 30 dp turned into pixels:
        // with density 2.0, each button is 60 by 60 px.
        for (int i = 0; i < ImageId.emoId.length; i++) {
            ImageButton item = new ImageButton(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (30 * density), (int) (30 * density));
            item.setPadding(1, 1, 1, 1);
            item.setLayoutParams(params);
            item.setImageResource(ImageId.emoId[i]);
            item.setBackgroundColor(Color.TRANSPARENT);
            item.setScaleType(ScaleType.FIT_XY);
            item.setContentDescription(ImageId.mEmoticonsText[i]);
            item.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The emoticon's text goes at the end of the comment input, not at the cursor,
                    // and the panel closes after one pick.
                    String content = v.getContentDescription().toString();
                    String mid = readinput.getText().toString();
                    mid += content;
                    readinput.setText(mid);
                    iconShow = false;
                    emoGroup.setVisibility(View.GONE);
                }
            });
            this.emoGroup.addView(item);
        }
        // The panel starts hidden and iconShow starts false, so the first tap on emoButton opens
        // it.
        iconShow = false;
        this.emoGroup.setVisibility(View.GONE);
    }

    /**
     * Requests the next page at start without the spinner and without touching the loading flag.
     */
    public void onLastListItemDisplayed() {
        Save.sendJSONObject(BusinessMessage.getPostList(start, Config.moreArticle));
    }

    /**
     * The comment is attached to the post at listBlog[position], which requestContentBlog set when
     * the post was opened.
     */
    public void requestComment(String comment) {
        Save.sendJSONObject(BusinessMessage.commentPost(listBlog.elementAt(position).postId, Save.userInfo.name, comment));
    }

    public void setupListener() {
        emoButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Flips the panel between shown and hidden on each tap.
                iconShow = (iconShow) ? false : true;
                if (iconShow) {
                    emoGroup.setVisibility(View.VISIBLE);
                } else {
                    emoGroup.setVisibility(View.GONE);
                }
            }
        });
        blogcomment.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                hideCommentStatus();
            }
        });
        statusSend.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String comment = statusInput.getText().toString();
                // Empty text is ignored. The feed itself is refreshed later, when the new-post
                // reply 1502 arrives.
                if (comment.compareTo("") != 0) {
                    Save.sendJSONObject(BusinessMessage.postNew(Save.userInfo.name, comment));
                    statusInput.setText("");
                    hideWriteStatus();
                }
            }
        });
        readSend.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String content = readinput.getText().toString();
                // Empty input sends nothing.
                if (content.compareTo("") != 0) {
                    requestComment(content);
                    readinput.setText("");
                    // The comment is echoed into the open list at once, without waiting for the
                    // server. It gets the player's own name and avatar, a fixed relative-time
                    // label, and isNew set to 1.
                    BlogInfo blog = new BlogInfo();
                    blog.postId = listBlog.elementAt(position).postId;
                    blog.name = Save.userInfo.name;
                    blog.date = "1 giây trước";
                    blog.isNew = 1;
                    blog.avarta = Save.userInfo.avatar;
                    blog.content = Utility.getEmoticonText(Blog.this, content);
                    listComment.addElement(blog);
                    commetnAdapter.notifyDataSetChanged();
                    mode = 1;
                }
            }
        });

        list.setOnScrollListener(new OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // The page request fires when the last row is on screen. For example, with 20 rows, 8
            // visible and the first visible at index 12, 20 - 8 = 12 <= 12 triggers it.
            // totalItemCount 0, before the first page arrives, never triggers.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the end of the list is visible
                if (!loading) {
                    if (totalItemCount != 0 && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                        loading = true;
                        // start is advanced only by the 1500 handler, so until that reply comes
                        // every request asks for the same offset.
                        Save.sendJSONObject(BusinessMessage.getPostList(start, Config.moreArticle));
                    }
                }
            }
        });

        friend.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showFriendList();
            }
        });

        writeBlog.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showWriteStatus();
            }
        });

        closeWriteGroup.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                hideWriteStatus();
            }
        });

        exit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showPreActivity();
            }
        });

    }

    /**
     * While an overlay is open, the list and the top buttons are disabled so taps cannot reach the
     * feed underneath.
     */
    public void showWriteStatus() {
    	mShowingStatus = SHOWING_WRIRE_STATUS;
        statusGroup.setVisibility(View.VISIBLE);
        friend.setEnabled(false);
        writeBlog.setEnabled(false);
        list.setEnabled(false);
    }

    public void hideWriteStatus() {
    	mShowingStatus = SHOWING_BLOG_LIST;
        statusGroup.setVisibility(View.GONE);
        list.setEnabled(true);
        friend.setEnabled(true);
        writeBlog.setEnabled(true);
    }

    public void showCommentStatus() {
    	mShowingStatus = SHOWING_COMMENT;
        readGroup.setVisibility(View.VISIBLE);
        list.setEnabled(false);
        friend.setEnabled(false);
        writeBlog.setEnabled(false);
        // A new adapter is made each time the panel opens, over listComment, which
        // parserContentBlog has just refilled.
        commetnAdapter = new BlogAdapter(this, listComment);
        commentListView.setAdapter(commetnAdapter);
    }

    public void hideCommentStatus() {
        readGroup.setVisibility(View.GONE);
        mShowingStatus = SHOWING_BLOG_LIST;
        list.setEnabled(true);
        friend.setEnabled(true);
        writeBlog.setEnabled(true);
    }

    public void showFriendList() {
        startActivity(new Intent(this, FriendList.class));
    }

    /**
     * Requests the page at the current start without clearing listBlog, so the reply is appended
     * to what is already shown.
     */
    public void hideFriendList() {
    	mShowingStatus = SHOWING_BLOG_LIST;
        statusGroup.setVisibility(View.GONE);
        getBlog();
    }

    public void alertFinish(Vector<PrimitiveMessage> msg) {
        super.alertFinish(msg);
        if (progress != null && progress.isShowing()) progress.dismiss();
        // A pending error is shown and cleared, and in that case the whole batch of messages is
        // skipped.
        if (!TextUtils.isEmpty(Save.msgErro)) {
            MiDialog.alert(Save.titlerro, Save.msgErro, this);
            Save.msgErro = "";
        } else processMessage(msg);
    }

    /**
     * Dispatches each reply in the batch by message ID. The try wraps the whole loop, so an
     * exception while parsing one message drops the rest of the batch. It is synchronized, so two
     * batches never interleave.
     */
    public synchronized void processMessage(Vector<PrimitiveMessage> msg) {
        try {
            for (PrimitiveMessage binaryResponse : msg) {
                switch (binaryResponse.getMessageID()) {
                    // 1203 is the friend list and 1301 is a private chat message. Each is handled
                    // only when its code reports success.
                    case 1203: {
                        BINGetFriendListResponse resFriendList = BINGetFriendListResponse.parseFrom(binaryResponse.getData());
                        if (resFriendList.getCode())
                            parserGetPersons(resFriendList, list);
                        else if (resFriendList.hasMessage())
                            Log.e(TAG, resFriendList.getMessage());
                        break;
                    }
                    case 1301: {
                        BINChatPrivateResponse resPrivateChat = BINChatPrivateResponse.parseFrom(binaryResponse.getData());
                        if (resPrivateChat.getCode())
                            parserChatPrivate(resPrivateChat);
                        break;
                    }
                    // 1500 is a page of posts. The posts are appended, start moves forward, and
                    // the list is refreshed. loading becomes true when the page is empty, which
                    // stops further scroll-triggered requests, and false otherwise, which allows
                    // the next one.
                    case 1500:
                        BINGetPostListResponse resPostList = BINGetPostListResponse.parseFrom(binaryResponse.getData());
                        if (resPostList.getCode()) {
                            parserBlog(resPostList);
                            start += Config.moreArticle;
                            if (adapter != null) adapter.notifyDataSetChanged();
                            loading = resPostList.getPostList().isEmpty();
                        } else if (resPostList.hasMessage())
                            MiDialog.alert("", resPostList.getMessage(), this);
                        break;
                    // 1501 is the detail of the post opened by requestContentBlog. Its comments
                    // replace listComment, and then the comment panel opens.
                    case 1501:
                        BINPostDetailResponse resDetailPost = BINPostDetailResponse.parseFrom(binaryResponse.getData());
                        if (resDetailPost.getCode()) {
                            parserContentBlog(resDetailPost);
                            showCommentStatus();
                        } else if (resDetailPost.hasMessage())
                            MiDialog.alert("", resDetailPost.getMessage(), this);
                        break;
                    // 1502 confirms a new post. The feed restarts from offset 0 with an empty
                    // list, so the new post shows up in the first page that is fetched again.
                    case 1502:
                        BINPostNewResponse resPostNew = BINPostNewResponse.parseFrom(binaryResponse.getData());
                        if (resPostNew.getCode()) {
                            start = 0;
                            listBlog.clear();
                            if (adapter != null) adapter.notifyDataSetChanged();
                            Save.sendJSONObject(BusinessMessage.getPostList(start, Config.moreArticle));
                            Toast.makeText(this, "Cập nhật thành công", Toast.LENGTH_SHORT).show();
                        } else if (resPostNew.hasMessage())
                            Toast.makeText(this, resPostNew.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds listFriend from the JSON array "frient_list", making one UserInfo per entry.
     */
    public void parserGetPersons(JSONObject value) {
        try {
            listFriend.removeAllElements();
            JSONArray values = value.getJSONArray("frient_list");
            if (values.length() > 0) {
                for (int i = 0; i < values.length(); i++) {
                    JSONObject item = values.getJSONObject(i);
                    UserInfo friend = new UserInfo();
                    friend.name = item.getString("username");
                    friend.level = item.getInt("level");
                    friend.cash = item.getLong("money");
                    friend.playsNumber = item.getLong("PlaysNumber");
                    friend.avatar = item.getInt("avatar");
                    friend.id = item.getLong("uid");
                    listFriend.add(friend);
                }
            }
            // Save.listFriend is given this same Vector instance. The line is reached only if
            // every entry parsed, while an earlier failure leaves listFriend filled in part.
            Save.listFriend = listFriend;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the comments with the posts in the detail reply. Each title is used as the display
     * name, and each date is formatted against the server time carried in the same reply.
     */
    public void parserContentBlog(BINPostDetailResponse resDetailPost) {
        try {
            this.listComment.removeAllElements();
            long current = resDetailPost.getServerTime() ;
            for (BINPost item : (Vector<BINPost>) resDetailPost.getPostList()) {
                BlogInfo blog = new BlogInfo();
                blog.name = item.getTitle();
                blog.avarta = item.getAvatar();
                blog.date = Utility.convertTimeToString(item.getDate(), current);
                blog.postId = item.getId();
                blog.content = Utility.getEmoticonText(this, item.getContent());
                listComment.addElement(blog);
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the page to listBlog without clearing it, in the same field mapping as
     * parserContentBlog. If an entry fails, the entries before it stay in the list.
     */
    public void parserBlog(BINGetPostListResponse resPostList) {
        try {
            long current = resPostList.getServerTime();
            for (BINPost item : (Vector<BINPost>) resPostList.getPostList()) {
                BlogInfo blog = new BlogInfo();
                blog.name = item.getTitle();
                blog.avarta = item.getAvatar();
                blog.date = Utility.convertTimeToString(item.getDate(), current);
                blog.postId = item.getId();
                blog.content = Utility.getEmoticonText(this, item.getContent());
                listBlog.addElement(blog);
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    public void onNothingSelected(AdapterView<?> view) {
    }

    /**
     * Clears the inline content views and shows only the comment group.
     */
    public void newContentBlog() {
        contentGroup.removeAllViews();
        blogGroup.setVisibility(View.GONE);
        contentGroup.setVisibility(View.GONE);
        readGroup.setVisibility(View.VISIBLE);
    }

    /**
     * The index is stored before the request is sent, so the 1501 reply and any later comment
     * refer to the same post.
     */
    public void requestContentBlog(int position) {
        this.position = position;
        progress.show();
        Save.sendJSONObject(BusinessMessage.getPostDetail(listBlog.elementAt(position).postId));
    }

    /**
     * Builds one row: a 35-dp avatar, then a vertical column holding the "name: " label in blue
     * followed by the content, and under them the date. It returns null if any step throws.
     */
    public LinearLayout addContent(BlogInfo value) {
        LinearLayout layout = null;
        try {
            TextView dateView = new TextView(this);

            LinearLayout textLayout = new LinearLayout(this);
            // text group
            LinearLayout contentGroup = new LinearLayout(this);

            layout = new LinearLayout(this);
            layout.setLayoutParams(new ListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER_VERTICAL);
            contentGroup.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            contentGroup.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            params.topMargin = 5;
            textLayout.setLayoutParams(params);
            textLayout.setPadding(5, 0, 0, 0);
            textLayout.setOrientation(LinearLayout.VERTICAL);
            textLayout.setGravity(Gravity.CENTER_VERTICAL);
            TextView name = new TextView(this);
            name.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            name.setTextColor(Color.BLUE);
            name.setText(value.name + ": ");
            contentGroup.addView(name);
            setSpannableToTextView(value.content, contentGroup);
            dateView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            dateView.setTextSize(11);
            dateView.setTextColor(Color.WHITE);
            dateView.setSingleLine();
            // them vao text group
            textLayout.addView(contentGroup);
            textLayout.addView(dateView);
            // them icon va text group vao layout tong
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ScaleType.FIT_XY);
            // The avatar is 35 times Config.DENSITY pixels on each side, for example 70 px at
            // density 2.0.
            imageView.setLayoutParams(new LinearLayout.LayoutParams((int) (35 * Config.DENSITY), (int) (35 * Config.DENSITY)));
            imageView.setPadding(2, 5, 0, 2);
            layout.addView(imageView);
            layout.addView(textLayout);
            dateView.setText(value.date);
            Utility.loadImageDefault(this, imageView, value.getIconUrl(), R.drawable.avatardefault);
        } catch (Exception e) {
            e.printStackTrace();
            layout = null;
        }
        return layout;
    }

    /**
     * Adds a white TextView holding the Spannable, so emoticon images set by
     * Utility.getEmoticonText stay in the text.
     */
    public void setSpannableToTextView(Spannable content, LinearLayout contentGroup) {
        TextView name = new TextView(this);
        name.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        name.setTextColor(Color.WHITE);
        name.setText(content);
        contentGroup.addView(name);
    }


    @Override
    public void onBackPressed() {
    	// The back key closes the open overlay first and leaves the screen only from the plain
    	// feed.
    	switch (mShowingStatus) {
    	case SHOWING_BLOG_LIST:
    		showPreActivity();
    		break;
    	case SHOWING_WRIRE_STATUS:
    		hideWriteStatus();
    		break;
    	case SHOWING_COMMENT:
    		hideCommentStatus();
    		break;
    	default:
    		showPreActivity();
    		break;
    	}
    }


    /**
     * With modeApp 0, a tap loads the post's comments. With modeApp 1, it opens FriendScreen,
     * passing the tapped position as the Intent flags and "1" as the action.
     */
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        switch (modeApp) {
            case 0:
                requestContentBlog(position);
                break;
            case 1:
                Intent mainIntent = new Intent(this, FriendScreen.class);
                mainIntent.setFlags(position);
                mainIntent.setAction("1");
                startActivity(mainIntent);
                break;
        }

    }

    /**
     * Builds a dialog with an OK button and, when isCancel is true, a cancel button. Both listener
     * bodies are empty, so each button only closes the dialog.
     */
    public void alert(String titleAlert, String message, Activity activity, boolean isCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleAlert);
        builder.setMessage(message);
        OKListenerCurrent okListener = new OKListenerCurrent();
        builder.setPositiveButton("Đồng ý", okListener);
        if (isCancel) {
            CancelListenerCurrent cancelListener = new CancelListenerCurrent();
            builder.setNegativeButton("Hủy bỏ", cancelListener);
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    public class OKListenerCurrent implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface v, int buttonId) {
        }
    }

    public class CancelListenerCurrent implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface v, int buttonId) {
        }
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Runs the superclass's finish handling, then closes this activity.
     */
    public void setFinish() {
        super.setFinish();
        finish();
    }

    /**
     * Drops the spinner after a read timeout, unless the activity is already finishing.
     */
    public void readTimeOut() {
        if (progress != null && progress.isShowing() && !isFinishing()) progress.dismiss();
    }

    /**
     * Calls the superclass back handler directly, because this class's onBackPressed calls back
     * into this method and would loop.
     */
    public void showPreActivity() {
        super.onBackPressed();
        onStartNewActivity();
    }


}
