/*
 * Exercises MainActivity and its MainView under Robolectric: the screens at start, the chooser
 * prompt, touch and tilt navigation, the sound pool and the ad banner. Before each test, setUp
 * resets static state that would otherwise carry over within one process, and adds an
 * accelerometer so that onResume finds a sensor to register the view with. The static helpers read
 * private fields by reflection, build readings and send touches, and other test classes reuse
 * them.
 */
package com.selvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.google.ads.AdRequest;
import com.selvinor.screenable.Screenable;
import com.selvinor.screenable.candykiller.OscScreen;
import com.selvinor.tomahawk.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	private Sensor accelerometer;

	@Before
	public void setUp()
	{
		// Both fields are static, so a toast shown or a pool made by an earlier test would
		// otherwise change this test's counts.
		ReflectionHelpers.setStaticField(Screenable.class, "showedInicMsg", false);
		ReflectionHelpers.setStaticField(SoundManager.class, "effects", null);
		// Must be added before any activity resumes: onResume registers the view with the first
		// listed accelerometer and registers nothing when the list is empty.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
	}

	static MainView mainView(Activity activity)
	{
		return activity.findViewById(R.id.mainView);
	}

	static Screenable[] screens(MainView view)
	{
		return ReflectionHelpers.getField(view, "screens");
	}

	static void touch(MainView view)
	{
		// Sends only an ACTION_DOWN at (10, 10) with zero times; no ACTION_UP follows.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	static ShadowSoundPool soundPool()
	{
		// Reads the pool that SoundManager.create built in this test; setUp clears the field, so
		// an activity has to be created first.
		return shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundManager.class, "effects"));
	}

	private void putBoolean(String key, boolean value)
	{
		// commit writes synchronously, so the value is stored before the next activity reads it.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	@Test
	public void startShowsTheStoredWeaponsFirstScreenAndAsksForTheChooser()
	{
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		Screenable[] screens = screens(mainView(activity));
		assertEquals(3, screens.length);
		assertTrue(screens[0] instanceof OscScreen);
		assertTrue(screens[0].isStarted());
		// The chooser is started at launch unless showInicChangePropScreen is false, as the next
		// test checks.
		assertEquals(FloatingPropActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chooserIsNotAskedForWhenTurnedOff()
	{
		putBoolean("showInicChangePropScreen", false);
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void touchGoesToTheNextScreenWithItsSoundAndMessage()
	{
		MainView view = mainView(Robolectric.buildActivity(MainActivity.class).setup().get());
		Screenable[] screens = screens(view);

		touch(view);
		assertFalse(screens[0].isStarted());
		assertTrue(screens[1].isStarted());
		// A loop count of -1 asks SoundPool to repeat the swing until it is stopped.
		assertEquals(-1, soundPool().getResourcePlaybacks(R.raw.m_swing).get(0).loop);
		assertEquals("Nail it!", ShadowToast.getTextOfLatestToast());

		touch(view);
		assertTrue(screens[2].isStarted());
		assertTrue(soundPool().wasResourcePlayed(R.raw.tin));
		assertEquals("the start message shows once per process", 1, ShadowToast.shownToastCount());

		// A third touch wraps from screen 2 back to screen 0.
		touch(view);
		assertTrue(screens[0].isStarted());
	}

	@Test
	public void withoutAlwaysTouchTheFirstScreensIgnoreTouch()
	{
		putBoolean("alwaysTouchChangeScreen", false);
		MainView view = mainView(Robolectric.buildActivity(MainActivity.class).setup().get());

		touch(view);
		assertTrue(screens(view)[0].isStarted());
	}

	@Test
	public void tiltTurnsTheWeaponAndAShakeGoesToTheNextScreen() throws InterruptedException
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainView view = mainView(controller.get());
		Screenable[] screens = screens(view);
		ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));

		// Readings of x 2 and then x 5, with y 0 and z 9.8, are expected to turn the first screen
		// to 18 and then 35, and the larger tilt also plays the swoosh.
		sensors.sendSensorEventToListeners(reading(2, 0));
		assertEquals(18, (int) ReflectionHelpers.getField(screens[0], "rotAngle"));
		sensors.sendSensorEventToListeners(reading(5, 0));
		assertEquals(35, (int) ReflectionHelpers.getField(screens[0], "rotAngle"));
		assertTrue(soundPool().wasResourcePlayed(R.raw.swosh));

		// Lets a quarter second of real time pass before the stronger reading; each reading is
		// stamped with elapsedRealtimeNanos, so the gap shows in the timestamps.
		Thread.sleep(250);
		sensors.sendSensorEventToListeners(reading(6, 3));
		assertTrue(screens[1].isStarted());

		touch(view);
		sensors.sendSensorEventToListeners(reading(2, 0));
		// On the third screen the same tilt leaves the angle at 0, so this screen does not follow
		// the sensor.
		assertEquals(0, (int) ReflectionHelpers.getField(screens[2], "rotAngle"));

		controller.pause();
		// onPause unregisters the view, so no reading reaches it after a pause.
		assertFalse(sensors.hasListener(view));
	}

	private android.hardware.SensorEvent reading(float x, float y)
	{
		return reading(accelerometer, x, y);
	}

	static android.hardware.SensorEvent reading(Sensor accelerometer, float x, float y)
	{
		// z stays at 9.8, about gravity on a device lying flat, so each reading changes only the
		// tilt in x and y.
		return SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, 9.8f})
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
	}

	/** Gives each playback its own stream id, and notes which streams are stopped and which pools released. */
	@Implements(SoundPool.class)
	public static class TrackedSoundPool extends ShadowSoundPool
	{
		/**
		 * Static and shared by every pool in the process, so the test clears it before counting
		 * the streams it starts.
		 */
		static final Set<Integer> playing = new HashSet<>();
		private static int streams;
		boolean released;

		@Override
		@Implementation
		protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerId)
		{
			super._play(soundId, left, right, priority, loop, rate, playerId);
			// Ids start at 1 and only grow, so no two playbacks in the process share an id and
			// stopping one id ends only that stream.
			playing.add(++streams);
			return streams;
		}

		@Implementation
		protected void stop(int streamId)
		{
			playing.remove(streamId);
		}

		@Implementation
		protected void release()
		{
			// Only records the call; the base shadow's release is not run.
			released = true;
		}
	}

	@Test
	@Config(shadows = TrackedSoundPool.class)
	public void effectsFollowTheMusicVolumeAndTheirSetting()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
		// The expected volume is the set music volume over its maximum; with a maximum of 15, for
		// example, it would be 6 / 15 = 0.4.
		float volume = 6f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		SoundManager sounds = SoundManager.getInstance();

		// The map is taken before any play, so the later checks see the same object that
		// SoundManager fills and empties.
		java.util.Map<?, ?> inPlay = ReflectionHelpers.getStaticField(SoundManager.class, "effectsInPlayId");
		sounds.playEffect(R.raw.choque);
		assertEquals(volume, soundPool().getResourcePlaybacks(R.raw.choque).get(0).leftVolume, 0.001f);
		sounds.stopAll();
		assertTrue(inPlay.isEmpty());

		sounds.setEnabledEffect(false);
		sounds.playEffect(R.raw.tin);
		sounds.playEffectLoop(R.raw.swosh);
		assertFalse(soundPool().wasResourcePlayed(R.raw.tin));
		assertFalse(soundPool().wasResourcePlayed(R.raw.swosh));

		sounds.setEnabledEffect(true);
		TrackedSoundPool.playing.clear();
		sounds.playEffectLoop(R.raw.m_swing);
		// Playing the same loop twice starts two streams, so stopAll has to stop both for the set
		// to end up empty.
		sounds.playEffectLoop(R.raw.m_swing);
		sounds.stopAll();
		assertTrue("no loop is left playing", TrackedSoundPool.playing.isEmpty());

		TrackedSoundPool first = Shadow.extract(ReflectionHelpers.getStaticField(SoundManager.class, "effects"));
		// Creating a second activity runs SoundManager.create again, which is expected to release
		// the pool made by the first.
		Robolectric.buildActivity(MainActivity.class).create();
		assertTrue("a second start releases the pool before", first.released);

		sounds.playEffectLoop(R.raw.m_swing);
		// destroy runs onDestroy, which calls SoundManager.release while a loop is still in play.
		controller.pause().stop().destroy();
		assertTrue("closing the app releases the sounds", inPlay.isEmpty());
	}

	@Test
	public void bannerLoadsTheSharedRequestWithTestingOff()
	{
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// AdView keeps the request in a private field, so it is read by reflection.
		AdRequest request = ReflectionHelpers.getField(activity.findViewById(R.id.admob), "request");
		// assertSame requires that AdsManager hands out one shared request rather than a new one
		// per call.
		assertSame(AdsManager.getInstance(activity).loadRequest(), request);
		assertFalse(ReflectionHelpers.getField(request, "testing"));
	}
}
