/*
 * Supplies dependency injection for ExtraSavingsFragment. On attach it builds a context wrapper
 * and then, once per instance, fills the fragment's analyticsTracker from the app component. The
 * component manager is created lazily under a lock, and getContext and the layout inflater both
 * hand out FragmentContextWrapper instances tied to this fragment. The cast in injectFragment
 * means an instance that is not an ExtraSavingsFragment fails with ClassCastException on attach.
 */
package app.rewards2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics2.AnalyticsTracker;
import app.base.AppComponent2;
import app.base.ScopedComponent;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import com.seldevik.android.feature.mywallet.ExtraSavingsFragment;
import dagger.hilt.internal.Preconditions;
import app.rewards3.BaseRewardsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ExtraSavingsFragmentBase extends BaseRewardsFragment implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper componentContext;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully published by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Set from the get-context flag when the wrapper is built; while it is true, getContext keeps
     * returning the wrapper even after the fragment's own context has gone.
     */
    public boolean contextInjected = false;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the lookups, so a repeated attach through either onAttach overload does not
     * inject again.
     */
    public boolean injectionDone = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach must unwrap to the same activity instance; reattaching to a different
        // activity fails here with IllegalStateException.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.unwrapContext(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }

    @Override
    public final Context getContext() {
        // Before the first attach, super.getContext() is null and contextInjected is still false,
        // so callers get null instead of a wrapper around nothing.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The outer test skips the lock once the manager exists; the inner test stops two racing
        // threads from each building one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injectionDone) {
            injectionDone = true;
            // The component must implement ScopedComponent, or these casts throw.
            ScopedComponent preferenceKeys = (ScopedComponent) generatedComponent();
            ExtraSavingsFragment extraSavingsFragment = (ExtraSavingsFragment) this;
            AppComponent2 appComponent = ((ScopedComponent) preferenceKeys).appComponent;
            extraSavingsFragment.analyticsTracker = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a wrapper, so views inflated for this fragment see a context bound to it.
        return cloneInContext.cloneInContext(new FragmentContextWrapper(cloneInContext, this));
    }
}
