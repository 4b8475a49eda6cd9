/*
 * Attaching wraps the host context in a FragmentContextWrapper and fills dependencies from a
 * component that is created lazily under a lock. Afterwards getContext and the layout inflater
 * hand out that wrapper rather than the raw framework context. Both onAttach overloads run the
 * same two steps, and flags keep the wrapper from being rebuilt and the injection from repeating.
 * Injection casts this fragment to AccountNavigationFragment, so a subclass of any other type
 * throws ClassCastException on attach.
 */
package account.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.feature.account.AccountNavigationFragment;

import app.analytics2.AnalyticsTracker;
import app.auth.SessionManager;
import app.config.EnvironmentManager;
import app.config.UrlProvider;
import app.dialog.ProgressDialogFactory;
import app.remoteconfig.RemoteConfigManager;
import app.base.AppComponent2;
import app.base.ScopedComponent;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import app.rewards3.BaseRewardsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableFragment extends BaseRewardsFragment implements GeneratedComponentManager {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built holder.
     */
    public volatile FragmentComponentManager component;
    /**
     * Built once and never replaced, which is why onAttach(Activity) rejects a second, different
     * activity.
     */
    public FragmentContextWrapper componentManager;
    public final Object componentLock = new Object();
    /**
     * Copied from the FragmentGetContextFix flag; when true, getContext returns the wrapper even
     * after the framework context is gone.
     */
    public boolean contextReady = false;
    /**
     * Guards against injecting twice when both onAttach overloads run for one attach.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context fragmentContextWrapper = this.componentManager;
        boolean sameContext = true;
        // sameContext stays true when no wrapper exists yet or when the wrapper's base context is
        // this activity; otherwise checkState throws with the message below.
        if (!(fragmentContextWrapper == null || FragmentComponentManager.unwrapContext(fragmentContextWrapper) == activity)) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
    }

    @Override
    public final Context getContext() {
        // Returns null only when the framework context is null and the flag is false; in every
        // other case it returns the wrapper, creating it first if needed.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt supply view model factories, with the superclass factory as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation of the component holder
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        // Concurrent first callers therefore share one holder and one component.
        return this.component.generatedComponent();
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            // Uses the framework context current at this moment; later calls never rebuild the
            // wrapper, even if that context changes.
            this.componentManager = new FragmentContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Fills the fragment's dependencies from the component, once
    public final void injectFragment() {
        if (!this.injected) {
            // Set before any provider is read, so a nested call during injection does not start a
            // second pass.
            this.injected = true;
            GeneratedComponent generatedComponent = (GeneratedComponent) this.generatedComponent();
            AccountNavigationFragment accountNavigationFragment = (AccountNavigationFragment) this;
            // Each dependency below comes from a provider on the app-level component held by the
            // scoped component.
            AppComponent2 appComponent = ((ScopedComponent) generatedComponent).appComponent;
            accountNavigationFragment.observableDatabase = (ObservableDatabase) appComponent.observableDatabaseProvider.get();
            accountNavigationFragment.analyticsManager = (AnalyticsTracker) appComponent.analyticsManagerProvider.get();
            accountNavigationFragment.userManager = (UrlProvider) appComponent.userManagerProvider.get();
            accountNavigationFragment.environmentManager = (EnvironmentManager) appComponent.environmentManagerProvider.get();
            accountNavigationFragment.remoteConfigManager = (RemoteConfigManager) appComponent.remoteConfigManagerProvider.get();
            accountNavigationFragment.authenticationManager = (SessionManager) appComponent.authenticationManagerProvider.get();
            // Built directly from applicationModule instead of being fetched from a provider.
            accountNavigationFragment.progressDialogBuilder = ProgressDialogFactory.create(appComponent.applicationModule);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get an inflater whose context is the component-aware
        // wrapper.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
