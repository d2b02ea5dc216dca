// Stand-in for the ad SDK's AdListener: no ad service can be had here. Each callback does nothing
// unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
