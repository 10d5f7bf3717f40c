/*
 * Runs the home menu. onCreate loads a banner ad, prepares intents for the game screens, and
 * gathers the device id, app id and version code into request pairs. It also counts its own
 * creations in the default shared preferences to decide when to show a rate dialog. Menu clicks
 * stop and free the shared LaunchActivity.mp player before moving on, and most buttons play a
 * click sound through PlaySound. The XML helpers read the first matching element from the doc
 * field through parser, so both must be set before those helpers are called.
 */
package com.velsarel.sound;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velsarel.common.CustomizedExceptionHandler;
import com.velsarel.common.Internet;
import com.velsarel.common.XMLParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HomeScreen extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	 
    Button btn;
    Button btnLater;
	Button btnRate;
	Dialog dialog;
    Resources r;
    String imei_no, res;
    TelephonyManager tMgr;
    /**
     * Filled by btn_link_status from the first link element; each stays null until a non-empty
     * value is found.
     */
    String btn_name = null, btn_url = null;
    Button btn_start, btn_app_link, btn_next;
    Activity activity;
    // Layout for Winners
    LinearLayout winnerLayout;
    Intent Level, Options, NoNetIntent, match, Learn;
    Document doc;
    XMLParser parser;
    String URL_USER_DAY;
    int SELF_APP_VCODE, SELF_APP_ID;
    ArrayList<NameValuePair> nameValuePairs1;
    SharedPreferences preferences,preferencesnew;
    SharedPreferences.Editor editor,editornew;
    
	public static String interstitialID = "";
	boolean sound;
    
    PhoneStateListener callStateListener;
    private AdView mAdView;
    
    private InterstitialAd interstitial;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest); 
     	
     	Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler());
     	activity = this;
     	
     	// Get resource file
     	r = getResources();
     	URL_USER_DAY = r.getString(R.string.url_user_day);
     	btn_start = (Button) findViewById(R.id.start);
    	Level = new Intent(activity, level.class);
    	Options = new Intent(this, OptionActivity.class);
    	match = new Intent(this, MatchImage.class);
    	Learn = new Intent(this, PoemActivity.class);
    	NoNetIntent = new Intent(this, NoNet.class);
     	
     	// Get the device id
     	tMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
     	imei_no = tMgr.getDeviceId();
     	
     	SELF_APP_ID = r.getInteger(R.integer.self_app_id);
     	SELF_APP_VCODE = r.getInteger(R.integer.self_vcode);

     	nameValuePairs1 = new ArrayList<NameValuePair>(3);
     	
     
	setVolumeControlStream(AudioManager.STREAM_MUSIC);
     	
     	nameValuePairs1.add(new BasicNameValuePair("IMEI", imei_no));
     	nameValuePairs1.add(new BasicNameValuePair("app_id", "" + SELF_APP_ID));
     	nameValuePairs1.add(new BasicNameValuePair("vcode", "" + SELF_APP_VCODE));
    	
     	Internet.serverCountry(); 
    	
       preferences = PreferenceManager.getDefaultSharedPreferences(this);
       editor = preferences.edit();
       // Read once here, so a change to "snd" reaches PlaySound only after this activity is
       // created again.
       sound = preferences.getBoolean("snd", true);
      
       // The "rate" flag defaults to true and becomes false only when the user taps the rate
       // button, which stops the counting for good.
       if(preferences.getBoolean("rate", true))
       {
            int rateus_counter = preferences.getInt("rate_counter", 0);
      	
	    // The counter starts at 0 and rises once per onCreate: the first stores 1, the tenth
	    // stores 10, and the eleventh reads 10, stores 1 and shows the dialog; from then on the
	    // dialog appears every tenth time.
	    if(rateus_counter==10)
	    {
		    editor.putInt("rate_counter", 1);
		    editor.commit();
		    Log.e("editor.commit();", "*********");
		    // show the rate dialog when the counter reaches 10, then restart the counter
		    showCustomDialog();
	    }
	    else
	    {
		   rateus_counter++;
		   editor.putInt("rate_counter", rateus_counter);
		   editor.commit();
	    }
	}  
    }
    
    protected void showCustomDialog() { 	
	Log.e("In showCustomDialog", "*********");
	// A translucent full-screen dialog; because it is cancelable, back closes it without changing
	// any preference.
	dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setCancelable(true);
	dialog.setContentView(R.layout.ratedialog);
        Log.e("In showCustomDialog dialog created", "*********");
	btnLater=(Button)dialog.findViewById(R.id.btnlater);
	btnRate=(Button)dialog.findViewById(R.id.btnrate);
	Log.e("In showCustomDialog button created", "*********");
	try
	{
	// This activity handles both buttons in onClick; the catch only logs a failure, and the dialog
	// is shown either way.
	btnLater.setOnClickListener(this);
	btnRate.setOnClickListener(this); 
	}
	catch(Exception ex)
	{
		Log.e("Exception="+ex.getMessage().toString(), "*********");
	}
	dialog.show();
	
   }

   @Override
   public void onClick(View v) {
	// The market Uri and intent are built on every click, though only the rate button uses them.
	Uri uri = Uri.parse(getResources().getString(R.string.url_self_market));
	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri); 
	 
	switch(v.getId())
	{
	  case R.id.btnlater:
	      PlaySound("nextbutton");
	      dialog.dismiss();
	  break;
	  case R.id.btnrate:
		PlaySound("nextbutton");
		// Storing false switches the counter off, so the dialog does not come back.
		editor.putBoolean("rate", false);
		editor.commit();
	  	startActivity(goToMarket);
		dialog.dismiss();
		
		break;
		default: 
		break;
		}
	}

