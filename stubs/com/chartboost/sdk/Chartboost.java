// Stand-in for the Chartboost SDK: every load fills, later on the main looper, and tells the
// delegate; a show displays only a cached ad, logs it, runs the delegate's display callbacks and
// uses the ad up. Lifecycle calls are only logged.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final Set<String> cachedRewardedVideos = new HashSet<>();
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		cachedRewardedVideos.clear();
		Log.d(TAG, "started with " + appId);
	}

	public static void onCreate(Activity activity) {
		Log.d(TAG, "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}

	/** Returns whether an ad was open and closed; ads here close as soon as they are shown. */
	public static boolean onBackPressed() {
		Log.d(TAG, "onBackPressed");
		return false;
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	/** Loads an interstitial for the location and shows it once it has loaded. */
	public static void showInterstitial(final String location) {
		new Handler(Looper.getMainLooper()).post(() -> {
			delegate.didCacheInterstitial(location);
			Log.d(TAG, "interstitial shown at " + location);
			delegate.didDisplayInterstitial(location);
		});
	}

	public static void cacheRewardedVideo(final String location) {
		new Handler(Looper.getMainLooper()).post(() -> {
			cachedRewardedVideos.add(location);
			delegate.didCacheRewardedVideo(location);
		});
	}

	public static boolean hasRewardedVideo(String location) {
		return cachedRewardedVideos.contains(location);
	}

	public static void showRewardedVideo(String location) {
		if (!hasRewardedVideo(location) || !delegate.shouldDisplayRewardedVideo(location)) return;
		cachedRewardedVideos.remove(location);
		Log.d(TAG, "rewarded video shown at " + location);
		delegate.didDisplayRewardedVideo(location);
		delegate.didCompleteRewardedVideo(location, 1);
		delegate.didCloseRewardedVideo(location);
	}
}
