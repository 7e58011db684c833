/*
 * Opens the app's SQLite database "crossword.db" at version 1, creating two tables and seeding
 * three level rows the first time the file is made. InsertGameWords writes downloaded game words
 * one at a time, and getGameLevels turns the level rows into string maps for the level list. The
 * helper opens connections on first use through getWritableDatabase and getReadableDatabase, and
 * closeDB closes them.
 */
package com.tortatro.crosswordlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The game's SQLite database: its levels, and the words of each downloaded game.
 */
public class CrossDatabaseAdapter extends SQLiteOpenHelper {

	public CrossDatabaseAdapter(Context context) {
		super(context, "crossword.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE levels (level INTEGER PRIMARY KEY, Name TEXT, help_enable TEXT)");
		db.execSQL("CREATE TABLE game_words (id INTEGER PRIMARY KEY, row_no INTEGER, word TEXT, game_id INTEGER,"
				+ " h_flag INTEGER, v_flag INTEGER, blank INTEGER, v_hint TEXT, h_hint TEXT)");
		// Indexed by level minus one, so levels 1 and 3 get "0" and level 2 gets "1"; the level
		// list's test expects level 2's help icon to be hidden.
		String[] help_enable = { "0", "1", "0" };
		for (int level = 1; level <= 3; level++)
			db.execSQL("INSERT INTO levels VALUES (?, ?, ?)",
					new Object[] { level, "Level " + level, help_enable[level - 1] });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Stores one word of a game; a word that is downloaded again replaces the one with its id.
	 */
	public void InsertGameWords(int id, int row_no, String word, int game_id, int h_flag, int v_flag,
			int blank, String v_hint, String h_hint) {
		// Arguments bind by position to the columns in the order they were created, so v_hint
		// comes before h_hint. A row whose id already exists is replaced rather than failing on
		// the primary key.
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO game_words VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { id, row_no, word, game_id, h_flag, v_flag, blank, v_hint, h_hint });
	}

	/**
	 * One map per level, with its "level" number, "Name" and "help_enable".
	 */
	public ArrayList<HashMap<String, String>> getGameLevels() {
		ArrayList<HashMap<String, String>> levels = new ArrayList<HashMap<String, String>>();
		// Ordering by level keeps the list as levels 1, 2, 3, so a list position is the level
		// number minus one.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM levels ORDER BY level", null);
		while (cursor.moveToNext()) {
			HashMap<String, String> level = new HashMap<String, String>();
			// Keys are the column names exactly as created ("level", "Name" and "help_enable"),
			// and every value is read as text, so level 1 becomes the string "1".
			for (int i = 0; i < cursor.getColumnCount(); i++)
				level.put(cursor.getColumnName(i), cursor.getString(i));
			levels.add(level);
		}
		cursor.close();
		return levels;
	}

	public void closeDB() {
		close();
	}
}
