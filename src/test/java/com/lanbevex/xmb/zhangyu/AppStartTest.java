/*
 * Robolectric checks of start-up. The launcher must show a white splash that starts MainActivity
 * and finishes once the main looper has advanced by SPLASH_MILLIS. The MainActivity that follows
 * must become UnityPlayer.currentActivity, send CheckLoginOut and CheckShowCenter to Unity, log a
 * successful SDK init and read exitType. Each later lifecycle step must also reach SFOnlineHelper.
 * All assertions read the log back by tag through logs, which UnityCallsTest also imports.
 */
package com.lanbevex.xmb.zhangyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;
import com.unity3d.player.UnityPlayer;
import com.zheasou.xmb.CommonActivityWithJPush;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Messages logged under one tag, oldest first; ShadowLog.clear() drops earlier entries so that
	 * only later steps count.
	 */
	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void launcherShowsWhiteSplashThenOpensMainActivity() throws Exception {
		Activity splash = Launch.launcher().get();
		assertTrue(splash instanceof MySplashActivity);
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The only content child is the View that SFOnlineSplashActivity builds, coloured by the
		// subclass's getBackgroundColor.
		assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		assertFalse(splash.isFinishing());

		// Advances the paused main looper by the splash delay so the posted onSplashStop runs;
		// before this the splash must not be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SFOnlineSplashActivity.SPLASH_MILLIS));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startUpTellsUnityAndInitsSdkAndReadsExitType() throws Exception {
		MainActivity main = Launch.main().get();
		assertEquals(main, UnityPlayer.currentActivity);
		List<String> unity = logs(UnityPlayer.TAG);
		// Unity lines read "UnitySendMessage object method message", in the format UnityPlayer
		// logs them.
		assertTrue(unity.contains("UnitySendMessage SDKManager CheckLoginOut true"));
		assertTrue(unity.contains("UnitySendMessage SDKManager CheckShowCenter true"));
		// Only the start of the init message is fixed, so it is matched by prefix.
		assertTrue(logs(CommonActivityWithJPush.TAG).stream().anyMatch(m -> m.startsWith("初始化成功")));
		// aapt stores the meta-data "1" as an integer; it still reads back as "1".
		assertEquals("1", ReflectionHelpers.getField(main, "exitType"));
	}

	@Test
	public void lifecycleReachesSdk() throws Exception {
		ActivityController<MainActivity> main = Launch.main();
		ShadowLog.clear();
		// Launch.main already created, started and resumed the activity, so pause comes first.
		// start() adds no entry because SFOnlineHelper has no onStart.
		main.pause().stop().restart().start().resume().pause().stop().destroy();
		assertEquals(List.of("onPause", "onStop", "onRestart", "onResume", "onPause", "onStop", "onDestroy"),
				logs(SFOnlineHelper.TAG));
	}
}
