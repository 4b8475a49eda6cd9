package com.dorririx.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Small helpers for reading responses and checking connectivity.
 */
public class Http {

	/**
	 * Reads the whole stream line by line, dropping the line breaks.
	 * 
	 * @param is
	 *            The stream to read.
	 * @return The concatenated lines.
	 * @throws IOException
	 *             if reading fails
	 */
	public static StringBuilder inputStreamToString(InputStream is)
			throws IOException {
		StringBuilder total = new StringBuilder();
		// Uses the platform default charset and does not close the stream, so the caller still
		// owns it. Line breaks are dropped, so "a\nb" comes back as "ab".
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		String line;
		while ((line = rd.readLine()) != null) {
			total.append(line);
		}
		return total;
	}

	/**
	 * Tells whether the device has no connected active network.
	 * 
	 * @param ctx
	 *            The context used to get the connectivity service.
	 * @return True if there is no active connected network.
	 */
	public static boolean isOffline(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null network means there is no default network. A network that exists but is still
		// connecting also counts as offline.
		if (netInfo == null || !netInfo.isConnected()) {
			return true;
		}
		return false;
	}

}
