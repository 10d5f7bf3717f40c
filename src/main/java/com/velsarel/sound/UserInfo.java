package com.velsarel.sound;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velsarel.common.CustomizedExceptionHandler;

/**
 * Edits the kid's name and birth date for DisplayHelp. Save returns them as "name" and "bdate";
 * back returns RESULT_CANCELED.
 */
public class UserInfo extends Activity {

	EditText txt_name, txt_bdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler());

		txt_name = (EditText) findViewById(R.id.txt_name);
		txt_bdate = (EditText) findViewById(R.id.txt_bdate);
	}

	public void save(View v) {
		Intent data = new Intent();
		data.putExtra("name", txt_name.getText().toString());
		data.putExtra("bdate", txt_bdate.getText().toString());
		setResult(RESULT_OK, data);
		finish();
	}
}
