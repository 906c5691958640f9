/*
 * Starts activities under Robolectric from intents. launcher asks the package manager for the
 * launch intent, and start turns any explicit intent into an ActivityController run through setup.
 * main chains the two: it starts the splash, advances the main looper by the splash delay, then
 * starts whatever activity the splash started.
 */
package com.lanbevex.xmb.zhangyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app under Robolectric as Android does, for the tests and the start. */
final class Launch {

	/** Creates, starts and resumes the activity that an intent names. */
	static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
		// The intent must name a component; without one, getComponent() is null and this throws
		// NullPointerException. Loading by class name lets any activity in the manifest be
		// started.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() drives create, start, postCreate, resume and visible, so the activity comes back
		// resumed.
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The activity that the manifest names as launcher, started by the launch intent. */
	static ActivityController<? extends Activity> launcher() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives null when no activity has the MAIN/LAUNCHER filter, and
		// start then fails.
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Lets the splash end, then sets up the MainActivity that it opened. */
	@SuppressWarnings("unchecked")
	static ActivityController<MainActivity> main() throws ClassNotFoundException {
		Activity splash = launcher().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SFOnlineSplashActivity.SPLASH_MILLIS));
		// getNextStartedActivity is null if the splash started nothing. The cast is not checked,
		// so a different activity class only surfaces when a caller uses the result as
		// MainActivity.
		return (ActivityController<MainActivity>) start(shadowOf(splash).getNextStartedActivity());
	}
}
