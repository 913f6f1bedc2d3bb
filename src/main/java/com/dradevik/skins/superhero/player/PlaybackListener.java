package com.dradevik.skins.superhero.player;

public interface PlaybackListener {
    void onTrackChanged();
    /**
     * pause is true when playback is paused.
     */
    void onPlaybackStateChanged(boolean pause);
}
