/*
 * Runs the live wallpaper. Each engine reads its settings from the default shared preferences and
 * builds its Screenable array with Screenable.getScreenablePreferences once a canvas can be
 * locked. It starts or stops the current screen as visibility changes. The drawRunner handed to
 * the screens updates the current screen, draws it on the surface and then sleeps. A preference
 * change either switches the screen index and the accelerometer registration, or rebuilds the
 * screens for a new weapon. Accelerometer readings set the current screen's rotation.
 */
package com.selvinor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.selvinor.screenable.Screenable;

import java.util.List;

public class MainService extends WallpaperService 
{
	@Override
	public WallpaperService.Engine onCreateEngine()
	{		
		//se inicia el singleton
		SoundManager.create(this, null).setEnabledEffect(false);		
		return new MainEngine(this);
	}
	
	private class MainEngine extends Engine implements SensorEventListener,SharedPreferences.OnSharedPreferenceChangeListener
	{
		private SensorManager sm;
		
		private Screenable[] screens = new Screenable[1];
		
		/** Preferencias */
		private SharedPreferences prefs;
		/** Indica el tipo de wallpaper*/
		private int weaponType;
		/** indice de la pantala actual */
		private int indexScreen;
		/** el tamaño del alto de la pantalla*/
		private int height;
		/** el tamaño del ancho de la pantalla*/
		private int width;
		
		/** Indica si es visible o no */
		private boolean visible;
		
		MainEngine(Context context)
		{

			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			prefs.registerOnSharedPreferenceChangeListener(this);
			sm = (SensorManager) getSystemService(SENSOR_SERVICE);
			loadSimPref();
		}
		
		private void loadSimPref()
		{
			// The screen index is stored as a string, with "2" used when it is unset. Only index 0
			// keeps the accelerometer registered; any other index unregisters it.
			indexScreen = Integer.parseInt(prefs.getString("wallpaperScreen","2"));
			// Slot 0 tells whether screens were already built. Before onSurfaceCreated the array
			// holds only null.
			if ( screens[0]!=null ) //si ya estaban iniciada se limpian
			{
				for(int i=0;i<screens.length;i++)
				{
					screens[i].stop();
				}
				// The newly chosen screen goes on at once while the wallpaper shows.
				if ( visible )
					screens[indexScreen].start();
			}
			
			
			if ( indexScreen==0 )
				sensorRegister();
			else
				sm.unregisterListener(this);
				
		}
		
		/**
		 * Se registra el sensor de acelerometro
		 */
		protected void sensorRegister()
		{
			List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ACCELEROMETER);
			if ( sensors.size()>0 )
			{
				// Only the first accelerometer found is used, at the UI delay rate. If the device
				// has none, no sensor updates arrive.
				sm.registerListener(this, sensors.get(0),SensorManager.SENSOR_DELAY_UI);
			}
		}
		
		@Override
		public void onDestroy()
		{
			super.onDestroy();
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}
		
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			this.visible = visible;
			if ( visible )
			{				
				screens[this.indexScreen].start();						
			}
			else
			{
				screens[this.indexScreen].stop();						
			}
		}
		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) 
		{
			super.onSurfaceChanged(holder, format, width, height);		
			this.width = width;
			this.height = height;
			screens[0].reSizedBackground(this.width,this.height);
			screens[1].reSizedBackground(this.width,this.height);
			screens[2].reSizedBackground(this.width,this.height);
		}		
		
		/**
		 * recarga la propiedad actual
		 */
		private void reloadScreen()
		{
			weaponType = Integer.parseInt(prefs.getString("weaponList","1"));
			screens = Screenable.getScreenablePreferences(weaponType,this.width, this.height, this.drawRunner, MainService.this);
			for (Screenable s: screens)
				s.setShowInicMsg(false);
		}
		/* (non-Javadoc)
		 * @see android.service.wallpaper.WallpaperService.Engine#onSurfaceCreated(android.view.SurfaceHolder)
		 */
		@Override
		public void onSurfaceCreated(SurfaceHolder holder) 
		{
			Canvas c = null;		
			try 
			{
				// The size comes from a locked canvas. If locking returns null, the screens are
				// not built on this call.
				c = holder.lockCanvas();
				if (c != null)
				{		
					this.width = c.getWidth();
					this.height = c.getHeight();
					reloadScreen();
				}			
			} finally 
			{				
				if (c != null) 
				{
					holder.unlockCanvasAndPost(c);
				}
			}
		}
		
		/* (non-Javadoc)
		 * @see android.service.wallpaper.WallpaperService.Engine#onSurfaceDestroyed(android.view.SurfaceHolder)
		 */
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			super.onSurfaceDestroyed(holder);
			screens[this.indexScreen].stop();			
			sm.unregisterListener(this);
			this.visible = false;
		}
		
		/**Dibuja en el canvas de la pantalla*/
		private void draw()
		{
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			try 
			{
				canvas = holder.lockCanvas();
				if (canvas != null) 
				{
					screens[this.indexScreen].paint(canvas);
				}
			} finally 
			{
				if (canvas != null) 
				{
					holder.unlockCanvasAndPost(canvas);
				}
			}
			
			// After each frame the screen is stopped and started again only while visible, so a
			// hidden wallpaper ends with its current screen stopped.
			screens[this.indexScreen].stop();
			if ( visible )
			{
				screens[this.indexScreen].start();					
			}			
		}
		
		/** Runner para actualizar y dibujar la pantalla*/
		private final Runnable drawRunner = new Runnable() 
		{
			
			public void run() 
			{				
				screens[indexScreen].update();
				draw();
				try 
				{			
					// Pauses the calling thread 50 ms after each frame, which caps the rate near
					// 20 frames per second plus the update and draw time.
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}						
			}
		};
		
		/* (non-Javadoc)
		 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
		 */
		public void onAccuracyChanged(Sensor arg0, int arg1) {}
		//Update the UI with the acceleration info
		
		private void acceleration(float[] val)
		{
			// Scales the x-axis reading by 9 and truncates it to an int; for example, 2.5 gives
			// 22.
			screens[indexScreen].setRotAngle((int)(val[0]*9));						
		}
		
		/* (non-Javadoc)
		 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
		 */
		public void onSensorChanged(SensorEvent event)
		{		
			synchronized(this)
			{
				switch(event.sensor.getType())
				{
					case Sensor.TYPE_ACCELEROMETER:					
						acceleration( event.values);
					break;
				}
			}				
		}

		/* (non-Javadoc)
		 * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.SharedPreferences, java.lang.String)
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs,String key) 
		{
			// A screen change only reruns loadSimPref. A weapon change stops the current screen,
			// rebuilds every screen for the new weapon, and starts the current one again.
			if ( key.equals("wallpaperScreen") )
				loadSimPref();
			else if (key.equals("weaponList") )
			{
				screens[indexScreen].stop();
				reloadScreen();
				screens[indexScreen].start();
			}
			
		}		
	}


}
