/*
 * Exchanges a Credential Manager response for an app sign-in. A Google ID token credential is
 * parsed, its token is checked for emptiness and then handed to AuthenticationManager, whose
 * result becomes the return value.
 */
package com.seldevik.android.auth.signin

import account.AuthenticationManager
import analytics.AnalyticsManager
import androidx.credentials.GetCredentialResponse
import common.BaseViewModel
import credential.IdTokenCredential
import credentialreader.IdTokenCredentialReader
import environment.EnvironmentManager
import logging.Logger
import remoteconfig.RemoteConfigManager

class GoogleSignViewModel(
    private val environmentManager: EnvironmentManager,
    private val authenticationManager: AuthenticationManager,
    private val remoteConfigManager: RemoteConfigManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {
    /**
     * Signs in with the Google ID token carried by the credential; returns false for any
     * other credential type or when signing in fails.
     */
    suspend fun signInWithGoogle(response: GetCredentialResponse): Boolean {
        val credential = response.credential
        // Only the Google ID token credential type string is accepted. A password credential, for
        // example, falls to the else branch and returns false without logging.
        return when (credential.type) {
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL" -> {
                try {
                    val credentialTag = IdTokenCredential.classTag
                    val googleCredentials =
                        IdTokenCredentialReader.read(
                            credential.data
                        )
                    val googleIdToken = googleCredentials.idToken

                    // An empty token is logged together with a newly created Exception and is
                    // never sent to the authentication manager.
                    if (googleIdToken.isEmpty()) {
                        Logger.error(
                            "Google idToken from Credential Manager is empty",
                            Exception("Google IdToken")
                        )
                        return false
                    }

                    return authenticationManager.authenticateWithGoogle(
                        googleIdToken
                    )
                } catch (e: Exception) {
                    // The catch covers both parsing and authenticateWithGoogle, so a failure
                    // thrown by either is logged without a message and reported as false.
                    Logger.error(
                        null,
                        e
                    )
                    false
                }
            }

            else -> {
                false
            }
        }
    }

}
