/*
 * Hilt base for the shop fragment. On attach it creates, once, a context wrapper around the host
 * context. It then injects five dependencies from the app component into the ShopFragment fields,
 * with a flag so this happens once per instance. getContext and the layout inflater hand out the
 * wrapper instead of the raw context. The component manager behind generatedComponent is created
 * lazily under a lock, so attach must run before any injected field is used.
 */
package app.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics2.AnalyticsTracker;
import app.base.AppComponent2;
import app.base.PermissionRepository;
import app.base.SharedPreferencesManager;
import app.base.ScopedComponent;
import app.rewards3.BaseRewardsFragment;
import app.config.UrlProvider;

import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.feature.shop.ShopFragment;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/** Base of ShopFragment that wraps its context and injects its fields from the Hilt component. */
public abstract class InjectableFragment extends BaseRewardsFragment implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set from the Hilt flag when the wrapper is made. When it is true, getContext keeps returning
     * the wrapper even after detach, when super.getContext() is null.
     */
    public boolean hasContext;
    /**
     * Once set, it stays true, so a later onAttach on the same instance never injects the fields
     * again.
     */
    public boolean injected;

    public InjectableFragment() {
        this.componentLock = new Object();
        this.hasContext = false;
        this.injected = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final FragmentContextWrapper contextWrapper = this.contextWrapper;
        // The wrapper is kept from the first attach, so a second attach must come from the same
        // activity that the wrapper unwraps to. Otherwise checkState throws with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.unwrapContext(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectFragment();
    }

    @Override
    public final Context getContext() {
        // Example: before onAttach, super.getContext() is null and hasContext is false, so null is
        // returned. After attach, the wrapper is built if needed and returned.
        if (super.getContext() == null && !this.hasContext) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field: only one FragmentComponentManager is created even under
        // concurrent first calls.
        if (this.componentManager == null) {
            final Object componentLock = this.componentLock;
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * The wrapper and hasContext are set only while the wrapper is null. Later calls keep the
     * first context even if the fragment is attached again.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            this.hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!this.injected) {
            // The flag is set before the lookups. If a cast or a provider throws, injection is not
            // retried on the next attach.
            this.injected = true;
            // The component must be a ScopedComponent, and this must be a
            // ShopFragment, or these casts throw.
            final ScopedComponent component = (ScopedComponent)this.generatedComponent();
            final ShopFragment shopFragment = (ShopFragment)this;
            final AppComponent2 appComponent = component.appComponent;
            shopFragment.urlProvider = (UrlProvider)appComponent.urlProviderProvider.get();
            shopFragment.observableDatabase = (ObservableDatabase)appComponent.observableDatabaseProvider.get();
            shopFragment.dataSource = (PermissionRepository)appComponent.permissionRepositoryProvider.get();
            shopFragment.sharedPreferencesManager = (SharedPreferencesManager)appComponent.preferencesHolderProvider.get();
            shopFragment.analyticsManager = (AnalyticsTracker)appComponent.analyticsTrackerProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get a FragmentContextWrapper context wrapping the inflater, not the plain
        // one.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
