package com.seldevik.android.application

import app.base.AppComponent2
import app.remoteconfig.RemoteConfigFetcher
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the Koin-era screens: SplashScreenActivity's view model, built from the app's
 * component (application service, remote config, session store).
 */
fun koinEraModule(app: AppComponent2): Module = module {
    viewModel {
        SplashViewModel(
            app.applicationService.get(),
            app.remoteConfigManager.get() as RemoteConfigFetcher,
            app.observableDatabase.get(),
        )
    }
}
