/*
 * Single shared INSTANCE carrying a mutable config and scale, starting as null and 0.
 */
package app.monitor;

import analytics.AnalyticsWrapper;

public final class Session {
         public static final Session INSTANCE = new Session();
         public AnalyticsWrapper config;
         public float scale;
}
