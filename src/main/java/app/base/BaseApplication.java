/*
 * Application base that owns the app-wide Hilt component and injects FFApplication's fields from
 * it. generatedComponent delegates to a FragmentComponentManager built around an AnalyticsWrapper
 * of this application. onCreate fills five fields from the component's providers, once, and then
 * runs the base startup.
 */
package app.base;

import android.app.Application;

import com.seldevik.android.application.FFApplication;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;

public abstract class BaseApplication extends com.seldevik.android.FFApplication implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Guards against injecting twice if onCreate is entered again.
     */
    public boolean injectorInitialized = false;
    public final app.hilt.FragmentComponentManager componentManager = new app.hilt.FragmentComponentManager(new app.analytics.AnalyticsWrapper(this, 13));

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injectorInitialized) {
            injectorInitialized = true;
            // Injection happens before super.onCreate, so the fields are set before any base-class
            // startup code runs.
            // This cast works only when the running application is FFApplication; any other
            // subclass throws ClassCastException.
            FFApplication fFApplication = (FFApplication) this;
            // Casting the generated component to AppComponent2 gives typed access to the provider
            // fields read below.
            AppComponent2 appComponent2 = (AppComponent2) componentManager.generatedComponent();
            // Each field is cast to its declared type, so a provider that yields another type
            // fails here with ClassCastException.
            fFApplication.settingsStore = (app.analytics2.AnalyticsTracker) appComponent2.analyticsTrackerProvider.get();
            fFApplication.sharedPreferencesManager = (SharedPreferencesManager) appComponent2.preferencesManagerProvider.get();
            fFApplication.cloudPagesManager = (app.inbox.CloudPagesManager) appComponent2.cloudPagesManagerProvider.get();
            fFApplication.environmentManager = (app.config.EnvironmentManager) appComponent2.environmentManagerProvider.get();
            fFApplication.observableDatabase = (ObservableDatabase) appComponent2.observableDatabaseProvider.get();
        }
        super.onCreate();
    }
}
