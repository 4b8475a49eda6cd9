/*
 * Decodes animated WebP, and from API 31 animated AVIF, through the platform ImageDecoder.
 * decoderType 0 takes ByteBuffer sources and any other type takes InputStream sources. handles
 * reads the header type with the parsers held in poolHolder. decode builds an ImageDecoder source
 * and passes it, with the target size and options, to the static w on the holder's class.
 */
package imagedecode;

import imageload.PreferenceKeys;

import imageload.SignOutContinuation;

import imageresource.ConstantDecoder;

import imagepool.UiEvent;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AnimatedImageDecoder implements PreferenceKeys {
    public final int decoderType;
    public final com.android.volley.toolbox.a_2 poolHolder;

    public AnimatedImageDecoder(com.android.volley.toolbox.a_2 poolHolder, int decoderType) {
        this.decoderType = decoderType;
        this.poolHolder = poolHolder;
    }

    @Override
    public final boolean handles(Object source, SignOutContinuation options) throws IOException {
        ImageHeaderParser.ImageType type;
        switch (this.decoderType) {
            case 0:
                type = imageheader.FlagUtils.getImageType((ArrayList) this.poolHolder.e, (ByteBuffer) source);
                // On API levels below 31, an animated AVIF gets false here, the same as a still
                // image.
                return type == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser.ImageType.ANIMATED_AVIF);
            default:
                com.android.volley.toolbox.a_2 holder = this.poolHolder;
                // The stream check also passes holder.f_3, which the buffer check does not use.
                type = imageheader.FlagUtils.getImageType((ArrayList) holder.e, (InputStream) source, (UiEvent) holder.f_3);
                return type == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser.ImageType.ANIMATED_AVIF);
        }
    }

    @Override
    public final ConstantDecoder decode(Object source, int width, int height, SignOutContinuation options) throws IOException {
        switch (this.decoderType) {
            case 0:
                return com.android.volley.toolbox.a_2.w(ImageDecoder.createSource((ByteBuffer) source), width, height, options);
            default:
                // ImageDecoder.createSource has no InputStream overload, so the stream is first
                // passed through readFully.
                return com.android.volley.toolbox.a_2.w(ImageDecoder.createSource(imageutil.StreamBuffers.readFully((InputStream) source)), width, height, options);
        }
    }
}
