/*
 * Base for StoreFragment that ties dependency injection to the fragment lifecycle. Either onAttach
 * overload builds a context wrapper once and then runs inject once. inject creates the fragment
 * component lazily and fills the permission, date and listener-holder fields. getContext and
 * onGetLayoutInflater return wrappers bound to that component. inject casts this to StoreFragment,
 * so any other subclass fails with ClassCastException on attach.
 */
package app.store;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.seldevik.android.feature.store.StoreFragment;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.remoteconfig.DateUtils;
import app.remoteconfig.ListenerHolder;

import app.base.AppComponent2;
import app.base.PermissionRepository;
import app.base.ScopedComponent;

public abstract class StoreFragmentBase extends app.rewards3.BaseRewardsFragment implements GeneratedComponentManager<Object> {

    public FragmentContextWrapper hiltContext;

    public volatile FragmentComponentManager componentManager;

    public boolean contextInjected = false;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // Unlike the other overload, this one is not final. An override that skips it must still
        // reach initializeComponent and inject, or the injected fields stay unset.
        super.onAttach(context);
        initializeComponent();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.hiltContext;
        // A repeat attach must come from the activity the existing wrapper holds, since the
        // wrapper and the injected fields would still reference the first one.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.unwrapContext(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponent();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null before attach instead of wrapping a null base, unless the flag saved in
        // contextInjected is set.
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
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // recheck stops two threads from each creating a manager.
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
        // Only the first call builds the wrapper; later base-context changes are ignored.
        if (this.hiltContext == null) {
            this.hiltContext = new FragmentContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // Set before the lookups, so repeated attaches inject once. A throwing provider leaves the
        // flag set with no retry.
        this.injected = true;
        ScopedComponent component = (ScopedComponent) generatedComponent();
        StoreFragment storeFragment = (StoreFragment) this;
        AppComponent2 appComponent2 = component.appComponent;
        storeFragment.permissionManager = (PermissionRepository) appComponent2.permissionRepository.get();
        // DateUtils is created fresh for each fragment, not taken from the app component.
        storeFragment.dateUtils = new DateUtils();
        storeFragment.listenerHolder = (ListenerHolder) appComponent2.listenerHolder.get();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a wrapper context bound to this fragment's component.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
