package app.base;

/**
 * Holds the app component reference for a view-model scope, with no bindings of its own.
 */
public final class ViewModelComponent implements dagger.hilt.internal.GeneratedComponent {
    public final AppComponent2 appComponent;

    public ViewModelComponent(AppComponent2 appComponent2) {
        appComponent = appComponent2;
    }
}
