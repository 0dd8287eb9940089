/*
 * Runs the live wallpaper engine from MainService against a HostSurface bitmap and checks what it
 * draws and how it follows the shared preferences. The first test stores a weapon, attaches a
 * surface, shows and hides the wallpaper and then resizes it. The second checks that the wallpaper
 * names its settings activity, then writes preferences one by one and expects each to switch the
 * active screen, add or drop the accelerometer listener, or rebuild the screens for a new weapon.
 * Every write uses commit, so the engine has seen it before the next assertion.
 */
package com.selvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.selvinor.screenable.Screenable;
import com.selvinor.screenable.ScreenableTest;
import com.selvinor.tomahawk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainServiceTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp()
	{
		// The flag is static, so it is reset here to keep an earlier test's message from deciding
		// this one's toast count.
		ReflectionHelpers.setStaticField(Screenable.class, "showedInicMsg", false);
	}

	private void put(String key, String value)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	private static Screenable[] screens(WallpaperService.Engine engine)
	{
		return ReflectionHelpers.getField(engine, "screens");
	}

	@Test
	public void wallpaperDrawsFramesOfTheStoredWeapon()
	{
		put("weaponList", "3");
		WallpaperService.Engine engine = Robolectric.setupService(MainService.class).onCreateEngine();
		// attach sets the engine's holder and calls onSurfaceCreated and onSurfaceChanged, so the
		// engine knows the 240 by 400 size before it builds or draws anything.
		HostSurface surface = new HostSurface(240, 400).attach(engine);
		Screenable[] screens = screens(engine);
		assertTrue(screens[2] instanceof com.selvinor.screenable.kunai.NailScreen);
		screens[2].showInicMsg();
		// No toast is expected when the wallpaper's screen is asked to show its start message.
		assertEquals(0, ShadowToast.shownToastCount());

		engine.onVisibilityChanged(true);
		assertTrue(screens[2].isStarted());
		// Runs only the next queued task, which should draw one frame onto the bitmap.
		shadowOf(Looper.getMainLooper()).runOneTask();
		// More than 100 pixels in the kunai drawable's centre colour means the weapon was drawn
		// onto the frame.
		assertTrue(ScreenableTest.count(surface.frame, ScreenableTest.colourOf(R.drawable.kunai)) > 100);

		engine.onVisibilityChanged(false);
		assertFalse(screens[2].isStarted());

		// A size change should rebuild the shared background at the new width of 300, and a new
		// background choice should keep that width.
		engine.onSurfaceChanged(surface, 0, 300, 500);
		assertEquals(300, ReflectionHelpers.<android.graphics.Bitmap>getStaticField(Screenable.class, "background").getWidth());
		put("backgroundList", "0");
		assertEquals(300, ReflectionHelpers.<android.graphics.Bitmap>getStaticField(Screenable.class, "background").getWidth());
	}

	@Test
	public void settingsSwitchTheScreenAndSensorAndRebuildForANewWeapon() throws Exception
	{
		// Resolves the app's wallpaper service with its meta-data so WallpaperInfo can read the
		// settings activity it declares.
		ResolveInfo host = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		assertEquals(SettingsWallpaperActivity.class.getName(), new WallpaperInfo(context, host).getSettingsActivity());

		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		ShadowSensorManager sensors = shadowOf(sm);
		sensors.addSensor(accelerometer);
		WallpaperService.Engine engine = Robolectric.setupService(MainService.class).onCreateEngine();
		new HostSurface(240, 400).attach(engine);
		// With no wallpaper screen chosen yet, the engine is not listening to the accelerometer.
		assertFalse(sensors.hasListener((android.hardware.SensorEventListener) engine));

		// Choosing screen 0 is expected to register the listener; the x 5 reading then gives the
		// same angle, 35, as on the main view.
		put("wallpaperScreen", "0");
		sensors.sendSensorEventToListeners(MainActivityTest.reading(accelerometer, 5, 0));
		assertEquals(35, (int) ReflectionHelpers.getField(screens(engine)[0], "rotAngle"));

		put("wallpaperScreen", "1");
		// Choosing screen 1 is expected to drop the listener again.
		assertFalse(sensors.hasListener((android.hardware.SensorEventListener) engine));

		put("weaponList", "0");
		// Read again because a new weapon replaces the array, and screen 1, the selected one,
		// should be started.
		Screenable[] screens = screens(engine);
		assertTrue(screens[1] instanceof com.selvinor.screenable.tomahawk.SpinScreen);
		assertTrue(screens[1].isStarted());
	}
}
