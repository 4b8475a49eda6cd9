// Stand-in for the Google Analytics v3 GAServiceManager (not served by any registry).
package com.google.analytics.tracking.android;

public class GAServiceManager {
	private static final GAServiceManager instance = new GAServiceManager();

	public static GAServiceManager getInstance() { return instance; }
	public void setLocalDispatchPeriod(int seconds) { }
	public void dispatchLocalHits() { }
}
