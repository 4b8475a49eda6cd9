package com.dorririx.android.utils;

/**
 * Told by TrimmableNetworkImageView when its image fails to load (onError) or has no URL (onNull).
 */
public interface VolleyErrorCallback {
	void onNull();

	void onError();
}
