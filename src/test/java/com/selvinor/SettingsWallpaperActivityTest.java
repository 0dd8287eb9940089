/*
 * Builds the wallpaper settings screen and checks that each list offers its values and, by
 * getEntry, shows the label of its default: Nail for the screen, Candy killer for the weapon and
 * Christmas for the background. The screen list has three values, the background list seven and
 * the weapon list four entries.
 */
package com.selvinor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsWallpaperActivityTest
{
	@Test
	public void listsOfferTheirArraysWithTheCodesDefaults()
	{
		PreferenceActivity activity = Robolectric.buildActivity(SettingsWallpaperActivity.class).setup().get();

		ListPreference screen = (ListPreference) activity.findPreference("wallpaperScreen");
		assertArrayEquals(new CharSequence[] {"0", "1", "2"}, screen.getEntryValues());
		assertEquals("Nail", screen.getEntry());

		ListPreference weapon = (ListPreference) activity.findPreference("weaponList");
		assertEquals(4, weapon.getEntries().length);
		assertEquals("Candy killer", weapon.getEntry());

		ListPreference background = (ListPreference) activity.findPreference("backgroundList");
		assertArrayEquals(new CharSequence[] {"0", "1", "2", "3", "4", "5", "6"}, background.getEntryValues());
		assertEquals("Christmas", background.getEntry());
	}
}
