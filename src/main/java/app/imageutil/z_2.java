package app.imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/** Image source that reports header data and decodes into a bitmap. */
public interface z_2 {

    ImageHeaderParser.ImageType l() throws IOException;

    boolean h() throws IOException;

    void k();

    /**
     * Unlike the header reads, decoding declares no IOException.
     */
    Bitmap f(BitmapFactory.Options options);

    int d() throws IOException;
}
