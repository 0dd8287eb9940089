/*
 * Shows the app settings screen, built from the activity_settings XML resource.
 */
package com.selvinor;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.selvinor.tomahawk.R;

public class SettingsActivity extends PreferenceActivity 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		this.addPreferencesFromResource(R.xml.activity_settings);
	}
}
