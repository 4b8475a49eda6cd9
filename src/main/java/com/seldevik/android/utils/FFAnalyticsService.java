/*
 * Analytics service specialised to FFAnalyticsOptions; every bind initializes the trackers, then
 * returns the inherited binder.
 */
package com.seldevik.android.utils;

import android.content.Intent;
import android.os.IBinder;

import com.dorririx.android.analytics.AnalyticsService;

public class FFAnalyticsService extends AnalyticsService<FFAnalyticsOptions> {
	
	@Override
	public IBinder onBind(Intent in) {
		initializeTrackers();
		if(getOptions().googleEnabled()){
		}
		return mBinder;
	}
}
