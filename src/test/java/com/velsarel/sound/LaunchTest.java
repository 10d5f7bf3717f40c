/*
 * Follows the launch path from start to home: the package's launch intent resolves to
 * LaunchActivity, creating that activity leaves looping music playing and the activity finishing,
 * and the intent it starts builds a working home screen.
 */
package com.velsarel.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android starts a launcher: LaunchActivity plays its music and opens the home
 * menu.
 */
public class LaunchTest extends AppTest {

	@Test
	public void launcherStartsMusicAndOpensHome() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velsarel.sound");
		assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());

		// LaunchActivity finishes inside onCreate, yet setup still returns it, so its state can be
		// inspected afterwards.
		LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
		assertTrue(LaunchActivity.mp.isPlaying());
		assertTrue(LaunchActivity.mp.isLooping());
		// playing searches the shadows recorded by AppTest's create listener, which confirms the
		// music player came from MediaPlayer.create with the music clip.
		assertTrue(playing(R.raw.music));
		assertTrue(launcher.isFinishing());

		Intent home = shadowOf(launcher).getNextStartedActivity();
		assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
		// Building the home screen from the started intent shows that the hand-off works, and the
		// start button proves its layout loaded.
		HomeScreen screen = Robolectric.buildActivity(HomeScreen.class, home).setup().get();
		assertNotNull(screen.findViewById(R.id.start));
	}
}
