package account.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;
import com.seldevik.android.feature.account.NotificationsPreferencesActivity;

/**
 * i() and the view-model factory both go through the single lazily built component manager.
 */
public abstract class NotificationsPreferencesHiltActivity extends BaseActivity implements b5.b_2 {
    public Z4.j_2 savedStateHandleHolder;
    public volatile Z4.b_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public NotificationsPreferencesHiltActivity() {
        // ComponentActivity fires this listener inside super.onCreate. 3 selects this activity's
        // branch, and the cast fails unless the concrete class is
        // NotificationsPreferencesActivity.
        addOnContextAvailableListener(new ActivityInjector((NotificationsPreferencesActivity) this, 3));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y4.d_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object i() {
        return activityComponentManager().i();
    }

    public final Z4.b_2 activityComponentManager() {
        // Double-checked locking: volatile makes the unlocked read safe, and the lock allows one
        // instance.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new Z4.b_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.savedStateHandleHolder = activityComponentManager().b();
        // Runs after super.onCreate; extras are passed only when a() is true.
        if (this.savedStateHandleHolder.a()) {
            this.savedStateHandleHolder.b(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Z4.j_2 creationExtrasHolder = this.savedStateHandleHolder;
        // This is null if onCreate never reached the assignment.
        if (creationExtrasHolder != null) {
            creationExtrasHolder.a = null;
        }
    }
}
