/*
 * Tests the learn screen, opened fresh before each test: the previous and next buttons walk a ring
 * from Alligator to Spotted Hyena, autoplay moves on when a clip ends, the stop/go tag toggles,
 * the info popup and help open, and playAnim shows frames, plays a clip and signals a handler.
 * Clips last 200 ms under AppTest's media info, so a 250 ms idle lets one finish.
 */
package com.velsarel.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class PoemActivityTest extends AppTest {

	PoemActivity learn;

	@Before
	public void open() {
		learn = Robolectric.buildActivity(PoemActivity.class).setup().get();
	}

	String name() {
		// The name label's text shows which animal is on screen.
		return ((TextView) learn.findViewById(R.id.flower_name)).getText().toString();
	}

	int picture(ImageView view) {
		// Returns the drawable resource the view was last given, as recorded by Robolectric's
		// shadow.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void nextAndPrevWalkTheRing() {
		assertEquals("Alligator", name());
		assertEquals(R.drawable.aligator, picture((ImageView) learn.findViewById(R.id.img_frames)));
		click(learn, R.id.btn_next);
		assertEquals("Bee", name());
		// Two steps back from Bee pass Alligator and wrap to the last animal, and one step forward
		// from there wraps back to Alligator.
		click(learn, R.id.btn_prev);
		click(learn, R.id.btn_prev);
		assertEquals("Spotted Hyena", name());
		assertEquals(R.drawable.spotted_hyena, picture((ImageView) learn.findViewById(R.id.img_frames)));
		click(learn, R.id.btn_next);
		assertEquals("Alligator", name());
	}

	@Test
	public void autoplayMovesOnWhenAClipCompletes() {
		// Turning autoplay on hides both step buttons. After 250 ms the 200 ms clip has completed
		// and the screen has moved on by one animal.
		click(learn, R.id.toggleButton1);
		assertEquals(View.GONE, learn.findViewById(R.id.btn_next).getVisibility());
		assertEquals(View.GONE, learn.findViewById(R.id.btn_prev).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals("Bee", name());

		// With autoplay off, another 250 ms moves nothing, and the stop/go tag then reads "1".
		click(learn, R.id.toggleButton1);
		assertEquals(View.VISIBLE, learn.findViewById(R.id.btn_next).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals("Bee", name());
		assertEquals("1", learn.findViewById(R.id.btn_police).getTag());
	}

	@Test
	public void stopGoSwitchesTheTag() {
		View police = learn.findViewById(R.id.btn_police);
		// The tag starts as "0", and each click flips it between "0" and "1".
		assertEquals("0", police.getTag());
		click(learn, R.id.btn_police);
		assertEquals("1", police.getTag());
		click(learn, R.id.btn_police);
		assertEquals("0", police.getTag());
	}

	@Test
	public void infoPopupAndHelp() {
		click(learn, R.id.btn_info);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		popup.findViewById(R.id.imageView_close).performClick();
		assertFalse(popup.isShowing());

		click(learn, R.id.btn_help);
		assertEquals(DisplayHelp.class.getName(), shadowOf(learn).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playAnimPlaysRunsFramesAndSignals() throws InterruptedException {
		final boolean got[] = { false };
		// A message with what equal to 0 is the signal being waited for. The flag is set when the
		// main looper delivers it.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				got[0] = msg.what == 0;
			}
		};
		ImageView view = new ImageView(learn);
		// players is cleared so that index 0 is the player created by this call.
		players.clear();
		learn.playAnim(new int[] { R.drawable.cat, R.drawable.cow }, 1000, view, R.raw.cat, handler);
		assertTrue(players.get(0).isReallyPlaying());
		assertEquals(R.drawable.cat, picture(view));
		// A 250 ms idle moves the view to the second frame but does not yet bring the signal.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(R.drawable.cow, picture(view));
		assertFalse(got[0]);

		// Each pass sleeps 20 ms of real time as well as idling the looper, so work that waits on
		// the wall clock also gets to run. The loop allows up to 300 passes, about six seconds,
		// and stops once the signal has arrived.
		for (int i = 0; i < 300 && !got[0]; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(got[0]);
	}
}
