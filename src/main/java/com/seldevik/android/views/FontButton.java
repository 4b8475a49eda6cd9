/*
 * Button that loads the typeface named by its customFont XML attribute, using FontTextView's
 * shared helper.
 */
package com.seldevik.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FontButton extends Button {

    public FontButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        FontTextView.applyCustomFont(this, attrs);

    }

}
