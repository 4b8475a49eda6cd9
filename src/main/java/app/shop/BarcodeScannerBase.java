/*
 * Hilt base for the barcode scanner activity. The constructor registers an injector that runs once
 * a context is available. A lazily created component manager supplies both the generated component
 * and a retained holder. onCreate gives that holder the view-model creation extras, and onDestroy
 * clears them so the holder stops keeping them after the activity is gone.
 */
package app.shop;

import account.ui.ActivityInjector;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.hilt.ActivityComponentManager;
import app.hilt.CreationExtrasHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

import com.seldevik.android.feature.shop.BarcodeScannerActivity;

/** Base of BarcodeScannerActivity that holds its Hilt component manager. */
public abstract class BarcodeScannerBase extends BaseActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;
    /**
     * Assigned again on every onCreate from the component manager. It is null before the first
     * onCreate, which is why onDestroy checks it.
     */
    public CreationExtrasHolder savedStateHolder;

    public BarcodeScannerBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // The cast means only a BarcodeScannerActivity can run this constructor; any other
        // subclass throws ClassCastException.
        addOnContextAvailableListener(new ActivityInjector((BarcodeScannerActivity) this, 19));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so that Hilt view models come from the Hilt factory and
        // other view models fall back to the default one.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking on a volatile field: only one manager is created even when several
        // threads get here first.
        if (this.componentManager == null) {
            final Object componentManagerLock = this.componentManagerLock;
            synchronized (componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This runs after super.onCreate. The holder gets the creation extras only when it has none.
        if ((this.savedStateHolder = this.getComponentManager().createRetainedState()).hasNoExtras()) {
            this.savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final CreationExtrasHolder savedStateHolder = this.savedStateHolder;
        if (savedStateHolder != null) {
            // Only the extras are dropped. The holder itself stays referenced until the next
            // onCreate replaces it.
            savedStateHolder.extras = null;
        }
    }
}
