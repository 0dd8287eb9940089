/*
 * Shows the wallpaper settings screen, built from the activity_wallpaper_settings XML resource.
 */
package com.selvinor;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.selvinor.tomahawk.R;

public class SettingsWallpaperActivity extends PreferenceActivity 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		this.addPreferencesFromResource(R.xml.activity_wallpaper_settings);
	}
}
