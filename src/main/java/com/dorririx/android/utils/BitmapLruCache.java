/*
 * Caches Volley's decoded bitmaps by URL, counting both the limit and each entry in kilobytes.
 */
package com.dorririx.android.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley image cache holding up to an eighth of the heap.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public BitmapLruCache() {
		// A 256 MB heap gives 262144 KB / 8 = 32768 KB of room.
		super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
