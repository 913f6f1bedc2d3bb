/*
 * Once-a-second loop that keeps MusicPlayer's seek bar in step with playback, skipping updates
 * while the user is seeking.
 */
package com.dradevik.skins.superhero.activities;

class UiRefreshTask implements Runnable {

    final MusicPlayer screen;

    UiRefreshTask(MusicPlayer screen) {

        this.screen = screen;
    }

    @Override
    public void run() {

        if (screen.player != null) {

            if (!screen.seeking) {

                int currentPosition = screen.player.getCurrentPosition() ;
                // Positions are in milliseconds and the bar is in seconds, so 61500 becomes 61.
                screen.seekBar.setProgress(currentPosition / 1000);
            }

            // Repeats every second until player becomes null or MusicPlayer.onDestroy removes it.
            screen.handler.postDelayed(this, 1000);
        }
    }


}
