// Stand-in for the Facebook SDK (sign-in service): keeps an active session and, while the activity
// is resumed, tells its callback of that session's changes. No network.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session(activity));
		}
	}

	public void onResume() {
		if (callback != null && !Session.activeCallbacks.contains(callback)) {
			Session.activeCallbacks.add(callback);
		}
	}

	public void onPause() {
		Session.activeCallbacks.remove(callback);
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
