/*
 * Loads one interstitial ad as soon as the screen is created, and shows it only from the load
 * callback. It finishes itself when the load fails or the shown ad is closed, so the screen that
 * started it comes back.
 */
package com.sollera.rhymesforkids;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial ad over the rhyme screen, then finishes back to the same rhyme.
 */
public class AdsInGameActivity extends Activity implements AppStringConstant {

	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		interstitial = new InterstitialAd(AdsInGameActivity.this);
		interstitial.setAdUnitId(INTERSTITIAL_ADS_ID);

		// The listener is set before loadAd, so a load result delivered at any later point reaches
		// these callbacks.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Without this, a failed load would leave the screen open and empty.
				finish();
			}

			@Override
			public void onAdClosed() {
				finish();
			}
		});

		AdRequest request = new AdRequest.Builder().build();
		interstitial.loadAd(request);
	}
}
