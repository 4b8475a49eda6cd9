/*
 * Header parser whose only real work is the orientation lookup. Both image-type queries return
 * unknown and both boolean checks return false. The stream variant reads the EXIF Orientation tag
 * through ExifInterface. The ByteBuffer variant wraps the buffer in an InputStream and goes
 * through that same stream path, so both inputs give the same answer for the same bytes.
 */
package app.imageutil;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/** Image header parser that only reads the EXIF orientation; image types are always reported as unknown. */
public final class u_2 implements S0.d_2 {

    @Override
    public final ImageHeaderParser$ImageType a(ByteBuffer byteBuffer) {
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    @Override
    public final ImageHeaderParser$ImageType b(InputStream inputStream) {
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    @Override
    public final int c(ByteBuffer byteBuffer, V0.g_2 arrayPool) throws IOException {
        AtomicReference atomicReference = n1.b_2.a;
        return e(new n1.a_2(byteBuffer), arrayPool);
    }

    @Override
    public final boolean d(InputStream is, V0.g_2 arrayPool) {
        return false;
    }

    @Override
    public final int e(InputStream is, V0.g_2 arrayPool) throws IOException {
        // An orientation of 0 (undefined) is reported as -1.
        int attributeInt = new ExifInterface(is).getAttributeInt("Orientation", 1);
        // Any other value is returned unchanged, including the default 1 used when the tag is
        // missing, and a tag of 6 stays 6.
        if (attributeInt == 0) {
            attributeInt = -1;
        }
        return attributeInt;
    }

    @Override
    public final boolean f(ByteBuffer byteBuffer, V0.g_2 arrayPool) {
        return false;
    }
}
