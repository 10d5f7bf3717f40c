/*
 * Builds the home menu with Robolectric and checks what each control starts or stores: the
 * navigation buttons and the music, the rating counter and flag in default preferences, the share,
 * store and web intents, the exit dialog, and the XML helpers fed with literal strings. Started
 * activities are only read back from the shadow, and none of them runs.
 */
package com.velsarel.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.velsarel.common.XMLParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HomeScreenTest extends AppTest {

	/**
	 * This is the same default preferences file the screen uses, so the test can seed and inspect
	 * the rate counter and flag.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	HomeScreen home() {
		// setup runs create, start and resume, so everything the screen does on opening has
		// happened before this returns.
		return Robolectric.buildActivity(HomeScreen.class).setup().get();
	}

	@Test
	public void buttonsClickStopTheMusicAndOpenTheirScreens() {
		HomeScreen home = home();
		int buttons[] = { R.id.start, R.id.btn_learn, R.id.btn_match, R.id.btn_options };
		// Paired by index with buttons: each click must start the class at the same position.
		Class<?> screens[] = { level.class, PoemActivity.class, MatchImage.class, OptionActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			assertFalse(home.isFinishing());
			// A new playing player is put in the static field each round, because the previous
			// click cleared it to null.
			MediaPlayer music = LaunchActivity.mp = MediaPlayer.create(home, R.raw.music);
			music.start();
			click(home, buttons[i]);
			assertNull(LaunchActivity.mp);
			assertFalse(music.isPlaying());
			// getNextStartedActivity removes the intent it returns, so each round sees only the
			// start caused by its own click.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			// "snd" is unset, so the click sound plays.
			assertTrue(playing(R.raw.button_sound));
		}
		// The check at the top of the loop shows that the first three buttons leave the screen
		// open. Only the last one, options, finishes it.
		assertTrue(home.isFinishing());
	}

	@Test
	public void ratePromptOnTheTenthCount() {
		// With the counter seeded at 9, the first open raises it to 10 and shows no prompt. The
		// second open, starting at 10, shows the prompt and wraps the counter to 1.
		prefs.edit().putInt("rate_counter", 9).commit();
		home();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(10, prefs.getInt("rate_counter", 0));

		HomeScreen home = home();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(1, prefs.getInt("rate_counter", 0));
		// Later only closes the dialog: it starts nothing and leaves the rate flag true.
		dialog.findViewById(R.id.btnlater).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(prefs.getBoolean("rate", true));

		// Seeding 10 again makes this third open prompt as well.
		prefs.edit().putInt("rate_counter", 10).commit();
		home = home();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnrate).performClick();
		// Rate turns the flag off and opens the store page for this package.
		assertFalse(prefs.getBoolean("rate", true));
		Intent market = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.velsarel.sound", market.getDataString());
	}

	@Test
	public void shareSendsTheFeatureImage() {
		HomeScreen home = home();
		click(home, R.id.btn_share);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT, which is unwrapped here to
		// check its type, subject, text and image stream.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		assertEquals("ANIMAL SOUND", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.velsarel.sound"));
		assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void moreAppsAndFacebookOpenTheirAddresses() {
		HomeScreen home = home();
		click(home, R.id.btn_more);
		// Each click's intent is taken right after the click, so the two checks cannot mix up the
		// two starts.
		assertEquals("market://search?q=Sample%20Studio%20Apps", shadowOf(home).getNextStartedActivity().getDataString());
		click(home, R.id.btn_fb);
		Intent fb = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fb.getAction());
		assertTrue(fb.getDataString().startsWith("https://www.facebook.com/"));
	}

	@Test
	public void backAsksBeforeExit() {
		HomeScreen home = home();
		home.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button dismisses without finishing. settle lets anything the click posted
		// run before the check.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(home.isFinishing());

		home.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void serverXml() {
		HomeScreen home = home();
		// The parser, the button fields and the document are set directly, so the helpers run on
		// known XML without the network.
		home.parser = new XMLParser();
		home.btn_name = "old";
		home.btn_url = "http://localhost/old";
		home.doc = home.parser.getDomElement("<data><uday><uname>Anna</uname></uday><bdays><list>Ben, Cleo</list></bdays>"
				+ "<link><btn_name>Play</btn_name><btn_url></btn_url></link><app/><app/></data>");
		assertEquals("Anna", home.userToday());
		assertEquals("Ben, Cleo", home.bdayToday());
		// A non-empty btn_name is copied in, but the empty btn_url leaves the old address
		// unchanged.
		home.btn_link_status();
		assertEquals("Play", home.btn_name);
		assertEquals("http://localhost/old", home.btn_url);
		// countElements parses its own string argument, not doc, and two app elements give 2.
		assertEquals(2, home.countElements("<data><app/><app/></data>", "app"));

		home.doc = home.parser.getDomElement("<data><uday/><link><btn_name></btn_name></link></data>");
		// An empty uday and a missing bdays both give null, not an empty string.
		assertNull(home.userToday());
		assertNull(home.bdayToday());
		home.btn_link_status();
		// An empty btn_name keeps the previous value.
		assertEquals("Play", home.btn_name);

		// Unclosed XML makes getDomElement return null, and countElements gives 0 for such text
		// instead of throwing.
		assertNull(home.parser.getDomElement("<data><uday>"));
		assertEquals(0, home.countElements("<data><app/>", "app"));
	}
}
