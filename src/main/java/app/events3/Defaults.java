package app.events3;

import app.dispatch2.EmptyMapping;

/**
 * Shared default DialogRunnable, built once at class load from five EmptyMapping.INSTANCE values
 * and false.
 */
public abstract class Defaults {
    public static final DialogRunnable DEFAULT;

    static {
        EmptyMapping value;
        DEFAULT = new DialogRunnable(value = EmptyMapping.INSTANCE, value, value, value, value, false);
    }

}
