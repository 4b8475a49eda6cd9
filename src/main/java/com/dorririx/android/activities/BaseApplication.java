package com.dorririx.android.activities;

import android.app.Application;

import com.dorririx.android.utils.Logger;

/**
 * Application base of the old app: the subclass names its preferences file and says whether debug
 * logging is on.
 */
public abstract class BaseApplication extends Application {

	public String PREFS_FILENAME;

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.enabled = doDebug();
	}

	public abstract boolean doDebug();
}
