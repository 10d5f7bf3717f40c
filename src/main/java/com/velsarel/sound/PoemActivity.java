/*
 * Runs a looping slideshow of animal sounds in which each step plays one raw audio clip, shows
 * that animal's image through AnimationsContainer and puts its name in a text view. The field
 * nowPlayed holds the raw resource ID of the current clip. playNext and playPrev switch on it to
 * choose the following or preceding entry in a ring of 47 clips, wrapping at both ends. playSong
 * keeps one MediaPlayer at a time and releases the old one before building the next, and
 * onCompletion either advances (autoplay) or stops and turns the signal button green. onPause
 * stops everything through signalStop, onResume replays the current clip through signalGo, and a
 * full-screen dialog shows usage text.
 */
package com.velsarel.sound;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.velsarel.common.AnimationsContainer;
import com.velsarel.common.CustomizedExceptionHandler;
import com.velsarel.common.Internet;
import com.velsarel.common.XMLParser;
import com.velsarel.common.dbManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;

/**
 * Registers itself as the completion listener of every player built by playSong, and as the click
 * listener of the dialog's close image.
 */
public class PoemActivity extends Activity implements
		MediaPlayer.OnCompletionListener, View.OnClickListener {

	/**
	 * Set by playAnim. The timer task posts an empty message with what == 0 to it once the given
	 * delay has passed.
	 */
	Handler handler;
	Button btn_prev, btn_next, btnSearch, btnCancel, btn_police, btn_popup,
			btn;
	ImageView img_anim, btn_list, imgbtn, exitdialog;
	ToggleButton toggleBtn;
	/**
	 * The animation now shown in img_anim. Every path that starts a new one stops this one first,
	 * so two sequences never drive the view at once.
	 */
	AnimationsContainer.FramesSequenceAnimation anim;
	/**
	 * At most one live player. playSong, playAnim and signalStop stop it, detach its listener and
	 * release it before clearing or replacing it. A player that finished in onCompletion without
	 * autoplay stays here until one of those runs.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Created only by playAnim. next, prev, signalGo and signalStop cancel it so a pending message
	 * is not posted after the user has moved on.
	 */
	private Timer myTimer;
	/**
	 * Descriptor of the raw resource being loaded. buildMediaPlayer reassigns it for each clip and
	 * closes it once the data source is set.
	 */
	AssetFileDescriptor musicFile;
	Animation pushdownin, rightin, leftin, shake, deacc;
	LinearLayout banneradview;
	/**
	 * sound is read from the "snd" preference in onCreate and defaults to true when the key is
	 * absent.
	 */
	boolean vibrate, sound;
	Dialog dialog;
	SharedPreferences preferences;

	Intent helpIntent, NoNetIntent;

	Activity activity;
	Drawable redSignal, greenSignal;

	TextView flower_name, dialogtext;

	TextView leftText, label_user;

	ArrayList<NameValuePair> nameValuePairs1;

	boolean fulladrecived = false;
	/**
	 * nowPlayed is 0 until the first clip starts, and playNext, playPrev, toggle and signalGo
	 * treat 0 as "nothing chosen yet". currentIndex keeps the serial (0 to 46) passed to playSong,
	 * and currentFrames the array last given to playFrames; startAgain uses both to replay the
	 * current clip.
	 */
	int nowPlayed, playCount, currentIndex, currentFrames[];
	/**
	 * A boxed Boolean that onCompletion unboxes, so onCreate sets it to false before any playback
	 * can finish.
	 */
	Boolean autoNext;

	Resources resources;

	dbManager db;
	int SELF_APP_ID, SELF_APP_VCODE;
	String URL_USER_DAY;

	int vcodes[];
	String market_links[], app_names[], image_urls[], res, imei_no, bdate,
			device_data, uname;
	int app_ids[];

	XMLParser parser;
	Document doc;

	private com.google.android.gms.ads.AdView mAdView;
	AdView adView;
	PhoneStateListener callStateListener;
	TelephonyManager tMgr;

	SharedPreferences.Editor editor;

	/**
	 * Each *_frames array holds a single drawable ID. playNext and playPrev pair it with the
	 * matching raw clip and pass it to playFrames, so adding an animal means a new array plus a
	 * case in both switches.
	 */
	int aligator_frames[] = { R.drawable.aligator };

	int bee_frames[] = { R.drawable.bee };

	int black_panther_frames[] = { R.drawable.black_panther };

	int blue_jay_frames[] = { R.drawable.blue_jay };

	int buffalo_frames[] = { R.drawable.buffalo };

	int camel_frames[] = { R.drawable.camel };

	int cat_frames[] = { R.drawable.cat };

	int chimpanzee_frames[] = { R.drawable.chimpanzee };

	int cougar_frames[] = { R.drawable.cougar };

	int cow_frames[] = { R.drawable.cow };

	int crow_frames[] = { R.drawable.crow };

	int dinosoras_frames[] = { R.drawable.dinosoras };

	int dog_frames[] = { R.drawable.dog };

	int dolphin_frames[] = { R.drawable.dolphin };

	int donkey_frames[] = { R.drawable.donkey };

	int duck_frames[] = { R.drawable.duck };

	int eagle_frames[] = { R.drawable.eagle };

	int elephant_frames[] = { R.drawable.elephant };

	int ermine_frames[] = { R.drawable.ermine };

	int frog_frames[] = { R.drawable.frog };

	int gecko_frames[] = { R.drawable.gecko };

	int goat_frames[] = { R.drawable.goat };

	int godzilla_frames[] = { R.drawable.godzilla };

	int goldfinch_frames[] = { R.drawable.goldfinch };

	int gray_squirrel_frames[] = { R.drawable.gray_squirrel };

	int gulls_frames[] = { R.drawable.gulls };

	int hawk_frames[] = { R.drawable.hawk };

	int hippopotamus_frames[] = { R.drawable.hippopotamus };

	int hourse_frames[] = { R.drawable.hourse };

	int jagur_frames[] = { R.drawable.jagur };

	int koel_frames[] = { R.drawable.koel };

	int lion_frames[] = { R.drawable.lion };

	int llama_frames[] = { R.drawable.llama };

	int mosquito_frames[] = { R.drawable.mosquito };

	int owl_frames[] = { R.drawable.owl };

	int panda_frames[] = { R.drawable.panda };

	int parrot_frames[] = { R.drawable.parrot };

	int peacock_frames[] = { R.drawable.peacock };

	int rat_frames[] = { R.drawable.rat };

	int rooster_frames[] = { R.drawable.rooster };

	int skylark_frames[] = { R.drawable.skylark };

	int tiger_frames[] = { R.drawable.tiger };

	int whippoorwill_frames[] = { R.drawable.whippoorwill };

	int wolf_frames[] = { R.drawable.wolf };

	int woodpecker_frames[] = { R.drawable.woodpecker };

	int sheep_frames[] = { R.drawable.sheep };

	int spotted_hyena_frames[] = { R.drawable.spotted_hyena };

	private InterstitialAd interstitial;
	// Ad unit IDs for the interstitial and banner ads.
	public static String interstitialID = "", bannerID = "";

	/**
	 * Order matters here: the views, the slide animations and the two signal drawables must all be
	 * loaded before playNext at the end, because playNext, playSong and playFrames touch img_anim,
	 * flower_name, btn_police, pushdownin, leftin and redSignal.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// Installs a process-wide default handler for uncaught exceptions on any thread that has
		// no handler of its own.
		Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler());
		resources = getResources();

		// Fills the two static ad unit ID fields from string resources. Only the banner below
		// loads an ad in the shown code, through the AdView from the layout.
		interstitialID = resources.getString(R.string.interstitial);
		bannerID = resources.getString(R.string.admob_id);

		activity = this;
		helpIntent = new Intent(this, DisplayHelp.class);

		// Reads this app's endpoint string, ID and version code from resources into fields.
		db = new dbManager(PoemActivity.this);
		URL_USER_DAY = resources.getString(R.string.url_user_day);
		SELF_APP_ID = resources.getInteger(R.integer.self_app_id);
		SELF_APP_VCODE = resources.getInteger(R.integer.self_vcode);
		// Initialize image view.
		img_anim = (ImageView) findViewById(R.id.img_frames);
		// Set the stream for Audio.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Set Animations
		pushdownin = AnimationUtils.loadAnimation(PoemActivity.this,
				R.anim.push_down_in);
		rightin = AnimationUtils.loadAnimation(PoemActivity.this,
				R.anim.push_right_in);
		leftin = AnimationUtils.loadAnimation(PoemActivity.this,
				R.anim.push_left_in);
		// Set drawables for signal selector.
		redSignal = resources.getDrawable(R.drawable.signal_selector_red);
		greenSignal = resources.getDrawable(R.drawable.signal_selector_green);
		// Resetting nowPlayed to 0 makes the playNext call below take case 0 and start the
		// alligator clip.
		mediaPlayer = null;
		autoNext = false;
		nowPlayed = 0;
		currentFrames = null;
		toggleBtn = (ToggleButton) findViewById(R.id.toggleButton1);
		btn_prev = (Button) findViewById(R.id.btn_prev);
		btn_next = (Button) findViewById(R.id.btn_next);
		flower_name = (TextView) findViewById(R.id.flower_name);
		btn_police = (Button) findViewById(R.id.btn_police);

		/** Gets a reference to our AdView in the layout. */
		mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);

		/** Initiates a generic request to be loaded into the ad. */
		mAdView.loadAd(new AdRequest.Builder().build());

		// Default shared preferences for this package, read once here.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		sound = preferences.getBoolean("snd", true);

		// Starts playback at once with nowPlayed == 0, so the first screen plays the alligator
		// clip with its image and name.
		playNext();

	}

	/**
	 * Restarts the current clip from its beginning whenever one has been chosen, whether or not
	 * Internet.isOn reports a connection. On first launch onCreate has already set nowPlayed
	 * through playNext, so the alligator clip that just started is released and begun again by
	 * signalGo.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (Internet.isOn(activity)) {

			if (nowPlayed != 0) {
				signalGo();
			}
		} else {

			if (nowPlayed != 0) {
				signalGo();
			}

		}

	}

	/**
	 * Stops the timer, the animation and any playing audio and turns the signal green whenever the
	 * activity leaves the foreground, including when the help screen opens.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		signalStop();
	}

	/**
	 * Replaces the current player with one for resourceID, with a completion listener attached,
	 * and records the clip as current. Example: playSong(R.raw.bee, 1) sets nowPlayed to R.raw.bee
	 * and currentIndex to 1.
	 */
	public void playSong(int resourceID, int serial) {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.setOnCompletionListener(null);
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// nowPlayed is updated before the player is built. If building fails, next and prev still
		// step from this clip.
		nowPlayed = resourceID;

		playCount = 1;
		currentIndex = serial;

		// Passing false attaches this activity as completion listener, which lets autoplay advance
		// and lets a finished clip turn the signal green.
		playAudio(resourceID, false);
		// Tag "0" with the red drawable marks "playing" for police(), which reads the tag to
		// decide whether a press stops or restarts.
		btn_police.setBackgroundDrawable(redSignal);
		btn_police.setTag("0");
	}

	/**
	 * Stops any running animation and starts a new sequence for frames on img_anim. The frames are
	 * remembered so startAgain can restore the same image.
	 */
	public void playFrames(final int frames[]) {

		if (anim != null) {
			anim.stop();
		}

		currentFrames = frames;

		anim = AnimationsContainer.getInstance(frames, 2).createSplashAnim(
				img_anim);

		anim.start();
	}

	/**
	 * Plays a clip with no completion listener alongside a frame sequence on any given view, then
	 * posts message 0 to messageHandler after time milliseconds. The timer, not onCompletion,
	 * marks the end, so the caller's handler decides what happens next.
	 */
	public void playAnim(final int frames[], int time,
			ImageView viewToAnimate, int resourceID, Handler messageHandler) {

		handler = messageHandler;

		if (anim != null) {
			anim.stop();
		}

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.setOnCompletionListener(null);

			mediaPlayer.release();
			mediaPlayer = null;
		}

		// True means no completion listener, so onCompletion never runs for this clip.
		playAudio(resourceID, true);

		anim = AnimationsContainer.getInstance(frames, 4).createSplashAnim(
				viewToAnimate);

		anim.start();

		myTimer = new Timer();
		// The TimerTask runs on the timer's own background thread. sendEmptyMessage hands the
		// signal to the handler's looper thread instead of touching views from here.
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, time);
	}

	/**
	 * Builds and synchronously prepares a player for a raw resource. Returns null when
	 * setDataSource or prepare throws IOException, and callers must check for that. With
	 * noCompletionListener true no listener is attached, so onCompletion never runs for that clip.
	 */
	private MediaPlayer buildMediaPlayer(int resID, boolean noCompletionListener) {
		// This local shadows the field of the same name. The caller assigns the returned player to
		// the field.
		MediaPlayer mediaPlayer = new MediaPlayer();

		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// The parameter is negated: the listener is attached only when noCompletionListener is
		// false.
		if (!noCompletionListener) {
			mediaPlayer.setOnCompletionListener(this);
		}

		// Opens the clip as a descriptor with a start offset and length inside the package file,
		// so the player reads only that slice.
		musicFile = getResources().openRawResourceFd(resID);

		try {
			mediaPlayer.setDataSource(musicFile.getFileDescriptor(),
					musicFile.getStartOffset(), musicFile.getLength());
			// The player holds its own reference to the data once setDataSource returns, so the
			// asset descriptor can be closed before prepare.
			musicFile.close();
			// prepare is synchronous and blocks the calling thread, here the UI thread, until the
			// clip is ready to start.
			mediaPlayer.prepare();

		} catch (IOException e) {
			// On failure the half-built player is dropped and null goes back to the caller.
			mediaPlayer = null;
		}

		return mediaPlayer;
	}

	/**
	 * Builds and starts a player and stores it in the field. On failure the field is left null and
	 * only a toast reports it, so later null checks on mediaPlayer skip the stop and release work.
	 */
	public void playAudio(int resourceID, boolean noCompletionListener) {
		mediaPlayer = buildMediaPlayer(resourceID, noCompletionListener);

		if (mediaPlayer != null) {
			mediaPlayer.start();
		} else {
			Toast toast = Toast.makeText(this,
					"Error in building music player", Toast.LENGTH_LONG);
			toast.show();
		}

	}

	/**
	 * Stops the animation and the player after the normal finish, then kills this app's whole
	 * process, ending every component running in it and not just this activity.
	 */
	@Override
	public void finish() {
		super.finish();
		if (anim != null) {
			anim.stop();
		}

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Handles the autoplay toggle. While it is on, prev and next are hidden and onCompletion moves
	 * to the following clip. Turning it off shows them again and lets the current clip run to its
	 * end.
	 */
	public void toggle(View v) {
		if (toggleBtn.isChecked()) {
			autoNext = true;
			btn_next.setVisibility(View.GONE);
			btn_prev.setVisibility(View.GONE);

			// No clip has been chosen yet, so autoplay begins at the first entry of the ring.
			if (nowPlayed == 0) {
				playSong(R.raw.aligator, 0);
				playFrames(aligator_frames);
				flower_name.setText("Alligator");
				flower_name.startAnimation(pushdownin);

			} else {
				// A player that finished earlier is stopped, not released, so it is still here and
				// playNext advances to the next clip. After signalStop the field is null and
				// nothing starts until playback resumes.
				if (mediaPlayer != null) {
					if (!mediaPlayer.isPlaying()) {
						playNext();
					}
				}
			}
		} else {
			autoNext = false;
			btn_next.setVisibility(View.VISIBLE);
			btn_prev.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Cancels any pending playAnim timer and stops the animation before stepping forward. The
	 * player itself is released inside playSong.
	 */
	public void next(View v) {
		if (myTimer != null) {
			myTimer.cancel();
		}
		if (anim != null) {
			anim.stop();
		}
		playNext();
	}

	public void prev(View v) {
		if (myTimer != null) {
			myTimer.cancel();
		}
		if (anim != null) {
			anim.stop();
		}
		playPrev();
	}

	/**
	 * Maps the current clip to the one after it, in a fixed ring. Example: with nowPlayed ==
	 * R.raw.frog it plays R.raw.gecho as serial 20, shows gecko_frames and sets the text "Gecko".
	 * Every case runs the same five steps and slides the image in with leftin. An ID matching no
	 * case does nothing.
	 */
	public void playNext() {
		switch (nowPlayed) {

		// Case 0 covers the state before any clip has played and starts the ring at its first
		// entry.
		case 0:
			playSong(R.raw.aligator, 0);
			playFrames(aligator_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Alligator");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.aligator:
			playSong(R.raw.bee, 1);
			playFrames(bee_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Bee");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.bee:
			playSong(R.raw.black_panther, 2);
			playFrames(black_panther_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Black Panther");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.black_panther:
			playSong(R.raw.blue_jay, 3);
			playFrames(blue_jay_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Blue Jay");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.blue_jay:
			playSong(R.raw.buffalo, 4);
			playFrames(buffalo_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Buffalo");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.buffalo:
			playSong(R.raw.camel, 5);
			playFrames(camel_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Camel");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.camel:
			playSong(R.raw.cat, 6);
			playFrames(cat_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Cat");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.cat:
			playSong(R.raw.chimpanzee, 7);
			playFrames(chimpanzee_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Chimpanzee");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.chimpanzee:
			playSong(R.raw.cougar, 8);
			playFrames(cougar_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Cougar");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.cougar:
			playSong(R.raw.cow, 9);
			playFrames(cow_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Cow");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.cow:
			playSong(R.raw.crow, 10);
			playFrames(crow_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Crow");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.crow:
			playSong(R.raw.dinosoras, 11);
			playFrames(dinosoras_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Dinosaur");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.dinosoras:
			playSong(R.raw.dog_barking, 12);
			playFrames(dog_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Dog");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.dog_barking:
			playSong(R.raw.dolphin_sound, 13);
			playFrames(dolphin_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Dolphin");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.dolphin_sound:
			playSong(R.raw.donkey, 14);
			playFrames(donkey_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Donkey");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.donkey:
			playSong(R.raw.duck, 15);
			playFrames(duck_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Duck");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.duck:
			playSong(R.raw.eagle, 16);
			playFrames(eagle_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Eagle");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.eagle:
			playSong(R.raw.elephant, 17);
			playFrames(elephant_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Elephant");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.elephant:
			playSong(R.raw.ermine, 18);
			playFrames(ermine_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Ermine");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.ermine:
			playSong(R.raw.frog, 19);
			playFrames(frog_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Frog");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.frog:
			playSong(R.raw.gecho, 20);
			playFrames(gecko_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Gecko");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.gecho:
			playSong(R.raw.goat, 21);
			playFrames(goat_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Goat");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.goat:
			playSong(R.raw.godzilla, 22);
			playFrames(godzilla_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Godzilla");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.godzilla:
			playSong(R.raw.goldfinch_sound, 23);
			playFrames(goldfinch_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("GoldFinch");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.goldfinch_sound:
			playSong(R.raw.grey_squirrel, 24);
			playFrames(gray_squirrel_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Gray Squirrel");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.grey_squirrel:
			playSong(R.raw.gulls, 25);
			playFrames(gulls_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Gulls");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.gulls:
			playSong(R.raw.hawk, 26);
			playFrames(hawk_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Hawk");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.hawk:
			playSong(R.raw.hippopotamus, 27);
			playFrames(hippopotamus_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Hippopotamus");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.hippopotamus:
			playSong(R.raw.horse, 28);
			playFrames(hourse_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Horse");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.horse:
			playSong(R.raw.jaguar, 29);
			playFrames(jagur_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Jaguar");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.jaguar:
			playSong(R.raw.koyal, 30);
			playFrames(koel_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Koel");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.koyal:
			playSong(R.raw.lion, 31);
			playFrames(lion_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Lion");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.lion:
			playSong(R.raw.llama, 32);
			playFrames(llama_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Llama");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.llama:
			playSong(R.raw.mosquito, 33);
			playFrames(mosquito_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Mosquito");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.mosquito:
			playSong(R.raw.owl, 34);
			playFrames(owl_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Owl");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.owl:
			playSong(R.raw.panda, 35);
			playFrames(panda_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Panda");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.panda:
			playSong(R.raw.parrot, 36);
			playFrames(parrot_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Parrot");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.parrot:
			playSong(R.raw.peacock, 37);
			playFrames(peacock_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Peacock");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.peacock:
			playSong(R.raw.rat, 38);
			playFrames(rat_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Rat");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.rat:
			playSong(R.raw.roaster, 39);
			playFrames(rooster_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Rooster");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.roaster:
			playSong(R.raw.skylark, 40);
			playFrames(skylark_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Skylark");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.skylark:
			playSong(R.raw.tiger, 41);
			playFrames(tiger_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Tiger");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.tiger:
			playSong(R.raw.whippoorwill, 42);
			playFrames(whippoorwill_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Wippoorwill");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.whippoorwill:
			playSong(R.raw.wolf, 43);
			playFrames(wolf_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Wolf");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.wolf:
			playSong(R.raw.woodpecker, 44);
			playFrames(woodpecker_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Woodpecker");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.woodpecker:
			playSong(R.raw.sheep, 45);
			playFrames(sheep_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Sheep");
			img_anim.startAnimation(leftin);
			break;

		case R.raw.sheep:
			playSong(R.raw.spotted_hyena, 46);
			playFrames(spotted_hyena_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Spotted Hyena");
			img_anim.startAnimation(leftin);
			break;

		// The last clip wraps around to the first, so autoplay loops with no end.
		case R.raw.spotted_hyena:
			playSong(R.raw.aligator, 0);
			playFrames(aligator_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Alligator");
			img_anim.startAnimation(leftin);
			break;
		}
	}

	/**
	 * Mirror of playNext that steps backward through the same ring and slides the image in with
	 * rightin. Case 0 starts at the alligator clip rather than wrapping to the last entry.
	 */
	public void playPrev() {
		switch (nowPlayed) {
		case 0:
			playSong(R.raw.aligator, 0);
			playFrames(aligator_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Alligator");
			img_anim.startAnimation(rightin);
			break;

		// The first clip wraps back to the last one, serial 46.
		case R.raw.aligator:
			playSong(R.raw.spotted_hyena, 46);
			playFrames(spotted_hyena_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Spotted Hyena");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.bee:
			playSong(R.raw.aligator, 0);
			playFrames(aligator_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Alligator");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.black_panther:
			playSong(R.raw.bee, 1);
			playFrames(bee_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Bee");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.blue_jay:
			playSong(R.raw.black_panther, 2);
			playFrames(black_panther_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Black Panther");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.buffalo:
			playSong(R.raw.blue_jay, 3);
			playFrames(blue_jay_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Blue Jay");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.camel:
			playSong(R.raw.buffalo, 4);
			playFrames(buffalo_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Buffalo");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.cat:
			playSong(R.raw.camel, 5);
			playFrames(camel_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Camel");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.chimpanzee:
			playSong(R.raw.cat, 6);
			playFrames(cat_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Cat");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.cougar:
			playSong(R.raw.chimpanzee, 7);
			playFrames(chimpanzee_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Chimpanzee");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.cow:
			playSong(R.raw.cougar, 8);
			playFrames(cougar_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Cougar");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.crow:
			playSong(R.raw.cow, 9);
			playFrames(cow_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Cow");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.dinosoras:
			playSong(R.raw.crow, 10);
			playFrames(crow_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Crow");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.dog_barking:
			playSong(R.raw.dinosoras, 11);
			playFrames(dinosoras_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Dinosaur");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.dolphin_sound:
			playSong(R.raw.dog_barking, 12);
			playFrames(dog_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Dog");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.donkey:
			playSong(R.raw.dolphin_sound, 13);
			playFrames(dolphin_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Dolphin");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.duck:
			playSong(R.raw.donkey, 14);
			playFrames(donkey_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Donkey");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.eagle:
			playSong(R.raw.duck, 15);
			playFrames(duck_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Duck");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.elephant:
			playSong(R.raw.eagle, 16);
			playFrames(eagle_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Eagle");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.ermine:
			playSong(R.raw.elephant, 17);
			playFrames(elephant_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Elephant");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.frog:
			playSong(R.raw.ermine, 18);
			playFrames(ermine_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Ermine");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.gecho:
			playSong(R.raw.frog, 19);
			playFrames(frog_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Frog");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.goat:
			playSong(R.raw.gecho, 20);
			playFrames(gecko_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Gecko");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.godzilla:
			playSong(R.raw.goat, 21);
			playFrames(goat_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Goat");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.goldfinch_sound:
			playSong(R.raw.godzilla, 22);
			playFrames(godzilla_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Godzilla");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.grey_squirrel:
			playSong(R.raw.goldfinch_sound, 23);
			playFrames(goldfinch_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("GoldFinch");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.gulls:
			playSong(R.raw.grey_squirrel, 24);
			playFrames(gray_squirrel_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Gray Squirrel");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.hawk:
			playSong(R.raw.gulls, 25);
			playFrames(gulls_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Gulls");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.hippopotamus:
			playSong(R.raw.hawk, 26);
			playFrames(hawk_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Hawk");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.horse:
			playSong(R.raw.hippopotamus, 27);
			playFrames(hippopotamus_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Hippopotamus");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.jaguar:
			playSong(R.raw.horse, 28);
			playFrames(hourse_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Horse");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.koyal:
			playSong(R.raw.jaguar, 29);
			playFrames(jagur_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Jaguar");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.lion:
			playSong(R.raw.koyal, 30);
			playFrames(koel_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Koel");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.llama:
			playSong(R.raw.lion, 31);
			playFrames(lion_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Lion");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.mosquito:
			playSong(R.raw.llama, 32);
			playFrames(llama_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Llama");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.owl:
			playSong(R.raw.mosquito, 33);
			playFrames(mosquito_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Mosquito");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.panda:
			playSong(R.raw.owl, 34);
			playFrames(owl_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Owl");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.parrot:
			playSong(R.raw.panda, 35);
			playFrames(panda_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Panda");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.peacock:
			playSong(R.raw.parrot, 36);
			playFrames(parrot_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Parrot");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.rat:
			playSong(R.raw.peacock, 37);
			playFrames(peacock_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Peacock");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.roaster:
			playSong(R.raw.rat, 38);
			playFrames(rat_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Rat");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.skylark:
			playSong(R.raw.roaster, 39);
			playFrames(rooster_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Rooster");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.tiger:
			playSong(R.raw.skylark, 40);
			playFrames(skylark_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Skylark");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.whippoorwill:
			playSong(R.raw.tiger, 41);
			playFrames(tiger_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Tiger");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.wolf:
			playSong(R.raw.whippoorwill, 42);
			playFrames(whippoorwill_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Wippoorwill");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.woodpecker:
			playSong(R.raw.wolf, 43);
			playFrames(wolf_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Wolf");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.sheep:
			playSong(R.raw.woodpecker, 44);
			playFrames(woodpecker_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Woodpecker");
			img_anim.startAnimation(rightin);
			break;

		case R.raw.spotted_hyena:
			playSong(R.raw.sheep, 45);
			playFrames(sheep_frames);
			flower_name.startAnimation(pushdownin);
			flower_name.setText("Sheep");
			img_anim.startAnimation(rightin);
			break;
		}
	}

	/**
	 * Replays the current clip and its frames from the start. It relies on nowPlayed being
	 * non-zero and currentFrames being set, which holds after any playNext, playPrev or signalGo
	 * call.
	 */
	public void startAgain() {
		playSong(nowPlayed, currentIndex);
		playFrames(currentFrames);
	}

	/**
	 * Opens the help screen. onPause then stops playback, and onResume replays the clip on return.
	 */
	public void help(View v) {
		startActivity(helpIntent);
	}

	/**
	 * Fires only for players built with noCompletionListener == false, which is the playSong path.
	 * With autoplay on it moves to the next clip, so the ring repeats forever. Otherwise it stops
	 * playback and animation and switches the signal to green. The stopped player stays in
	 * mediaPlayer until the next playSong releases it.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (autoNext) {
			// playNext steps from nowPlayed, so after the bee clip ends the black panther clip
			// starts.
			playNext();
		} else {
			mp.stop();
			anim.stop();
			signalStop();
		}
	}

	/**
	 * Tag "0" (red, set by playSong and signalGo) means a clip is active, so a press stops it. Tag
	 * "1" (green, set by signalStop) means stopped, so a press replays the current clip.
	 */
	public void police(View v) {
		if (btn_police.getTag().toString().equals("0")) {
			signalStop();
		} else {

			signalGo();
		}
	}

	/**
	 * Clears any pending timer and animation, then replays the current clip, or starts the first
	 * one if none has played. It ends with the signal red and the tag "0".
	 */
	public void signalGo() {
		if (myTimer != null) {
			myTimer.cancel();
		}
		if (anim != null) {
			anim.stop();
		}
		if (nowPlayed == 0) {
			playSong(R.raw.aligator, 0);
			playFrames(aligator_frames);
		} else {

			startAgain();
		}
		btn_police.setBackgroundDrawable(redSignal);
		btn_police.setTag("0");
	}

	/**
	 * Clears the timer and animation, releases the player if it is still playing, and turns the
	 * signal green with tag "1".
	 */
	public void signalStop() {
		if (myTimer != null) {
			myTimer.cancel();
		}
		if (anim != null) {
			anim.stop();
		}
		if (mediaPlayer != null) {
			// A player that is not playing, such as one that already finished, is kept here. The
			// next playSong stops and releases it.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.setOnCompletionListener(null);

				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		btn_police.setBackgroundDrawable(greenSignal);
		btn_police.setTag("1");
	}

	public void btn_infoclick(View v) {
		showCustomDialog();
	}

	/**
	 * Builds a new dialog on each call with the usage text and a close image. The dialog is stored
	 * in the field so onClick can dismiss it.
	 */
	protected void showCustomDialog() {
		Log.e("In showCustomDialog", "*********");
		// A translucent full-screen theme with no title bar, so the popup layout appears over the
		// activity.
		dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.popup_layout);
		Log.e("In showCustomDialog dialog created", "*********");
		dialogtext = (TextView) dialog.findViewById(R.id.dialogtext);
		exitdialog = (ImageView) dialog.findViewById(R.id.imageView_close);

		dialogtext
				.setText("Click on the Next / Previous buttons to Learn Animal Sounds \nor you can also AutoPlay.");

		Log.e("In showCustomDialog button created", "*********");

		try {
			// The close image sends its clicks to this activity's onClick, which dismisses the
			// dialog.
			exitdialog.setOnClickListener(this);
		} catch (Exception e) {
			Log.e("Exception=" + e.getMessage().toString(), "*********");
		}

		dialog.show();

	}

	/**
	 * Only the dialog's close image is registered with this listener. Any other view ID falls
	 * through the switch and is ignored.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.imageView_close:
			dialog.dismiss();
			break;
		}
	}
}
