package com.seldevik.android.application.navigation;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the middle-era screens and dashboard cards: each (re)attaches its data in
 * {@link #onRefresh()} on every resume and drops its subscriptions on pause.
 */
public abstract class BaseNavigationFragment extends Fragment {

    protected final CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onPause() {
        subscriptions.clear();
        super.onPause();
    }

    /** Attaches the screen's data; the web screens load their page here. */
    public void onRefresh() {
        loadStore();
    }

    /** Loads the screen's page; a web screen shows its spinner until the page is in. */
    public void loadStore() {
        showLoading();
    }

    /** Loads the screen's page again from its start. */
    public void reloadUrl() {
        showLoading();
    }

    /** Shows the screen's spinner, for screens that have one. */
    public void showLoading() {
    }

    /** A back press the screen handled itself (e.g. web history); false leaves it to the activity. */
    public boolean handleBackPressed() {
        return false;
    }

    /** A new intent for the hosting activity: it becomes the activity's intent, read on refresh. */
    public void onNewIntent(Intent intent) {
        if (getActivity() != null) getActivity().setIntent(intent);
    }

    /** The middle-era wallet tiles' names: their subscriptions, dropped on pause like the others. */
    protected final CompositeDisposable disposables = subscriptions;

    /** Attaches the screen's data again, as on resume. */
    public void refresh() {
        onRefresh();
    }

    /** Logs which screen is showing. */
    public void printDebugMessage() {
        android.util.Log.d("BaseNavigationFragment", getClass().getSimpleName());
    }
}
