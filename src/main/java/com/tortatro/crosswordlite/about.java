/*
 * Shows the app's version name from the package manager and, in onStart, locks the screen to
 * portrait when the "grayedoutletter" preference in "DATE" is "1".
 */
package com.tortatro.crosswordlite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class about extends Activity {
	private TextView versionText;
	private String versionName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);	
		versionText=findViewById(R.id.medium);
try {
	// If the lookup throws, versionName stays null and the label reads "Version: null".
	versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
} catch (PackageManager.NameNotFoundException e) {
	
	e.printStackTrace();
}
		versionText.setText("Version: "+versionName);
	}
	protected void onStart() {
		SharedPreferences prefs = getSharedPreferences("DATE", MODE_PRIVATE);
		String isPortrait = prefs.getString("grayedoutletter", "");
		if (isPortrait.equals("1"))
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onStart();
	}
}
