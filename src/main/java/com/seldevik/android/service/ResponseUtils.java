/*
 * Static helpers over a Retrofit 1 Response. One reads the whole body as UTF-8 text, the other
 * finds a header value by a case-insensitive name.
 */
package com.seldevik.android.service;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import retrofit.client.Header;
import retrofit.client.Response;

/** Reads a raw Retrofit 1 response. */
public final class ResponseUtils {
    private ResponseUtils() {
    }

    public static String bodyAsString(Response response) {
        // The stream is closed even when reading fails, and an IOException is rethrown unchecked
        // as IllegalStateException.
        try (InputStream in = response.getBody().in()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of the named header (any case), or null. */
    public static String header(String name, Response response) {
        // The first match in list order wins, so of repeated headers only the first value is
        // returned.
        for (Header header : response.getHeaders()) {
            if (name.equalsIgnoreCase(header.getName())) {
                return header.getValue();
            }
        }
        return null;
    }
}
