/*
 * Player commands a player implements so that its screen and its notification share one path.
 */
package com.dradevik.skins.superhero.callbacks;

/**
 * The player's controls, pressed in the player screen or in its notification.
 */
public interface PlayerControls {
    void playNext();
    void playPrevious();
    void resumePlayback();
    void pausePlayback();
    void onClose();
}
