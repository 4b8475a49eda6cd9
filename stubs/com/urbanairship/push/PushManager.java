// Stand-in for Urban Airship's PushManager (SDK not served by any registry): keeps the settings locally.
package com.urbanairship.push;

import java.util.UUID;

public class PushManager {
	private boolean userNotificationsEnabled;
	private String alias;
	private final String channelId = UUID.randomUUID().toString();

	public void setUserNotificationsEnabled(boolean enabled) { userNotificationsEnabled = enabled; }
	public boolean getUserNotificationsEnabled() { return userNotificationsEnabled; }
	public void setAlias(String alias) { this.alias = alias; }
	public String getAlias() { return alias; }
	public String getChannelId() { return channelId; }
}
