/*
 * Ties the contact-information screen into dependency injection. Its constructor registers
 * ActivityInjector with index 1, and that listener fills the activity's fields inside
 * super.onCreate by calling generatedComponent(), which creates the component manager on first
 * use. onCreate then takes the holder from that same manager into viewModelHolder, and onDestroy
 * clears the holder's extras.
 */
package account.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;

import com.seldevik.android.feature.account.ContactInformationActivity;

public abstract class ContactInformationInjectBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Null until onCreate assigns it, which is why onDestroy tests it before clearing.
     */
    public app.hilt.CreationExtrasHolder viewModelHolder;
    public volatile app.hilt.ActivityComponentManager componentManager;
    public final Object lock;
    public boolean injected;

    public ContactInformationInjectBase() {
        lock = new Object();
        injected = false;
        // Index 1 selects ActivityInjector's ContactInformationActivity branch. The cast here
        // throws during construction for any other class.
        addOnContextAvailableListener(new ActivityInjector((ContactInformationActivity) this, 1));
    }

    // Double-checked locking so the component manager is created only once.
    public final app.hilt.ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object lock;
            lock = this.lock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new app.hilt.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // super.onCreate must run first. ActivityInjector runs inside it and calls generatedComponent(), which
        // creates the component manager that this line then reuses.
        app.hilt.CreationExtrasHolder createRetainedState = getComponentManager().createRetainedState();
        this.viewModelHolder = createRetainedState;
        // Only a holder without extras is given the default creation extras, and existing extras
        // are kept.
        if (createRetainedState.hasNoExtras()) {
            this.viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        app.hilt.CreationExtrasHolder creationExtrasHolder = this.viewModelHolder;
        if (creationExtrasHolder != null) {
            creationExtrasHolder.extras = null;
        }
    }
}
