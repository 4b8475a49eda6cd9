/*
 * Connects the change-password screen to the dependency graph. The constructor registers an
 * ActivityInjector with index 0, which fills the activity's fields during super.onCreate by
 * calling generatedComponent(). That call lazily builds the component manager, which onCreate then
 * reuses to obtain the holder kept in viewModelHolder, and onDestroy empties that holder's extras.
 */
package account.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;

import com.seldevik.android.feature.account.ChangePasswordActivity;

public abstract class ChangePasswordInjectBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public app.hilt.CreationExtrasHolder viewModelHolder;
    public volatile app.hilt.ActivityComponentManager componentManager;
    public final Object lock;
    /**
     * Starts false. ActivityInjector checks and sets it, so this instance's fields are assigned at
     * most once.
     */
    public boolean injected;

    public ChangePasswordInjectBase() {
        lock = new Object();
        injected = false;
        // The cast runs during construction, so an instance that is not a ChangePasswordActivity
        // fails here. Index 0 is the branch that expects that class.
        addOnContextAvailableListener(new ActivityInjector((ChangePasswordActivity) this, 0));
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
        // super.onCreate comes first because ActivityInjector runs inside it and already calls
        // generatedComponent(). That call creates the component manager, so this line reuses it.
        app.hilt.CreationExtrasHolder createRetainedState = getComponentManager().createRetainedState();
        this.viewModelHolder = createRetainedState;
        // Extras already in the holder are left as they are. Only an empty holder receives this
        // activity's default creation extras.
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
