// Stand-in for Firebase Analytics: one instance; logEvent logs the event's name while collection
// is enabled and drops it otherwise. Sessions are not modelled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
	private static FirebaseAnalytics instance;
	private boolean collectionEnabled = true;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) instance = new FirebaseAnalytics();
		return instance;
	}

	public void setAnalyticsCollectionEnabled(boolean enabled) {
		collectionEnabled = enabled;
	}

	public void setMinimumSessionDuration(long milliseconds) {
	}

	public void setSessionTimeoutDuration(long milliseconds) {
	}

	public void logEvent(String name, Bundle params) {
		if (collectionEnabled) Log.d("FirebaseAnalytics", "logEvent " + name);
	}
}
