package app.login

import app.auth.AuthRepository
import app.viewmodel.BaseViewModel

/** The DI graph's login view model (SwitchingProvider view model 3), over the auth repository. */
class LoginViewModel(val authRepository: AuthRepository) : BaseViewModel()
