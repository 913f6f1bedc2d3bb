package com.telveza.ads.ad.adapters.adeco;

class AdmobShowRunnable implements Runnable {
    final AdmobInterstitialAdapter owner;

    AdmobShowRunnable(AdmobInterstitialAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reached from the adapter's requestIfPreloaded(), and does nothing unless isLoaded()
        // returns true.
        if (owner.interstitial.isLoaded()) {
            owner.interstitial.show();
        }
    }
}
