/*
 * Timer task that ends the splash on Main, passing the first-run flag fixed at construction. It
 * runs on the Timer's thread.
 */
package com.dradevik.skins.superhero.activities;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    final boolean isFirstRun;
    final Main main;

    SplashTimerTask(final Main main, final boolean isFirstRun) {

        this.main = main;
        this.isFirstRun = isFirstRun;
    }

    @Override
    public void run() {
        main.onSplashEnd(isFirstRun);
    }
}
