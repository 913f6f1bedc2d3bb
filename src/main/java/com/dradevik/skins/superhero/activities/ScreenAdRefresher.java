/*
 * Repeating ad refresh for Screen. Each run re-registers ad callbacks and reposts itself after
 * 180000 ms while the activity is not paused.
 */
package com.dradevik.skins.superhero.activities;

class ScreenAdRefresher implements Runnable {

    final Screen screen;

    ScreenAdRefresher(final Screen screen) {

        this.screen = screen;
    }

    @Override
    public void run() {

        screen.registerAdCallbacks();

        if (!screen.paused) {
            screen.refreshHandler.postDelayed(screen.refreshTask, 180000);
        }
    }
}
