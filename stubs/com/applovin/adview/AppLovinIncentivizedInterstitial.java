// Stand-in for AppLovin's rewarded video: preload always fills, later on the main looper; show()
// shows only a loaded video, logs it, runs the display, playback and reward callbacks and uses it up.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
	private String userIdentifier;
	private AppLovinAd ad;

	public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void setUserIdentifier(String userIdentifier) {
		this.userIdentifier = userIdentifier;
	}

	/**
	 * Always fills, on the main looper; the real SDK fetches over the network and can report
	 * failedToReceiveAd instead.
	 */
	public void preload(final AppLovinAdLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			ad = new AppLovinAd(AppLovinAdSize.INTERSTITIAL);
			if (listener != null) listener.adReceived(ad);
		});
	}

	public boolean isAdReadyToDisplay() {
		return ad != null;
	}

	/**
	 * Runs every callback at once, where the real SDK calls them later as the user watches.
	 */
	public void show(Context context, AppLovinAdRewardListener rewardListener,
			AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
		if (ad == null) return;
		AppLovinAd shown = ad;
		ad = null;
		Log.d("AppLovinIncentivized", "rewarded video shown to " + userIdentifier);
		displayListener.adDisplayed(shown);
		if (playbackListener != null) {
			playbackListener.videoPlaybackBegan(shown);
			playbackListener.videoPlaybackEnded(shown, 100, true);
		}
		rewardListener.userRewardVerified(shown, Collections.emptyMap());
		displayListener.adHidden(shown);
	}
}
