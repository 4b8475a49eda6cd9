/*
 * A base fragment for GoogleSignInFragment that supplies Hilt injection. It wraps the fragment's
 * context in a FragmentContextWrapper, lazily builds one FragmentComponentManager, and copies
 * dependencies from the component into the fragment. Both onAttach overloads call ensureContext
 * before injectIfNeeded, so the wrapper exists before the component is requested, and
 * injectionDone limits injection to one run. getContext and onGetLayoutInflater hand out wrapper
 * contexts instead of the raw one. The Activity overload of onAttach refuses a second attach to a
 * different activity.
 */
package app.signin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics2.AnalyticsTracker;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import com.seldevik.android.auth.signin.GoogleSignInFragment;

import app.config.UrlProvider;

import app.analytics.AnalyticsWrapper;

import androidx.fragment.app.Fragment;

import app.base.AppComponent2;
import app.base.SharedPreferencesManager;
import app.base.ScopedComponent;

public abstract class HiltFragment
extends Fragment
implements GeneratedComponentManager<Object> {
    /**
     * This holds the context wrapper, not a component manager; it is null until the first
     * ensureContext.
     */
    public FragmentContextWrapper componentManager;
    public volatile FragmentComponentManager componentManagerHolder;
    /**
     * This holds the result of isFragmentGetContextFixDisabled, not whether injection ran;
     * getContext uses it to decide whether to return null.
     */
    public boolean injected = false;
    public final Object lock = new Object();
    public boolean injectionDone = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        this.injectIfNeeded();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.componentManager;
        // On the first attach the wrapper is null, so the check passes. Later attaches must unwrap
        // to the same activity, or checkState throws with the message below.
        boolean sameContext = fragmentContextWrapper == null || FragmentComponentManager.unwrapContext(fragmentContextWrapper) == activity;
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.injectIfNeeded();
    }

    @Override
    public final Context getContext() {
        // With no base context and the flag false, the fragment reports no context. With the flag
        // true, the wrapper is returned even after detach.
        boolean noContext = super.getContext() == null && !this.injected;
        if (noContext) {
            return null;
        }
        this.ensureContext();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        Object object;
        // The outer check avoids locking after creation, and the inner check under the lock stops
        // two threads from each building a manager.
        if (this.componentManagerHolder == null) {
            object = this.lock;
            synchronized (object) {
                if (this.componentManagerHolder == null) {
                    this.componentManagerHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManagerHolder.generatedComponent();
    }

    public final void ensureContext() {
        // The wrapper is built once, from the first base context; later calls keep it.
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new FragmentContextWrapper(context, this);
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Fills the fragment's dependencies from the component, once.
    public final void injectIfNeeded() {
        if (this.injectionDone) return;
        this.injectionDone = true;
        // The cast means only GoogleSignInFragment subclasses can be injected; any other subclass
        // fails with ClassCastException on first attach.
        GoogleSignInFragment googleSignInFragment = (GoogleSignInFragment)this;
        // Each dependency is fetched from its provider on the component's appComponent and
        // assigned to the fragment's field.
        AppComponent2 component = ((ScopedComponent)this.generatedComponent()).appComponent;
        googleSignInFragment.analyticsTracker = (AnalyticsTracker)component.analyticsTrackerProvider.get();
        googleSignInFragment.urlProvider = (UrlProvider)component.urlProviderProvider.get();
        SharedPreferencesManager preferencesHolder = (SharedPreferencesManager)component.preferencesHolderProvider.get();
        // analyticsWrapper is constructed directly rather than fetched from the component.
        googleSignInFragment.analyticsWrapper = new AnalyticsWrapper(null, 9);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapper context makes views inflated by this fragment see
        // the Hilt-wrapped context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }
}
