package com.seldevik.android.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;


/**
 * Draws its part of a text in the given typeface (a bold or italic font from the app's fonts), over
 * the named font family, which is used when the typeface is null.
 */
public class FontSpan extends TypefaceSpan {
    private final Typeface typeface;

    public FontSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    public FontSpan(Typeface typeface) {
        this("", typeface);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (typeface == null) super.updateDrawState(ds); else apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (typeface == null) super.updateMeasureState(paint); else apply(paint);
    }

    private void apply(Paint paint) {
        if (typeface != null) paint.setTypeface(typeface);
    }
}
