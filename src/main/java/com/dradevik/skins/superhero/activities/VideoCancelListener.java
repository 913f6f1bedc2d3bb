package com.dradevik.skins.superhero.activities;

import android.content.DialogInterface;

/**
 *
 * Closes the Activity when the dialog is canceled.
 *
 */
class VideoCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Held only so that the cancel event can finish this activity.
     */
    final VideoPlayer player;

    VideoCancelListener(VideoPlayer player) {

        this.player = player;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        player.finish();
    }
}
