/*
 * Configures an ImageDecoder once the image header is known, using options captured at
 * construction. It chooses hardware or software allocation, a low-RAM memory policy for RGB_565, a
 * target size scaled by the SizeStrategy, and an optional target colour space. A HardwareChecker
 * singleton decides the allocator from the requested size.
 */
package app.image;

import app.load.DecodeFormat;
import app.load.Option;
import app.load.Options;
import app.load.PreferredColorSpace;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.util.Log;
import android.util.Size;

import app.bitmap.HardwareChecker;
import app.bitmap.ImageOptions;
import app.bitmap.SizeStrategy;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final DecodeFormat decodeFormat;
    public final SizeStrategy sizeStrategy;
    public final int targetWidth;
    public final int targetHeight;
    public final boolean allowHardware;
    public final PreferredColorSpace colorSpace;
    public final HardwareChecker hardwareChecker = HardwareChecker.getInstance();

    public HeaderDecodedListener(int i, int i2, Options options) {
        this.targetWidth = i;
        this.targetHeight = i2;
        this.decodeFormat = (DecodeFormat) options.get(ImageOptions.DECODE_FORMAT);
        this.sizeStrategy = (SizeStrategy) options.get(SizeStrategy.OPTION);
        Option option = ImageOptions.ALLOW_HARDWARE;
        // An absent ALLOW_HARDWARE option counts as false.
        this.allowHardware = options.get(option) != null && ((Boolean) options.get(option)).booleanValue();
        this.colorSpace = (PreferredColorSpace) options.get(ImageOptions.COLOR_SPACE);
    }

    @Override // android.graphics.ImageDecoder.OnHeaderDecodedListener
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        ColorSpace.Named named;
        if (this.hardwareChecker.canUseHardware(this.targetWidth, this.targetHeight, this.allowHardware, false)) {
            // In ImageDecoder, 3 is ALLOCATOR_HARDWARE and 1 is ALLOCATOR_SOFTWARE. The hardware
            // check sees the requested size as given, including any Integer.MIN_VALUE.
            imageDecoder.setAllocator(3);
        } else {
            imageDecoder.setAllocator(1);
        }
        if (this.decodeFormat == DecodeFormat.PREFER_RGB_565) {
            // 0 is MEMORY_POLICY_LOW_RAM; other formats keep the decoder's default policy.
            imageDecoder.setMemorySizePolicy(0);
        }
        imageDecoder.setOnPartialImageListener(new PartialImageListener());
        Size size = imageInfo.getSize();
        int i = this.targetWidth;
        // Integer.MIN_VALUE in a dimension means use the source size there. For example, a
        // 1000x500 image requested as 200 by MIN_VALUE gives 200 by 500.
        if (i == Integer.MIN_VALUE) {
            i = size.getWidth();
        }
        int i2 = this.targetHeight;
        if (i2 == Integer.MIN_VALUE) {
            i2 = size.getHeight();
        }
        float scaleFactor = this.sizeStrategy.computeScale(size.getWidth(), size.getHeight(), i, i2);
        // If computeScale returns 0.2 for that image, the target becomes round(1000*0.2)=200 by
        // round(500*0.2)=100, which keeps the source aspect ratio.
        int iRound = Math.round(size.getWidth() * scaleFactor);
        int iRound2 = Math.round(size.getHeight() * scaleFactor);
        if (Log.isLoggable("ImageDecoder", 2)) {
            size.getWidth();
            size.getHeight();
        }
        imageDecoder.setTargetSize(iRound, iRound2);
        if (this.colorSpace != null) {
            // Display P3 is chosen only when it is requested and the source reports a wide-gamut
            // colour space; otherwise the target is sRGB. With no preference, the decoder's colour
            // space is left alone.
            if (this.colorSpace == PreferredColorSpace.DISPLAY_P3 && imageInfo.getColorSpace() != null && imageInfo.getColorSpace().isWideGamut()) {
                named = ColorSpace.Named.DISPLAY_P3;
            } else {
                named = ColorSpace.Named.SRGB;
            }
            imageDecoder.setTargetColorSpace(ColorSpace.get(named));
        }
    }
}
