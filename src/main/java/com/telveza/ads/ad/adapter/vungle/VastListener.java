package com.telveza.ads.ad.adapter.vungle;

import com.telveza.ads.util.Logger;

import org.nexage.sourcekit.vast.e_2;

/**
 * Callbacks from vastPlayer. a() calls vastPlayer.b() and reports received, b() reports a click,
 * a(int) logs the code and reports failure.
 */
class VastListener implements e_2 {
    final VastVideoAdapter adapter;
    VastListener(VastVideoAdapter adapter) {this.adapter = adapter;}
    @Override
    public void a() {
        adapter.vastPlayer.b();
        adapter.notifyAdReceived();
    }

    @Override
    public void b() {
        Logger.log(adapter.logTag, "vastClick");
        adapter.notifyClick();
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void a(int i) {
        Logger.log(adapter.logTag, "vastError " + i);
        adapter.notifyAdReceiveFailed();
    }
}
