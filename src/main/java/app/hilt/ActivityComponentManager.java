/*
 * Lazily builds and caches the activity-level component for a Hilt activity. generatedComponent
 * uses double-checked locking on lock so createComponent runs at most once per manager, and the
 * volatile field makes the stored component visible to other threads. createComponent first checks
 * that the application is itself a component manager. It then pulls the retained component from
 * viewModelHolder through an entry point and pairs it with the app component. createRetainedState
 * separately fetches the CreationExtrasHolder kept in the activity's RetainedViewModel.
 */
package app.hilt;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.base.AppComponent;
import app.base.ComponentImpl;
import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManager;

public final class ActivityComponentManager implements GeneratedComponentManager {
    public final Activity activity;
    public final ActivityRetainedComponentManager viewModelHolder;
    public volatile AppComponent component;
    public final Object lock = new Object();

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
        // The cast requires the activity to be a ComponentActivity; any other Activity fails here
        // with ClassCastException before any component is built.
        this.viewModelHolder = new ActivityRetainedComponentManager((ComponentActivity) activity);
    }

    public final AppComponent createComponent() {
        if (!(activity.getApplication() instanceof GeneratedComponentManager)) {
            throw new IllegalStateException(
                    "Hilt Activity must be attached to an @HiltAndroidApp Application. "
                            + (Application.class.equals(activity.getApplication().getClass())
                            ? "Did you forget to specify your Application's class name in your manifest's "
                            + "<application />'s android:name attribute?"
                            : "Found: " + activity.getApplication().getClass()));
        }
        // Asking viewModelHolder for its component triggers that manager's own lazy creation, so
        // the retained component always exists before this activity component wraps it.
        ComponentImpl entryPoint = EntryPoints.get(viewModelHolder, ComponentImpl.class);
        ComponentImpl retainedComponent = entryPoint.self;
        return new AppComponent(entryPoint.appComponent, retainedComponent);
    }

    public final CreationExtrasHolder createRetainedState() {
        ActivityRetainedComponentManager manager = viewModelHolder;
        ComponentActivity owner = manager.activity;
        // ViewModelProvider returns the RetainedViewModel already in the activity's store if there
        // is one, so the same holder survives activity recreation.
        return new ViewModelProvider(owner, new AppViewModelFactory(manager.retainedOwner))
                .get(RetainedViewModel.class).holder;
    }

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }
}
