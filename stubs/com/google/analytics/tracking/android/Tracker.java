// Stand-in for Google Analytics v3 (analytics service; plain, no network): hits are dropped.
package com.google.analytics.tracking.android;

import java.util.Map;

public class Tracker {
	public void send(Map<String, String> params) {
	}
}
