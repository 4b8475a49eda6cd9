/*
 * Holds default answers for each analytics kit's switches and keys; a subclass overrides the
 * getters it needs, and callers read them instead of fixed values.
 */
package com.dorririx.android.analytics;

/**
 * Switches and keys of the analytics kits; every kit is off until a subclass turns it on.
 */
public class AnalyticsOptions {

	/**
	 * Chooses the Omniture variable kind passed as omnitureObjectType to the trackable fragments'
	 * trackEvent.
	 */
	public enum OmniType { EVAR, PROP }

	public AnalyticsOptions() {
	}

	public boolean googleEnabled() { return false; }
	public String getGoogleID() { return null; }
	/**
	 * The one default here that is neither false nor null.
	 */
	public int getGoogleDispatchInterval() { return 30; }
	public boolean omnitureEnabled() { return false; }
	public String getOmnitureRSID() { return null; }
	public String getOmnitureServer() { return null; }
	public boolean omniOfflineTrackingEnabled() { return false; }
	public boolean omniDebugLogging() { return false; }
	public boolean omniSSL() { return false; }
	public boolean omniLifecycleTrackingEnabled() { return false; }
	public boolean flurryEnabled() { return false; }
	public String getFlurryKey() { return null; }
	public String getFlurryProject() { return null; }
	public boolean bugsenseEnabled() { return false; }
	public String getBugSenseAPIKey() { return null; }
	public boolean logTracking() { return false; }
}
