/*
 * Injection base for the saved-payments fragment. Either attach callback builds one context
 * wrapper around the host context. Then, a single time per instance, it sets the subclass's
 * analyticsTracker and urlProvider from the app component reached through the lazily built
 * fragment component. getContext() returns the cached wrapper, onGetLayoutInflater clones the
 * inflater around a new wrapper on each call, and view-model factories go through Hilt's defaults.
 * The wrapper has to exist before getContext() can hand it out, which is why each attach wraps
 * before injecting.
 */
package account.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics2.AnalyticsTracker;
import app.base.AppComponent2;
import app.base.ScopedComponent;
import androidx.fragment.app.Fragment;
import app.config.UrlProvider;
import com.seldevik.android.feature.account.SavedPaymentsFragment;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class SavedPaymentsHiltFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;
    /**
     * False until the wrapper is built; while false, getContext() on a detached fragment returns
     * null.
     */
    public boolean disableGetContextFix = false;
    /**
     * Volatile so the double-checked locking in generatedComponent() never hands another thread a
     * partly constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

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
        // A null base context means the fragment is detached; unless the flag disables the fix,
        // callers get null then.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    /**
     * Only the first call builds the wrapper and samples the flag; both survive later attaches
     * unchanged.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!this.injected) {
            // Set before any lookup, so both fields are assigned at most once even if onAttach
            // runs again.
            this.injected = true;
            // The object generatedComponent() returns must be a ScopedComponent, or a
            // ClassCastException is thrown here.
            Object component = generatedComponent();
            SavedPaymentsFragment savedPaymentsFragment = (SavedPaymentsFragment) this;
            AppComponent2 appComponent2 = ((ScopedComponent) component).appComponent;
            // Both providers come from the same app component, so the tracker and the URL provider
            // share one source.
            savedPaymentsFragment.analyticsTracker = (AnalyticsTracker) appComponent2.analyticsTrackerProvider.get();
            savedPaymentsFragment.urlProvider = (UrlProvider) appComponent2.urlProviderProvider.get();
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
        // A repeat attach must target the activity the existing wrapper unwraps to, or an
        // exception is thrown; the first attach passes because the wrapper is still null.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.unwrapContext(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
