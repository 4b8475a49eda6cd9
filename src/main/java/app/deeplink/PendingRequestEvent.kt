/*
 * Wraps a pending request string as a read-only property in a subclass of AnalyticsDispatcher.
 */
package app.deeplink

import analytics.AnalyticsDispatcher

class PendingRequestEvent(val pendingRequest: String) : AnalyticsDispatcher()
