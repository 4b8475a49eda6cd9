package app.hilt;

import androidx.lifecycle.ViewModel;

import app.base.ComponentImpl;
import com.google.android.gms.internal.measurement.Y1_2;
import lifecycle.RetainedLifecycleImpl;

public final class RetainedViewModel extends ViewModel {

    public final ComponentImpl component;

    public final CreationExtrasHolder holder;

    public RetainedViewModel(ComponentImpl component, CreationExtrasHolder holder) {
        this.component = component;
        this.holder = holder;
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        ((RetainedLifecycleImpl) ((ComponentImpl) (FormFieldType) Y1_2.e(component,
                FormFieldType.class)).lazyProvider.get()).dispatchOnCleared();
    }
}
