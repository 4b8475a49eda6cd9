/*
 * A base activity for SignInActivity that wires in Hilt. It lazily creates one
 * ActivityComponentManager, routes ViewModel creation through Hilt's DefaultViewModelFactories,
 * and keeps a retained holder for ViewModel creation extras. The constructor registers an
 * ActivityInjector as a context-available listener. onCreate fetches the retained holder from the
 * component manager, and onDestroy clears its extras. getComponentManager is the single lazy path
 * to the manager, and generatedComponent uses it too.
 */
package app.signin;

import account.ui.ActivityInjector;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.hilt.ActivityComponentManager;
import app.hilt.CreationExtrasHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

import com.seldevik.android.auth.signin.SignInActivity;

public abstract class HiltActivity
extends BaseActivity
implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a manager published by one thread is seen fully built by others without taking
     * the lock.
     */
    public volatile ActivityComponentManager componentManagerHolder;
    public final Object lock = new Object();
    public CreationExtrasHolder savedStateHandleHolder;
    public boolean injected = false;

    public HiltActivity() {
        // The cast means any subclass other than SignInActivity fails here with ClassCastException
        // at construction.
        this.addOnContextAvailableListener(new ActivityInjector((SignInActivity)this, 28));
    }

    public final ActivityComponentManager getComponentManager() {
        Object object;
        // The outer check skips locking once the manager exists. The inner check, under lock,
        // stops two threads from each creating a manager.
        if (this.componentManagerHolder == null) {
            object = this.lock;
            synchronized (object) {
                if (this.componentManagerHolder == null) {
                    this.componentManagerHolder = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManagerHolder;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must follow super.onCreate. The holder comes from the component manager, and
        // default creation extras are stored only when it reports none.
        this.savedStateHandleHolder = this.getComponentManager().createRetainedState();
        if (this.savedStateHandleHolder.hasNoExtras()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CreationExtrasHolder creationExtrasHolder = this.savedStateHandleHolder;
        // The null check covers a destroy with no holder assigned. Clearing extras drops the
        // holder's reference to this activity's creation extras.
        if (creationExtrasHolder != null) {
            creationExtrasHolder.extras = null;
        }
    }
}
