package com.seldevik.android.feature.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics2.AnalyticsTracker;
import butterknife.ButterKnife;
import com.seldevik.android.R;
import com.seldevik.android.application.AppComponent;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.data.account.profile.CertificateRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the middle-era form screens: injected by the app's ActivityComponent, the screen's layout
 * bound with ButterKnife, and while resumed each state the screen's state observable emits fills
 * the form (populateForm with isPopulating set, then onFormUpdated).
 */
public abstract class BaseInjectedActivity<S> extends AppCompatActivity {
    protected final CompositeDisposable destroyDisposables = new CompositeDisposable();
    protected final CompositeDisposable pauseDisposables = new CompositeDisposable();
    public AnalyticsTracker tracker;
    public CertificateRepository profileRepository;
    protected S currentState;
    protected boolean isPopulating;

    public abstract Intent getParentIntent();

    public abstract int getLayoutResId();

    public abstract void trackScreen();

    protected abstract void injectComponent(ActivityComponent component);

    protected abstract int getTitleResId();

    protected abstract Observable<S> createStateObservable();

    protected abstract void populateForm();

    protected abstract void onFormUpdated();

    protected abstract void saveForm();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectComponent(((AppComponent) getApplicationContext()).getComponent());
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        setTitle(getTitleResId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen();
        pauseDisposables.add(createStateObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(this::setState));
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseDisposables.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyDisposables.dispose();
    }

    protected void setState(S state) {
        currentState = state;
        isPopulating = true;
        populateForm();
        isPopulating = false;
        onFormUpdated();
    }

    /** The field's text differs from the loaded value (a null value counts as empty). */
    protected boolean hasChanged(String text, String value) {
        return !text.equals(value == null ? "" : value);
    }

    protected void showProgress() {
        findViewById(R.id.form_progress).setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        findViewById(R.id.form_progress).setVisibility(View.GONE);
    }

    /** Up leads to the screen's parent when it names one, else back. */
    @Override
    public boolean onSupportNavigateUp() {
        Intent parent = getParentIntent();
        if (parent != null) startActivity(parent);
        finish();
        return true;
    }
}
