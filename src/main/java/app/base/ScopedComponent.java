package app.base;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment-level Hilt entry point that takes its view-model factory from the enclosing activity's
 * AppComponent. Fragments therefore allow the same view-model classes as the activity.
 */
public final class ScopedComponent implements DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
    public final AppComponent2 appComponent;
    public final AppComponent parentComponent;

    public ScopedComponent(AppComponent2 appComponent2, ComponentImpl componentImpl, AppComponent activityComponent) {
        appComponent = appComponent2;
        parentComponent = activityComponent;
    }

    /** A fragment's view models come from the same factory inputs as its activity's. */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a new factory through AppComponent, with a new key set and a new
        // AnalyticsWrapper.
        return parentComponent.getHiltInternalFactoryFactory();
    }
}
