package com.seldevik.android.application.tracking

/** One analytics parameter, as the middle-era screens pass it with an event. */
fun trackingParam(key: String, value: String?): Map<String, String?> = mapOf(key to value)

/** The origin the launching screen passed (EXTRA_ORIGIN) as the "Origin" parameter; none without it. */
fun originParams(intent: android.content.Intent): Map<String, String> =
    intent.getStringExtra("EXTRA_ORIGIN")?.let { mapOf("Origin" to it) } ?: emptyMap()
