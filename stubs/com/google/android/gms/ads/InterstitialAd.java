// Stand-in for AdMob's interstitial: loadAd always fills, later on the main looper; show() shows
// only a loaded ad, logs it and uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;
	private boolean loading;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loading = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			loading = false;
			loaded = true;
			Log.d("InterstitialAd", "loaded for " + adUnitId);
		});
	}

	public boolean isLoading() {
		return loading;
	}

	public void show() {
		if (!loaded) {
			Log.d("InterstitialAd", "not loaded yet");
			return;
		}
		loaded = false;
		Log.d("InterstitialAd", "shown for " + adUnitId);
	}
}
