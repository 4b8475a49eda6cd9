/*
 * Holds the pieces a background request shares: a single-thread executor for work off the main
 * thread, a main-looper handler, and the settings holder that is read when a result arrives.
 * deliver wraps a parsed response, or null on failure, in a ResultDispatcher and posts it to the
 * main thread.
 */
package app.monitor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import settings.SettingsHolder;

public final class AsyncRequester {

    public final SettingsHolder config;
    public final ExecutorService executor;
    public final Handler mainHandler;

    public static String logTagAsync;

    public static String logTagPost;


    public AsyncRequester(final SettingsHolder config) {
        super();
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.config = config;
    }

    public final void deliver(final JSONObject json) {
        final ResultDispatcher runnable = new ResultDispatcher(this, json);
        this.mainHandler.post(runnable);
    }
    static {
        logTagAsync = SampleCollector.decode("");
        logTagPost = SampleCollector.decode("");
    }

}