// other apps by the same developer
public void more(View v) { 
	PlaySound("nextbutton");
	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Sample%20Studio%20Apps")));
}
/**
 * Click handler for the menu buttons, told apart by view id. It first stops and releases the
 * launch music and clears LaunchActivity.mp so a later call does not release it again.
 */
public void btn_start_click(View v) {
	if(LaunchActivity.mp != null) {
		LaunchActivity.mp.stop();
		LaunchActivity.mp.release();
		LaunchActivity.mp = null;
	}
	switch(v.getId()) {
		case R.id.btn_options:   
			PlaySound("nextbutton");
			startActivity(Options);
			// Only Options finishes the home screen; the other targets leave it in the back stack.
			finish();
		break;
		case R.id.start:  
			PlaySound("nextbutton");
			startActivity(Level);	
			break;
		case R.id.btn_learn:
			PlaySound("nextbutton");
			startActivity(Learn);
		break;
		case R.id.btn_match:
			PlaySound("nextbutton");
			startActivity(match);		
		break;
		case R.id.btn_share:
		    PlaySound("nextbutton");
		    // The feature image is written as a quality-100 JPEG into a new MediaStore image
		    // entry, and that Uri is shared. If the write fails, the error is printed and
		    // nothing is shared.
		    Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.feature_image);
		    Intent share = new Intent(Intent.ACTION_SEND);
		    share.setType("image/jpeg"); 

			share.putExtra(Intent.EXTRA_SUBJECT,"ANIMAL SOUND");
			share.putExtra(Intent.EXTRA_TEXT,"\nANIMAL SOUND\n\nI Found this App at \nhttp://play.google.com/store/apps/details?id=com.velsarel.sound\n\n" +
					" Check it out, I am sure you also download it");

		    ContentValues values = new ContentValues();
		    // Each share inserts a new, empty image entry, and its Uri then receives the JPEG.
		    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		    try {
		        OutputStream outstream;
		        outstream = getContentResolver().openOutputStream(uri);
		        icon.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
		        outstream.close();

		    } catch (Exception e) {
		        System.err.println(e.toString());
		        break;
		    }
		    share.putExtra(Intent.EXTRA_STREAM, uri);
		    startActivity(Intent.createChooser(share, "Share Image"));

		break;
	    }
    }
