/*
 * Delay constants in milliseconds: 2000 for retries and 5000 for both timeouts, cast to int.
 */
package app.assurance2;

import java.util.concurrent.TimeUnit;

public abstract class Timeouts {

    public static final long retryDelayMillis = TimeUnit.SECONDS.toMillis(2);
    public static final int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(5);
    public static final int shortTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(5);
}
