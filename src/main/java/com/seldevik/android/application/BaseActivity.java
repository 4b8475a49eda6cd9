package com.seldevik.android.application;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.analytics2.AnalyticsTracker;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.data.account.profile.CertificateRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the middle-era (Dagger 2, ButterKnife) screens. onCreate has the app's ActivityComponent
 * inject the screen, sets the layout the screen names, then runs its view-ready hook; each resume
 * tracks the screen view; Up leaves for the screen's navigation intent. The era's screens name each
 * hook differently (getLayoutId/getLayoutResId, inject/injectComponent/injectDependencies,
 * trackScreen/trackScreenView/sendScreenView, onViewReady/setupViews/onPostCreateSetup/onLoaded,
 * setToolbarTitle/setActivityTitle); every name forwards to the same step.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Disposed when the screen is destroyed. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public AnalyticsTracker analytics;
    public AnalyticsTracker analyticsTracker;
    public CertificateRepository contactInfoRepository;
    public CertificateRepository redeemCashRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityComponent component = ((AppComponent) getApplicationContext()).getComponent();
        inject(component);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        onViewReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /** Up goes to the screen's navigation intent when it names one, else back. */
    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = getNavigationIntent();
        if (intent != null) {
            startActivity(intent);
        }
        finish();
        return true;
    }

    /** The layout of the screen; 0 when the screen sets its content itself. */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public void inject(ActivityComponent component) {
        injectComponent(component);
    }

    public void injectComponent(ActivityComponent component) {
        injectDependencies(component);
    }

    /** A screen with nothing to inject keeps this as it is. */
    public void injectDependencies(ActivityComponent component) {
    }

    public void trackScreen() {
        trackScreenView();
    }

    public void trackScreenView() {
        sendScreenView();
    }

    /** A screen that tracks no view keeps this as it is. */
    protected void sendScreenView() {
    }

    public void onViewReady() {
        setupViews();
    }

    public void setupViews() {
        onPostCreateSetup();
    }

    public void onPostCreateSetup() {
        onLoaded();
    }

    /** Runs after the layout is set; a screen without set-up work keeps this as it is. */
    public void onLoaded() {
    }

    /** Where Up leads; null goes back to the previous screen. */
    public Intent getNavigationIntent() {
        return null;
    }

    public void setToolbarTitle(int titleRes) {
        setTitle(titleRes);
    }

    public void setActivityTitle(int titleRes) {
        setToolbarTitle(titleRes);
    }

    /** The session store, under the names the era's screens read it by (set with the others on inject). */
    public ObservableDatabase sessionStateManager;
    public ObservableDatabase authStateStore;
    public ObservableDatabase userStore;
}
