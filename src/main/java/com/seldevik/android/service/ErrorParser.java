package com.seldevik.android.service;

import retrofit.RetrofitError;

/** Reads the failures of the Retrofit 1 calls. */
public final class ErrorParser {
    private ErrorParser() {
    }

    /** The RetrofitError behind an error that RxJava wrapped, or the error itself. */
    public static Throwable unwrap(Throwable error) {
        Throwable cause = error;
        while (!(cause instanceof RetrofitError) && cause.getCause() != null) {
            cause = cause.getCause();
        }
        return cause instanceof RetrofitError ? cause : error;
    }

    /** The error's body read as the given type, or null when it has none of that form. */
    public static <T> T parseBody(RetrofitError error, Class<T> type) {
        try {
            return type.cast(error.getBodyAs(type));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
