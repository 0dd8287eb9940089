/*
 * Keeps one shared AdsManager and one shared AdRequest in static fields, creating both on the
 * first getInstance call. loadRequest then returns that same request with its test flag set from
 * TEST.
 */
package com.selvinor;

import android.content.Context;

import com.google.ads.AdRequest;

public class AdsManager 
{
	/** instancia del singleton*/
	private static AdsManager instance = null;
	/** Peticion de adds */
	private static AdRequest req = null;
	/**Indica si el modo de prueba esta activado o no*/
	public static final boolean TEST = false;
	/**Indca si los add estan activados o desactivados*/
	public static final boolean ENABLED = true;
	
	public static AdsManager getInstance(Context context) 
	{
		if ( instance==null )
			return AdsManager.create(context);
		else
		{
			return AdsManager.instance;
		}		
	}
	/** Crea la instancia del AdsManager
	 * @param context Actividad del contexto
	 */
	private static AdsManager create(Context context)
	{
		instance = new AdsManager();
		// The request is built together with the instance, so loadRequest normally finds it ready.
		// Its own null check covers a request that was never set.
		req = new AdRequest();
		req.setTesting(TEST);
		return instance;
	}
	/**
	 * @return la instancia de la peticion de ads
	 */
	public AdRequest loadRequest()
	{
		if ( req==null )
			req = new AdRequest();
		req.setTesting(TEST);		
		return req;
	}
}
