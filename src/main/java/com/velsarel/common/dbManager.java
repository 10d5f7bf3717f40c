package com.velsarel.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the one user row (the kid's name and birth date) and the match game's
 * scores.
 */
public class dbManager extends SQLiteOpenHelper {

	SQLiteDatabase db;

	public dbManager(Context context) {
		super(context, "sound.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY, name TEXT, bdate TEXT)");
		db.execSQL("CREATE TABLE scores (_id INTEGER PRIMARY KEY AUTOINCREMENT, level INTEGER, score INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	/**
	 * Stores the name and birth date as the one user row, whether or not one is stored yet.
	 */
	public void updateUser(String name, String bdate) {
		db.execSQL("INSERT OR REPLACE INTO user (_id, name, bdate) VALUES (1, ?, ?)",
				new Object[] { name, bdate });
	}

	public void insertScore(int level, int score) {
		db.execSQL("INSERT INTO scores (level, score) VALUES (?, ?)", new Object[] { level, score });
	}

	/**
	 * The saved scores, best first; the score is at column index 2.
	 */
	public Cursor getHighScores() {
		return db.rawQuery("SELECT _id, level, score FROM scores ORDER BY score DESC", null);
	}
}
