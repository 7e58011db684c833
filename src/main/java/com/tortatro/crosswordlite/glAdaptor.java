/*
 * Feeds game levels into a list view, one row per level showing its "Name" and a help icon. The
 * levels come from CrossDatabaseAdapter.getGameLevels as maps of column name to value.
 */
package com.tortatro.crosswordlite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class glAdaptor extends BaseAdapter {
 
	ArrayList<HashMap<String, String>> levels = new ArrayList<HashMap<String, String>>();
	CrossDatabaseAdapter crossDatabaseAdapter;
	
	public glAdaptor(CrossDatabaseAdapter databaseAdapter) {
		crossDatabaseAdapter = databaseAdapter;
		notifyDataSetChanged();
	}
	@Override
	public void notifyDataSetChanged() {
		levels = crossDatabaseAdapter.getGameLevels();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() { 
		return levels.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return levels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v = view;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.gamelevelcell, null);
		}
		TextView button = v.findViewById(R.id.gameName);
		button.setText(getItem(position).get("Name"));
		ImageView helpB = v.findViewById(R.id.helpB);
			
			// A help_enable value of "1" hides the help icon. Every level map must hold this key,
			// because equals is called on its value.
			if(getItem(position).get("help_enable").equals("1")){
				helpB.setVisibility(View.INVISIBLE);
			}else{
				helpB.setVisibility(View.VISIBLE);
			} 
		return v; 
	}

}
