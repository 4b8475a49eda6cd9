package app.store;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.seldevik.android.feature.store.StoreFragment;
import com.google.android.gms.internal.measurement.y2_2;

import app.remoteconfig.DateUtils;
import app.remoteconfig.ListenerHolder;

import app.base.AppComponent2;
import app.base.PermissionRepository;
import app.base.ScopedComponent;

/**
 * inject() casts this to StoreFragment, so any other subclass fails with ClassCastException.
 */
public abstract class StoreFragmentBase extends app.rewards3.BaseRewardsFragment implements b5.b_2 {

    public Z4.l hiltContext;

    public volatile Z4.h_2 componentManager;

    public boolean contextInjected = false;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponent();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Z4.l fragmentContextWrapper = this.hiltContext;
        // On first attach hiltContext is null, so this passes. Later the stored wrapper must match
        // the new activity, since it is never replaced.
        y2_2.c(fragmentContextWrapper == null || Z4.h_2.c(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponent();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initializeComponent();
        return this.hiltContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y4.d_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // b5.b_2
    public final Object i() {
        // Double-checked locking. The volatile field keeps other threads from seeing a half-built
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new Z4.h_2(this);
                }
            }
        }
        return this.componentManager.i();
    }

    public final void initializeComponent() {
        if (this.hiltContext == null) {
            this.hiltContext = new Z4.l(super.getContext(), this);
            this.contextInjected = activityutil.ActivityUtils.isSafeContext(super.getContext());
        }
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before the lookups, so a repeat attach never injects twice, even if a
        // lookup throws.
        this.injected = true;
        StoreFragmentInjector injector = (StoreFragmentInjector) i();
        StoreFragment storeFragment = (StoreFragment) this;
        AppComponent2 appComponent2 = ((ScopedComponent) injector).appComponent;
        storeFragment.permissionManager = (PermissionRepository) appComponent2.permissionRepository.get();
        storeFragment.dateUtils = new DateUtils();
        storeFragment.listenerHolder = (ListenerHolder) appComponent2.listenerHolder.get();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new Z4.l(onGetLayoutInflater, this));
    }
}
