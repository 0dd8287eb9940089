/*
 * Drives the weapon chooser from a running main activity under Robolectric and checks what a
 * choice stores and sets off. The first test opens the chooser with the very intent the main
 * activity started, picks the axe, and expects the stored weapon, a showing MainView dialog and a
 * finishing chooser; once the main looper has drained, the view should hold a new, started first
 * screen. The second picks the baston and expects nothing stored, no dialog and a finishing
 * chooser.
 */
package com.selvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.selvinor.screenable.Screenable;
import com.selvinor.screenable.tomahawk.OscScreen;
import com.selvinor.tomahawk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingPropActivityTest
{
	@Test
	public void aNewWeaponIsStoredAndTheMainViewRebuildsItsScreens() throws InterruptedException
	{
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainView view = MainActivityTest.mainView(main);
		// The touch moves the view off its first screen, so finding screen 0 started at the end
		// shows the screens were rebuilt rather than left as they were.
		MainActivityTest.touch(view);
		Activity chooser = Robolectric.buildActivity(FloatingPropActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		chooser.findViewById(R.id.imageButtonAxe).performClick();
		assertEquals("0", PreferenceManager.getDefaultSharedPreferences(main).getString("weaponList", null));
		assertTrue(MainView.dialog.isShowing());
		assertTrue(chooser.isFinishing());

		// Polls at most 200 times, 10 ms apart, so the dialog gets about two seconds of real time
		// to close; each round idles the main looper to run what was posted to it.
		for (int i = 0; i < 200 && MainView.dialog.isShowing(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(MainView.dialog.isShowing());
		// Read again after the dialog closes, because the rebuild puts a new array in the view's
		// field.
		Screenable[] screens = MainActivityTest.screens(view);
		assertTrue(screens[0] instanceof OscScreen);
		assertTrue(screens[0].isStarted());
	}

	@Test
	public void theStoredWeaponChangesNothing()
	{
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity chooser = Robolectric.buildActivity(FloatingPropActivity.class).setup().get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);

		chooser.findViewById(R.id.imageButtonBaston).performClick();
		assertFalse(prefs.contains("weaponList"));
		assertFalse(MainView.dialog.isShowing());
		assertTrue(chooser.isFinishing());
	}
}
