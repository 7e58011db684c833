/*
 * Drives the download screen end to end against a local GameServer that is started once for the
 * class and stopped after it. download taps a row in a real GameLevel, checks that the started
 * intent targets UpdateProgressClass, and builds that activity from the intent. It then pumps the
 * main looper until the screen finishes or shows a dialog, so work posted back from the download
 * gets to run. The tests check the stored words, the no-data dialog and its OK button, and the
 * no-network dialog.
 */
package com.tortatro.crosswordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateProgressClassTest {
	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// If the port cannot be bound, start throws and every test in the class fails.
		server = GameServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/** Taps the level's row in GameLevel and runs the screen it starts until it finishes or shows a dialog. */
	private UpdateProgressClass download(int row) throws InterruptedException {
		GameLevel levels = Robolectric.buildActivity(GameLevel.class).setup().get();
		// Row 0 is level 1 because getGameLevels lists the levels in level order.
		StartApp.list(levels).performItemClick(null, row, 0);
		Intent intent = shadowOf(levels).getNextStartedActivity();
		assertEquals(UpdateProgressClass.class.getName(), intent.getComponent().getClassName());
		UpdateProgressClass screen = Robolectric.buildActivity(UpdateProgressClass.class, intent).setup().get();
		// Runs at most 200 rounds of 50 ms, about ten seconds in all; each round idles the main
		// looper so callbacks posted to the main thread run before the loop condition is checked
		// again.
		for (int i = 0; i < 200 && !screen.isFinishing() && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen;
	}

	@Test
	public void firstDownloadOfLevelOneIsStoredAndTheScreenCloses() throws Exception {
		assertTrue(download(0).isFinishing());
		// group_concat joins the stored words with commas, read here through a second helper on
		// the same database file; the expected four are level 1's words.
		assertEquals("CAT,COW,SUN,NET", DatabaseUtils.stringForQuery(new CrossDatabaseAdapter(
				RuntimeEnvironment.getApplication()).getReadableDatabase(), "SELECT group_concat(word) FROM game_words", null));
	}

	@Test
	public void levelWithoutGamesShowsNoDataUntilOkCloses() throws Exception {
		// Row 2 is level 3, which the test expects the server to answer with no games.
		UpdateProgressClass screen = download(2);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("No data available to downlaod", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The looper is idled after the click so whatever the click posts has run before
		// isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutNetworkTheNoNetworkDialogShows() {
		// A null active network makes the screen see no connection; the dialog is expected
		// straight from setup, so no looper pumping or server request is needed.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(UpdateProgressClass.class).setup();
		assertEquals("No Network", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}
}
