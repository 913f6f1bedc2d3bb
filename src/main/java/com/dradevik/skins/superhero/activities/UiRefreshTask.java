package com.dradevik.skins.superhero.activities;

class UiRefreshTask implements Runnable {

    final MusicPlayer player;

    UiRefreshTask(MusicPlayer player) {

        this.player = player;
    }

    @Override
    public void run() {

        if (player.player != null) {

            if (!player.seeking) {

                int currentPosition = player.player.getCurrentPosition() ;
                // The seek bar is in whole seconds, so 65400 ms shows as 65.
                player.seekBar.setProgress(currentPosition / 1000);
            }

            // Repeats every second until player becomes null or MusicPlayer.onDestroy removes it.
            player.handler.postDelayed(this, 1000);
        }
    }


}
