package app.base;

/**
 * Provider that creates a new RetainedLifecycleImpl on every get; ComponentImpl wraps it so that
 * only one is made there.
 */
public final class ObjectProvider implements javax.inject.Provider<Object> {
    @Override
    public final Object get() {
        return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
}
