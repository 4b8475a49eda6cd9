package account.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;

import com.seldevik.android.feature.account.ContactInformationActivity;

public abstract class ContactInformationInjectBase extends BaseActivity implements b5.b_2 {
    public Z4.j_2 viewModelHolder;
    /**
     * volatile lets the double-checked locking below publish a fully built manager to other
     * threads.
     */
    public volatile Z4.b_2 componentManager;
    public final Object lock;
    public boolean injected;

    public ContactInformationInjectBase() {
        lock = new Object();
        injected = false;
        // Registered in the constructor so it runs during ComponentActivity.onCreate. Index 1 must
        // stay paired with case 1 in ActivityInjector.
        addOnContextAvailableListener(new ActivityInjector((ContactInformationActivity) this, 1));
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
        // super.onCreate must run first. ActivityInjector runs inside it and calls i(), which
        // creates the component manager that this line then reuses.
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
        // The null check covers an instance destroyed before onCreate assigned viewModelHolder.
        if (creationExtrasHolder != null) {
            creationExtrasHolder.a = null;
        }
    }
}
