/*
 * Shows one checkbox tied to the boolean preference "snd". On creation the checkbox takes the
 * stored value, and every sound click writes the checkbox state back. Both the done button and
 * back run done.
 */
package com.velsarel.sound;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import com.velsarel.common.CustomizedExceptionHandler;

/**
 * Sound on or off, stored as "snd". HomeScreen finished when it opened this screen, so leaving
 * opens it again.
 */
public class OptionActivity extends Activity {

	CheckBox chk_sound;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler());

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		chk_sound = (CheckBox) findViewById(R.id.chk_sound);
		// An unset "snd" reads as true, so sound stays on until the user unchecks it.
		chk_sound.setChecked(preferences.getBoolean("snd", true));
	}

	public void sound(View v) {
		// commit writes before it returns, so a read made right after the click already sees the
		// new value.
		preferences.edit().putBoolean("snd", chk_sound.isChecked()).commit();
	}

	public void done(View v) {
		startActivity(new Intent(this, HomeScreen.class));
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back goes through done, so it opens the home menu instead of only closing this screen.
		done(null);
	}
}
