// Stand-in for the Omniture ADMS measurement SDK (not served by any registry): keeps the set variables, sends nothing.
package com.adobe.adms.measurement;

import android.content.Context;

import java.util.HashMap;
import java.util.Hashtable;

public class ADMS_Measurement {
	private static ADMS_Measurement instance;
	private final HashMap<String, String> vars = new HashMap<String, String>();

	public static synchronized ADMS_Measurement sharedInstance(Context context) {
		if (instance == null) instance = new ADMS_Measurement();
		return instance;
	}

	/**
	 * The real SDK takes the report suite and tracking server here, but this stub ignores both.
	 */
	public void configureMeasurement(String rsid, String server) { }
	public void setOfflineTrackingEnabled(boolean enabled) { }
	public void setDebugLogging(boolean enabled) { }
	public void setSSL(boolean enabled) { }
	public void startActivity(Context context) { }
	public void stopActivity() { }
	public void clearVars() { vars.clear(); }
	public void setEvar(int index, String value) { vars.put("eVar" + index, value); }
	public void setProp(int index, String value) { vars.put("prop" + index, value); }
	public void track() { }
	public void track(Hashtable<String, Object> contextData) { }
}
