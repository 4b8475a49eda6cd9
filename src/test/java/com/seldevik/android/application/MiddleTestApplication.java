package com.seldevik.android.application;

import app.analytics.AnalyticsWrapper;
import app.analytics2.AnalyticsTracker;
import app.analytics2.CrashReporter;
import app.auth.UserPreferencesManager;
import app.config.Environment;
import app.config.EnvironmentManager;
import app.network.SigningInterceptor;
import app.network.WebViewCookieJar;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;

import com.seldevik.android.service.ApplicationService;

import java.io.File;
import java.util.Collections;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import org.koin.core.context.DefaultContextExtKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import app.config.UrlProvider;
import app.remoteconfig.RemoteConfigFetcher;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.application.injection.MiddleComponent;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.contentprovider.user.db.User;
import com.seldevik.android.contentprovider.user.db.UserPreferences;

/**
 * The manifest's Application with the middle-era component over objects built as the DI graph
 * builds them, for the middle screens' tests until application.FFApplication (which implements
 * AppComponent over that graph) builds.
 */
public class MiddleTestApplication extends com.seldevik.android.FFApplication implements AppComponent {
    private ObservableDatabase database;
    private MiddleComponent component;

    /** Starts Koin with the Koin-era definitions, as application.FFApplication does. */
    @Override
    public void onCreate() {
        super.onCreate();
        DefaultContextExtKt.stopKoin();
        DefaultContextExtKt.startKoin(koin -> {
            koin.modules(KoinEraModuleKt.koinEraModule(() -> retrofit().create(ApplicationService.class), new RemoteConfigFetcher(), database()));
            return Unit.INSTANCE;
        });
    }

    public ObservableDatabase database() {
        if (database == null) database = new ObservableDatabase(new UserPreferences(this));
        return database;
    }

    @Override
    public ActivityComponent getComponent() {
        if (component == null) {
            AnalyticsTracker tracker = new AnalyticsTracker(new CrashReporter(), new AnalyticsWrapper(FirebaseAnalytics.getInstance(this), 18), database());
            component = new MiddleComponent(tracker, database(), this::retrofit, new UrlProvider(environment()), new RemoteConfigFetcher());
        }
        return component;
    }

    /** The stored environment (PREF_ENVIRONMENT, else PROD), as the DI graph reads it. */
    private EnvironmentManager environment() {
        EnvironmentManager environmentManager = new EnvironmentManager();
        try {
            environmentManager.setEnvironment(Environment.valueOf(getSharedPreferences(getPackageName(), 0).getString("PREF_ENVIRONMENT", "PROD")));
        } catch (RuntimeException unknown) {
            environmentManager.setEnvironment(Environment.PROD);
        }
        return environmentManager;
    }

    /** The app's Retrofit as the DI graph builds it (its default scheduler aside): signed requests to the environment's base URL. */
    private Retrofit retrofit() {
        EnvironmentManager environmentManager = environment();
        File file = new File(getFilesDir(), "middle-" + System.nanoTime() + ".preferences_pb");
        DataStore<Preferences> dataStore = PreferenceDataStoreFactory.INSTANCE.create(null, Collections.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), () -> file);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new SigningInterceptor(environmentManager, new UserPreferencesManager(dataStore))).cookieJar(new WebViewCookieJar()).build();
        return new Retrofit.Builder().client(client).baseUrl(environmentManager.baseUrl() + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** Signs a member into the session store, as a completed sign-in leaves it. */
    public void signIn(String memberNumber, String token, boolean superstar) {
        User user = new User();
        user.setMemberNumber(memberNumber);
        user.setGoldMember(superstar);
        database().updateUser(user);
        database().updateApiUserToken(token);
    }
}
