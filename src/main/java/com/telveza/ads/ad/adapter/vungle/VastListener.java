package com.telveza.ads.ad.adapter.vungle;

import com.telveza.ads.util.Logger;

import org.nexage.sourcekit.vast.VASTPlayer;

/**
 * Callbacks from vastPlayer. vastReady() calls vastPlayer.play() and reports received, vastClick()
 * reports a click, vastError(int) logs the code and reports failure.
 */
class VastListener implements VASTPlayer.VASTPlayerListener {
    final VastVideoAdapter adapter;
    VastListener(VastVideoAdapter adapter) {this.adapter = adapter;}
    @Override
    public void vastReady() {
        adapter.vastPlayer.play();
        adapter.notifyAdReceived();
    }

    @Override
    public void vastClick() {
        Logger.log(adapter.logTag, "vastClick");
        adapter.notifyClick();
    }

    @Override
    public void vastComplete() {
    }

    @Override
    public void vastDismiss() {
    }

    @Override
    public void vastError(int errorCode) {
        Logger.log(adapter.logTag, "vastError " + errorCode);
        adapter.notifyAdReceiveFailed();
    }
}
