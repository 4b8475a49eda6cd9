/*
 * Base for the edit-address activity that wires it into Hilt injection. Construction registers an
 * ActivityInjector to run once a context is available; the component manager is built lazily on
 * first need and backs generatedComponent. onCreate takes retained state from that manager and,
 * when it has no creation extras yet, fills them from the activity's defaults; onDestroy drops
 * those extras again.
 */
package app.account.address;

import account.ui.ActivityInjector;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;

import com.seldevik.android.feature.account.address.EditAddressActivity;

public abstract class InjectedActivityBase
        extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked first check in componentManager sees a fully built manager
     * made on another thread.
     */
    public volatile app.hilt.ActivityComponentManager componentCache;
    public final Object lock;
    public boolean injected;
    public app.hilt.CreationExtrasHolder componentSaver;

    public InjectedActivityBase() {
        this.lock = new Object();
        this.injected = false;
        // The cast means every subclass must be an EditAddressActivity; any other subclass fails
        // with ClassCastException during construction.
        this.addOnContextAvailableListener(new ActivityInjector((EditAddressActivity) this, 5));
    }

    // Lazily creates the component manager with double-checked locking.
    public final app.hilt.ActivityComponentManager componentManager() {
        if (this.componentCache == null) {
            Object object = this.lock;
            synchronized (object) {
                if (this.componentCache == null) {
                    this.componentCache = new app.hilt.ActivityComponentManager(this);
                }
            }
        }
        return this.componentCache;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass's factory to DefaultViewModelFactories.getActivityFactory and returns the result.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is kept in componentSaver so that onDestroy can clear its extras later.
        this.componentSaver = this.componentManager().createRetainedState();
        app.hilt.CreationExtrasHolder holder = this.componentSaver;
        // Extras are set only when the holder has none, so a holder that already carries extras
        // keeps them.
        boolean needsExtras = holder.hasNoExtras();
        if (needsExtras) {
            holder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        app.hilt.CreationExtrasHolder holder = this.componentSaver;
        // The null check covers destruction before onCreate stored a holder.
        if (holder != null) {
            holder.extras = null;
        }
    }
}
