// Stand-in for Urban Airship's UAirship (SDK not served by any registry): takeOff makes a local push manager; no push is received.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.PushManager;

public class UAirship {
	private static UAirship shared;
	private final PushManager pushManager = new PushManager();

	public static synchronized void takeOff(Application app, AirshipConfigOptions options) {
		if (shared == null) shared = new UAirship();
	}

	public static boolean isFlying() { return shared != null; }
	public static boolean isTakingOff() { return false; }

	public static UAirship shared() {
		if (shared == null) throw new IllegalStateException("takeOff must be called first");
		return shared;
	}

	public PushManager getPushManager() { return pushManager; }
}
