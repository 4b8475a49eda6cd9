// Stand-in for Urban Airship's AirshipConfigOptions (SDK not served by any registry): reads assets/airshipconfig.properties if present.
package com.urbanairship;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class AirshipConfigOptions {
	public final Properties properties = new Properties();

	public static AirshipConfigOptions loadDefaultOptions(Context context) {
		AirshipConfigOptions options = new AirshipConfigOptions();
		try (InputStream in = context.getAssets().open("airshipconfig.properties")) {
			options.properties.load(in);
		} catch (Exception e) {
			// no config file: defaults
		}
		return options;
	}
}
