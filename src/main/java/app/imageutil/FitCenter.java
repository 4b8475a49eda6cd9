/*
 * Bitmap transform that hands the pool, bitmap and target size to a static helper, and identifies
 * itself to the cache by one fixed byte key.
 */
package app.imageutil;

import android.graphics.Bitmap;

import java.security.MessageDigest;

/** Fit-center bitmap transformation; all instances are equal and share one cache key. */
public final class FitCenter extends e_2 {

	public static final byte[] b = "com.bumptech.glide.load.resource.bitmap.FitCenter"
			.getBytes(S0.e_2.a);

	@Override
	public final void b(MessageDigest messageDigest) {
		messageDigest.update(b);
	}

	@Override
	public final Bitmap c(V0.b_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
		return C_2.b(pool, toTransform, outWidth, outHeight);
	}

	@Override
	public final boolean equals(Object obj) {
		return obj instanceof FitCenter;
	}

	@Override
	public final int hashCode() {
		// A constant hash keeps hashCode consistent with equals, which treats every FitCenter as
		// equal.
		return 1572326941;
	}
}
