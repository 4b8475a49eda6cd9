/*
 * Holds an Exception in a read-only property of an AnalyticsDispatcher subclass.
 */
package app.googlepay

import app.dispatch.AnalyticsDispatcher

class FailureResult(val error: Exception) : AnalyticsDispatcher()
