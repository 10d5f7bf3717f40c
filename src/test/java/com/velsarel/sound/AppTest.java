package com.velsarel.sound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: a device has decoders, so every clip here lasts 200 ms. Each MediaPlayer made
 * is kept in players. The clock moves only when a test moves it, not with each animation frame.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void media() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowChoreographer.setPaused(true);
		LaunchActivity.mp = null;
	}

	/** Whether a player of this raw clip, made by MediaPlayer.create, is playing. */
	boolean playing(int rawId) {
		for (ShadowMediaPlayer p : players) {
			if (p.getSourceResId() == rawId && p.isReallyPlaying()) {
				return true;
			}
		}
		return false;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** Lets one frame pass, so that what a click posts runs. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}
}
