/*
 * Checks Screenable drawing on real bitmaps with native graphics. colourOf reads a drawable's
 * centre pixel and count tallies the pixels of that colour in a frame, and the other tests use
 * both to find a weapon or background in what was painted. Frames are driven through the main
 * looper on the running view, or by calling update and paint directly on the screens from
 * getScreenablePreferences for each of the four weapons. The last test writes each background
 * choice and reads the reloaded shared background.
 */
package com.selvinor.screenable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.selvinor.MainActivity;
import com.selvinor.tomahawk.R;

import java.lang.ref.Reference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenableTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	/** The placeholder's colour, read from the middle of its drawable. */
	public static int colourOf(int drawable)
	{
		Bitmap b = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
		// Reads the centre pixel; for a 64 by 64 drawable that is (32, 32).
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	public static int count(Bitmap frame, int colour)
	{
		int[] pixels = new int[frame.getWidth() * frame.getHeight()];
		// A stride equal to the width packs the rows end to end in the array.
		frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
		int n = 0;
		for (int p : pixels)
			if (p == colour)
				n++;
		return n;
	}

	@Test
	public void framesRunThroughTheSharedHandler()
	{
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View view = activity.findViewById(R.id.mainView);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Screenable spin = ((Screenable[]) ReflectionHelpers.getField(view, "screens"))[1];

		// Idling runs the frame posted after the touch, turning the spin screen to 30; the next
		// idle takes it to 60.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30, spin.rotAngle);

		Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(frame));
		// The baston's colour appears in a frame drawn between two updates.
		assertTrue(count(frame, colourOf(R.drawable.baston)) > 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(60, spin.rotAngle);
	}

	@Test
	public void everyScreenOfEveryWeaponDrawsItsWeaponOverTheBackground()
	{
		int[] weapons = {R.drawable.axe, R.drawable.baston, R.drawable.hacha2, R.drawable.kunai};
		int[] nailed = {R.drawable.blood_axe, R.drawable.baston, R.drawable.hacha2sangre, R.drawable.kunai};
		int background = colourOf(R.drawable.fondo_navidad);
		for (int weapon = 0; weapon < 4; weapon++)
		{
			// The four weapon indexes, a 320 by 480 size and an empty callback give each weapon's
			// three screens.
			Screenable[] screens = Screenable.getScreenablePreferences(weapon, 320, 480, () -> {}, context);
			for (int s = 0; s < 3; s++)
			{
				Particle first = Particle.getParticles()[0];
				// The shared particles' first position is compared as x * 10000 + y, which keeps x
				// and y apart while y stays below 10000.
				int x = first.x, y = first.y;
				screens[s].update();
				if (s == 1)
					assertEquals(30, screens[s].rotAngle);
				if (s == 2)
					assertNotEquals("weapon " + weapon + " moves its particles", x * 10000 + y, first.x * 10000 + first.y);

				Bitmap frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
				screens[s].paint(new Canvas(frame));
				// The third screen draws the nailed drawable; the others draw the plain weapon.
				int colour = colourOf(s == 2 ? nailed[weapon] : weapons[weapon]);
				assertTrue("weapon " + weapon + " screen " + s, count(frame, colour) > 100);
				// The background must fill more than half of the 153600 pixels.
				assertTrue(count(frame, background) > 320 * 480 / 2);
			}
		}
	}

	@Test
	public void eachBackgroundChoiceLoadsItsOwnDrawable()
	{
		int[] drawables = {R.drawable.background, R.drawable.halloween, R.drawable.wallpaper_halloween,
				R.drawable.blood_wallpaper_halloween, R.drawable.blood_wall, R.drawable.fondo_navidad,
				R.drawable.navidad_wall};
		Screenable[] screens = Screenable.getScreenablePreferences(0, 320, 480, () -> {}, context);
		for (int i = 0; i < drawables.length; i++)
		{
			// Each write is expected to reload the shared background, which is checked at the
			// centre, (160, 240).
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("backgroundList", "" + i).commit();
			assertEquals(colourOf(drawables[i]), Screenable.background.getPixel(160, 240));
		}
		// the screens listen through weak references
		Reference.reachabilityFence(screens);
	}
}
