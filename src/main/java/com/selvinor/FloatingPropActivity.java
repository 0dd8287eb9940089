/*
 * Shows a screen with no title bar and a row of weapon image buttons. A tap stores the chosen
 * weapon's string code under the "weaponList" preference, then the screen closes. It uses the
 * static progress dialog that MainView creates in its constructor, and shows it only when the
 * choice differs from the stored one.
 */
package com.selvinor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import com.selvinor.tomahawk.R;

public class FloatingPropActivity extends Activity
{
	HorizontalScrollView hScroll;
	/** Preferencias de las configuraciones */
	SharedPreferences prefs; 
	
	/** progres dialong */
	private static ProgressDialog dialog = null;	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);	    		
		setContentView(R.layout.activity_floating_prop);
		hScroll = findViewById(R.id.scrollView1);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);		
		
		Toast.makeText(this, R.string.weaponList_title,Toast.LENGTH_LONG).show();
	}
	
	public void onClick(View v)
	{
		this.setVisible(false);
		
		SharedPreferences.Editor edit = prefs.edit();
		String storedWeapon ="1";
		String chosenWeapon ="1";
		// With no stored weapon, both strings default to "1". A tap on an unknown button id
		// therefore counts as no change.
		if ( prefs.contains("weaponList") )
			storedWeapon = prefs.getString("weaponList","1");
		
		switch(v.getId())
		{
			case R.id.imageButtonAxe:
				chosenWeapon = "0";
			break;
			case R.id.imageButtonBaston:
				chosenWeapon = "1";
			break;
			case R.id.imageButtonBrutal:
				chosenWeapon = "2";
			break;
		}
		
		// Writing only on a real change means preference listeners, which reload the weapon, don't
		// fire when the same weapon is picked again. For example, a stored "1" and a tap on the
		// baston button leave everything untouched.
		if(chosenWeapon.equals(storedWeapon)==false)
		{
			MainView.dialog.show();			
			edit.putString("weaponList",chosenWeapon);
			edit.commit();
		}
		
		finish();
	}
	

}
