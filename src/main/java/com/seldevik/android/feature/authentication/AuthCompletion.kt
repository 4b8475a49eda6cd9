package com.seldevik.android.feature.authentication

import com.seldevik.android.network.response.AuthCompletionResponse
import com.seldevik.android.network.response.AuthCompletionResponseValue
import retrofit2.Response

/** A create-account answer as the sign-up screen reads it: the account made (null when the server refused it) and its member number. */
class AuthCompletion(val result: AuthCompletionResponseValue?) {
    val userId: String get() = result?.rewardsMemberNumber ?: ""
}

fun toAuthCompletion(response: Response<AuthCompletionResponse>): AuthCompletion =
    AuthCompletion(response.body()?.takeIf { response.isSuccessful && it.statusCode == 200 }?.value)
