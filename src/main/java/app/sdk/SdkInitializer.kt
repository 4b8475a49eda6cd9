package app.sdk

import android.content.Context

/** The DI graph's application-context module: the context every Context-based binding reads. */
class SdkInitializer(@JvmField val context: Context?)
