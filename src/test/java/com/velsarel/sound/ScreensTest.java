/*
 * Tests the smaller screens against the real database and preferences: DisplayHelp storing a
 * returned user, UserInfo returning what was typed, HighScore showing the best score, options
 * switching off the click sound, and the match game from level choice through one right pick and
 * one wrong pick. The helper below opens the same sound.db that the screens use, so rows written
 * on either side are seen on the other.
 */
package com.velsarel.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsarel.common.dbManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class ScreensTest extends AppTest {

	dbManager db = new dbManager(RuntimeEnvironment.getApplication());

	String storedUser() {
		Cursor c = db.getReadableDatabase().rawQuery("SELECT name, bdate FROM user", null);
		// The row count comes first, so "1 Ben 2019-05-04" means exactly one row exists. A second
		// row would make the string start with 2.
		String user = c.getCount() + "";
		while (c.moveToNext()) {
			user += " " + c.getString(0) + " " + c.getString(1);
		}
		c.close();
		return user;
	}

	String highScore() {
		// A new HighScore is built on each call, so it reads the table as it is at that moment.
		HighScore screen = Robolectric.buildActivity(HighScore.class).setup().get();
		return ((TextView) screen.findViewById(R.id.label_score)).getText().toString();
	}

	@Test
	public void helpUpdatesTheStoredUser() {
		DisplayHelp help = Robolectric.buildActivity(DisplayHelp.class).setup().get();
		click(help, R.id.btn_idh_update);
		ShadowActivity.IntentForResult request = shadowOf(help).getNextStartedActivityForResult();
		assertEquals(UserInfo.class.getName(), request.intent.getComponent().getClassName());
		// DisplayHelp asks UserInfo for a result and marks the request with src 2.
		assertEquals(2, request.intent.getIntExtra("src", 0));

		// Two results in a row still leave a single row holding the later name, because updateUser
		// replaces row 1.
		for (String name : new String[] { "Anna", "Ben" }) {
			Intent result = new Intent().putExtra("name", name).putExtra("bdate", "2019-05-04");
			shadowOf(help).receiveResult(request.intent, Activity.RESULT_OK, result);
		}
		assertEquals("1 Ben 2019-05-04", storedUser());

		// A cancelled result with no data leaves the stored row unchanged.
		shadowOf(help).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals("1 Ben 2019-05-04", storedUser());
	}

	@Test
	public void userInfoReturnsWhatWasTyped() {
		UserInfo info = Robolectric.buildActivity(UserInfo.class).setup().get();
		((EditText) info.findViewById(R.id.txt_name)).setText("Anna");
		((EditText) info.findViewById(R.id.txt_bdate)).setText("2019-05-04");
		// Save puts both fields in the result as RESULT_OK and finishes the screen.
		click(info, R.id.btn_save);
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		assertEquals("Anna", shadowOf(info).getResultIntent().getStringExtra("name"));
		assertEquals("2019-05-04", shadowOf(info).getResultIntent().getStringExtra("bdate"));
		assertTrue(info.isFinishing());
	}

	@Test
	public void highScoreShowsTheBest() {
		// With no rows the label is empty. After scores 3, 7 and 5 it shows 7, the first row of
		// the query sorted by score descending.
		assertEquals("", highScore());
		db.open();
		db.insertScore(1, 3);
		db.insertScore(2, 7);
		db.insertScore(1, 5);
		db.close();
		assertEquals("7", highScore());
	}

	@Test
	public void optionsSwitchTheSoundAndLeaveForHome() {
		OptionActivity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
		// The click unchecks the box, and the sound handler stores false at once.
		click(options, R.id.chk_sound);
		assertEquals(false, PreferenceManager.getDefaultSharedPreferences(options).getBoolean("snd", true));
		// With "snd" now false, a home button click plays no button sound.
		click(Robolectric.buildActivity(HomeScreen.class).setup().get(), R.id.start);
		assertEquals(false, playing(R.raw.button_sound));

		click(options, R.id.btn_done);
		assertEquals(HomeScreen.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
		assertTrue(options.isFinishing());
	}

	@Test
	public void matchGameScoresUntilAWrongPick() {
		level levels = Robolectric.buildActivity(level.class).setup().get();
		// The level2 button's tag is 2, so every round must show level + 1 = 3 pictures.
		click(levels, R.id.level2);
		Intent start = shadowOf(levels).getNextStartedActivity();
		assertEquals(2, start.getIntExtra("level", 0));

		MatchImage match = Robolectric.buildActivity(MatchImage.class, start).setup().get();
		int ids[] = { R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4 };
		for (int round = 0; round < 2; round++) {
			View right = null, wrong = null;
			int shown = 0;
			for (int id : ids) {
				View v = match.findViewById(id);
				if (v.getVisibility() == View.VISIBLE) {
					shown++;
					// Each visible view's tag holds its animal index, and the view whose tag
					// equals answer is the right pick.
					if ((Integer) v.getTag() == match.answer) {
						right = v;
					} else {
						wrong = v;
					}
				}
			}
			assertEquals(3, shown);
			// The clip of the answer animal must be the one playing.
			assertTrue(playing(MatchImage.clips[match.answer]));
			(round == 0 ? right : wrong).performClick();
		}
		// Round 0 picks right, which makes the score 1. Round 1 picks wrong, which saves level 2
		// with score 1 and opens HighScore.
		assertEquals(HighScore.class.getName(), shadowOf(match).getNextStartedActivity().getComponent().getClassName());
		assertTrue(match.isFinishing());
		// The only stored score is 1, so that is the best shown.
		assertEquals("1", highScore());
	}
}
