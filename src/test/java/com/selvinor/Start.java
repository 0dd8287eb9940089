/*
 * Saves four PNG images from one test run. The chooser and the settings screen are built from the
 * intents the main activity itself started, so they open as the app opens them. The wallpaper
 * image is the HostSurface bitmap after the main looper has run one task.
 */
package com.selvinor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would, on a phone-sized screen, and saves what it shows under target/:
 * main.png, chooser.png, settings.png and wallpaper.png. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start
{
	@Test
	public void start() throws IOException
	{
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		save(main.getWindow().getDecorView(), "main.png");
		// The first started intent is the chooser that the main activity asks for at launch;
		// taking it here leaves the menu's intent as the next one.
		Activity chooser = Robolectric.buildActivity(FloatingPropActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		save(chooser.getWindow().getDecorView(), "chooser.png");

		shadowOf(main).clickMenuItem(com.selvinor.tomahawk.R.id.menu_settings);
		Activity settings = Robolectric.buildActivity(SettingsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		save(settings.getWindow().getDecorView(), "settings.png");

		WallpaperService.Engine engine = Robolectric.setupService(MainService.class).onCreateEngine();
		HostSurface surface = new HostSurface(720, 1280).attach(engine);
		// Showing the engine queues its drawing, and one looper task paints a frame onto the 720
		// by 1280 bitmap.
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).runOneTask();
		save(surface.frame, "wallpaper.png");
	}

	private static void save(View view, String name) throws IOException
	{
		// The view's size comes from the layout done in setup under the configured qualifiers;
		// createBitmap rejects a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		save(bitmap, name);
	}

	private static void save(Bitmap bitmap, String name) throws IOException
	{
		// The path is relative to the working directory, and the target directory must exist or
		// opening the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/" + name))
		{
			// PNG is lossless, so the quality argument of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/" + name);
	}
}
