package com.sollera.rhymesforkids;

import android.app.Application;

/**
 * The app's Application. It keeps itself so that AppPreferences can reach the application context.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}
}
