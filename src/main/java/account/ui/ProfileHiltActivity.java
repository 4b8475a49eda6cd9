/*
 * Injection base for the profile activity. The constructor defers injection to a listener fired
 * once a context is available. The component manager is built lazily when first needed. onCreate
 * ties the manager to retained state holding view-model creation extras, and onDestroy clears
 * those extras.
 */
package account.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;
import com.seldevik.android.feature.account.ProfileActivity;

/**
 * generatedComponent() and the view-model factory both go through the single lazily built component manager.
 */
public abstract class ProfileHiltActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public app.hilt.CreationExtrasHolder savedStateHandleHolder;
    /**
     * Volatile so double-checked locking in activityComponentManager() exposes only a complete
     * manager to other threads.
     */
    public volatile app.hilt.ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public ProfileHiltActivity() {
        // Added in the constructor so the listener is registered before the activity's context
        // becomes available.
        addOnContextAvailableListener(new ActivityInjector((ProfileActivity) this, 4));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    public final app.hilt.ActivityComponentManager activityComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new app.hilt.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.savedStateHandleHolder = activityComponentManager().createRetainedState();
        // Extras are filled only into an empty holder, so one that already carries extras keeps
        // them.
        if (this.savedStateHandleHolder.hasNoExtras()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        app.hilt.CreationExtrasHolder creationExtrasHolder = this.savedStateHandleHolder;
        // The null check covers a destroy that arrives when onCreate never assigned the holder.
        if (creationExtrasHolder != null) {
            creationExtrasHolder.extras = null;
        }
    }
}
