/*
 * Base for StoreDetailsFragment that ties dependency injection to the fragment lifecycle. Either
 * onAttach overload builds a context wrapper once and then runs inject once. inject creates the
 * fragment component lazily and fills the permission, URL, remote-config and date fields.
 * getContext and onGetLayoutInflater hand out wrappers, so views and lookups go through the
 * fragment's component. inject casts this to StoreDetailsFragment, so any other subclass fails
 * with ClassCastException on attach.
 */
package app.store;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.remoteconfig.DateUtils;
import app.remoteconfig.RemoteConfigManager;

import app.base.AppComponent2;
import app.base.PermissionRepository;
import app.base.ScopedComponent;

import app.config.UrlProvider;

public abstract class HiltFragmentBase extends app.rewards3.BaseRewardsFragment implements GeneratedComponentManager<Object> {

    public FragmentContextWrapper hiltContext;

    public volatile FragmentComponentManager componentManager;

    public boolean contextInjected = false;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponent();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.hiltContext;
        // A repeat attach must come from the activity the existing wrapper already holds, because
        // the wrapper and the injected fields would still point at the first one.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.unwrapContext(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponent();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach, super.getContext is null, and null is returned instead of a wrapper
        // around a null base. The exception is when the flag saved in contextInjected is set, in
        // which case the stored wrapper is still handed out.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initializeComponent();
        return this.hiltContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read lets later calls skip the lock, and the
        // recheck inside it keeps two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initializeComponent() {
        // Runs only once. Later calls keep the first wrapper even if the base context changes,
        // which is why onAttach(Activity) checks the activity first.
        if (this.hiltContext == null) {
            this.hiltContext = new FragmentContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before the lookups, so a second attach never injects again. If a
        // provider throws, the flag stays set and no retry happens.
        this.injected = true;
        ScopedComponent injector = (ScopedComponent) generatedComponent();
        StoreDetailsFragment storeDetailsFragment = (StoreDetailsFragment) this;
        AppComponent2 appComponent2 = injector.appComponent;
        storeDetailsFragment.permissionManager = (PermissionRepository) appComponent2.permissionRepository.get();
        storeDetailsFragment.urlProvider = (UrlProvider) appComponent2.urlProvider.get();
        storeDetailsFragment.remoteConfigManager = (RemoteConfigManager) appComponent2.remoteConfigManager.get();
        // DateUtils is created fresh for each fragment rather than taken from the app component.
        storeDetailsFragment.dateUtils = new DateUtils();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a fragment wrapper so inflated views get a context tied to
        // this fragment's component.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
