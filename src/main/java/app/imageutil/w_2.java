/*
 * Each method forwards its arguments to a single platform or Material call and returns that call's
 * result, if it has one. Nothing is checked or stored.
 */
package app.imageutil;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Gainmap;
import android.os.Bundle;
import android.widget.EditText;

import com.google.android.material.search.SearchBar;

/** Static wrappers around single platform and Material API calls. */
public abstract class w_2 {

    public static BroadcastOptions d(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static Gainmap f(Bitmap bitmap) {
        return new Gainmap(bitmap);
    }

    public static void j(Context context, Intent intent,
            Bundle options) {
        // A null receiver permission means the broadcast is not limited to holders of a
        // permission. Extra delivery settings travel only in options.
        context.sendBroadcast(intent, null, options);
    }

    public static void n(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    public static void o(SearchBar searchBar, float dp, float offsetRight) {
        // Only the left and right offsets come from the arguments; the top and bottom offsets are
        // always 0.
        searchBar.setHandwritingBoundsOffsets(dp, 0.0f, offsetRight, 0.0f);
    }
}
