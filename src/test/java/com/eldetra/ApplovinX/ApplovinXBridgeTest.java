/*
 * Robolectric tests for the AppLovin bridge: each test starts the app through Launch and idles one
 * second so the AppLovin and AdMob ads posted at start have loaded. Checks count log lines under
 * the AppLovin, AdMob and cocos2dcpp tags, and private static listeners are read by reflection to
 * fire callbacks directly.
 */
package com.eldetra.ApplovinX;

import static com.branerel.jungledoctor.Launch.count;
import static com.branerel.jungledoctor.Launch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.branerel.jungledoctor.Launch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ApplovinXBridgeTest {

	@Before
	public void setUp() throws Exception {
		Launch.start();
		idle(1);
	}

	@Test
	public void loadListenerReachesTheNatives() throws Exception {
		assertEquals(1, count("cocos2dcpp", "didLoadAd INTERSTITIAL"));
		// The load listener is a private static field, read by reflection so a failure with code
		// 204 can be sent and its arrival at the natives checked.
		Field listener = ApplovinXBridge.class.getDeclaredField("adlistner");
		listener.setAccessible(true);
		((AppLovinAdLoadListener) listener.get(null)).failedToReceiveAd(204);
		assertEquals(1, count("cocos2dcpp", "didFailToLoadAdWithError 204"));
	}

	@Test
	public void showInterstitialAdFallsBackToAdMobWhenNotReady() {
		ApplovinXBridge.showInterstitialAd();
		assertEquals(1, count("AppLovinInterstitialAd", "interstitial shown"));
		assertEquals(1, count("Applovin", "videoPlaybackEnded"));
		assertEquals(0, count("InterstitialAd", "shown"));
		// The first show used up AppLovin's loaded interstitial, so this call is expected to fall
		// back to AdMob's instead.
		ApplovinXBridge.showInterstitialAd();
		assertEquals(1, count("AppLovinInterstitialAd", "interstitial shown"));
		assertEquals(1, count("InterstitialAd", "shown"));
	}

	@Test
	public void showRewardedVideoRewardsPreloadsTheNextAndSaysWhenNoneIsReady() throws Exception {
		ApplovinXBridge.showRewardedVideo();
		assertEquals(1, count("Applovin", "adDisplayed"));
		assertEquals(1, count("Applovin", "userRewardVerified"));
		assertEquals(1, count("cocos2dcpp", "WatchedRewardedVideo"));

		// The first show used up the preloaded video and the next preload is still posted, so this
		// call expects the no-video dialog; after idle(1) another show rewards again.
		ApplovinXBridge.showRewardedVideo();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No Video Available.\nTry Later.", shadowOf(dialog).getMessage().toString());

		idle(1);
		ApplovinXBridge.showRewardedVideo();
		assertEquals(2, count("cocos2dcpp", "WatchedRewardedVideo"));

		// Firing adHidden directly leaves the reward count at two, showing that rewards come only
		// from userRewardVerified.
		Field display = ApplovinXBridge.class.getDeclaredField("videdisplaylistner");
		display.setAccessible(true);
		((AppLovinAdDisplayListener) display.get(null)).adHidden(null);
		assertEquals(2, count("cocos2dcpp", "WatchedRewardedVideo"));
	}
}
