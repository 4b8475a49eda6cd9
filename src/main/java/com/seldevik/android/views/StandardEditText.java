/*
 * EditText that stores a KeyImeChangeListener through a setter. It overrides onKeyPreIme to return
 * false, so key events seen before the IME are not consumed here.
 */
package com.seldevik.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class StandardEditText extends AppCompatEditText {
    private KeyImeChangeListener keyImeChangeListener;

    public void setKeyImeChangeListener(KeyImeChangeListener keyImeChangeListener) {
        this.keyImeChangeListener = keyImeChangeListener;
    }

    public StandardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false leaves the event to the normal key dispatch.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return false;
    }
}
