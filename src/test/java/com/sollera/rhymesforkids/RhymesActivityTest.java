/*
 * Robolectric tests of the rhyme screen, reached from the home list. Each test taps a row, follows
 * the ad screen, which finishes without showing an ad, and then checks the title, the words and
 * the sound on screen. They cover stepping with next and previous, the stored step count that
 * opens an in-game ad every fifth step, the speaker toggle, pausing during calls, and going back.
 */
package com.sollera.rhymesforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.sollera.rhymesforkids.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RhymesActivityTest {

	private MainActivity home;

	@Before
	public void startHome() {
		// This runs before the home screen starts, so every player it creates sees each source as
		// one minute long with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		home = Robolectric.setupActivity(MainActivity.class);
	}

	/** Taps the row on the home screen and follows the ad screen, which gets no fill here. */
	private RhymesActivity open(int position) {
		((ListView) home.findViewById(R.id.listView)).performItemClick(null, position, 0);
		// getNextStartedActivity removes the intent it returns, so each started screen is seen
		// only once.
		Intent tap = shadowOf(home).getNextStartedActivity();
		assertEquals(ContentAdsActivity.class.getName(), tap.getComponent().getClassName());
		ActivityController<ContentAdsActivity> adScreen =
				Robolectric.buildActivity(ContentAdsActivity.class, tap).setup();
		Activity ads = adScreen.get();
		// Idling runs the ad screen's pending main-thread work; after that, the screen must be
		// finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ads.isFinishing());
		// A finished activity is paused, as the system does, which stops its wait timer.
		adScreen.pause();
		Intent rhyme = shadowOf(ads).getNextStartedActivity();
		assertEquals(RhymesActivity.class.getName(), rhyme.getComponent().getClassName());
		return Robolectric.buildActivity(RhymesActivity.class, rhyme).setup().get();
	}

	private void assertShows(RhymesActivity rhymes, int position, String title, String words) {
		assertEquals(title, ((TextView) rhymes.findViewById(R.id.rhymesTitle)).getText().toString());
		assertTrue(((TextView) rhymes.findViewById(R.id.rhym)).getText().toString().startsWith(words));
		// The cast puts an int on both sides, so the int overload of assertEquals is used.
		assertEquals((int) rhymes.soundList[position], shadowOf(rhymes.mp).getSourceResId());
		assertTrue(rhymes.mp.isPlaying());
	}

	@Test
	public void tapOpensTheRhymeThroughTheAdScreen() {
		assertShows(open(2), 2, "Humpty Dumpty", "Humpty Dumpty sat up on the wall");
	}

	@Test
	public void nextAndPreviousStepThroughTheWholeListAndStopAtTheEnds() {
		RhymesActivity rhymes = open(1);
		// The first player is kept, to check that stepping releases it to END and does not leave
		// it alive.
		MediaPlayer left = rhymes.mp;
		rhymes.previous.performClick();
		assertShows(rhymes, 0, "Rain on the Green Grass", "Rain on the grass");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
		rhymes.previous.performClick();
		// Stepping back from row 0 only shows a toast; the title, words and sound stay the same.
		assertEquals("No more Items to show...", ShadowToast.getTextOfLatestToast());
		assertShows(rhymes, 0, "Rain on the Green Grass", "Rain on the grass");
		for (int i = 1; i < 21; i++) {
			rhymes.next.performClick();
			assertEquals(rhymes.titlesArray[i],
					((TextView) rhymes.findViewById(R.id.rhymesTitle)).getText().toString());
			assertEquals((int) rhymes.soundList[i], shadowOf(rhymes.mp).getSourceResId());
		}
		assertShows(rhymes, 20, "Jack and Jill", "Jack and Jill went up the hill");
		// The old toast is cleared, so the next check proves that a new toast appears at the last
		// row.
		ShadowToast.reset();
		rhymes.next.performClick();
		assertEquals("No more Items to show...", ShadowToast.getTextOfLatestToast());
		assertShows(rhymes, 20, "Jack and Jill", "Jack and Jill went up the hill");
	}

	@Test
	public void everyFifthStepInEitherDirectionShowsAnInGameAd() {
		RhymesActivity rhymes = open(3);
		rhymes.next.performClick();
		rhymes.next.performClick();
		rhymes.previous.performClick();
		rhymes.next.performClick();
		assertNull(shadowOf(rhymes).getNextStartedActivity());
		// From row 3 the path is 4, 5, 4, 5: four steps and no started screen, so previous counts
		// the same as next.
		assertEquals(4, AppPreferences.getInstance().getCount());
		// The fifth step moves to row 6, starts the in-game ad screen and sets the stored count
		// back to 0.
		rhymes.next.performClick();
		Intent ad = shadowOf(rhymes).getNextStartedActivity();
		assertEquals(AdsInGameActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(0, AppPreferences.getInstance().getCount());

		Activity inGame = Robolectric.buildActivity(AdsInGameActivity.class, ad).setup().get();
		// The ad screen finishes once the looper runs, and the rhyme screen still shows row 6 with
		// its sound playing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(inGame.isFinishing());
		assertShows(rhymes, 6, "Goosey Goosey Gander", "Goosey goosey gander");
	}

	@Test
	public void speakerPausesAndPlaysAgain() {
		RhymesActivity rhymes = open(0);
		rhymes.sound.performClick();
		assertFalse(rhymes.mp.isPlaying());
		rhymes.sound.performClick();
		assertTrue(rhymes.mp.isPlaying());
	}

	@Test
	public void callPausesAndResumesOnlyWhatItPaused() {
		RhymesActivity rhymes = open(0);
		TelephonyManager phone = rhymes.getSystemService(TelephonyManager.class);
		// Both a ringing call and an answered call pause the sound, and each return to idle
		// resumes it.
		int[] calls = { TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK };
		for (int call : calls) {
			shadowOf(phone).setCallState(call, "555");
			assertFalse(rhymes.mp.isPlaying());
			shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "555");
			assertTrue(rhymes.mp.isPlaying());
		}

		// After the speaker has paused the sound, a call and its end must not start it again.
		rhymes.sound.performClick();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "555");
		assertFalse(rhymes.mp.isPlaying());
	}

	@Test
	public void backReturnsHomeAndStopsTheSound() {
		RhymesActivity rhymes = open(4);
		// Back finishes only the rhyme screen. The player is stopped, not released, so its state
		// reads STOPPED.
		rhymes.onBackPressed();
		assertTrue(rhymes.isFinishing());
		assertFalse(home.isFinishing());
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(rhymes.mp).getState());
	}
}
