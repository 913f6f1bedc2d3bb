/*
 * Release helpers: closeQuietly closes any Closeable and swallows its IOException, so cleanup in a
 * finally block cannot throw; consumeQuietly hands an HTTP entity to EntityUtils to be released.
 */
package com.telveza.ads.util;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        // A null target is allowed, so callers can pass a stream that was never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void consumeQuietly(HttpEntity entity) {
        EntityUtils.consumeQuietly(entity);
    }
}
