package vn.mi.game.mobilegameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fensario.allinone.R;

import vn.mi.game.mobilegameonline.data.ImageId;
import vn.mi.game.mobilegameonline.home.Blog;
import vn.mi.game.mobilegameonline.home.Diendan;
import vn.mi.game.mobilegameonline.home.SuKien;

@RunWith(RobolectricTestRunner.class)
public class BlogTest extends AppTest {
	/** A new post is listed; opened, it shows with its comments; a comment shows at once and is kept; an emoticon goes into the comment. */
	@Test
	public void postOpenAndComment() {
		login("an", "pw1");
		Blog blog = open(Blog.class, new Intent(RuntimeEnvironment.getApplication(), Blog.class));
		spinnerGone();
		ListView posts = (ListView) blog.findViewById(R.id.bloglist);
		assertEquals(0, posts.getCount());
		click(blog, R.id.blogwrite);
		((EditText) blog.findViewById(R.id.blogstatusinput)).setText("hello");
		click(blog, R.id.blogstatussend);
		waitFor("post listed", () -> posts.getCount() == 1);
		assertEquals("Cập nhật thành công", String.valueOf(ShadowToast.getTextOfLatestToast()));
		View post = posts.getAdapter().getView(0, null, posts);
		assertEquals("an", text(post, R.id.name));
		assertEquals("hello", text(post, R.id.content));
		ListView comments = openPost(blog, posts);
		assertEquals(1, comments.getCount());
		EditText input = (EditText) blog.findViewById(R.id.blogreadinput);
		input.setText("hi");
		click(blog, R.id.blogreadsend);
		assertEquals(2, comments.getCount());
		assertEquals("hi", text(comments.getAdapter().getView(1, null, comments), R.id.content));
		click(blog, R.id.blogreademo);
		tap(((ViewGroup) blog.findViewById(R.id.blogemogroup)).getChildAt(0));
		assertEquals(ImageId.mEmoticonsText[0], input.getText().toString());
		click(blog, R.id.blogcommentclose);
		ListView again = openPost(blog, posts);
		assertEquals(2, again.getCount());
		assertEquals("hi", text(again.getAdapter().getView(1, null, again), R.id.content));
	}

	/** The event's top list, its first player in the banner; a friend request from a player's panel; a forum button. */
	@Test
	public void eventTopAndFriendRequest() {
		server.accounts.create("binh", "pw2").level = 5;
		login("an", "pw1");
		SuKien event = open(SuKien.class, new Intent(RuntimeEnvironment.getApplication(), SuKien.class));
		waitFor("top list", () -> text(event, R.id.username).equals("binh"));
		ListView list = (ListView) event.findViewById(R.id.toppersonlist);
		assertEquals(2, list.getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(View.VISIBLE, event.findViewById(R.id.toppersonusergroup).getVisibility());
		assertEquals("binh", text(event, R.id.toppersonusername));
		click(event, R.id.toppersonusermakefriend);
		assertEquals("Đã gửi yêu cầu kết bạn đến binh", String.valueOf(ShadowToast.getTextOfLatestToast()));
		waitFor("friends", () -> server.accounts.byName("an").friends.contains(server.accounts.byName("binh").uid));
		click(event, R.id.toppersongood);
		assertEquals(Diendan.class.getName(), nextStarted(event).getComponent().getClassName());
	}

	/**
	 * Taps the first post until it opens. While the end of the list is in view, each page that comes in makes the list ask
	 * for the next (1500) at once, and a tap sent while one is on its way is dropped (the spinner goes with that answer).
	 */
	private static ListView openPost(Blog blog, ListView posts) {
		for (int tap = 1; blog.findViewById(R.id.blogreadgroup).getVisibility() != View.VISIBLE; tap++) {
			assertTrue("post opened", tap <= 5);
			posts.performItemClick(posts.getAdapter().getView(0, null, posts), 0, 0);
			spinnerGone();
		}
		return (ListView) blog.findViewById(R.id.commentlist);
	}

	/** Waits until the screen's spinner is gone: the answer to its first request has been handled */
	private static void spinnerGone() {
		waitFor("answer", () -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
