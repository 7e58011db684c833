/*
 * Downloads puzzle data for one level from a web service, stores it in the local database while a
 * progress bar advances, then closes the screen. onCreate reads the level from the launching
 * intent (default "1") and checks the network. If there is a connection it starts the background
 * task; if not, it shows a dialog whose button ends the activity. The task requests data using the
 * date saved in the "DATE" preferences, parses the JSON reply, inserts every word of every game,
 * and queues UI updates on the main thread. onPostExecute either shows a "no data" dialog, driven
 * by the shared static finish flag, or closes the screen at once.
 */
package com.tortatro.crosswordlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateProgressClass extends Activity {
	private CrossDatabaseAdapter crossDatabaseAdapter;
	private TextView game_text, per, total;
	// 0 when the server returned no data to download
	private static int finish = 1;
	String level = "1";
	/**
	 * Percent step per game, recomputed as 90 divided by the number of games; the first 10 percent
	 * is set once before any game is stored.
	 */
	private int progress = 10;
	private ProgressBar progressBar;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_dialog);
		prefs = getSharedPreferences("DATE", MODE_PRIVATE);
		crossDatabaseAdapter = new CrossDatabaseAdapter(this);
		game_text = findViewById(R.id.Text_2);
		per = findViewById(R.id.Text_per);
		total = findViewById(R.id.Text_per_total);
		progressBar = findViewById(R.id.progressBar1);
		per.setText("0%");
		total.setText("0/100");
		progressBar.setProgress(0);

		Intent i = getIntent();
		if (i.hasExtra("level"))
			level = i.getStringExtra("level");
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is checked here so the dialog can appear without starting the task; the task
		// checks again in the background.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			updatedataasyncTask.execute("");
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("No Network");
			alertDialog.setMessage("Please Check your internet connections");
			alertDialog.setButton("ok", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					UpdateProgressClass.this.finish();
				}
			});
			alertDialog.show();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * This field-initialised task is bound to this activity instance, and AsyncTask allows execute
	 * to be called on it only once.
	 */
	AsyncTask<String, Integer, String> updatedataasyncTask = new AsyncTask<String, Integer, String>() {
		protected void onPreExecute() {
			super.onPreExecute();
		};

		HttpPost httppost;
		private ConnectivityManager conMgr;

		@Override
		protected String doInBackground(String... params) {
			conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {
				try {
					HttpClient httpclient = new DefaultHttpClient();
					// The request is built from the date stored under "date_<level>", empty before
					// the first download, URL-encoded so it survives in the query string.
					String date = prefs.getString("date_" + level, "");
					date = URLEncoder.encode(date);
					this.httppost = new HttpPost(
							"http://games.example/adm/service.php?"
									+ MyApplication.version_str
									+ "&method=download_data&level="
									+ level + "&date=" + date);

					HttpResponse response = httpclient.execute(httppost);

					// Get the response from the server and put it into a
					// String
					String s = EntityUtils.toString(response.getEntity());

					try {

						if (s != null) {
							System.out.println("Response" + s);
							JSONObject jsonObject = new JSONObject(s);
							final JSONArray jArray = jsonObject
									.getJSONArray("data");
							// An empty "data" array sets the static flag, so onPostExecute shows
							// the no-data dialog instead of closing straight away.
							if (jArray.length() == 0) {
								finish = 0;
								return s;
							}
							runOnUiThread(new Runnable() {

								public void run() {
									progressBar.setProgress(10);
									per.setText("10%");
									total.setText("10/100");
								}
							});

							for (int i = 0; i < jArray.length(); i++) {
								// Each game has its own try. A missing field or a non-numeric
								// value for Integer.parseInt skips the rest of that game's words
								// but not the later games.
								try {
									JSONObject jObject = jArray
											.getJSONObject(i);
									String game_ID = jObject
											.getString("Game_ID");
									
									JSONArray wordsArray = jObject
											.getJSONArray("words");
									for (int j = 0; j < wordsArray.length(); j++) {
										JSONObject jObject2 = wordsArray
												.getJSONObject(j);
										String id = jObject2.getString("id");
										String h_flag = jObject2
												.getString("hflaged");
										String blank = jObject2
												.getString("blank");

										String v_flag = jObject2
												.getString("vflaged");
										String h_hint = jObject2
												.getString("h_hint");
										String game_id = jObject2
												.getString("game_id");
										String v_hint = jObject2
												.getString("v_hint");
										String words = jObject2
												.getString("word");
										String row_no = jObject2
												.getString("row_no");

										crossDatabaseAdapter.InsertGameWords(
												Integer.parseInt(id),
												Integer.parseInt(row_no),
												words,
												Integer.parseInt(game_id),
												Integer.parseInt(h_flag),
												Integer.parseInt(v_flag),
												Integer.parseInt(blank),
												v_hint, h_hint);

									}
									if (jArray.length() > 0) {
										// This is integer division. With 4 games each step is 22,
										// so the bar goes from 10 to 10 + 4 × 22 = 98. With more
										// than 90 games the step is 0.
										progress = 90 / jArray.length();
									}
									System.out.println("<center>current progress</center>"
											+ progressBar.getProgress()
											+ "Progress size" + progress);

									// The runnable reads the bar's value when it runs on the main
									// thread, so each game adds one step to whatever the earlier
									// runnables left.
									runOnUiThread(new Runnable() {

										public void run() {
											game_text.setText(game_ID);
											per.setText(progressBar.getProgress()
													+ progress + "%");
											total.setText(progressBar.getProgress()
													+ progress + "/100");
											progressBar.setProgress(progressBar
													.getProgress() + progress);
										}
									});

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						return s;
					} catch (Exception e) {
						e.printStackTrace();
					}

					return s;

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// This is reached only when there is no connection or when sending the request or
			// reading the response threw; the inner block returns s on every other path.
			crossDatabaseAdapter.closeDB();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Because finish is static, it is set back to 1 after the dialog; otherwise a later
			// download in a new instance would still see 0.
			if (finish == 0) {
				final AlertDialog alertDialog = new AlertDialog.Builder(
						UpdateProgressClass.this).create();
				alertDialog.setMessage("No data available to downlaod");
				alertDialog.setButton("ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						UpdateProgressClass.this.finish();
					}
				});
				alertDialog.show();
				finish = 1;
			} else {

				// Any other outcome, including a null result from doInBackground, closes the
				// screen with no message.
				UpdateProgressClass.this.finish();
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Nothing calls publishProgress: it would run after the games' runnables already queued.
			progressBar.setProgress(values[0]);
			super.onProgressUpdate(values);
		}

	};

	@Override
	protected void onDestroy() {
		crossDatabaseAdapter.closeDB();
		super.onDestroy();

	}
}
