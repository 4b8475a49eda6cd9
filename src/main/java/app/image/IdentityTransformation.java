/*
 * Glide Transformation that returns the given resource unchanged for any requested size.
 * updateDiskCacheKey writes nothing to the digest, so it adds nothing to cache keys. It is shared
 * as INSTANCE.
 */
package app.image;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final Resource transform(Context context, Resource resource, int i, int i2) {
        return resource;
    }
}
