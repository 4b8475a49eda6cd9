// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): notification options.
package com.salesforce.marketingcloud.notifications

class NotificationCustomizationOptions private constructor(val smallIconResId: Int) {
    companion object {
        @JvmStatic
        fun create(smallIconResId: Int) = NotificationCustomizationOptions(smallIconResId)
    }
}
