/*
 * Prepares SavingsOfferDetailsActivity for injection. An ActivityInjector is added as a
 * context-available listener at construction, and generatedComponent delegates to a lazily made
 * ActivityComponentManager. The retained state fetched in onCreate carries ViewModel creation
 * extras until onDestroy clears them.
 */
package app.rewards2;

import android.os.Bundle;

import account.ui.ActivityInjector;
import androidx.lifecycle.ViewModelProvider;

import app.hilt.ActivityComponentManager;
import app.hilt.CreationExtrasHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import com.seldevik.android.feature.mywallet.SavingsOfferDetailsActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.activity.BaseActivity;

public abstract class SavingsOfferDetailsActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {

    public CreationExtrasHolder savedStateHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public SavingsOfferDetailsActivityBase() {
        // The cast throws ClassCastException unless this instance is a
        // SavingsOfferDetailsActivity.
        this.addOnContextAvailableListener(new ActivityInjector((SavingsOfferDetailsActivity) this, 15));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock, so two threads that pass the first test still
                // build only one manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedStateHolder = getComponentManager().createRetainedState();
        // If the retained state already has extras, setExtras is skipped and the default extras go
        // unused.
        if (savedStateHolder.hasNoExtras()) {
            savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers a holder that was never assigned in onCreate.
        if (savedStateHolder != null) {
            savedStateHolder.extras = null;
        }
    }
}
