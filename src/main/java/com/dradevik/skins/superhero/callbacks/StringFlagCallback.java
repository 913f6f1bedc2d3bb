package com.dradevik.skins.superhero.callbacks;

/**
 * Reports an outcome as a message paired with a success flag.
 */
public interface StringFlagCallback {
    void onResult(String message, boolean success);
}
