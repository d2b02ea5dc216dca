/*
 * Sits between the title list and the rhyme screen, trying to show an interstitial ad before
 * passing the received extras on to RhymesActivity. onCreate starts the ad load and a timer
 * together. If the ad loads first, it cancels the timer and shows the ad. If the timer fires
 * first, or the load fails, the screen forwards at once. interstitialCanceled is shared by the
 * timer, onPause and the ad listener, so an ad that loads late is not shown.
 */
package com.sollera.rhymesforkids;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class ContentAdsActivity extends Activity implements AppStringConstant {

	/**
	 * Milliseconds the ad gets to load before the screen gives up on it.
	 */
	private static final int WAIT_TIME = 3000;

	private InterstitialAd interstitial;
	private Timer waitTimer;
	private boolean interstitialCanceled = false;
	private String homePageContentArray[];
	private int curpos = 0;
	int len = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent().getExtras() != null) {
			homePageContentArray = getIntent().getExtras().getStringArray(
					"ALLTITLE");
			curpos = getIntent().getExtras().getInt("POS");
			len = getIntent().getExtras().getInt("Length");
		}

		interstitial = new InterstitialAd(ContentAdsActivity.this);
		interstitial.setAdUnitId(INTERSTITIAL_ADS_ID);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (!interstitialCanceled) {
					waitTimer.cancel();
					interstitial.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				startContentListActivity();
			}
		});

		AdRequest request = new AdRequest.Builder().build();
		interstitial.loadAd(request);

		waitTimer = new Timer();
		waitTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				interstitialCanceled = true;
				// The timer task runs on the Timer's own thread, so the hand-off to the next
				// screen is posted to the main thread.
				runOnUiThread(new Runnable() {

					public void run() {
						startContentListActivity();
					}
				});
			}

		}, WAIT_TIME);

	}

	@Override
	public void onPause() {
		waitTimer.cancel();
		interstitialCanceled = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {
			// Coming back after the ad was shown or after the timeout, the flag is already set, so
			// the user moves on to the rhyme screen.
			if (interstitialCanceled) {
				startContentListActivity();
			}
		}

	}

	/**
	 * finish removes this screen, so Back from the rhyme screen skips it.
	 */
	private void startContentListActivity() {

		Bundle b = new Bundle();
		b.putStringArray("ALLTITLE", homePageContentArray);
		b.putInt("POS", curpos);
		b.putInt("Length", len);

		Intent intent = new Intent(ContentAdsActivity.this,
				RhymesActivity.class);
		intent.putExtras(b);
		startActivity(intent);

		finish();
	}
}
