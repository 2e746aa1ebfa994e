// Stand-in for the Facebook SDK (sign-in service): /me answers with meUser, which whoever drives
// the app may set; any other request (the feed post) succeeds with a new id. No network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

public class Request {
	// The user /me answers with (null: no user)
	public static GraphUser meUser = new GraphUser("100001", "Facebook User", "fbuser");
	private static int postCount = 0;

	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.callback = callback;
	}

	public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		final GraphUser user = meUser;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(user, new Response(user));
			}
		});
	}

	void executeAsync() {
		JSONObject post = new JSONObject();
		try {
			post.put("id", "100001_" + (++postCount));
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Response response = new Response(new GraphObject(post));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}
}
