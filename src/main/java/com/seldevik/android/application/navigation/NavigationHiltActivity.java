/*
 * Base activity that wires a NavigationActivity into Hilt. The constructor registers an injection
 * callback that runs once a context is available, and the component manager is created lazily
 * behind a lock. View models come from Hilt's activity factory, which wraps the default one.
 * onCreate obtains the creation-extras holder from the component manager and onDestroy clears it.
 */
package com.seldevik.android.application.navigation;

import account.ui.ActivityInjector;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.hilt.ActivityComponentManager;
import app.hilt.CreationExtrasHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.base.BaseActivity;

/**
 * Hilt base of NavigationActivity: injects it through ActivityInjector (index 23) and serves its view models.
 */
public abstract class NavigationHiltActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public CreationExtrasHolder injectorHolder;
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully built manager.
     */
    public volatile ActivityComponentManager componentHolder;
    public final Object lock = new Object();
    public boolean injected = false;

    public NavigationHiltActivity() {
        // Because of this cast, any subclass other than NavigationActivity fails with a
        // ClassCastException during construction.
        addOnContextAvailableListener(new ActivityInjector((NavigationActivity) this, 23));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentHolder == null) {
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new ActivityComponentManager(this);
                }
            }
        }
        return componentHolder;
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CreationExtrasHolder retainedState = getComponentManager().createRetainedState();
        this.injectorHolder = retainedState;
        // Default extras are set only when the holder has none, so extras it already holds are
        // kept.
        if (retainedState.hasNoExtras()) {
            this.injectorHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CreationExtrasHolder creationExtrasHolder = this.injectorHolder;
        if (creationExtrasHolder != null) {
            // The holder itself stays assigned, but its extras reference is dropped.
            creationExtrasHolder.extras = null;
        }
    }
}
