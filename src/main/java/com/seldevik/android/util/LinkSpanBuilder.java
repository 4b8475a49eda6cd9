package com.seldevik.android.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.seldevik.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a text from a string resource in which named parts are links: addLink names the part and
 * what a tap on it does, highlight (or applyLink) marks the part in the link colour and makes it
 * tappable. The text needs a LinkMovementMethod for the taps to arrive.
 */
public class LinkSpanBuilder {
    /** What a tap on a link does. */
    public interface LinkListener {
        void launchLink();
    }

    private final Context context;
    private final Map<String, LinkListener> links = new HashMap<>();
    public final SpannableString spannable;

    public LinkSpanBuilder(Context context, int textRes) {
        this.context = context;
        this.spannable = new SpannableString(context.getString(textRes));
    }

    public LinkSpanBuilder addLink(String linkText, LinkListener listener) {
        links.put(linkText, listener);
        return this;
    }

    public LinkSpanBuilder highlight(String linkText) {
        int start = spannable.toString().indexOf(linkText);
        if (start < 0) return this;
        final LinkListener listener = links.get(linkText);
        final int color = ContextCompat.getColor(context, R.color.ff_rebrand_red);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) listener.launchLink();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(listener != null);
            }
        }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public LinkSpanBuilder applyLink(String linkText) {
        return highlight(linkText);
    }

    public SpannableString getSpanned() {
        return spannable;
    }
}
