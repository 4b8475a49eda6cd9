package com.seldevik.android.application;

import android.app.Activity;
import android.content.Intent;

/** Starts the screens and outside apps (dialer, browser) a screen hands an intent to. */
public class IntentLauncher {
    public void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
