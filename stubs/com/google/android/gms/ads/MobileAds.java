// Stand-in for the ad SDK's MobileAds: no ad service can be had here, so there is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

	private MobileAds() {
	}

	public static void initialize(Context context, String applicationId) {
	}
}
