package com.sollera.rhymesforkids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in Robolectric as the launcher does and prints what the home screen shows. Given
 * -Drow=N, it then taps row N, follows the ad screen and prints what the rhyme screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Robolectric's MediaPlayer decodes nothing: the host tells it each sound lasts a minute.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity home = start(launch).get();

		ListView list = home.findViewById(R.id.listView);
		ListAdapter rows = list.getAdapter();
		System.out.println("Home screen, " + rows.getCount() + " rows:");
		for (int i = 0; i < rows.getCount(); i++) {
			TextView row = (TextView) rows.getView(i, null, list);
			System.out.printf("%2d. %s  (colour #%06X)%n", i, row.getText(),
					row.getCurrentTextColor() & 0xFFFFFF);
		}

		String row = System.getProperty("row", "");
		if (row.isEmpty()) {
			return;
		}
		int position = Integer.parseInt(row);
		list.performItemClick(rows.getView(position, null, list), position, rows.getItemId(position));
		ActivityController<? extends Activity> adScreen = start(shadowOf(home).getNextStartedActivity());
		Activity ads = adScreen.get();
		System.out.println("Tapped row " + position + ": " + ads.getLocalClassName() + " opened");
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(ads.getLocalClassName() + (ads.isFinishing() ? " finished" : " still open"));
		// A finished activity is paused, as the system does.
		adScreen.pause();

		RhymesActivity rhyme = (RhymesActivity) start(shadowOf(ads).getNextStartedActivity()).get();
		MediaPlayer player = rhyme.mp;
		System.out.println("Rhyme screen: " + ((TextView) rhyme.findViewById(R.id.rhymesTitle)).getText());
		System.out.println(((TextView) rhyme.findViewById(R.id.rhym)).getText());
		System.out.println("Sound: " + context.getResources().getResourceEntryName(
				shadowOf(player).getSourceResId()) + (player.isPlaying() ? ", playing" : ", not playing"));
	}

	/** Creates, starts and resumes the activity that the intent names, as the system would. */
	private ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}
}
