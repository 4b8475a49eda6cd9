// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): push module configuration.
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

/**
 * A builder records push settings, each setter storing its value; build pairs the builder with a
 * context, from which the config reads the application ID and inbox flag.
 */
class MarketingCloudConfig private constructor(val builder: Builder, val context: Context) {
    val applicationId: String? get() = builder.applicationId
    val inboxEnabled: Boolean get() = builder.inboxEnabled

    class Builder {
        var applicationId: String? = null; private set
        var accessToken: String? = null; private set
        var senderId: String? = null; private set
        var mid: String? = null; private set
        var serverUrl: String? = null; private set
        var notificationOptions: NotificationCustomizationOptions? = null; private set
        var inboxEnabled = false; private set
        var analyticsEnabled = false; private set
        var piAnalyticsEnabled = false; private set

        fun setApplicationId(value: String) = apply { applicationId = value }
        fun setAccessToken(value: String) = apply { accessToken = value }
        fun setSenderId(value: String) = apply { senderId = value }
        fun setMid(value: String) = apply { mid = value }
        fun setMarketingCloudServerUrl(value: String) = apply { serverUrl = value }
        fun setNotificationCustomizationOptions(value: NotificationCustomizationOptions) = apply { notificationOptions = value }
        fun setInboxEnabled(value: Boolean) = apply { inboxEnabled = value }
        fun setAnalyticsEnabled(value: Boolean) = apply { analyticsEnabled = value }
        fun setPiAnalyticsEnabled(value: Boolean) = apply { piAnalyticsEnabled = value }
        fun build(context: Context) = MarketingCloudConfig(this, context)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
