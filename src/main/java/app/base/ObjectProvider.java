package app.base;

/**
 * Each call to get creates a new RetainedLifecycle.
 */
public final class ObjectProvider implements app.provider.InstanceProvider {
    @Override
    public final Object get() {
        return new app.viewmodel.RetainedLifecycle();
    }
}
