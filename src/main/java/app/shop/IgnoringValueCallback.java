package app.shop;

import android.webkit.ValueCallback;

/** Receives a WebView callback value and ignores it. */
public final class IgnoringValueCallback<T> implements ValueCallback<T> {
    public final int kind;

    // kind 0 expects a String, any other value a Boolean
    public IgnoringValueCallback(final int kind) {
        this.kind = kind;
    }

    // evaluateJavascript answers with a String
    public IgnoringValueCallback() {
        this(0);
    }

    @Override
    public final void onReceiveValue(T value) {
        // These casts only check the type. A mismatched kind throws ClassCastException, and null
        // passes either cast.
        switch (this.kind) {
            default:
                Boolean b = (Boolean)value;
                break;
            case 0:
                String s = (String)value;
                break;
        }
    }
}
