/*
 * Listener told of a page event and its parameter from an ad view.
 */
package com.ads.sdk;

public interface JsMessageListener {
    void onPageEvent(AdView adView, String event, String param);
}
