/*
 * Plays short sound effects through one static SoundPool on the music stream, at a volume that
 * follows the music stream's current level. create must run first. It replaces the instance, reads
 * the "enabledEffectSound" preference, and loads each given raw resource, mapping the resource id
 * to the pool's sound id. The play calls record a stream id per resource for stopAll, and release
 * unloads every loaded sound and frees the pool.
 */
package com.selvinor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import java.util.HashMap;

/**Clase que administra  los sonido de la app*/
public class SoundManager 
{
	/** instancia del singleton*/
	private static SoundManager instance = null;
	public static Context context;
	/**
	 * Administrador de sonido y volumenes
	 */
	private static AudioManager auM;
	/** efectos*/
	private static SoundPool effects;	
	/**Efetos de sonido*/
	private static HashMap<Integer, Integer> effectsId = new HashMap<Integer,Integer>();
	/**lista de efectos en ejecucion*/
	private static HashMap<Integer, Integer> effectsInPlayId = new HashMap<Integer,Integer>();
	/**volmen actual*/
	private static float vol;
	
	/** indica si se usaran o no los efectoss de sonido*/
	private boolean enabledEffect;
	
	public static SoundManager getInstance() 
	{
		return instance;
	}
	/** Crea la instancia del SoundManager
	 * @param context Actividad del contexto
	 */
	public static SoundManager create(Context context,int[] effectsId)
	{
		// The application context, so the static fields keep no activity alive.
		SoundManager.context = context.getApplicationContext();
	
		// Each call replaces the singleton, so getInstance returns the newest instance with its
		// own enabled flag.
		instance = new SoundManager();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		instance.enabledEffect = prefs.getBoolean("enabledEffectSound", true);
		// Only an activity can route its volume keys to the music stream; other contexts skip this
		// step.
		if ( context instanceof Activity )			
			((Activity)context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		auM = (AudioManager) SoundManager.context.getSystemService(Context.AUDIO_SERVICE);   
		
		//se cargan los datos de efectos
		if ( effectsId!=null && effectsId.length>0 )
		{
			// The pool, which plays at most 2 streams at once, is created only when ids are given.
			// A call with null or empty ids leaves any earlier pool and mappings as they were; else
			// the earlier pool is released and its sound and stream ids dropped.
			if ( effects!=null )
				effects.release();
			SoundManager.effectsId.clear();
			effectsInPlayId.clear();
			effects = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			for(int s: effectsId)
			{
				SoundManager.effectsId.put(s,effects.load(context, s, 1));
			}
		}
		return instance;
	}
	
	/**
	 * Libera los sonidos de memoria 
	 */
	public void release()
	{
		for(int k:effectsId.keySet())
		{
			int s = effectsId.get(k);
			effects.unload(s);
		}	
		effects.release();
		
		effectsInPlayId.clear();		
	}
	
	/**
	 * @param id Reproduce un efecto de sonido
	 */
	public void playEffect(int id)
	{
		if ( this.enabledEffect )
		{		
			// Volume is the music stream's level as a fraction; for example, level 6 of 15 gives
			// 0.4 for both channels.
			vol = (float)auM.getStreamVolume(AudioManager.STREAM_MUSIC) / auM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);			
			int val = effects.play(effectsId.get(id), vol, vol, 2, 0, 1.0f);
			// Only the first stream id for each resource is kept until stopAll clears the map.
			// Later plays of the same sound are not recorded.
			if ( !effectsInPlayId.containsKey(id) )
				effectsInPlayId.put(id, val);            
		}
	}
	
	/**
	 * Reproduce los efectos de sonido en forma de loop
	 * @param id identificador del sonido
	 */
	public void playEffectLoop(int id)
	{
		if ( this.enabledEffect )
		{			
			vol = (float)auM.getStreamVolume(AudioManager.STREAM_MUSIC) / auM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);			
			// A loop count of -1 repeats the sound until it is stopped.
			int val = effects.play(effectsId.get(id), vol, vol, 2, -1, 1.0f);
			// A loop never ends by itself, so the newest is recorded for stopAll and the stream it
			// replaces is stopped.
			Integer old = effectsInPlayId.put(id, val);
			if (old != null)
				effects.stop(old);
		}
	}
	
	/**
	 * Detiene to le sonidos en ejecucion
	 */
	public void stopAll()
	{
		for (int i: effectsInPlayId.values())
			effects.stop(i);		
		effectsInPlayId.clear();			
	}
	
	/**
	 * Detiene un sonido especifico
	 * @param id identificador del sonido
	 */
	public void stop(int id)
	{
		// Takes a SoundPool stream id, not the resource id that playEffect takes.
		effects.stop(id);
	}	
	
	/**
	 * @param aEnabledEffect Activo/Desactiva los efectos de sonido
	 */
	public void setEnabledEffect(boolean aEnabledEffect) {
		this.enabledEffect = aEnabledEffect;
	}
	
	/**@return True si la musica esta corriendo,false para cualquier otro caso*/
	public boolean isPlaying()	{
		return auM.isMusicActive();
	}

}
