/*
 * Shows the stored high score. onCreate opens the database, reads the first row of getHighScores
 * into the score label, then closes the cursor and after it the database.
 */
package com.velsarel.sound;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.velsarel.common.CustomizedExceptionHandler;
import com.velsarel.common.dbManager;

public class HighScore extends Activity {
	PhoneStateListener callStateListener;
	TelephonyManager tMgr;
	Intent NoNetIntent;
	TextView label_score;
	Activity activity;
	dbManager db;
	ListView list;
	String HiScore;
	String[] scores;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore);
		
		Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler());
                
		activity = HighScore.this;
		
		NoNetIntent = new Intent(this, NoNet.class);
		
		tMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		label_score = (TextView) findViewById(R.id.label_score);

		db = new dbManager(this);
		db.open();
		Cursor c = db.getHighScores();
		if (c.moveToFirst()) {
			// Column index 2 of the first row is read as an int and turned into text, so 42
			// becomes "42"; with no rows HiScore stays null.
			HiScore = c.getInt(2) + "";
		}
		c.close();
		db.close();

		label_score.setText(HiScore);
	}
	
	
}
