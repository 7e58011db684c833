/*
 * Checks under Robolectric that the level list shows the three seeded levels with the expected
 * help icons, and that the About menu item starts about. It also checks that about shows the app
 * version and fixes portrait orientation only after the "grayedoutletter" preference is "1". The
 * rows come from StartApp.rows, which reads each row view the list's adapter makes.
 */
package com.tortatro.crosswordlite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.Menu;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class GameLevelTest {
	@Test
	public void listShowsTheLevelsWithTheHelpIconHiddenWhereHelpIsEnabled() {
		// Level 2 is the one seeded with help_enable "1", and it is the only row whose icon is
		// expected to be hidden.
		assertEquals(Arrays.asList("Level 1: help icon shown", "Level 2: help icon hidden", "Level 3: help icon shown"),
				StartApp.rows(Robolectric.buildActivity(GameLevel.class).setup().get()));
	}

	@Test
	public void aboutMenuItemOpensAbout() {
		GameLevel levels = Robolectric.buildActivity(GameLevel.class).setup().get();
		// The activity gets no menu of its own here, so a RoboMenu is filled by calling the menu
		// callback directly.
		Menu menu = new RoboMenu(levels);
		levels.onCreateOptionsMenu(menu);
		assertEquals("About", menu.getItem(0).getTitle());
		levels.onOptionsItemSelected(menu.getItem(0));
		assertEquals(about.class.getName(), shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheVersionAndLocksPortraitOnlyWhenGrayedOutLetterIsOne() {
		about screen = Robolectric.buildActivity(about.class).setup().get();
		assertEquals("Version: 1.0", ((TextView) screen.findViewById(R.id.medium)).getText().toString());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, screen.getRequestedOrientation());
		// commit writes synchronously, so the second about built below already sees the value; the
		// first screen stays unspecified because it was created before the write.
		RuntimeEnvironment.getApplication().getSharedPreferences("DATE", 0).edit().putString("grayedoutletter", "1").commit();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				Robolectric.buildActivity(about.class).setup().get().getRequestedOrientation());
	}
}
