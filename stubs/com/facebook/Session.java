// Stand-in for the Facebook SDK (sign-in service): a plain session, no network. A session opens at
// once; state changes reach the callbacks through the main looper, as the real SDK does.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {
	private static Session activeSession;
	// Callbacks of the resumed UiLifecycleHelpers: told of every change of the active session
	static final List<StatusCallback> activeCallbacks = new ArrayList<StatusCallback>();

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.callbacks.add(callback);
		session.permissions.add("public_profile");
		session.setState(SessionState.OPENED);
		return session;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void closeAndClearTokenInformation() {
		permissions.clear();
		setState(SessionState.CLOSED);
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		permissions.addAll(request.permissions);
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	private void setState(final SessionState newState) {
		state = newState;
		final List<StatusCallback> told = new ArrayList<StatusCallback>(callbacks);
		if (this == activeSession) {
			told.addAll(activeCallbacks);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : told) {
					callback.call(Session.this, newState, null);
				}
			}
		});
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}
}
