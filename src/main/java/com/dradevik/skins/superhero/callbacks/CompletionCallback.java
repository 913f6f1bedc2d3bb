/*
 * Callback with no arguments, run once some task has finished.
 */
package com.dradevik.skins.superhero.callbacks;

public interface CompletionCallback {
    void onComplete();
}
