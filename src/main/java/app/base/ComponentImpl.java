/*
 * Activity-retained Hilt component that holds the app component and a provider that creates one
 * RetainedLifecycleImpl per component instance.
 */
package app.base;

public final class ComponentImpl implements dagger.hilt.internal.GeneratedComponent {
    public final AppComponent2 appComponent;
    public final javax.inject.Provider<Object> lazyProvider;
    public final ComponentImpl self = this;

    public ComponentImpl(AppComponent2 appComponent2) {
        appComponent = appComponent2;
        // DoubleCheck memoizes ObjectProvider, so the first get creates the lifecycle object and
        // every later get returns that same object.
        lazyProvider = dagger.internal.DoubleCheck.provider(new ObjectProvider());
    }
}
