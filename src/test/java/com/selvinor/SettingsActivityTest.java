/*
 * Checks that the main menu opens the settings and the chooser, and that each setting changed on
 * the settings screen acts on an already running main view with no restart. The second test builds
 * the settings screen first, then the main view, and checks touch, the start message and effect
 * sounds after each box is cleared.
 */
package com.selvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.selvinor.screenable.Screenable;
import com.selvinor.tomahawk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
	@Test
	public void theMenuOpensTheSettingsAndTheChooser()
	{
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Takes the chooser intent started at launch, so the next read returns only what the menu
		// item started.
		shadowOf(main).getNextStartedActivity();

		shadowOf(main).clickMenuItem(R.id.menu_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.weapon_settings);
		assertEquals(FloatingPropActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changesTakeEffectAtOnce()
	{
		ReflectionHelpers.setStaticField(Screenable.class, "showedInicMsg", false);
		// opened first: the settings screen stores its defaults, and a stored weapon reloads the main view
		PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		MainView view = MainActivityTest.mainView(Robolectric.buildActivity(MainActivity.class).setup().get());
		// The settings screen offers four weapons, and backgroundList defaults to "5".
		assertEquals(4, ((ListPreference) settings.findPreference("weaponList")).getEntries().length);
		assertEquals("5", ((ListPreference) settings.findPreference("backgroundList")).getValue());

		((CheckBoxPreference) settings.findPreference("alwaysTouchChangeScreen")).setChecked(false);
		// With the box cleared, a touch is expected to leave the first screen started.
		MainActivityTest.touch(view);
		Screenable[] screens = MainActivityTest.screens(view);
		assertTrue(screens[0].isStarted());

		((CheckBoxPreference) settings.findPreference("showInitialMsg")).setChecked(false);
		screens[0].showInicMsg();
		// With showInitialMsg cleared, asking for the start message should show no toast.
		assertEquals(0, ShadowToast.shownToastCount());

		((CheckBoxPreference) settings.findPreference("enabledEffectSound")).setChecked(false);
		SoundManager.getInstance().playEffect(R.raw.tin);
		// With enabledEffectSound cleared, the pool should not play the effect.
		assertFalse(MainActivityTest.soundPool().wasResourcePlayed(R.raw.tin));
	}
}
