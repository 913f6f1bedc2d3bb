/*
 * Lazily creates one Apache DefaultHttpClient and holds it for the whole process. getInstance is
 * synchronized, so concurrent first calls still create only one client.
 */
package com.telveza.ads.util;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * One HTTP client for the library, with 15 s connect and read timeouts.
 */
public class HttpClientProvider {
    private static HttpClientProvider instance;
    /**
     * Public and final, so callers use the client directly once the provider exists.
     */
    public final DefaultHttpClient client;

    private HttpClientProvider() {
        client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        // Both values are in milliseconds: 15000 allows 15 seconds to connect and 15 seconds of
        // silence on an open socket.
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 15000);
    }

    public static synchronized HttpClientProvider getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClientProvider();
        }
        return instance;
    }
}
