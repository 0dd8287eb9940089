/*
 * Draws the main view from a Screenable array built for the weapon stored in preferences. The view
 * moves to the next screen on a touch or on a sharp accelerometer change. A size change builds the
 * screens, onDraw paints the current one, and drawRunner, handed to the screens, updates it and
 * asks for a redraw. A change of "weaponList" rebuilds the screens through a Handler and closes
 * the static progress dialog that FloatingPropActivity shows.
 */
package com.selvinor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvinor.screenable.Screenable;
import com.selvinor.tomahawk.R;

/**Vista principal de los graficos*/
public class MainView extends View implements  SensorEventListener,SharedPreferences.OnSharedPreferenceChangeListener
{	
	/** progres dialong */
	public static ProgressDialog dialog = null;	
	/** indica el ultimo valor de la gravedad*/
	private float oldGrav = Float.MAX_VALUE;
	/** cte para calcular la gravedad*/
	private static final float CTE = 0.49911413f;	
	/**ultimo valor del sensor de acelerometro */
	private int oldValI = Integer.MAX_VALUE;			
	/** tiempo de la ultima actualizacion */
	private long lastUpdate;
	/** nivel minimo que se necesita para cambiar de pantalla*/
	private float INICSENSORLVL = 1.8f;
	/** sensibilidad actual del sensor de cambiar de pantalla */
	private float sensorLvl = INICSENSORLVL;
	/** indica si mostrar o no el mensaje inicio */
	private boolean showInicMsg = true;					
	/** cantida minima de pantalla necesaria para el toque de la pantalla*/
	private int minScreenTouchable = 2;	
	/**Cantidiad de pantallas*/
	private Screenable[] screens = new Screenable[1]; 
	/** indice de la pantalla actual */
	private int indexScreen = 0;
	/**Preferencia de la aplicacion*/
	private SharedPreferences prefs;
	/**Tipo de arma*/
	private int weaponType;
		
