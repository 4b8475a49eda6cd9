package app.model

import com.seldevik.android.data.source.network.ErrorResult

/**
 * The outcome of a login, password challenge or sign-up call: the session token when one came
 * back, the error the server's answer maps to, and whether the signed-up user is confirmed.
 */
data class AuthResponse(
    val successfulResponse: Boolean,
    val token: String = "",
    val error: ErrorResult = ErrorResult.UnknownError,
    val isUserConfirmed: Boolean? = null,
    val message: String = "",
)
