/*
 * Runs GameLevel through Robolectric's setup and reads its level list back as text, which start
 * prints. The static list and rows helpers are shared with GameLevelTest and
 * UpdateProgressClassTest to find the ListView and describe each row as its name plus whether the
 * help icon is visible.
 */
package com.tortatro.crosswordlite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints each row of its level list. Left out of the plain
 * test run; the README's start command names it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		for (String row : rows(Robolectric.buildActivity(GameLevel.class).setup().get()))
			System.out.println(row);
	}

	static ListView list(GameLevel levels) {
		// GameLevel passes its ListView straight to setContentView, so it is the only child of the
		// content frame; wrapping it in a layout there would break this cast.
		return (ListView) ((ViewGroup) levels.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Each row the list shows: its level name, and whether its help icon is shown. */
	static List<String> rows(GameLevel levels) {
		List<String> rows = new ArrayList<String>();
		ListView list = list(levels);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as convertView asks the adapter for a new row view rather than a
			// recycled one.
			View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.gameName)).getText() + ": help icon "
					+ (row.findViewById(R.id.helpB).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		}
		return rows;
	}
}