	public MainView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);		
		
		dialog = new ProgressDialog(this.getContext());
		dialog.setTitle(R.string.loading);
		dialog.setCancelable(false);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.registerOnSharedPreferenceChangeListener(this);
		boolean screenTouch = prefs.getBoolean("alwaysTouchChangeScreen", true);
		// With touch-to-advance on, the threshold is 0 and every screen reacts to touch. With it
		// off, the threshold is 2 and only index 2 and above do.
		this.minScreenTouchable = screenTouch?0:2;
		this.weaponType = Integer.parseInt(prefs.getString("weaponList", "1"));
		
		//Se inici cual sera la primera pantalla
		lastUpdate = System.currentTimeMillis();	
		// When the start preference is on, the weapon chooser opens, and the screen's own start
		// message is not shown at the first sizing.
		if ( prefs.getBoolean("showInicChangePropScreen", true) )//si se debe mostrar el mensaje de inicio
		{
			showInicMsg = false; //se deja de mostrar
			getContext().startActivity(new Intent(getContext(), FloatingPropActivity.class));		
		}
		
	}
	
	/*(non-Javadoc)
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		this.setBackgroundColor(Color.BLACK);
		// The screens are built here, once the view's width and height are known, and replace the
		// one-slot placeholder.
		screens = Screenable.getScreenablePreferences(this.weaponType,w, h, this.drawRunner,getContext());
		screens[indexScreen].start();				
		if ( showInicMsg )
			screens[indexScreen].showInicMsg();
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) 
	{
		screens[indexScreen].paint(canvas);
	}
	
	/**Cambia de pantalla*/
	private void nextScreen()
	{		
		screens[indexScreen].stop();
		// The index wraps around; for example, with 3 screens, index 2 goes back to 0.
		indexScreen = (indexScreen+1) % screens.length;
		// inicVar runs both before and after the new screen starts, so the shake test restarts
		// from a fresh timestamp after the start sound and message have begun.
		inicVar();
		screens[indexScreen].start();
		screens[indexScreen].playInicSound();
		screens[indexScreen].showInicMsg();
		inicVar();
	}

	/* (non-Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{		
		// With the threshold at 2, screens 0 and 1 ignore touch and are left to the accelerometer.
		// The event still goes on to View's default handling.
		if ( indexScreen>=minScreenTouchable)
			nextScreen();       
		return super.onTouchEvent(event);
	}
	
	/* (non-Javadoc)
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
	 */
	public void onAccuracyChanged(Sensor arg0, int arg1) {}
	
	private void inicVar()
	{
		this.oldValI = Integer.MAX_VALUE;
		this.lastUpdate = System.currentTimeMillis();
	}
	
	//Update the UI with the acceleration info
	private void acceleration(float[] val)
	{
		if ( this.screens[this.indexScreen]!=null )
		{			
			this.screens[indexScreen].setRotAngle(val[0]*9);
						
			// x squared is weighted twice against y squared. For example, x=1 and y=2 give
			// (2+4)*CTE, about 2.99.
			float grav = (2*val[0]*val[0]+val[1]*val[1])*CTE;
			
			int valI = (int)(val[0]*100);
					
			long actualTime = System.currentTimeMillis();				
			// A shake is tested at most once every 200 ms, but oldValI and oldGrav still follow
			// every reading.
			if ( actualTime-lastUpdate>200)
			{
				lastUpdate = actualTime;
				
				float dif = (grav-oldGrav);
				
				if ( oldValI<valI )
				{							
					// Advances when x*100 rose since the last reading, the weighted value rose by
					// more than sensorLvl, and y is positive. While the screen changes, sensorLvl
					// is raised to the maximum so no reading can pass. After a 100 ms pause on the
					// calling thread it is set back to 1.8.
					if  ( dif>this.sensorLvl && val[1]>0 )
					{																		
						this.sensorLvl = Float.MAX_VALUE;							
						this.nextScreen();							
						try 
						{
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						inicVar();
						this.sensorLvl = this.INICSENSORLVL;
					}													
				}
			}	
			oldValI = valI;
			oldGrav = grav;	
		}
			
	}

	
	/* (non-Javadoc)
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 */
	public void onSensorChanged(SensorEvent event) 
	{	
		// Only screens 0 and 1 respond to the accelerometer, the reverse of the touch rule when
		// the threshold is 2.
		if ( indexScreen<2 )
		{
			synchronized(this)
			{
				switch(event.sensor.getType())
				{												
					case Sensor.TYPE_ACCELEROMETER:
						acceleration( event.values);
					break;
				}
				invalidate();
			}		
		}
				
	}
	
	/**Hilo real de carga*/
	class ReloadRunnable implements Runnable {
	    public void run() 
	    {
	    	screens = Screenable.getScreenablePreferences(weaponType,getWidth(), getHeight(), drawRunner,getContext());	    	
			inicVar();
			
			screens[indexScreen].start();				
			screens[indexScreen].playInicSound();
			screens[indexScreen].showInicMsg();	
			dialog.dismiss();
	    }
	}
	private static ReloadRunnable reloadRunnable = null;
	/**Recargar el arma*/
	public void reloadWeapon()
	{			
		this.weaponType = Integer.parseInt(prefs.getString("weaponList", "1"));
		screens[this.indexScreen].stop();
		this.indexScreen = 0;
		// The Handler binds to the thread that called reloadWeapon. ReloadRunnable, though posted
		// from a new thread, therefore runs there: it rebuilds the screens at the current view size
		// from screen 0 and then dismisses the dialog.
		final Handler threadHandler = new Handler();
	
		new Thread(new Runnable() 
		{		
			public void run() 
			{
				
		    	reloadRunnable = new ReloadRunnable();
				threadHandler.post(reloadRunnable);						
			}
		}).start();
	}
	public void onSharedPreferenceChanged(SharedPreferences prefs,String key) 
	{
		if ( key.equals("alwaysTouchChangeScreen") )
		{
			boolean screenTouch = prefs.getBoolean("alwaysTouchChangeScreen", true);
			this.minScreenTouchable = screenTouch?0:2;
		}
		else if (key.equals("weaponList"))
		{
			this.reloadWeapon();
		}
	}
	
	/** Runner para actualizar y redibujar la pantalla*/
	private final Runnable drawRunner = new Runnable() 
	{			
		public void run() 
		{				
			screens[indexScreen].update();
			MainView.this.invalidate();						
		}
	};
}
