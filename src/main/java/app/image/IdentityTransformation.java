package app.image;

import app.load.Transformation;

import app.engine.Resource;

import com.bumptech.glide.e_2;

import java.security.MessageDigest;

/**
 * Returns the input resource unchanged and writes no bytes to the key digest.
 */
public final class IdentityTransformation implements Transformation {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final Resource transform(e_2 context, Resource resource, int i, int i2) {
        return resource;
    }
}
