package app.base;

public final class ComponentImpl implements app.hilt.RetainedComponentEntryPoint, app.hilt.ActivityComponentBuilderEntryPoint, app.component.GeneratedComponent {
    public final AppComponent2 appComponent;
    public final app.provider.InstanceProvider lazyProvider;
    public final ComponentImpl self = this;

    public ComponentImpl(AppComponent2 appComponent2) {
        appComponent = appComponent2;
        // Calls go through CachingProvider rather than straight to ObjectProvider, which would
        // create a new object on every get.
        lazyProvider = app.provider.CachingProvider.wrap(new ObjectProvider());
    }
}
