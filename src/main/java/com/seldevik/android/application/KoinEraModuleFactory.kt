package com.seldevik.android.application

import app.base.AppComponent2
import app.remoteconfig.RemoteConfigFetcher
import org.koin.core.module.Module

/** The Koin-era definitions over the app's DI component, as the application starts Koin with them. */
fun koinEraModule(app: AppComponent2): Module = koinEraModule(
    { app.applicationService.get() },
    app.remoteConfigManager.get() as RemoteConfigFetcher,
    app.observableDatabase.get(),
    { app.accountRepository.get() },
    app.analyticsTracker.get(),
)
