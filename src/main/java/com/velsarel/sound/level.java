/*
 * Each tap starts the match game at the tapped button's level, and this screen does not finish, so
 * it stays below the game.
 */
package com.velsarel.sound;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velsarel.common.CustomizedExceptionHandler;

/**
 * Level choice for the match game. Each button's tag is its level.
 */
public class level extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level);
		Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler());
	}

	public void level_click(View v) {
		Intent match = new Intent(this, MatchImage.class);
		// The tag is parsed as an int, so a tag that is missing or not a number throws. For
		// example, tag "2" gives level 2, and the game shows 2 + 1 = 3 pictures.
		match.putExtra("level", Integer.parseInt(v.getTag().toString()));
		startActivity(match);
	}
}
