/*
 * Builds the static version_str once at app start: versionName "1.0" gives "version=1.0", and if
 * the package lookup fails it stays null.
 */
package com.tortatro.crosswordlite;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * Makes version_str, the query-string part that tells the game server the app's version, from the
 * manifest's versionName.
 */
public class MyApplication extends Application {
	public static String version_str;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			version_str = "version=" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
