/*
 * Keeps the retained component and the creation-extras holder alive for as long as the activity's
 * ViewModelStore keeps this view model, including across configuration changes.
 */
package app.hilt;

import androidx.lifecycle.ViewModel;

import app.base.ComponentImpl;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

public final class RetainedViewModel extends ViewModel {

    public final ComponentImpl component;

    public final CreationExtrasHolder holder;

    public RetainedViewModel(ComponentImpl component, CreationExtrasHolder holder) {
        this.component = component;
        this.holder = holder;
    }

    @Override
    public final void onCleared() {
        // When the store clears this model, the retained lifecycle obtained through the
        // component's entry point is told so, letting its listeners release retained state.
        super.onCleared();
        ((RetainedLifecycleImpl) EntryPoints.get(component,
                ComponentImpl.class).lazyProvider.get()).dispatchOnCleared();
    }
}
