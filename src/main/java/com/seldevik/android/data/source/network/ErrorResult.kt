/*
 * Lists each failure outcome the network layer can report and pairs it with the string resource
 * the UI shows for it. Many entries share the generic error_completing_request text, so callers
 * can still branch on the specific case while users see the same message. For example,
 * TooManyRequests and TooManyFailedAttempts both show error_limit_exceeded.
 */
package com.seldevik.android.data.source.network

import androidx.annotation.StringRes
import com.seldevik.android.R

enum class ErrorResult(
    @StringRes val stringRes: Int
) {
    AliasExists(R.string.error_completing_request),
    /**
     * ErrorMessage returns this for HTTP status 428, yet it shows only the generic message.
     */
    ChallengeAction(R.string.error_completing_request),
    CodeDeliveryFailure(R.string.error_completing_request),
    CodeMismatch(R.string.error_code_mismatch),
    ExpiredCode(R.string.error_expired_code),
    GroupExists(R.string.error_completing_request),
    InternetError(R.string.error_internet),
    InternalError(R.string.error_completing_request),
    InvalidLambdaResponse(R.string.error_completing_request),
    InvalidOAuthFlow(R.string.error_completing_request),
    InvalidParameter(R.string.error_completing_request),
    InvalidPassword(R.string.error_invalid_password),
    InvalidUserPoolConfiguration(R.string.error_completing_request),
    LimitExceeded(R.string.error_limit_exceeded),
    MfaMethodNotFound(R.string.error_completing_request),
    NewPasswordRequired(R.string.error_completing_request),
    NotAuthorized(R.string.error_not_authorized),
    PasswordResetRequired(R.string.error_completing_request),
    ResourceNotFound(R.string.error_completing_request),
    /**
     * This is the fallback for unparseable HTTP error bodies and for unexpected exceptions.
     */
    ServerError(R.string.error_completing_request),
    ScopeDoesNotExist(R.string.error_completing_request),
    SoftwareTokenMFANotFound(R.string.error_completing_request),
    TooManyFailedAttempts(R.string.error_limit_exceeded),
    TooManyRequests(R.string.error_limit_exceeded),
    UnexpectedLambda(R.string.error_completing_request),
    UnknownError(R.string.error_completing_request),
    UserLambdaValidation(R.string.error_completing_request),
    UserNotConfirmed(R.string.error_completing_request),
    UserNotFound(R.string.error_user_not_found),
    UsernameExists(R.string.error_username_exists),
    UsernameNotValid(R.string.error_username_not_valid)
}
