package com.sollera.rhymesforkids.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollera.rhymesforkids.MyApplication;

/**
 * Stores the app's saved question count in shared preferences.
 */
public class AppPreferences {

	/**
	 * Instance of the class {@link AppPreferences} 
	 */
	private static AppPreferences instance;
	
	/**
	 * SharedPreferences variables 
	 */
	private SharedPreferences appSharedPrefs;
	
	/**
	 * SharedPreferences variables 
	 */
	private SharedPreferences.Editor prefsEditor;
	
	
	/**
	 * Name of sharedPrefence variables
	 * @see #getCount
	 *  
	 */
	
	private final String COUNT = "questionCount";
	
	/**
	 * Opens the app's private shared preferences
	 * @param context
	 */
	public AppPreferences(Context context) {
		this.appSharedPrefs = context.getSharedPreferences(
				"com.sollera.rhymesforkids", Context.MODE_PRIVATE);
		// One editor is kept and reused, so any pending edit is written by the next commit.
		this.prefsEditor = appSharedPrefs.edit();
	}
	
	/**
	 * Returns the stored instance, or a new one bound to the application context
	 * @return preferences instance
	 */
	public static AppPreferences getInstance() {
		if (instance != null) {
			return instance;
		}
		return new AppPreferences(MyApplication.getInstance());
	}
	
	/**
	 * Delete preference for appSharedPrefs
	 */
	
	public void deletePref()
	{
		// Clears every key in this preferences file, not only the question count.
		this.prefsEditor.clear();
		// Commit writes to storage synchronously before returning.
		this.prefsEditor.commit();
	}
	
	/**
	 * @see #COUNT 
	 * @return saved count
	 */
	public int getCount() {
		// Returns 0 when no count has been saved, including after deletePref.
		return appSharedPrefs.getInt(COUNT, 0);
	}
	
	/**
	 * Save the count number  
	 * @param gameSaveCount
	 */
	public void setSaveCount(int gameSaveCount) {
		this.prefsEditor.putInt(COUNT, gameSaveCount);
		this.prefsEditor.commit();
	}
	
}
