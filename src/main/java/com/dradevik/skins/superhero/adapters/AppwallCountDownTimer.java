/*
 * Waits for an appwall offer URL to settle on a store link, then runs AppwallFinishRunnable on the
 * UI thread. Each tick checks the offer URL and can finish early. The finish step also fires once
 * the full duration has elapsed.
 */
package com.dradevik.skins.superhero.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.CountDownTimer;

import com.dradevik.skins.superhero.config.UrlResolver;

class AppwallCountDownTimer extends CountDownTimer {

    final TabAdapter adapter;
    final UrlResolver offer;
    final String pack;
    final ProgressDialog dialog;

    AppwallCountDownTimer(TabAdapter adapter, long millisInFuture, long countDownInterval, UrlResolver offer, String pack, ProgressDialog dialog) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.offer = offer;
        this.pack = pack;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        ((Activity) adapter.context).runOnUiThread(new AppwallFinishRunnable(this));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Finishes early once the URL is a Google Play web or market link; the runnable cancels
        // this timer so onFinish does not fire later.
        if (offer.getUrl() != null && (offer.getUrl().contains("https://play.google.com/") || offer.getUrl().contains("market://"))) {
            ((Activity) adapter.context).runOnUiThread(new AppwallFinishRunnable(this));
        }
    }
}
