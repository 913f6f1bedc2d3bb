/*
 * MediaPlayer error callback tied to a VideoPlayer.
 */
package com.dradevik.skins.superhero.activities;

import android.media.MediaPlayer;

/**
 *
 * Does nothing.
 *
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoPlayer player;

    VideoErrorListener(VideoPlayer player) {

        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false marks the error as unhandled, so MediaPlayer goes on to call any
        // completion listener.
        return false;
    }
}
