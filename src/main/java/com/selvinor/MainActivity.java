/*
 * Starts the app: creates the SoundManager with the four effects, shows the main view with its ad
 * banner, and keeps the main view registered as the accelerometer listener while it is resumed.
 * Its menu opens the settings and the weapon chooser; the sounds are released when it closes.
 */
package com.selvinor;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.ads.AdView;
import com.selvinor.tomahawk.R;

import java.util.List;

public class MainActivity extends Activity
{
	private SensorManager sm;
	private MainView mainView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SoundManager.create(this, new int[]{R.raw.choque, R.raw.m_swing, R.raw.swosh, R.raw.tin});
		setContentView(R.layout.activity_main);
		mainView = findViewById(R.id.mainView);
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		if ( AdsManager.ENABLED )
			((AdView) findViewById(R.id.admob)).loadAd(AdsManager.getInstance(this).loadRequest());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if ( sensors.size()>0 )
			sm.registerListener(mainView, sensors.get(0), SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		sm.unregisterListener(mainView);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		SoundManager.getInstance().release();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case R.id.menu_settings:
				startActivity(new Intent(this, SettingsActivity.class));
				return true;
			case R.id.weapon_settings:
				startActivity(new Intent(this, FloatingPropActivity.class));
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
