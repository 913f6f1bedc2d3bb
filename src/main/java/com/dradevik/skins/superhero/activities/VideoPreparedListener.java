/*
 * MediaPlayer prepared callback that holds the loading dialog and the VideoView it will act on
 * once preparation finishes.
 */
package com.dradevik.skins.superhero.activities;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 *
 * Dismisses the progress dialog and starts the video once it is prepared.
 *
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final ProgressDialog dialog;
    final VideoView view;
    final VideoPlayer player;

    VideoPreparedListener(VideoPlayer player, ProgressDialog dialog, VideoView view) {

        this.player = player;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The dialog is dismissed before playback starts, so it is gone when the video begins.
        dialog.dismiss();
        view.start();
    }
}