/**
 * Returns the uname text of the first uday element, or null when there is no such element or the
 * text is empty.
 */
public String userToday() {
	 	String user = null;
	String s;
	int len;
	NodeList nl = doc.getElementsByTagName("uday");
	len = nl.getLength();
	if (len > 0) {
		Element e = (Element) nl.item(0);
		s = parser.getValue(e, "uname");
	if (!s.equals(""))
		user = s;
	}
	return user;
}
/**
 * Updates btn_name and btn_url from the first link element, changing each only when its value is
 * non-empty.
 */
protected void btn_link_status() {
	String s, s2;
	int len;
	NodeList nl = doc.getElementsByTagName("link");
	len = nl.getLength();
	if (len > 0) {
		Element e = (Element) nl.item(0);
		s = parser.getValue(e, "btn_name");
		s2 = parser.getValue(e, "btn_url");
        if (!s.equals(""))
        	btn_name = s;
        if (!s2.equals(""))
        	btn_url = s2;
        	
         }
}
/**
 * Follows the same pattern as userToday, but reads the list value of the first bdays element.
 */
public String bdayToday() {
	String bday = null;
	String s;
	int len;
	NodeList nl = doc.getElementsByTagName("bdays");
	len = nl.getLength();
	if (len > 0) {
		Element e = (Element) nl.item(0);
		s = parser.getValue(e, "list");
		if (!s.equals(""))
			bday = s;
	}
	return bday;
}
/**
 * Parses the given XML with a new local parser, leaving the doc and parser fields untouched, and
 * counts the elements with that tag name; it returns 0 when parsing gives null.
 */
public int countElements(String xml, String tag) {
	int i = 0;
	XMLParser parser = new XMLParser();
	Document doc = parser.getDomElement(xml);
	if (doc!=null) {
		NodeList nl = doc.getElementsByTagName(tag);
		i = nl.getLength();
	}
	return i;
}
/**
 * super is not called, so back leaves only through the YES button of the confirmation; the launch
 * music is stopped first, even if the user then picks NO.
 */
@Override
public void onBackPressed() {
	if(LaunchActivity.mp != null) {
		LaunchActivity.mp.stop();
		LaunchActivity.mp.release();
		LaunchActivity.mp = null;
	}
	Log.d("onBackPressed();", "*");
	AlertDialog.Builder alert = new AlertDialog.Builder(this);
 	alert.setTitle("Exit");
    alert.setMessage("Are you sure you want to Exit?");
    alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
	 	public void onClick(DialogInterface dialog, int whichButton) {
	 		finish();
	 		}
	});
    alert.setNegativeButton("NO",	new DialogInterface.OnClickListener() {
	 	public void onClick(DialogInterface dialog, int whichButton) {
	 		dialog.dismiss();
	 		   }
	});
    AlertDialog alertDialog = alert.create();
    alertDialog.show();
}
@Override
protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	// Stores the new intent so later getIntent calls return it instead of the one that first
	// started this activity.
	setIntent(intent);
}
public void fbLike(View v){ 
	PlaySound("nextbutton");
	 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/Sample-Studio-Apps/100000000000000")));
}
/**
 * Only "nextbutton" is recognised; any other name plays nothing. Each call creates its own
 * MediaPlayer with this activity as completion listener, so onCompletion releases it after
 * playback.
 */
public void PlaySound(String result)
{  
  if(sound)
   { 
      if ("nextbutton".equals(result))
    {
      MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.button_sound);
      mp.setOnCompletionListener(this);
      mp.start();
    }
  } 
}
@Override
public void onCompletion(MediaPlayer mp) {
	if (mp != null) {
        mp.release();
	}
	}
}
