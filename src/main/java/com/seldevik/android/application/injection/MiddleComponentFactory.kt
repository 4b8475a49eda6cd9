package com.seldevik.android.application.injection

import app.base.AppComponent2
import app.remoteconfig.RemoteConfigFetcher

/** The middle-era component over the app's DI component, as the application builds it. */
fun MiddleComponent(app: AppComponent2): MiddleComponent = MiddleComponent(
    app.analyticsTracker.get(),
    app.observableDatabase.get(),
    { app.retrofit.get() },
    app.urlProvider.get(),
    app.remoteConfigManager.get() as RemoteConfigFetcher,
    app.sessionManager.get(),
)
