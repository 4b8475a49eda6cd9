package com.seldevik.android.service;

import android.app.Activity;
import android.view.View;


import app.analytics2.AnalyticsTracker;
import com.seldevik.android.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;

import io.reactivex.functions.Consumer;
import retrofit2.HttpException;

/**
 * Error consumer of the middle-era screens' requests: takes the server's "Message" from an HTTP
 * error answer (or the generic "error completing request" text), tracks it, and hands it to the
 * screen's message consumer, or shows it on the activity's content view when there is none.
 */
public class ErrorSubscriber implements Consumer<Throwable> {
    private final Activity activity;
    private final AnalyticsTracker analyticsTracker;
    private final Consumer<String> messageConsumer;

    public ErrorSubscriber(Activity activity, AnalyticsTracker analyticsTracker, Consumer<String> messageConsumer) {
        this.activity = activity;
        this.analyticsTracker = analyticsTracker;
        this.messageConsumer = messageConsumer;
    }

    public ErrorSubscriber(Activity activity, AnalyticsTracker analyticsTracker) {
        this(activity, analyticsTracker, null);
    }

    @Override
    public final void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        String message = messageOf(throwable);
        if (analyticsTracker != null) {
            analyticsTracker.trackEvent("Error", Collections.singletonMap("Error_Message", message));
        }
        if (messageConsumer != null) {
            messageConsumer.accept(message);
        } else if (activity != null) {
            View view = activity.findViewById(android.R.id.content);
            if (view != null) showError(view, message);
        }
    }

    /** The "Message" of an HTTP error answer, else the generic error text. */
    private String messageOf(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                retrofit2.Response<?> response = ((HttpException) throwable).response();
                String body = response != null && response.errorBody() != null ? response.errorBody().string() : null;
                if (body != null) {
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    if (json.has("Message") && !json.get("Message").isJsonNull()) return json.get("Message").getAsString();
                }
            } catch (Exception ignored) {
                // Not a JSON answer: the generic text below.
            }
        }
        return activity != null ? activity.getString(R.string.error_completing_request) : throwable.getMessage();
    }

    public static void showError(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
