/*
 * Shrinks each loaded bitmap to fit the limits from setMaxDimensions before showing it, and, when
 * an error callback is set, reports a null URL through onNull and a failed load through onError.
 * Both limits start at 0, so without setMaxDimensions images are shown as loaded.
 */
package com.dorririx.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dorririx.android.utils.VolleyErrorCallback;

/**
 * NetworkImageView that scales a loaded image down to fit the given maximum width/height (0 = no
 * limit) and reports load errors to a callback.
 */
public class TrimmableNetworkImageView extends NetworkImageView {

	private int maxWidth, maxHeight;
	private VolleyErrorCallback errorCallback;

	public TrimmableNetworkImageView(Context context) {
		super(context);
	}

	public TrimmableNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxDimensions(int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public void setErrorCallback(VolleyErrorCallback callback) {
		errorCallback = callback;
	}

	@Override
	public void setImageUrl(String url, ImageLoader imageLoader) {
		// The listener only reports failures, and super.setImageUrl is still called for every URL,
		// null included.
		if (url == null && errorCallback != null)
			errorCallback.onNull();
		else if (errorCallback != null)
			imageLoader.get(url, new ImageLoader.ImageListener() {
				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					errorCallback.onError();
				}
			});
		super.setImageUrl(url, imageLoader);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		if (bm != null) {
			float scale = 1f;
			if (maxWidth > 0 && bm.getWidth() > maxWidth)
				scale = (float) maxWidth / bm.getWidth();
			// Example: 800×600 with limits 200×100: width gives 0.25, but 600 × 0.25 = 150 exceeds
			// 100, so scale becomes 100/600 and the result is 133×100.
			if (maxHeight > 0 && bm.getHeight() * scale > maxHeight)
				scale = (float) maxHeight / bm.getHeight();
			if (scale < 1f)
				bm = Bitmap.createScaledBitmap(bm, Math.max(1, (int) (bm.getWidth() * scale)), Math.max(1, (int) (bm.getHeight() * scale)), true);
		}
		super.setImageBitmap(bm);
	}
}
