package app.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics2.AnalyticsTracker;
import app.base.AppComponent2;
import app.base.PermissionRepository;
import app.base.PreferencesHolder;
import app.base.ScopedComponent;
import app.rewards3.BaseRewardsFragment;
import app.url.UrlProvider;

import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.feature.shop.ShopFragment;
import com.google.android.gms.internal.measurement.y2_2;

/** Base of ShopFragment that wraps its context and injects its fields from the Hilt component. */
public abstract class InjectableFragment extends BaseRewardsFragment implements b5.b_2 {
    public Z4.l contextWrapper;
    public volatile Z4.h_2 componentManager;
    public final Object componentLock;
    public boolean hasContext;
    public boolean injected;

    public InjectableFragment() {
        this.componentLock = new Object();
        this.hasContext = false;
        this.injected = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach runs first, so super.getContext() is already set when the wrapper is
        // built.
        this.ensureContextWrapper();
        this.injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final Z4.l contextWrapper = this.contextWrapper;
        // The first attach always passes because the wrapper is still null. A later attach must
        // come from the same activity.
        y2_2.c(contextWrapper == null || Z4.h_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectFragment();
    }

    @Override
    public final Context getContext() {
        // Before attach, with no base context and none recorded, this returns null instead of
        // wrapping a null context.
        if (super.getContext() == null && !this.hasContext) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y4.d_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object i() {
        // Double-checked locking on a volatile field: only one Z4.h_2 is created even under
        // concurrent first calls.
        if (this.componentManager == null) {
            final Object componentLock = this.componentLock;
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new Z4.h_2(this);
                }
            }
        }
        return this.componentManager.i();
    }

    public final void ensureContextWrapper() {
        // The wrapper is built only once, so hasContext reflects the context seen at first attach.
        if (this.contextWrapper == null) {
            this.contextWrapper = new Z4.l(super.getContext(), this);
            this.hasContext = r3.b_2.s(super.getContext());
        }
    }

    public final void injectFragment() {
        // Both onAttach overloads call this during a single attach, and the flag limits injection
        // to one pass.
        if (!this.injected) {
            this.injected = true;
            // The component must be a Logger2 that is also a ScopedComponent, and this must be a
            // ShopFragment, or these casts throw.
            final Logger2 logger2 = (Logger2)this.i();
            final ShopFragment shopFragment = (ShopFragment)this;
            final AppComponent2 appComponent = ((ScopedComponent)logger2).appComponent;
            // Because this runs from onAttach, these fields are set before the fragment creates
            // its view.
            shopFragment.urlProvider = (UrlProvider)appComponent.urlProviderProvider.get();
            shopFragment.observableDatabase = (ObservableDatabase)appComponent.observableDatabaseProvider.get();
            shopFragment.dataSource = (PermissionRepository)appComponent.permissionRepositoryProvider.get();
            shopFragment.sharedPreferencesManager = (PreferencesHolder)appComponent.preferencesHolderProvider.get();
            shopFragment.analyticsManager = (AnalyticsTracker)appComponent.analyticsTrackerProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get a Z4.l context wrapping the inflater, not the plain
        // one.
        return onGetLayoutInflater.cloneInContext(new Z4.l(onGetLayoutInflater, this));
    }
}
