/*
 * Supplies the retained component that outlives configuration changes by keeping it inside a
 * RetainedViewModel of the activity. generatedComponent fetches or creates that view model once,
 * under double-checked locking, and caches its component. ActivityComponentManager then reads it
 * through an entry point.
 */
package app.hilt;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.base.ComponentImpl;
import dagger.hilt.internal.GeneratedComponentManager;

public final class ActivityRetainedComponentManager implements GeneratedComponentManager {
    public final ComponentActivity activity;

    /**
     * The same object as activity; it is the owner handed to AppViewModelFactory.
     */
    public final ComponentActivity retainedOwner;

    public volatile ComponentImpl component;
    public final Object lock = new Object();

    public ActivityRetainedComponentManager(ComponentActivity activity) {
        this.activity = activity;
        this.retainedOwner = activity;
    }

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    // The factory runs only when the activity's ViewModelStore has no
                    // RetainedViewModel yet; otherwise the existing instance and its component are
                    // reused.
                    component =
                            ((RetainedViewModel)
                                    new ViewModelProvider(
                                            activity, new AppViewModelFactory(retainedOwner))
                                            .get(RetainedViewModel.class))
                                    .component;
                }
            }
        }
        return component;
    }
}
