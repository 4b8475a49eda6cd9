package app.auth

import app.model.AuthResponse
import app.remote.AccountRepository
import com.seldevik.android.data.source.network.ChangePasswordRequest
import com.seldevik.android.data.source.network.ConfirmForgotPasswordRequest
import com.seldevik.android.data.source.network.DefaultResponse
import com.seldevik.android.data.source.network.LoginRequest
import com.seldevik.android.data.source.network.SignUpRequest

class AuthRepository(
    val remoteDataSource: AccountRepository,
    private val authenticationManager: SessionManager,
) {
    /** The account API itself, for the calls that need no session handling. */
    val api: AccountRepository get() = remoteDataSource

    suspend fun resetPassword(
        username: String,
        currentPassword: String?,
        newPassword: String,
        code: String?,
    ): DefaultResponse {
        // A null or empty code means a password change with the current password; otherwise it
        // confirms a forgot-password code.
        return if (code.isNullOrEmpty()) {
            // A missing current password is sent as an empty string. The session is recorded only
            // on success.
            remoteDataSource.confirmLogin(ChangePasswordRequest(username, currentPassword ?: "", newPassword)).also { response ->
                if (response.successfulResponse) authenticationManager.onSignedIn(response.token, BaseFragment.COGNITO)
            }.run { DefaultResponse(successfulResponse, error) }
        } else {
            remoteDataSource.confirmForgotPassword(ConfirmForgotPasswordRequest(username, newPassword, code)).run {
                // On failure, no login is attempted and errorMessage becomes the error.
                if (!success) DefaultResponse(false, errorMessage)
                else {
                    // Logging in with the new password records the session through login.
                    val loginResponse = login(username, newPassword)
                    DefaultResponse(loginResponse.successfulResponse, loginResponse.error)
                }
            }
        }
    }

    suspend fun login(username: String, password: String): AuthResponse {
        return remoteDataSource.login(LoginRequest(username, password)).also { response ->
            if (response.successfulResponse) authenticationManager.onSignedIn(response.token, BaseFragment.COGNITO)
        }
    }

    suspend fun signUp(email: String, password: String, firstName: String, lastName: String): AuthResponse {
        // The session is recorded whenever a token comes back, regardless of any success flag; an
        // empty token skips it.
        return remoteDataSource.signUp(SignUpRequest(email, firstName, lastName, password)).also { response ->
            if (response.token.isNotEmpty()) authenticationManager.onSignedIn(response.token, BaseFragment.COGNITO)
        }
    }
}
