/*
 * Shows one rhyme at a time: the title comes from the title array in the extras, the text from the
 * database, and the sound from soundList at the same index. The previous and next buttons move
 * curpos within the array, count the move in AppPreferences, open AdsInGameActivity when that
 * count reaches 5, and redisplay. The speaker button toggles the current player. A phone state
 * listener pauses the player during a call and restarts it afterwards if it did the pausing.
 * onCreate must copy and open the database before the first disp, which queries it.
 */
package com.sollera.rhymesforkids;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollera.rhymesforkids.prefs.AppPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.Vector;

public class RhymesActivity extends Activity implements AppStringConstant {
	MediaPlayer mp;

	DBAdapter myDbAdapter;

	String[] titlesArray = null;
	String titleName = null;

	/**
	 * Index into both titlesArray and soundList; set from the "POS" extra.
	 */
	int curpos = 1;
	/**
	 * The bounds checks use titlesArray.length rather than this value.
	 */
	int arr_length = 0;
	TextView tvRhymeText;
	TextView tvRhymeTitle = null;	

	ImageView previous;
	ImageView next;
	ImageView sound;

	Context context;

	/**
	 * Set only when the call listener paused the player, so a pause from the speaker button is not
	 * undone when a call ends.
	 */
	private boolean ispauseincall = false;

	private PhoneStateListener phoneStateListener;

	/**
	 * Entry i plays for titlesArray[i], so this list must hold one sound per title in the same
	 * order as the titles, 21 here.
	 */
	public Integer[] soundList = { R.raw.rain_on, 
			R.raw.edewcate, R.raw.humpty,R.raw.see_saw,
			R.raw.georgie, R.raw.ring_a_ring,R.raw.goosey, 
			R.raw.little_miss,R.raw.mary_had, R.raw.little_girl, 
			R.raw.cock, R.raw.little_boy, R.raw.wee_willie, 
			R.raw.red_light,R.raw.baa, 
			R.raw.twinkle, R.raw.three_blind,R.raw.old_macdonald,		
			R.raw.ten_little, R.raw.put_your,R.raw.jack_jill};  


	/**
	 * Holds the id column of the last row showDisplayContent read.
	 */
	String currentKey = null;

	Cursor c = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// for full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rhymes); 
		
		MobileAds.initialize(this, BANNER_ADS_ID);
		AdView mAdView = findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Bundle b = getIntent().getExtras();
		titleName = b.getString("TITLE_NAME");
		titlesArray = b.getStringArray("ALLTITLE");
		curpos = b.getInt("POS");
		arr_length = b.getInt("Length");

		tvRhymeTitle = findViewById(R.id.rhymesTitle);
		tvRhymeTitle.setSelected(true);
		// disp below overwrites this with the title at curpos.
		tvRhymeTitle.setText(titleName);
		tvRhymeTitle.setTextColor(Color.rgb(162, 14, 51));

		context = this.getBaseContext();
		myDbAdapter = new DBAdapter(context);		

		try { 
			myDbAdapter.createDataBase();
			System.out.println("createDataBase");

		} catch (IOException e) {
			throw new Error("Unable to create Database");
		}
		myDbAdapter.openDataBase();

		System.out.println("db opened");
		disp(curpos);

		previous = findViewById(R.id.previousView);
		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println("onClick()------------> ");

