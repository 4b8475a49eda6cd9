/*
 * Injection base for the edit-my-style fragment. Attaching builds a single context wrapper around
 * the host context, then copies the observable database from the component into the subclass
 * field, once per instance. getContext() returns the cached wrapper, and onGetLayoutInflater
 * clones the inflater around a fresh wrapper. View-model factories are delegated to Hilt.
 * getContext() relies on the wrapper and flag set in ensureContextWrapper(), so each attach
 * overload wraps first and injects second.
 */
package account.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.base.ScopedComponent;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.feature.account.EditMyStyleFragment;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class EditMyStyleHiltFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;
    /**
     * Volatile for the double-checked locking in generatedComponent(), so a thread that sees it
     * non-null sees a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Left false until ensureContextWrapper() reads the library flag; while false, getContext()
     * keeps returning null when the fragment is detached.
     */
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Idempotent: once set, the wrapper and the flag are never replaced, even if the fragment
     * attaches again.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With the fix on, a null base context yields null instead of the cached wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void inject() {
        if (!this.injected) {
            // Flipped before the lookup, so no later attach repeats the assignment.
            this.injected = true;
            ((EditMyStyleFragment) this).observableDatabase = (ObservableDatabase) ((ScopedComponent) generatedComponent()).appComponent.observableDatabaseProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A new FragmentContextWrapper on every call, built from the inflater rather than the cached contextWrapper.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Throws if a wrapper already exists and unwraps to a different activity than this one; on
        // the first attach the wrapper is null and the check passes.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.unwrapContext(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
