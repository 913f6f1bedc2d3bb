package com.dradevik.skins.superhero.callbacks;

/**
 * Like a message-and-flag result, also carrying a texture URL and display name.
 */
public interface DetailedResultCallback {
    void onResult(String message, boolean success, String textureUrl, String displayName);
}
