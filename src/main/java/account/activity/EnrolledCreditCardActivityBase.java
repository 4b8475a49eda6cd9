/*
 * Hilt base for the enrolled credit card activity. Construction registers an ActivityInjector to
 * run once a context is available. componentManager builds one ActivityComponentManager on first
 * use and hands out its generated component. The create and destroy callbacks attach and then drop
 * the view-model creation extras, and the default view-model factory is Hilt's wrapper around the
 * inherited one.
 */
package account.activity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import account.ui.ActivityInjector;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.hilt.ActivityComponentManager;
import app.hilt.CreationExtrasHolder;

import dagger.hilt.internal.GeneratedComponentManager;

import com.seldevik.android.feature.points.EnrolledCreditCardActivity;

import app.activity.BaseActivity;

public abstract class EnrolledCreditCardActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
    public CreationExtrasHolder saveState;
    public volatile ActivityComponentManager componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public EnrolledCreditCardActivityBase() {
        // Casting this means only an EnrolledCreditCardActivity or one of its subclasses can be
        // constructed without a ClassCastException.
        addOnContextAvailableListener(new ActivityInjector((EnrolledCreditCardActivity) this, 17));
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the manager is built,
     * and the second check inside the lock stops two threads from both creating a manager.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentHolder;
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // app.component.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.saveState = componentManager().createRetainedState();
        // Extras are set only when the retained holder has none, so existing extras are not
        // overwritten.
        if (this.saveState.hasNoExtras()) {
            this.saveState.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        // saveState can still be null if onCreate did not reach its assignment, which is why it is
        // checked.
        CreationExtrasHolder creationExtrasHolder = this.saveState;
        if (creationExtrasHolder != null) {
            creationExtrasHolder.extras = null;
        }
    }
}
