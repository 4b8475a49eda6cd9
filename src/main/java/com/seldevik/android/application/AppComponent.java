package com.seldevik.android.application;

import com.seldevik.android.application.injection.ActivityComponent;

/**
 * The application as the middle-era screens and dialogs reach it: {@code ((AppComponent)
 * getApplicationContext()).getComponent().inject(this)}.
 */
public interface AppComponent {
    ActivityComponent getComponent();
}
