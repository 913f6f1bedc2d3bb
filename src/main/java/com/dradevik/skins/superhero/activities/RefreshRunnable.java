/*
 * Repeating ad refresh for Navigation. Each run calls initAds, then reposts navigation.refreshTask
 * 180000 ms later unless paused is set.
 */
package com.dradevik.skins.superhero.activities;

class RefreshRunnable implements Runnable {

    final Navigation navigation;

    RefreshRunnable(Navigation navigation) {

        this.navigation = navigation;
    }

    @Override
    public void run() {
        navigation.initAds();

        if (!navigation.paused) {
            navigation.handler.postDelayed(navigation.refreshTask, 180000);
        }
    }
}
