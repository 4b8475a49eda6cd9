package com.seldevik.android.application.tracking

/** One analytics parameter, as the middle-era screens pass it with an event. */
fun trackingParam(key: String, value: String?): Map<String, String?> = mapOf(key to value)
