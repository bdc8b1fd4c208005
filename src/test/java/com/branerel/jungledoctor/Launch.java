package com.branerel.jungledoctor;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start: `mvn -q test -Dtest=Launch` launches the app as Android does, through the manifest's
 * launcher entry, runs a few simulated seconds of the main looper and prints the log. The tests
 * start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	public static ActivityController<? extends JunlgeDoctorAndroid> start() throws ClassNotFoundException {
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
		Class<? extends JunlgeDoctorAndroid> activity = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(JunlgeDoctorAndroid.class);
		return Robolectric.buildActivity(activity, launcher).setup();
	}

	/** Runs the main looper for the given simulated seconds. */
	public static void idle(int seconds) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	/** How many log lines under the tag contain the text. */
	public static long count(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
	}

	@Test
	public void launch() throws Exception {
		ShadowLog.stream = System.out;
		start();
		idle(5);
	}
}
