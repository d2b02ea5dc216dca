/*
 * Builds the home list. It sets a fullscreen, title-less window, loads a banner, copies and opens
 * the database through DBAdapter, and reads every title into homePageContentArray. That array
 * backs the list adapter. On a tap, the array goes with the row position and its length to
 * ContentAdsActivity. Back asks for confirmation before finishing.
 */
package com.sollera.rhymesforkids;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.Vector;

/**
 * Home screen. It lists every rhyme title from the database and opens RhymesActivity, through
 * ContentAdsActivity, when one is tapped.
 */
public class MainActivity extends Activity implements AppStringConstant {

	/**
	 * The list's row order matches this array, so a tapped position indexes it directly.
	 */
	String homePageContentArray[];
	private ListView mListView;

	/**
	 * Public static; each onCreate replaces it with a new adapter.
	 */
	public static DBAdapter myDbAdapter;
	Context context;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

			
		// for full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Must come before setContentView, which the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main_layout);
		
		// Runs before displayHomePage, which needs the mListView set here.
		init();	

		context = this.getBaseContext();
		myDbAdapter = new DBAdapter(context);

		try {
			
			myDbAdapter.createDataBase();
			
		} catch (IOException e) {
			
			throw new Error("Unable to create Database");
		}
		
		// Needs the file copied by createDataBase; displayHomePage then queries the opened handle.
		myDbAdapter.openDataBase();

		displayHomePage();
	}
	
	private void init() {
		
		MobileAds.initialize(this,BANNER_ADS_ID);
		AdView mAdView = findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		mListView = findViewById(R.id.listView);
		
	}

	public void displayHomePage() {

		Cursor c = myDbAdapter.getHomePageTitles();
		Vector<String> poem_title = new Vector<String>();

		// An empty cursor fails moveToFirst, giving a zero-length array and an empty list.
		if (c.moveToFirst()) {

			do {

				poem_title.addElement(c.getString(0));

			} while (c.moveToNext());

		}
		c.close();			

		// Sized from the vector, e.g. three titles give an array of length 3 in cursor order.
		homePageContentArray = new String[poem_title.size()];
		poem_title.copyInto(homePageContentArray);

		mListView.setAdapter(new ListViewHomeAdapter(MainActivity.this,
				homePageContentArray));

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// These keys must match the ones ContentAdsActivity reads and passes on.
				Bundle b = new Bundle();
				b.putStringArray("ALLTITLE", homePageContentArray);
				b.putInt("POS", position);
				b.putInt("Length", homePageContentArray.length);

				Intent intent = new Intent(getApplicationContext(),
						ContentAdsActivity.class);
				intent.putExtras(b);
				startActivity(intent);
			}
		});

	}

	/**
	 * One row per entry of cattitle, each showing the title in a fixed colour.
	 */
	class ListViewHomeAdapter extends BaseAdapter {

		// Declare Variables
		public Activity context;
		public String[] cattitle;
		public LayoutInflater inflater;

		public ListViewHomeAdapter(Activity context, String[] cattitle) {

			super();
			this.context = context;
			this.cattitle = cattitle;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public class ViewHolder {

			TextView cattitle;

		}

		public int getCount() {
			return cattitle.length;
		}

		public Object getItem(int position) {
			// Returns the position, not the title, and every item id is 0; the click listener uses
			// only the position.
			return position;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ViewHolder holder;
			// New rows inflate the layout and cache the TextView in a ViewHolder tag; recycled
			// rows reuse that holder.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.homelist, null);
				holder = new ViewHolder();

				holder.cattitle = convertView
						.findViewById(R.id.homePage_Cat_Title);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.cattitle.setText(cattitle[position]);
			holder.cattitle.setTextColor(Color.rgb(162, 14, 51));

			return convertView;

		}
	}

	@Override
	public void onBackPressed() {

		exitByBackKey();
	}
	
	/**
	 * Only "Yes" finishes; the "No" listener is empty, so the dialog just closes.
	 */
	protected void exitByBackKey() {

		AlertDialog alertbox = new AlertDialog.Builder(this)
				.setMessage("Do you want to exit application?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						finish();

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}
}
