/*
 * Lazily creates one component for a host object and caches it, choosing how to build it by which
 * constructor was used: kind 0 for an AnalyticsWrapper, 1 for a Fragment, 2 for a StandardWebView.
 * generatedComponent switches on kind and runs the matching creator once under double-checked
 * locking on lock, storing the result in the volatile component field. The fragment path takes its
 * parent components from the fragment's host activity. The view path takes them from the nearest
 * component-providing context around the view. Both paths go through an EntryPoints lookup.
 * unwrapContext is a standalone helper that strips wrappers down to an Activity.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsWrapper;
import app.base.AppComponent;
import app.base.ScopedComponent;
import app.base.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import com.seldevik.android.views.StandardWebView;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.internal.Preconditions;

public final class FragmentComponentManager implements GeneratedComponentManager {
    /**
     * Fixed per instance; it decides both how owner is cast and which creator generatedComponent
     * calls, and any value other than 0 or 1 takes the view path.
     */
    public final int kind;
    public final Object owner;
    public final Object lock = new Object();
    public volatile GeneratedComponent component;

    public FragmentComponentManager(AnalyticsWrapper owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public FragmentComponentManager(Fragment owner) {
        this.kind = 1;
        this.owner = owner;
    }

    public FragmentComponentManager(StandardWebView owner) {
        this.kind = 2;
        this.owner = owner;
    }

    public ScopedComponent createFragmentComponent() {
        Fragment owner = (Fragment) this.owner;
        // getHost is null until the fragment is attached, so calling generatedComponent too early
        // fails here rather than in the entry point lookup.
        if (owner.getHost() == null) {
            throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        }
        Preconditions.checkState(
                owner.getHost() instanceof GeneratedComponentManager,
                "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s",
                owner.getHost().getClass());
        // The host was just checked to be a component manager, so this yields the activity's
        // AppComponent, whose parts become the parents of the fragment component.
        AppComponent entryPoint = EntryPoints.get(owner.getHost(), AppComponent.class);
        AppComponent activityComponent = entryPoint.self;
        return new ScopedComponent(entryPoint.appComponent, entryPoint.subComponent, activityComponent);
    }

    public ViewModelComponent createViewComponent() {
        View owner = (StandardWebView) this.owner;
        Context context;
        // Walk up the wrappers until a context that provides components is found.
        for (context = owner.getContext();
             context instanceof ContextWrapper && !GeneratedComponentManager.class.isInstance(context);
             context = ((ContextWrapper) context).getBaseContext()) {
        }

        // Reaching the application means no Fragment or Activity context wraps the view, and
        // checkState with false rejects it with an IllegalStateException.
        if (context == Contexts.getApplication(context.getApplicationContext())) {
            Preconditions.checkState(
                    false,
                    "%s, Hilt view cannot be created using the application context. Use a Hilt Fragment or Activity context.",
                    owner.getClass());
            context = null;
        }
        // Covers a loop that ended on a plain, non-wrapper context that is not a component
        // manager.
        if (!(context instanceof GeneratedComponentManager)) {
            throw new IllegalStateException(owner.getClass() + ", Hilt view must be attached to an @AndroidEntryPoint Fragment or Activity.");
        }
        AppComponent entryPoint = EntryPoints.get(
                (GeneratedComponentManager) context, AppComponent.class);
        return new ViewModelComponent(entryPoint.appComponent);
    }

    public static final Context unwrapContext(Context context) {
        Context state = context;
        // Returns the first Activity in the wrapper chain. If there is none, it returns the first
        // context that is not a ContextWrapper. A null input comes back as null, because
        // instanceof is false for null.
        while (state instanceof ContextWrapper) {
            if (state instanceof Activity) {
                return state;
            }
            state = ((ContextWrapper) state).getBaseContext();
        }
        return state;
    }

    @Override
    public final Object generatedComponent() {
        // All three cases write the same component field, which is safe to share because kind
        // never changes for an instance.
        switch (kind) {
            case 0:
                if (component == null) {
                    synchronized (lock) {
                        if (component == null) {
                            component = ((AnalyticsWrapper) owner).createComponent();
                        }
                    }
                }
                return component;
            case 1:
                if (component == null) {
                    synchronized (lock) {
                        if (component == null) {
                            component = createFragmentComponent();
                        }
                    }
                }
                return component;
            default:
                if (component == null) {
                    synchronized (lock) {
                        if (component == null) {
                            component = createViewComponent();
                        }
                    }
                }
                return component;
        }
    }
}
