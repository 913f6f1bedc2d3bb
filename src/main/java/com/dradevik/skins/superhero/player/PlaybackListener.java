/*
 * Callbacks from the player for a track change and for a pause or resume.
 */
package com.dradevik.skins.superhero.player;

public interface PlaybackListener {
    void onTrackChanged();
    void onPlaybackStateChanged(boolean paused);
}
