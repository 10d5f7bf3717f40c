/*
 * Robolectric tests for the common helpers: frame stepping on the main looper's virtual clock, the
 * uncaught-exception chain and its log entry, and the connectivity check through a shadowed
 * connectivity manager. The clock moves only when a test idles the looper, so every timing here is
 * exact.
 */
package com.velsarel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void framesStepAtTheRateAndStop() {
		ImageView view = new ImageView(context);
		int frames[] = { android.R.drawable.star_on, android.R.drawable.star_off };
		// At 4 fps the delay is 1000 / 4 = 250 ms, so each 250 ms idle below advances exactly one
		// frame.
		AnimationsContainer.FramesSequenceAnimation anim = AnimationsContainer.getInstance(frames, 4).createSplashAnim(view);
		List<Integer> shown = new ArrayList<Integer>();
		anim.start();
		// start shows frame 0 at once. Reading before each idle records frames 0, 1 and 0,
		// wrapping through the modulo.
		for (int i = 0; i < 3; i++) {
			shown.add(shadowOf(view.getDrawable()).getCreatedFromResId());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
		anim.stop();
		// After stop, no callback is pending, so another 250 ms leaves frame 1, the last one
		// shown, in place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		shown.add(shadowOf(view.getDrawable()).getCreatedFromResId());
		assertEquals(List.of(frames[0], frames[1], frames[0], frames[1]), shown);
	}

	@Test
	public void handlerLogsAndHandsOnOnceToThePlatformHandler() {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handed = new ArrayList<Throwable>();
		// The recording lambda is set first, so it is what both handlers below capture as the
		// handler to hand on to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(e));
		try {
			Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler());
			// The second handler finds a CustomizedExceptionHandler as the default and keeps the
			// captured lambda. The crash therefore reaches the lambda exactly once, not once per
			// handler.
			CustomizedExceptionHandler handler = new CustomizedExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(handler);
			RuntimeException crash = new RuntimeException("crash");
			handler.uncaughtException(Thread.currentThread(), crash);
			assertEquals(List.of(crash), handed);
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CustomizedExceptionHandler");
			assertEquals(1, logs.size());
			assertEquals(crash, logs.get(0).throwable);
		} finally {
			// Restoring the earlier default keeps the lambda from collecting crashes in later
			// tests.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void internetFollowsTheActiveNetwork() {
		// Robolectric starts with a connected active network. Clearing it makes
		// getActiveNetworkInfo return null, which isOn reports as off.
		assertTrue(Internet.isOn(context));
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(Internet.isOn(context));
	}
}
