// Stand-in for Chartboost's delegate: the callbacks that the app overrides, doing nothing by default.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
	public void didCacheInterstitial(String location) {
	}

	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
	}

	public void didDisplayInterstitial(String location) {
	}

	public void didCompleteRewardedVideo(String location, int reward) {
	}

	public void didCloseRewardedVideo(String location) {
	}

	public void didDismissRewardedVideo(String location) {
	}

	public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
	}

	public void didClickRewardedVideo(String location) {
	}

	public void willDisplayVideo(String location) {
	}

	public void didCacheRewardedVideo(String location) {
	}

	public void didDisplayRewardedVideo(String location) {
	}

	public boolean shouldDisplayRewardedVideo(String location) {
		return true;
	}
}
