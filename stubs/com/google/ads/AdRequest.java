/* Stand-in for the ad service's request (the ad SDK is not served here).
 * It only keeps the test flag that AdsManager sets. */
package com.google.ads;

public class AdRequest
{
	private boolean testing;

	public void setTesting(boolean testing)
	{
		this.testing = testing;
	}
}
