package com.dradevik.skins.superhero.callbacks;

/**
 * Opens the screen with the given id, finishing the caller when asked.
 */
public interface StringFlagCallback {
    void onResult(String screenId, boolean finish);
}
