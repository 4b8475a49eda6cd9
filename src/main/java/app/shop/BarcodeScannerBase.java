package app.shop;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.callbacks.IndexedCallback;

import com.seldevik.android.feature.shop.BarcodeScannerActivity;

/** Base of BarcodeScannerActivity that holds its Hilt component manager. */
public abstract class BarcodeScannerBase extends BaseActivity implements b5.b_2 {
    public volatile Z4.b_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;
    public Z4.j_2 savedStateHolder;

    public BarcodeScannerBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // The cast ties this base to BarcodeScannerActivity; any other subclass throws
        // ClassCastException during construction.
        addOnContextAvailableListener(new IndexedCallback((BarcodeScannerActivity) this, 19));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y4.d_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final Z4.b_2 getComponentManager() {
        // Double-checked locking on a volatile field: only one Z4.b_2 is created even when several
        // threads get here first.
        if (this.componentManager == null) {
            final Object componentManagerLock = this.componentManagerLock;
            synchronized (componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new Z4.b_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object i() {
        return this.getComponentManager().i();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This runs after super.onCreate. The holder gets the creation extras only when its a()
        // returns true.
        if ((this.savedStateHolder = this.getComponentManager().b()).a()) {
            this.savedStateHolder.b(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final Z4.j_2 savedStateHolder = this.savedStateHolder;
        // savedStateHolder stays null if onCreate never assigned it.
        if (savedStateHolder != null) {
            savedStateHolder.a = null;
        }
    }
}
