/*
 * Shows the levels in a ListView built in code and filled by glAdaptor over a new
 * CrossDatabaseAdapter. A tap starts UpdateProgressClass with the tapped row's "level" value as a
 * string extra. The single options item starts about, and onDestroy closes the database that the
 * adaptor holds.
 */
package com.tortatro.crosswordlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Starts the app with the list of levels. A tap downloads that level's games; the menu opens about.
 */
public class GameLevel extends Activity implements AdapterView.OnItemClickListener {
	private glAdaptor adaptor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		adaptor = new glAdaptor(new CrossDatabaseAdapter(this));
		list.setAdapter(adaptor);
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String level = adaptor.getItem(position).get("level");
		startActivity(new Intent(this, UpdateProgressClass.class).putExtra("level", level));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("About");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any selected item opens about, which holds because onCreateOptionsMenu adds only the one
		// item.
		startActivity(new Intent(this, about.class));
		return true;
	}

	@Override
	protected void onDestroy() {
		adaptor.crossDatabaseAdapter.closeDB();
		super.onDestroy();
	}
}
