/*
 * Wraps a fragment's context so that layout inflation goes through an inflater cloned into this
 * wrapper, and inflated views get the wrapper as their context. getSystemService builds that
 * inflater lazily and caches it. A ContextLifecycleObserver registered on the fragment's lifecycle
 * clears both cached inflaters on destroy.
 */
package app.hilt;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public final class FragmentContextWrapper extends ContextWrapper {

    public LayoutInflater inflater;

    public LayoutInflater baseInflater;

    public FragmentContextWrapper(Context base, Fragment fragment) {
        super(Objects.requireNonNull(base));
        ContextLifecycleObserver observer = new ContextLifecycleObserver(this);
        baseInflater = null;
        fragment.getClass();
        // Registering the observer ties cache cleanup to the fragment's lifecycle rather than to
        // this wrapper.
        fragment.getLifecycle().addObserver(observer);
    }

    public FragmentContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
        super(Objects.requireNonNull(baseInflater.getContext()));
        ContextLifecycleObserver observer = new ContextLifecycleObserver(this);
        this.baseInflater = baseInflater;
        fragment.getClass();
        fragment.getLifecycle().addObserver(observer);
    }

    @Override
    public final Object getSystemService(String name) {
        // Only the layout inflater service is intercepted; every other name goes straight to the
        // base context.
        if (!"layout_inflater".equals(name)) {
            return getBaseContext().getSystemService(name);
        } else {
            if (inflater == null) {
                // When the wrapper was built from a Context, or after destroy cleared the field,
                // the base inflater is first fetched from the base context and then cloned.
                if (baseInflater == null) {
                    this.baseInflater = ((LayoutInflater) getBaseContext().getSystemService(name));
                }
                this.inflater = baseInflater.cloneInContext(this);
            }
            return inflater;
        }
    }
}
