/*
 * Shows a help text rendered from inline HTML and offers two actions: exit closes the screen, and
 * update opens UserInfo with extra "src" set to 2. When UserInfo returns RESULT_OK for request
 * code 1, the returned name and birth date are saved through dbManager, which is opened only for
 * that update and closed again. exit and update have the signature Android uses for onClick
 * handlers named in a layout.
 */
package com.velsarel.sound;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsarel.common.CustomizedExceptionHandler;
import com.velsarel.common.dbManager;

public class DisplayHelp extends Activity {
	
	TextView msg;
	
	dbManager db;
	
	Button btn_exit;
 	Activity activity;
 	
 	Intent userInfo;
 	
 	@Override
 	protected void onCreate(Bundle savedInstanceState) {

 		super.onCreate(savedInstanceState);
 		
 		setContentView(R.layout.info_dialog_help);
 		
 		// Replaces the process-wide default handler for uncaught exceptions on every thread, each
 		// time this screen is created.
 		Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler());
 		
 		userInfo = new Intent(this, UserInfo.class); 
 		db = new dbManager(this);
 		
 		String msgText = "<font color='#8AAE19'> 1. Kid of the day contest :</font> <br /><br /> Register with us by your Kid name & birth date. A randomly selected Kid of the day is displayed within the app.<br /><br /><font color='#8AAE19'>2. Why Birth Date ?</font> <br /><br /> App keeps your birth date so that we can celebrate it.";
 		msg = (TextView) findViewById(R.id.label_idh_msg);
 		
 		msg.setText(Html.fromHtml(msgText));
 		
 		btn_exit = (Button) findViewById(R.id.btn_idh_done);
 		activity = DisplayHelp.this;
	}
 	public void exit(View v) {
		 finish();
	}
 	public void update(View v) {
 		 userInfo.putExtra("src", 2);
 		 // Request code 1 is the value onActivityResult checks before it saves anything.
 		 startActivityForResult(userInfo, 1);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
		}
		return super.onKeyDown(keyCode, msg);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if((resultCode == RESULT_OK) && (requestCode == 1)) {
		   Bundle b = data.getExtras();
		   db.open();
		   db.updateUser(b.getString("name"), b.getString("bdate"));
		   db.close();
		} 
	}
}
