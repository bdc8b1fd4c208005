// Stand-in for AppLovin's interstitial dialog: it loads an ad as it is created, filled later on
// the main looper and told to the load listener; show() shows only a loaded ad, logs it, plays it
// to the playback listener and uses it up.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {
	private AppLovinAdLoadListener loadListener;
	private AppLovinAdVideoPlaybackListener playbackListener;
	private AppLovinAd ad;

	AppLovinInterstitialAdDialog() {
		new Handler(Looper.getMainLooper()).post(() -> {
			ad = new AppLovinAd(AppLovinAdSize.INTERSTITIAL);
			if (loadListener != null) loadListener.adReceived(ad);
		});
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) {
		loadListener = listener;
	}

	public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
		playbackListener = listener;
	}

	public boolean isAdReadyToDisplay() {
		return ad != null;
	}

	public void show() {
		if (ad == null) return;
		AppLovinAd shown = ad;
		ad = null;
		Log.d("AppLovinInterstitialAd", "interstitial shown");
		if (playbackListener != null) {
			playbackListener.videoPlaybackBegan(shown);
			playbackListener.videoPlaybackEnded(shown, 100, true);
		}
	}
}
