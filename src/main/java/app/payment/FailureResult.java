/*
 * AnalyticsDispatcher subtype that carries one exception, set at construction and never
 * reassigned.
 */
package app.payment;

import app.analytics.AnalyticsDispatcher;

public final class FailureResult
        extends AnalyticsDispatcher {
    public final Exception error;

    public FailureResult(Exception exception) {
        this.error = exception;
    }
}
