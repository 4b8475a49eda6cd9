/*
 * Maps failures from sign-in and account calls to ErrorResult values, each carrying a user-facing
 * string resource. Error codes in a MessageData payload go through cognitoMessage. Exceptions from
 * Retrofit calls go through customMessage, which reads an HTTP error body as BaseResponse JSON and
 * otherwise falls back to ServerError. onLoginSuccess turns the challenge name from a successful
 * login into either null or an error. The object holds no state, so its methods can be called in
 * any order.
 */
package com.seldevik.android.data.source.network

import com.seldevik.android.network.generated.BaseResponse
import com.seldevik.android.network.generated.MessageData
import com.google.gson.Gson
import java.io.IOException
import app.analytics2.CrashReporter
import retrofit2.HttpException

object ErrorMessage {

    /**
     * onLoginSuccess matches this challenge name and returns NewPasswordRequired for it.
     */
    const val NEW_PASSWORD_REQUIRED = "NEW_PASSWORD_REQUIRED"

    /**
     * Status 428 is checked before the error code, so a 428 with errorCode "CodeMismatchException"
     * still gives ChallengeAction. A null data or an unlisted code gives UnknownError.
     */
    fun cognitoMessage(data: MessageData?, statusCode: Int? = null): ErrorResult =
        if (statusCode == 428)
            ErrorResult.ChallengeAction
        else
            when (data?.errorCode) {
                "AliasExistsException" -> ErrorResult.AliasExists
                "CodeDeliveryFailureException" -> ErrorResult.CodeDeliveryFailure
                "CodeMismatchException" -> ErrorResult.CodeMismatch
                "ExpiredCodeException" -> ErrorResult.ExpiredCode
                "GroupExistsException" -> ErrorResult.GroupExists
                "InternalErrorException" -> ErrorResult.InternalError
                "InvalidLambdaResponseException" -> ErrorResult.InvalidLambdaResponse
                "InvalidOAuthFlowException" -> ErrorResult.InvalidOAuthFlow
                "InvalidParameterException" -> ErrorResult.InvalidParameter
                "InvalidPasswordException" -> ErrorResult.InvalidPassword
                "InvalidUserPoolConfigurationException" -> ErrorResult.InvalidUserPoolConfiguration
                "LimitExceededException" -> ErrorResult.LimitExceeded
                "MFAMethodNotFoundException" -> ErrorResult.MfaMethodNotFound
                "NotAuthorizedException" -> ErrorResult.NotAuthorized
                "PasswordResetRequiredException" -> ErrorResult.PasswordResetRequired
                "ResourceNotFoundException" -> ErrorResult.ResourceNotFound
                "ScopeDoesNotExistException" -> ErrorResult.ScopeDoesNotExist
                "SoftwareTokenMFANotFoundException" -> ErrorResult.SoftwareTokenMFANotFound
                "TooManyFailedAttemptsException" -> ErrorResult.TooManyFailedAttempts
                "TooManyRequestsException" -> ErrorResult.TooManyRequests
                "UnexpectedLambdaException" -> ErrorResult.UnexpectedLambda
                "UserLambdaValidationException" -> ErrorResult.UserLambdaValidation
                "UserNotConfirmedException" -> ErrorResult.UserNotConfirmed
                "UserNotFoundException" -> ErrorResult.UserNotFound
                "UsernameExistsException" -> ErrorResult.UsernameExists
                else -> ErrorResult.UnknownError
            }

    /**
     * Gson returns null for a null body, so the cast throws and the catch returns ServerError.
     * Malformed JSON ends the same way.
     */
    private fun parseErrorMessage(body: String?): ErrorResult =
        try {
            val response = Gson().fromJson(body, BaseResponse::class.java) as BaseResponse<*>

            // The checks run in order, so a body with statusCode 428 and messageCode 1001 gives
            // ChallengeAction, not UsernameExists.
            when {
                response.statusCode == 428 -> ErrorResult.ChallengeAction
                response.messageCode == 1001 -> ErrorResult.UsernameExists
                response.messageCode == 2400 -> ErrorResult.UsernameNotValid
                else -> ErrorResult.ServerError
            }
        } catch (e: Exception) {
            ErrorResult.ServerError
        }

    /**
     * Only exceptions that are neither HTTP nor I/O failures are sent to CrashReporter. An
     * IOException, such as a dropped connection, is reported to the user as InternetError.
     */
    fun customMessage(e: Exception): ErrorResult =
        when (e) {
            is HttpException -> parseErrorMessage(e.response()?.errorBody()?.string())
            is IOException -> ErrorResult.InternetError
            else -> {
                CrashReporter.recordError(null, e)
                ErrorResult.ServerError
            }
        }

    /**
     * A null result means the login finished with no pending challenge. Any challenge name not
     * listed here gives UnknownError.
     */
    fun onLoginSuccess(challengeName: String?): ErrorResult? =
        when (challengeName) {
            null, "DONE", "SIGN_IN_COMPLETE" -> null
            NEW_PASSWORD_REQUIRED -> ErrorResult.NewPasswordRequired
            else -> ErrorResult.UnknownError
        }
}
