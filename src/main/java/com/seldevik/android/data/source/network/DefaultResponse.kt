/*
 * Pairs a success flag with an ErrorResult; neither property is nullable.
 */
package com.seldevik.android.data.source.network

data class DefaultResponse(
    val success: Boolean,
    val errorMessage: ErrorResult
)
