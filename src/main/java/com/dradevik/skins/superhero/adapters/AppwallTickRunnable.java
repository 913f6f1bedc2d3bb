package com.dradevik.skins.superhero.adapters;

class AppwallTickRunnable implements Runnable {

    final AppwallCountDownTimer timer;

    AppwallTickRunnable(AppwallCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.adapter.trackAndOpenUrl(timer.pack, timer.offer.getUrl());
        timer.dialog.cancel();
        timer.cancel();
    }
}
