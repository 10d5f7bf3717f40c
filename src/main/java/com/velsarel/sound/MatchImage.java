package com.velsarel.sound;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsarel.common.CustomizedExceptionHandler;
import com.velsarel.common.dbManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * The match game. Each round plays one animal's clip and shows its picture among level + 1
 * pictures in random order. The right picture scores and starts the next round; a wrong one saves
 * the score and opens HighScore.
 */
public class MatchImage extends Activity {

	// A few animals of the learn screen: picture and clip at the same index.
	static final int pictures[] = { R.drawable.cat, R.drawable.cow, R.drawable.dog,
			R.drawable.duck, R.drawable.lion, R.drawable.sheep };
	static final int clips[] = { R.raw.cat, R.raw.cow, R.raw.dog_barking, R.raw.duck,
			R.raw.lion, R.raw.sheep };

	ImageView views[];
	TextView label_score;
	MediaPlayer mediaPlayer;
	dbManager db;
	Random random = new Random();
	int level, score, answer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matchimage);
		Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler());

		db = new dbManager(this);
		level = getIntent().getIntExtra("level", 1);
		label_score = (TextView) findViewById(R.id.label_match_score);
		views = new ImageView[] { (ImageView) findViewById(R.id.pic1), (ImageView) findViewById(R.id.pic2),
				(ImageView) findViewById(R.id.pic3), (ImageView) findViewById(R.id.pic4) };
		nextRound();
	}

	/**
	 * Shows level + 1 different animals in random order and plays the clip of one of them.
	 */
	void nextRound() {
		ArrayList<Integer> animals = new ArrayList<Integer>();
		for (int i = 0; i < pictures.length; i++) {
			animals.add(i);
		}
		Collections.shuffle(animals, random);
		for (int i = 0; i < views.length; i++) {
			if (i <= level) {
				views[i].setImageResource(pictures[animals.get(i)]);
				views[i].setTag(animals.get(i));
				views[i].setVisibility(View.VISIBLE);
			} else {
				views[i].setVisibility(View.GONE);
			}
		}
		answer = animals.get(random.nextInt(level + 1));
		releasePlayer();
		mediaPlayer = MediaPlayer.create(this, clips[answer]);
		mediaPlayer.start();
	}

	public void pick(View v) {
		if ((Integer) v.getTag() == answer) {
			score++;
			label_score.setText("" + score);
			nextRound();
		} else {
			db.open();
			db.insertScore(level, score);
			db.close();
			startActivity(new Intent(this, HighScore.class));
			finish();
		}
	}

	void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}
}
