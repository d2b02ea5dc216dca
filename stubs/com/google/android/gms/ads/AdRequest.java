// Stand-in for the ad SDK's AdRequest: no ad service can be had here. It carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

	/** The error code a request gets when no ad fills it. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
