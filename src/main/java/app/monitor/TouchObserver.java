/*
 * Wraps a window's existing Window.Callback and passes every callback straight through to it.
 * Touch events are also copied and published to Observers as TouchEvent objects.
 * dispatchTouchEvent classifies the action, records a copy, then forwards the original, so the
 * wrapped callback still sees and answers every touch. Each recorded touch sets TimingState.count
 * to 1, which lets SensorMonitor2 emit its next complete sensor sample without waiting 100 ms.
 */
package app.monitor;

import android.os.HandlerThread;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.Observable;

public final class TouchObserver extends Observable implements Window.Callback {
    /**
     * The callback that was on the window before this wrapper; each forwarding method returns its
     * result unchanged.
     */
    public final Window.Callback wrappedCallback; // WindowCallback

    public final static int touchStateNone = 0;

    static {
        new HandlerThread(SampleCollector.decode(""));
    }


    public TouchObserver(Window.Callback wrappedCallback) {
        super();

        this.wrappedCallback = wrappedCallback;
    }

    /**
     * Every override except dispatchTouchEvent only forwards to wrappedCallback and adds no
     * behaviour.
     */
    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.wrappedCallback.onWindowStartingActionMode(callback);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return this.wrappedCallback.onWindowStartingActionMode(callback, type);
    }

    @Override
    public final void onActionModeFinished(ActionMode mode) {
        this.wrappedCallback.onActionModeFinished(mode);
    }

    @Override
    public final void onActionModeStarted(ActionMode mode) {
        this.wrappedCallback.onActionModeStarted(mode);
    }

    @Override
    public final void onAttachedToWindow() {
        this.wrappedCallback.onAttachedToWindow();
    }

    @Override
    public final void onContentChanged() {
        this.wrappedCallback.onContentChanged();
    }

    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return this.wrappedCallback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public final View onCreatePanelView(int featureId) {
        return this.wrappedCallback.onCreatePanelView(featureId);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        return this.wrappedCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return this.wrappedCallback.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return this.wrappedCallback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return this.wrappedCallback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {

        int touchAction = event.getAction();
        // Masking with 255 (ACTION_MASK) drops the pointer index bits, so a second finger's down
        // action 0x0105 becomes 5 (ACTION_POINTER_DOWN).
        int touchCode = touchAction & 255;

        // Observers receive this copy, so the event they hold is separate from the one the
        // framework passes on and recycles.
        MotionEvent eventCopy = MotionEvent.obtain(event);

        // DOWN and POINTER_DOWN record state 2, UP and POINTER_UP state 3, and MOVE state 1. Other
        // actions, such as CANCEL, are not recorded.
        switch (touchCode) {
            case 0:
                this.recordTouch(eventCopy, 2);
                break;
            case 1:
                this.recordTouch(eventCopy, 3);
                break;
            case 2:
                this.recordTouch(eventCopy, 1);
                break;
            case 5:
                this.recordTouch(eventCopy, 2);
                break;
            case 6:
                this.recordTouch(eventCopy, 3);
                break;

        }


        // The original event, not the copy, goes to the wrapped callback, so the app's handling
        // and return value are the same as without this wrapper.
        return this.wrappedCallback.dispatchTouchEvent(event);
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent event) {
        return this.wrappedCallback.dispatchTrackballEvent(event);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.wrappedCallback.onDetachedFromWindow();
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        return this.wrappedCallback.onMenuItemSelected(featureId, item);
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        return this.wrappedCallback.onMenuOpened(featureId, menu);
    }

    @Override
    public final void onPanelClosed(int featureId, Menu menu) {
        this.wrappedCallback.onPanelClosed(featureId, menu);
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return this.wrappedCallback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public final boolean onSearchRequested(SearchEvent searchEvent) {
        return this.wrappedCallback.onSearchRequested(searchEvent);
    }

    @Override
    public final boolean onSearchRequested() {
        return this.wrappedCallback.onSearchRequested();
    }

    @Override
    public final void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        this.wrappedCallback.onWindowAttributesChanged(params);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        this.wrappedCallback.onWindowFocusChanged(hasFocus);
    }

    /**
     * Publishes one touch to observers. stateCode 1 marks a move and gives TouchEvent a second
     * argument of 1; every other code gives 0.
     */
    public final void recordTouch(MotionEvent event, int stateCode) {
        try {
            // A count of 1 lets SensorMonitor2 skip its 100 ms spacing for the next complete
            // sample, and it resets count to 0 when it emits.
            TimingState.count = 1;
            TimingState.flag = 1;
            // Observable notifies only after setChanged, so this must come before notifyObservers.
            this.setChanged();


            TouchEvent touchEvent = null;
            if (stateCode == 1)
                touchEvent = (new TouchEvent(event, ((int) 1), stateCode));
            else
                touchEvent = (new TouchEvent(event, ((int) 0), stateCode));


            this.notifyObservers(touchEvent);

        } catch (Exception error) {
            // Failures are logged and swallowed, so touch dispatch continues.
            ErrorReporter.logException(error);
        }
    }
}
