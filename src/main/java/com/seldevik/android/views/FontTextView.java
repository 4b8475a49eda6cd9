/*
 * TextView that loads a typeface from the app's assets, named by the customFont XML attribute. The
 * static helper is package-visible so that FontButton can apply the same logic.
 */
package com.seldevik.android.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {

    public FontTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(this, attrs);
    }

    /**
     * A name without a dot gets ".ttf" appended: "roboto" becomes "roboto.ttf", while "roboto.otf"
     * is kept. If the attribute is absent, the typeface and paint flags are left unchanged.
     */
    static void applyCustomFont(TextView customFontTextView, AttributeSet attrs) {

        String customFont = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "customFont");
        if (customFont != null) {
            // Font names without an extension default to .ttf
            if (customFont.indexOf('.') < 0) {
                customFont += ".ttf";
            }
            // A missing or unreadable asset is caught, so inflation goes on with the default
            // typeface.
            try {
                Typeface tf = Typeface.createFromAsset(customFontTextView.getContext().getAssets(), customFont);
                customFontTextView.setTypeface(tf);
            } catch (Exception e) {
                customFontTextView.getClass().getSimpleName();
                e.getLocalizedMessage();
            }
            // ORs in the subpixel flag, keeping the flags already set. This runs whenever the
            // attribute is present, even after a failed load.
            customFontTextView.setPaintFlags(customFontTextView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
