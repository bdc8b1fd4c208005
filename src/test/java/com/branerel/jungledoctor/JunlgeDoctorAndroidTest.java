/*
 * Robolectric tests that start the app through its manifest's launcher entry and check the static
 * entry points that the game calls, for ads, analytics, dialogs, rating and the gallery. Each test
 * gets a fresh controller and activity from setUp, and most checks count log lines under a
 * library's tag with Launch.count, so they depend on the exact log text. Ad loads and Chartboost
 * shows are posted to the main looper, so a test has to call idle to move the simulated clock
 * before their callbacks run. Dialogs, started intents and the media scanner are read back through
 * Robolectric's shadows.
 */
package com.branerel.jungledoctor;

import static com.branerel.jungledoctor.Launch.count;
import static com.branerel.jungledoctor.Launch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class JunlgeDoctorAndroidTest {
	/**
	 * Typed with a wildcard because Launch.start resolves the activity class by name from the
	 * manifest; the lifecycle test drives pause, resume, stop and destroy through it.
	 */
	private ActivityController<? extends JunlgeDoctorAndroid> controller;
	private JunlgeDoctorAndroid activity;

	@Before
	public void setUp() throws Exception {
		controller = Launch.start();
		activity = controller.get();
	}

	/**
	 * Only direct children of the content frame are counted, so a test can check that exactly one
	 * banner is attached after it is hidden and shown again.
	 */
	private List<AdView> banners() {
		List<AdView> banners = new ArrayList<>();
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdView) banners.add((AdView) content.getChildAt(i));
		}
		return banners;
	}

	@Test
	public void startAddsBannerShowsGameStartAndLoadsAds() {
		// The banner is attached during setup, before any idling, while the loads below only
		// complete once idle(1) runs the posted callbacks.
		assertEquals(1, banners().size());
		idle(1);
		assertEquals(1, count("adbmob banner", "banner has loaded"));
		assertEquals(1, count("Chartboost", "interstitial shown at Game Start"));
		assertEquals(1, count("cocos2dcpp", "didLoadAd INTERSTITIAL"));
		assertEquals(1, count("InterstitialAd", "loaded"));
	}

	@Test
	public void lifecycleReachesChartboostAndBanner() {
		// onResume is expected twice: once from setup and once from this resume, and the same
		// holds for the banner's resume.
		controller.pause().resume();
		activity.onBackPressed();
		controller.stop().destroy();
		assertEquals(1, count("Chartboost", "onPause"));
		assertEquals(1, count("AdView", "pause"));
		assertEquals(2, count("Chartboost", "onResume"));
		assertEquals(2, count("AdView", "resume"));
		assertEquals(1, count("Chartboost", "onBackPressed"));
		assertTrue(activity.isFinishing());
		assertEquals(1, count("Chartboost", "onStop"));
		assertEquals(1, count("Chartboost", "onDestroy"));
	}

	@Test
	public void sendAnalyticsInfoLogsTheEvent() {
		JunlgeDoctorAndroid.SendAnalyticsInfo("level_complete");
		assertEquals(1, count("FirebaseAnalytics", "logEvent level_complete"));
	}

	@Test
	public void hideThenShowBannerGivesAVisibleLoadedBanner() {
		// Waits for the first banner to load, so the count of two loads at the end is one from
		// start plus one for the new banner.
		idle(1);
		JunlgeDoctorAndroid.ShowBanner();
		assertEquals(1, banners().size());
		JunlgeDoctorAndroid.HideBanner();
		AdView hidden = banners().get(0);
		assertEquals(View.INVISIBLE, hidden.getVisibility());
		// Taken as a baseline, so destroy calls made before this point don't affect the check that
		// showing again destroys exactly one old banner.
		long destroyed = count("AdView", "destroy");
		JunlgeDoctorAndroid.ShowBanner();
		idle(1);
		assertEquals(1, banners().size());
		AdView banner = banners().get(0);
		assertNotSame(hidden, banner);
		assertTrue(banner.isShown());
		assertEquals(destroyed + 1, count("AdView", "destroy"));
		assertEquals(2, count("adbmob banner", "banner has loaded"));
	}

	@Test
	public void showInterstitialShowsItAndLoadsAFreshOne() {
		idle(1);
		JunlgeDoctorAndroid.ShowInterstitial();
		// InterstitialAd.show uses up the loaded ad, so the second immediate call finds nothing
		// and only one show is logged; after idle(1) a fresh load has completed and a third call
		// shows again.
		JunlgeDoctorAndroid.ShowInterstitial();
		assertEquals(1, count("InterstitialAd", "shown"));
		idle(1);
		JunlgeDoctorAndroid.ShowInterstitial();
		assertEquals(2, count("InterstitialAd", "shown"));
	}

	@Test
	public void showChartboostShowsAtTheLocation() {
		JunlgeDoctorAndroid.ShowChartboost("Level End");
		idle(1);
		assertEquals(1, count("Chartboost", "interstitial shown at Level End"));
	}

	@Test
	public void showRewardedVideoCachesThenShowsAndReachesTheNatives() {
		JunlgeDoctorAndroid.ShowRewardedVideo("prize");
		// Nothing is cached on the first call, so nothing shows; idling lets the posted cache
		// finish, and the second call goes through the delegate to the cocos2dcpp callbacks.
		idle(1);
		assertEquals(0, count("Chartboost", "rewarded video shown"));
		JunlgeDoctorAndroid.ShowRewardedVideo("prize");
		assertEquals(1, count("Chartboost", "rewarded video shown at prize"));
		assertEquals(1, count("cocos2dcpp", "nativePauseBgMusicandSounds"));
		assertEquals(1, count("cocos2dcpp", "nativedidCompleteRewardedVideo"));
		assertEquals(1, count("cocos2dcpp", "nativedidCloseRewardedVideo"));

		// Calls the failure callback directly on the activity's delegate field to reach the
		// no-video dialog without a real load failure.
		activity.chartboostaddlistner.didFailToLoadRewardedVideo("prize", CBError.CBImpressionError.NO_AD_FOUND);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No Video Available.\nTry Later.", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void cacheRewardedVideoPollsUntilSelectionSceneIsCached() {
		// Thirty simulated seconds let the polling run; one cache log and an idle looper mean the
		// cache happened once and nothing is left due to run.
		idle(30);
		assertEquals(1, count("Chartboost", "didCacheRewardedVideo for location  = selectionscene"));
		assertTrue(shadowOf(activity.getMainLooper()).isIdle());
	}

	@Test
	public void noVideoDialogueClosesOnlyByItsButton() {
		JunlgeDoctorAndroid.ShowNoVideoDialogue("Oops", "Nothing here", "Fine");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Oops", shadowOf(dialog).getTitle().toString());
		assertEquals("Nothing here", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		// The dialog is not cancelable, so a full back press, down then up, leaves it showing;
		// only the positive button closes it, after idle(0) runs the dismissal.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		assertEquals("Fine", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
	}

	/**
	 * Returns the latest dialog, so when ShowRatingDialogue opens nothing new the previous dialog
	 * comes back, which is how the tests detect that no new one appeared.
	 */
	private static AlertDialog showRating() {
		JunlgeDoctorAndroid.ShowRatingDialogue("Rate us", "Do you like it?", "Yes", "Later");
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void ratingDialogueWaitsTwoMinutesAndStopsOnceRated() {
		AlertDialog dialog = showRating();
		assertEquals("Rate us", shadowOf(dialog).getTitle().toString());
		// The neutral button ("Later") closes the dialog without starting the store, and an
		// immediate second request shows nothing new until 120 seconds pass.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertSame(dialog, showRating());

		idle(120);
		AlertDialog again = showRating();
		assertNotSame(dialog, again);
		// The positive button opens the store page with ACTION_VIEW and sets "rated" in the
		// "ratinginfo" preferences; after that, even 120 more seconds bring no new dialog.
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.obsalia.kids.gamesjungle.hospital.doctor.free",
				store.getDataString());
		assertTrue(activity.getSharedPreferences("ratinginfo", Context.MODE_PRIVATE).getBoolean("rated", false));
		idle(120);
		assertSame(again, showRating());
	}

	/**
	 * Builds the year-month-day-hour-minute-second file name from the current clock;
	 * Calendar.MONTH counts from 0, hence the +1, so January gives "01".
	 */
	private static String galleryName() {
		Calendar c = Calendar.getInstance();
		return String.format(Locale.US, "%04d%02d%02d%02d%02d%02d.jpg", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
	}

	@Test
	public void addImageToGalleryWritesAScannedJpeg() throws Exception {
		File source = new File(activity.getCacheDir(), "screenshot.png");
		try (FileOutputStream out = new FileOutputStream(source)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Names are taken before and after the call, so the check still passes if the clock ticks
		// to the next second during the copy.
		String before = galleryName();
		JunlgeDoctorAndroid.addImageToGallery(source.getPath());
		String after = galleryName();

		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Jungle Doctor");
		String[] names = dir.list();
		assertEquals(1, names.length);
		assertTrue(names[0].equals(before) || names[0].equals(after));
		File copy = new File(dir, names[0]);
		try (FileInputStream in = new FileInputStream(copy)) {
			// FF D8 is the JPEG start-of-image marker, showing that the PNG source was written out
			// as a JPEG.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()));

		// Names have one-second resolution, so waiting over a second gives the second copy a
		// different name, and two files are expected.
		Thread.sleep(1100);
		JunlgeDoctorAndroid.addImageToGallery(source.getPath());
		assertEquals(2, dir.list().length);
	}

	@Test
	public void randomIsFromZeroToOne() {
		// A thousand samples check the half-open range: zero may occur, one never should.
		for (int i = 0; i < 1000; i++) {
			float value = JunlgeDoctorAndroid.getRandomZerotoOne();
			assertTrue(value >= 0 && value < 1);
		}
	}
}
