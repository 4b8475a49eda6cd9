/*
 * Injection base for the notifications-preferences activity. The constructor defers injection to a
 * listener that runs once a context is available. The component manager is built lazily on first
 * use. onCreate attaches retained state that carries view-model creation extras, and onDestroy
 * releases those extras.
 */
package account.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;
import com.seldevik.android.feature.account.NotificationsPreferencesActivity;

/**
 * generatedComponent() and the view-model factory both go through the single lazily built component manager.
 */
public abstract class NotificationsPreferencesHiltActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public app.hilt.CreationExtrasHolder savedStateHandleHolder;
    /**
     * Volatile so the double-checked locking in activityComponentManager() hands other threads a
     * fully built manager.
     */
    public volatile app.hilt.ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public NotificationsPreferencesHiltActivity() {
        // Registered during construction so the listener already exists when the activity's
        // context becomes available.
        addOnContextAvailableListener(new ActivityInjector((NotificationsPreferencesActivity) this, 3));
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
        // Extras are set only when the holder has none, so a holder that already carries extras is
        // not overwritten.
        if (this.savedStateHandleHolder.hasNoExtras()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        app.hilt.CreationExtrasHolder creationExtrasHolder = this.savedStateHandleHolder;
        // Guards against a destroy that arrives when onCreate never reached the holder assignment.
        if (creationExtrasHolder != null) {
            creationExtrasHolder.extras = null;
        }
    }
}
