/*
 * Single-method callback, run when a pending step completes.
 */
package com.ads.sdk;

interface CompletionCallback {
    void onComplete();
}
