package com.dradevik.skins.superhero.callbacks;

/**
 * Shows the screen or tab with the given id, or else a fragment built from type and data ("rss"
 * and the feed's URL); addToStack false goes back one level.
 */
public interface DetailedResultCallback {
    void onResult(String id, boolean addToStack, String type, String data);
}
