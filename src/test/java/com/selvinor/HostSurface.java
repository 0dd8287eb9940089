package com.selvinor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.util.ReflectionHelpers;

/** The wallpaper host's surface, which Robolectric does not give: frames land on a bitmap. */
class HostSurface extends BaseSurfaceHolder
{
	final Bitmap frame;

	HostSurface(int width, int height)
	{
		frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/** Hands this surface to the engine as the host does, as its own holder too. */
	HostSurface attach(WallpaperService.Engine engine)
	{
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mSurfaceHolder", this);
		engine.onSurfaceCreated(this);
		engine.onSurfaceChanged(this, 0, frame.getWidth(), frame.getHeight());
		return this;
	}

	@Override
	public Canvas lockCanvas()
	{
		return new Canvas(frame);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {}

	@Override
	public void onUpdateSurface() {}

	@Override
	public void onRelayoutContainer() {}

	@Override
	public boolean onAllowLockCanvas()
	{
		return true;
	}

	@Override
	public boolean isCreating()
	{
		return false;
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {}
}
