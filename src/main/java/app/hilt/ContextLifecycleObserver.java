/*
 * Clears both cached layout inflaters of a FragmentContextWrapper when its fragment's lifecycle
 * reaches destroy, so the wrapper stops holding inflaters from the destroyed fragment.
 */
package app.hilt;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ContextLifecycleObserver implements LifecycleEventObserver {

    public final FragmentContextWrapper target;

    public ContextLifecycleObserver(FragmentContextWrapper target) {
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {

        // Every other event is ignored. After the reset, the wrapper builds a new inflater from
        // its base context on the next request.
        if (event == Lifecycle.Event.ON_DESTROY) {
            FragmentContextWrapper target = this.target;
            target.getClass();

            // Destroy state
            target.baseInflater = null;
            target.inflater = null;
        }
    }
}
