/*
 * Wraps a Drawable as a cacheable resource whose behaviour depends on kind. get returns a copy
 * from the constant state when one exists, getSize estimates the byte cost, and initialize warms
 * bitmap caches before drawing. For GIF kinds, recycle stops the animation and returns bitmaps and
 * buffers to their pools. Nonzero kinds cast the drawable to RedemptionViewHolder, so any other
 * drawable passed with such a kind throws ClassCastException in those methods.
 */
package imagedecode;

import gifdecoder.DialogRunnable;

import imageresource.ConstantDecoder;
import imageresource.LogSink;

import imagepool.PurchaseViewHolder;
import imagepool.UiEvent;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.l;

import gif.LoginContinuation;
import gif.BannerFragment;
import gif.RedemptionViewHolder;

// kind 0 wraps any drawable; other kinds wrap a GIF drawable.
public final class DrawableResource implements ConstantDecoder, LogSink {
    public final int kind;
    public final Drawable drawable;

    public DrawableResource(Drawable drawable, int kind) {
        this.kind = kind;
        imageutil.Preconditions2.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private final void noOp() {}

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                // Reports the runtime class, such as BitmapDrawable, not the declared Drawable
                // type.
                return this.drawable.getClass();
            default:
                return RedemptionViewHolder.class;
        }
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // A new instance from the constant state lets each caller set its own bounds. Without a
        // constant state, the one wrapped instance is shared.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                Drawable drawable = this.drawable;
                int intrinsicWidth = drawable.getIntrinsicWidth();
                // Four bytes per pixel: a 100 by 50 drawable gives 20000, and a width of 0 gives a
                // product of 0, clamped to 1.
                return Math.max(1, drawable.getIntrinsicHeight() * intrinsicWidth * 4);
            default:
                BannerFragment bannerFragment = ((RedemptionViewHolder) this.drawable).state.frameLoader;
                DialogRunnable dialogRunnable = bannerFragment.decoder;
                // Adds the encoded data and block lengths, the int pixel array at 4 bytes each,
                // and the frame size. This needs decoder data, which recycle sets to null, so it
                // must run before recycle.
                int limit = dialogRunnable.data.limit() + dialogRunnable.block.length;
                return (dialogRunnable.pixels.length * 4) + limit + bannerFragment.frameSize;
        }
    }

    @Override
    public void initialize() {
        switch (this.kind) {
            // Kind 1 assumes a GIF. The default path checks the type, so kind 0 and kinds above 1
            // handle both BitmapDrawable and RedemptionViewHolder.
            case 1:
                ((RedemptionViewHolder) this.drawable).state.frameLoader.frameBitmap.prepareToDraw();
                return;
            default:
                Drawable drawable = this.drawable;
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                    return;
                } else {
                    if (drawable instanceof RedemptionViewHolder) {
                        ((RedemptionViewHolder) drawable).state.frameLoader.frameBitmap.prepareToDraw();
                        return;
                    }
                    // Any other drawable type needs no preparation.
                    return;
                }
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                // A plain drawable holds nothing pooled, so nothing is released.
                return;
            default:
                RedemptionViewHolder redemptionViewHolder = (RedemptionViewHolder) this.drawable;
                // The animation is stopped and flagged recycled before its frame state is torn
                // down.
                redemptionViewHolder.stop();
                redemptionViewHolder.recycled = true;
                BannerFragment bannerFragment = redemptionViewHolder.state.frameLoader;
                bannerFragment.callbacks.clear();
                Bitmap bitmap = bannerFragment.frameBitmap;
                // The frame bitmap goes back to bitmapPool and the reference is dropped, so it is
                // not returned twice.
                if (bitmap != null) {
                    bannerFragment.bitmapPool.put(bitmap);
                    bannerFragment.frameBitmap = null;
                }
                bannerFragment.running = false;
                LoginContinuation loginContinuation = bannerFragment.currentTarget;
                l requestManager = bannerFragment.requestManager;
                // Each of the three targets is passed to requestManager.j only when set, then
                // nulled.
                if (loginContinuation != null) {
                    requestManager.j(loginContinuation);
                    bannerFragment.currentTarget = null;
                }
                LoginContinuation loginContinuation2 = bannerFragment.nextTarget;
                if (loginContinuation2 != null) {
                    requestManager.j(loginContinuation2);
                    bannerFragment.nextTarget = null;
                }
                LoginContinuation loginContinuation3 = bannerFragment.pendingTarget;
                if (loginContinuation3 != null) {
                    requestManager.j(loginContinuation3);
                    bannerFragment.pendingTarget = null;
                }
                DialogRunnable dialogRunnable = bannerFragment.decoder;
                dialogRunnable.header = null;
                byte[] block = dialogRunnable.block;
                com.android.volley.toolbox.a_2 provider = dialogRunnable.provider;
                // The byte and int arrays go back to the pool in provider.f_3 only when both the
                // array and that pool exist.
                if (block != null) {
                    UiEvent uiEvent = (UiEvent) provider.f_3;
                    if (uiEvent != null) {
                        uiEvent.release(block);
                    }
                }
                int[] pixels = dialogRunnable.pixels;
                if (pixels != null) {
                    UiEvent uiEvent2 = (UiEvent) provider.f_3;
                    if (uiEvent2 != null) {
                        uiEvent2.release(pixels);
                    }
                }
                // The previous frame bitmap goes to the pool held in provider.e.
                Bitmap previousImage = dialogRunnable.previousImage;
                if (previousImage != null) {
                    ((PurchaseViewHolder) provider.e).put(previousImage);
                }
                dialogRunnable.previousImage = null;
                dialogRunnable.data = null;
                dialogRunnable.currentFrame = null;
                byte[] workBuffer = dialogRunnable.workBuffer;
                if (workBuffer != null) {
                    UiEvent uiEvent3 = (UiEvent) provider.f_3;
                    if (uiEvent3 != null) {
                        uiEvent3.release(workBuffer);
                    }
                }
                // Marks the frame loader cleared once every release above has run.
                bannerFragment.cleared = true;
                return;
        }
    }
}