				// Stops at index 0; pressing at the first rhyme only shows a toast.
				if (curpos > 0) {
					curpos--;
					// Both buttons share this counter: when it reaches 5 it is reset to 0 and the
					// ad screen opens, and the move is still shown.
					AppPreferences.getInstance().setSaveCount(
							AppPreferences.getInstance().getCount() + 1);
					if (AppPreferences.getInstance().getCount() == 5) {
						AppPreferences.getInstance().setSaveCount(0);
						Intent intent = new Intent(RhymesActivity.this,
								AdsInGameActivity.class);
						startActivity(intent);
					}

					disp(curpos);
				} else {
					Toast.makeText(getApplicationContext(),
							"No more Items to show...", Toast.LENGTH_LONG)
							.show();
				}
			} 
		});

		next = findViewById(R.id.nextView);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The last valid index is length - 1, e.g. 20 for 21 titles.
				if (curpos < titlesArray.length - 1) {
					curpos++;
					AppPreferences.getInstance().setSaveCount(
							AppPreferences.getInstance().getCount() + 1);
					if (AppPreferences.getInstance().getCount() == 5) {
						AppPreferences.getInstance().setSaveCount(0);
						Intent intent = new Intent(RhymesActivity.this,
								AdsInGameActivity.class);
						startActivity(intent);
					}
					disp(curpos);
				} else {
					Toast.makeText(getApplicationContext(),
							"No more Items to show...", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		sound = findViewById(R.id.speakerView);
		sound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.speakerView:
					// Toggles between pause and start on the same player, keeping its position.
					if (mp != null) { 

						if (mp.isPlaying())
							mp.pause();
						else
							mp.start();

					}
					break;
				}
			}
		});
		

		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				// Ringing or an active call pauses a playing player; idle restarts it only if this
				// listener paused it.
				if (state == TelephonyManager.CALL_STATE_RINGING
						|| state == TelephonyManager.CALL_STATE_OFFHOOK) {
					if ((mp != null) && mp.isPlaying()) {
						mp.pause();
						ispauseincall = true;
					}
				} else if (state == TelephonyManager.CALL_STATE_IDLE) {
					if ((mp != null) && ispauseincall) {
						ispauseincall = false;
						if (!mp.isPlaying())
							mp.start();
					}
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony service, no call listener is registered.
		if (manager != null)
			manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	
	}  

	/**
	 * Shows the rhyme at the given position and plays its sound.
	 */
	private void disp(int position) {

		// The vector holds msg and sound pairs per matching row, so element 0 is the first row's
		// text; at least one row must match.
		Vector<String> msg_sound = showDisplayContent(position); 
		String content = msg_sound.elementAt(0);

		// Releasing the old player first keeps only one sound playing.
		if (mp != null) {
			mp.release();
		}

		mp = MediaPlayer.create(getApplicationContext(),
				soundList[position]);
		mp.start();

		tvRhymeText = findViewById(R.id.rhym);
		tvRhymeText.setText(content);
		tvRhymeText.setTextColor(Color.rgb(162, 14, 51));

		tvRhymeTitle.setText(titlesArray[position]);
		tvRhymeTitle.setTextColor(Color.rgb(5, 79, 12));

	}


	private Vector<String> showDisplayContent(int currentPosition) {
		String linkClicked = titlesArray[currentPosition];

		Vector<String> message_sound = new Vector<String>();
		// Doubling single quotes makes a valid SQL literal, e.g. Jack's becomes 'Jack''s'.
		String title_linkClicked = "'" + linkClicked.replaceAll("'", "''") + "'" ;
 
		c = myDbAdapter.getSelectedContent(title_linkClicked);

		if (c.moveToFirst()) {
			do {

				// Columns follow the query order: 0 id, 1 msg, 2 sound.
				currentKey = c.getString(0);
				message_sound.addElement(c.getString(1)); 
				message_sound.addElement(c.getString(2));

			} while (c.moveToNext());
		}
		c.close();
		return message_sound;
	}

	public void onBackPressed() {
		
		super.onBackPressed();	 
		
		// super finishes the screen; stop halts the sound now, and onDestroy releases the player.
		if (mp != null) {
			mp.stop();
		}
		return;
	}

	@Override
	protected void onDestroy() {
		// Gives back what onCreate took: the call listener, the database and the last player.
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (manager != null)
			manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		myDbAdapter.close();
		if (mp != null) {
			mp.release();
		}
		super.onDestroy();
	}

}
