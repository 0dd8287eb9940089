/* Stand-in for the ad service's banner (the ad SDK is not served here).
 * A plain empty view that keeps the request it is asked to load. */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	private AdRequest request;

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
		this.request = request;
	}
}
