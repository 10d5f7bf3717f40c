package com.velsarel.sound;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.velsarel.common.CustomizedExceptionHandler;

/**
 * The launcher. It starts the app's music, which HomeScreen stops on its first navigation, then
 * opens the home menu and finishes.
 */
public class LaunchActivity extends Activity {

	public static MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler());

		mp = MediaPlayer.create(this, R.raw.music);
		mp.setLooping(true);
		mp.start();

		startActivity(new Intent(this, HomeScreen.class));
		finish();
	}
}
