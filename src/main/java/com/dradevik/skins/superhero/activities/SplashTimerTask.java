package com.dradevik.skins.superhero.activities;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    final boolean repeat;
    final Main main;

    SplashTimerTask(final Main main, final boolean repeat) {

        this.main = main;
        this.repeat = repeat;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread, not the UI thread.
        main.click(repeat);
    }
}
