/*
 * The lifecycle hooks of one screen, its answer to a close-button request, and the WebView it
 * draws into.
 */
package com.telveza.ads.activities;

import android.webkit.WebView;

/**
 * What {@link AdActivity} shows: built in onCreate, torn down in onDestroy.
 */
public interface IAdImplementation {
    void create();

    void destroy();

    void onCloseButtonRequested();

    WebView getWebView();
}
