package app.account.address;

import account.ui.ActivityInjector;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;

import com.seldevik.android.feature.account.address.EditAddressActivity;

public abstract class InjectedActivityBase
        extends BaseActivity
        implements b5.b_2 {
    /**
     * Volatile, so the unlocked read in componentManager sees a fully built instance.
     */
    public volatile Z4.b_2 componentCache;
    public final Object lock;
    public boolean injected;
    public Z4.j_2 componentSaver;

    public InjectedActivityBase() {
        this.lock = new Object();
        this.injected = false;
        // Registered in the constructor so the listener is in place before the context becomes
        // available.
        this.addOnContextAvailableListener(new ActivityInjector((EditAddressActivity) this, 5));
    }

    // Lazily creates the component manager with double-checked locking.
    public final Z4.b_2 componentManager() {
        // The first check avoids locking once the cache is set. The second check stops two threads
        // from each creating one.
        if (this.componentCache == null) {
            Object object = this.lock;
            synchronized (object) {
                if (this.componentCache == null) {
                    this.componentCache = new Z4.b_2(this);
                }
            }
        }
        return this.componentCache;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass's factory to Y4.d_2.a and returns the result.
        return Y4.d_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object i() {
        // The first call may create the component manager.
        return this.componentManager().i();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs before the component manager is used.
        super.onCreate(bundle);
        this.componentSaver = this.componentManager().b();
        Z4.j_2 holder = this.componentSaver;
        boolean needsExtras = holder.a();
        // Creation extras are passed only when the holder asks for them.
        if (needsExtras) {
            holder.b(this.getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Z4.j_2 holder = this.componentSaver;
        // componentSaver is set only in onCreate, so it can still be null here.
        if (holder != null) {
            holder.a = null;
        }
    }
}
