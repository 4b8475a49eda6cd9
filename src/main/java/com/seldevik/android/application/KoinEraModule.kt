package com.seldevik.android.application

import app.analytics2.AnalyticsTracker
import app.remote.AccountRepository
import app.remoteconfig.RemoteConfigFetcher
import com.seldevik.android.auth.password.ResetPasswordViewModel
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.service.ApplicationService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the Koin-era screens: the view models of SplashScreenActivity and
 * auth.password.ResetPasswordActivity, built from the app's
 * objects (application service, asked for when the view model is made; remote config; session
 * store). The application builds it from its component (koinEraModule(AppComponent2) in
 * KoinEraModuleFactory.kt).
 */
fun koinEraModule(applicationService: () -> ApplicationService, remoteConfig: RemoteConfigFetcher, database: ObservableDatabase, accountRepository: () -> AccountRepository, analytics: AnalyticsTracker): Module = module {
    viewModel {
        SplashViewModel(applicationService(), remoteConfig, database)
    }
    viewModel {
        ResetPasswordViewModel(accountRepository(), analytics)
    }
}
