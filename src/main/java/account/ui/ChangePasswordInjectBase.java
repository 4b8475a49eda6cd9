package account.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;

import com.seldevik.android.feature.account.ChangePasswordActivity;

public abstract class ChangePasswordInjectBase extends BaseActivity implements b5.b_2 {
    public Z4.j_2 viewModelHolder;
    /**
     * volatile is what makes the double-checked locking below sound. Without it, another thread
     * could see a non-null reference to a manager whose construction it cannot yet see.
     */
    public volatile Z4.b_2 componentManager;
    public final Object lock;
    public boolean injected;

    public ChangePasswordInjectBase() {
        lock = new Object();
        injected = false;
        // The listener is registered in the constructor so it is in place before
        // ComponentActivity.onCreate dispatches it. Index 0 must stay paired with case 0 in
        // ActivityInjector.
        addOnContextAvailableListener(new ActivityInjector((ChangePasswordActivity) this, 0));
    }

    // Double-checked locking so the component manager is created only once.
    public final Z4.b_2 getComponentManager() {
        if (this.componentManager == null) {
            Object lock;
            lock = this.lock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new Z4.b_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y4.d_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object i() {
        return getComponentManager().i();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // super.onCreate comes first because ActivityInjector runs inside it and already calls
        // i(). That call creates the component manager, so this line reuses it.
        Z4.j_2 createRetainedState = getComponentManager().b();
        this.viewModelHolder = createRetainedState;
        if (createRetainedState.a()) {
            this.viewModelHolder.b(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Z4.j_2 creationExtrasHolder = this.viewModelHolder;
        // The null check covers an instance whose onCreate never reached the assignment of
        // viewModelHolder.
        if (creationExtrasHolder != null) {
            creationExtrasHolder.a = null;
        }
    }
}
