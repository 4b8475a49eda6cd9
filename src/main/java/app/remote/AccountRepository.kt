/*
 * Wraps each account call on AccountService (sign-up, confirmation, login, password reset and
 * change, code resend) in a suspend function that turns the service reply into an AuthResponse or
 * DefaultResponse. An exception from the call or from mapping its reply is caught and returned as
 * a failed result built with ErrorMessage.customMessage. Login and confirmLogin share
 * mapLoginResponse, which judges success by the token and challenge name rather than by the status
 * code. Besides the service, the class holds no state.
 */
package app.remote

import app.model.AuthResponse
import com.seldevik.android.data.source.network.AccountService
import com.seldevik.android.data.source.network.AuthLoginResponse
import com.seldevik.android.data.source.network.ChangePasswordRequest
import com.seldevik.android.data.source.network.ConfirmForgotPasswordRequest
import com.seldevik.android.data.source.network.ConfirmSignUpRequest
import com.seldevik.android.data.source.network.DefaultResponse
import com.seldevik.android.data.source.network.ErrorMessage
import com.seldevik.android.data.source.network.ErrorResult
import com.seldevik.android.data.source.network.ForgotPasswordResponse
import com.seldevik.android.data.source.network.LoginRequest
import com.seldevik.android.data.source.network.ResendCodeRequest
import com.seldevik.android.data.source.network.SignUpRequest
import com.seldevik.android.data.source.network.UserResponse

class AccountRepository(private val accountService: AccountService) {

    /**
     * Success rests on HTTP status 200 alone, and the token falls back to an empty string when the
     * body has none; a failed cast of the body to UserResponse ends in the catch below as a
     * failure with an empty token.
     */
    suspend fun signUp(request: SignUpRequest) = try {
        val response = accountService.signUp(request)
        AuthResponse(
            successfulResponse = response.statusCode == 200,
            token = (response.value as UserResponse).token ?: "",
            error = ErrorMessage.cognitoMessage(response.messageData),
            isUserConfirmed = (response.value as UserResponse).isUserConfirmed
        )
    } catch (e: Exception) {
        AuthResponse(successfulResponse = false, token = "", error = ErrorMessage.customMessage(e))
    }

    suspend fun confirmSignUp(request: ConfirmSignUpRequest) = try {
        accountService.confirmRegistration(request).run {
            DefaultResponse(
                success = statusCode == 200,
                errorMessage = ErrorMessage.cognitoMessage(messageData)
            )
        }
    } catch (e: Exception) {
        DefaultResponse(success = false, errorMessage = ErrorMessage.customMessage(e))
    }

    /**
     * An exception here skips mapLoginResponse and gives a failure that carries only the custom
     * error.
     */
    suspend fun login(request: LoginRequest) = try {
        mapLoginResponse(accountService.login(request))
    } catch (e: Exception) {
        AuthResponse(successfulResponse = false, error = ErrorMessage.customMessage(e))
    }

    /**
     * Unlike the other DefaultResponse methods, success comes from the body's
     * ForgotPasswordResponse flag, not from the status code.
     */
    suspend fun forgotPassword(email: String) = try {
        accountService.forgotPassword(email).run {
            DefaultResponse(
                success = (value as ForgotPasswordResponse).success,
                errorMessage = ErrorMessage.cognitoMessage(messageData)
            )
        }
    } catch (e: Exception) {
        DefaultResponse(success = false, errorMessage = ErrorMessage.customMessage(e))
    }

    suspend fun confirmForgotPassword(request: ConfirmForgotPasswordRequest) = try {
        accountService.confirmPassword(request).run {
            DefaultResponse(
                success = statusCode == 200,
                errorMessage = ErrorMessage.cognitoMessage(messageData)
            )
        }
    } catch (e: Exception) {
        DefaultResponse(success = false, errorMessage = ErrorMessage.customMessage(e))
    }

    suspend fun resendCode(email: String) = try {
        accountService.resendCode(ResendCodeRequest(username = email)).run {
            DefaultResponse(
                success = statusCode == 200,
                errorMessage = ErrorMessage.cognitoMessage(messageData)
            )
        }
    } catch (e: Exception) {
        DefaultResponse(success = false, errorMessage = ErrorMessage.customMessage(e))
    }

    /**
     * Answers a login challenge with a ChangePasswordRequest, and the reply is judged by the same
     * token rules as login.
     */
    suspend fun confirmLogin(request: ChangePasswordRequest) = try {
        mapLoginResponse(accountService.confirmLogin(request))
    } catch (e: Exception) {
        AuthResponse(successfulResponse = false, error = ErrorMessage.customMessage(e))
    }

    suspend fun changePassword(request: ChangePasswordRequest): DefaultResponse = try {
        accountService.changePassword(request).run {
            DefaultResponse(
                success = statusCode == 200,
                errorMessage = ErrorMessage.cognitoMessage(messageData)
            )
        }
    } catch (e: Exception) {
        DefaultResponse(success = false, errorMessage = ErrorMessage.customMessage(e))
    }

    /**
     * Example: an empty token with challengeName NEW_PASSWORD_REQUIRED gives successfulResponse
     * false and error NewPasswordRequired, while an empty token with any other challenge name
     * gives the error built from messageData.
     */
    private fun mapLoginResponse(response: AuthLoginResponse): AuthResponse {
        val token = response.value.token

        // No token: either a challenge must be answered or the login failed
        if (token.isNullOrEmpty()) {
            val error = when (response.value.challengeName) {
                "NEW_PASSWORD_REQUIRED" -> ErrorResult.NewPasswordRequired
                else -> ErrorMessage.cognitoMessage(response.messageData)
            }
            return AuthResponse(successfulResponse = false, error = error)
        }

        // With a token present, success holds only when onLoginSuccess returns null for the
        // challenge name.
        val error = ErrorMessage.onLoginSuccess(response.value.challengeName)
        return AuthResponse(
            successfulResponse = error == null,
            token = token,
            error = error ?: ErrorResult.UnknownError
        )
    }

}
