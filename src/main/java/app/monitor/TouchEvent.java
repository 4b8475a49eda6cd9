package app.monitor;

import android.view.MotionEvent;

/**
 * A wrapper class for [MotionEvent] which exposes additional information including the pointer and action index of the touch.
 */
public final class TouchEvent {
    public final MotionEvent event;

    public final int actionIndex;

    public final int pointerIndex;

    public TouchEvent(MotionEvent event, int pointerIndex, int actionIndex) {
        this.event = event;
        this.actionIndex = actionIndex;
        this.pointerIndex = pointerIndex;
    }
}
