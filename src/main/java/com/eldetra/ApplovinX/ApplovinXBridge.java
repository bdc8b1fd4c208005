/*
 * Connects an Android activity to the AppLovin SDK, showing an interstitial or a rewarded video
 * and falling back to JunlgeDoctorAndroid's own dialogs when none is ready. initApplovinXBridge
 * must run first: it stores the activity, creates both ad objects and attaches the load and
 * playback listeners, and every other static method depends on that shared state. Interstitial
 * load results are forwarded on the UI thread to native callbacks. A verified reward sets a flag
 * that the display listener reads when the rewarded ad closes, so WatchedRewardedVideo runs only
 * after a verified view, and the next video is preloaded each time.
 */
package com.eldetra.ApplovinX;

import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.branerel.jungledoctor.JunlgeDoctorAndroid;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ApplovinXBridge {
	/**
	 * Weak so this static field does not keep the activity from being collected; each get() call
	 * here expects the activity to still be alive.
	 */
	private static WeakReference<JunlgeDoctorAndroid> _activity;
	private static AppLovinSdk sdk;
	private static AppLovinInterstitialAdDialog interstialad;
	private static AppLovinIncentivizedInterstitial rewardedinterstitial;
	private static Context context;
	/**
	 * Set by the reward listener and cleared by adHidden, this links a reward verification to the
	 * closing of the video that earned it.
	 */
	private static boolean rewardverified;
	private static final String TAG = "ApplovinX";

	public static void initApplovinXBridge(JunlgeDoctorAndroid activity) {
		_activity = new WeakReference<JunlgeDoctorAndroid>(activity);
		AppLovinSdk.initializeSdk(activity);

		sdk = AppLovinSdk.getInstance(activity);

		sdk.getSettings().setVerboseLogging(true);

		interstialad = AppLovinInterstitialAd.create(sdk, activity);
		interstialad.setAdLoadListener(adlistner);
		interstialad.setAdVideoPlaybackListener(videolistner);
		context = activity.getApplicationContext();
		rewardedinterstitial = AppLovinIncentivizedInterstitial.create(sdk);
		rewardedinterstitial.setUserIdentifier("coolUser123");
		// Preloads the first rewarded video so that showRewardedVideo can find one ready; adHidden
		// repeats this after every display.
		rewardedinterstitial.preload(null);
	}

	public static void showInterstitialAd() {
		// Both the readiness check and the fallback dialog run on the UI thread, since the
		// interstitial dialog is shown from there.
		_activity.get().runOnUiThread(new Runnable() {
			public void run() {
				if (interstialad.isAdReadyToDisplay()) {
					interstialad.show();
				} else {
					JunlgeDoctorAndroid.ShowInterstitial();
				}

			}
		});
	}

	public static void showRewardedVideo() {
		if (rewardedinterstitial.isAdReadyToDisplay()) {
			Log.d("Applovin", "Rewardedvideo is ready........");
			rewardedinterstitial.show(context, rewardvideolistner, null,
					videdisplaylistner);
		} else {
			Log.d("Applovin", "Rewardedvideo not ready........");
			JunlgeDoctorAndroid.ShowNoVideoDialogue("Jungle Doctor",
					"No Video Available.\nTry Later.", "OK");
		}

	}

	// required callBacks
	private native static void didLoadAd(String label);

	private native static void didFailToLoadAdWithError(int errorCode);

	private native static void WatchedRewardedVideo();

	static AppLovinAdVideoPlaybackListener videolistner = new AppLovinAdVideoPlaybackListener() {
		@Override
		public void videoPlaybackBegan(AppLovinAd ad) {
			Log.d("Applovin", "videoPlaybackBegan");
		}

		@Override
		public void videoPlaybackEnded(AppLovinAd ad, double percentViewed,
				boolean fullyWatched) {
			Log.d("Applovin", "videoPlaybackEnded");

		}
	};

	private static AppLovinAdLoadListener adlistner = new AppLovinAdLoadListener() {

		@Override
		public void adReceived(final AppLovinAd ad) {
			Log.d("AppLovin **************", "adReceived");

			// The size label of the loaded ad is passed to native code on the UI thread, the same
			// thread used for failure reports below.
			_activity.get().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					didLoadAd(ad.getSize().getLabel());
				}
			});
		}

		@Override
		public void failedToReceiveAd(final int errorCode) {
			_activity.get().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d("AppLovin **************", "failedToReceiveAd");
					didFailToLoadAdWithError(errorCode);
				}
			});
		}
	};

	private static AppLovinAdRewardListener rewardvideolistner = new AppLovinAdRewardListener() {

		@Override
		public void userRewardVerified(AppLovinAd ad, Map response) {
			Log.d("Applovin", "userRewardVerified");
			rewardverified = true;

		}

		@Override
		public void userDeclinedToViewAd(AppLovinAd ad) {
			Log.d("Applovin", "userDeclinedToViewAd");
		}

		@Override
		public void userOverQuota(AppLovinAd ad, Map response) {
			Log.d("Applovin", "userOverQuota");
		}

		@Override
		public void userRewardRejected(AppLovinAd ad, Map response) {
			Log.d("Applovin", "userRewardRejected");
		}

		@Override
		public void validationRequestFailed(AppLovinAd ad, int responseCode) {
			Log.d("Applovin", "validationRequestFailed");
		}
	};

	private static AppLovinAdDisplayListener videdisplaylistner = new AppLovinAdDisplayListener() {

		@Override
		public void adHidden(AppLovinAd ad) {
			Log.d("Applovin", "adHidden");
			// The next video is preloaded before the reward check, so a later showRewardedVideo
			// call can find an ad ready whether or not this view earned a reward.
			rewardedinterstitial.preload(null);
			// Sent only when the reward listener verified the reward for this video.
			if (rewardverified) {
				// Clearing the flag before the native call means a later close with no fresh
				// verification does not report a second reward.
				rewardverified = false;
				WatchedRewardedVideo();
			}
		}

		@Override
		public void adDisplayed(AppLovinAd ad) {
			Log.d("Applovin", "adDisplayed");

		}
	};

}
