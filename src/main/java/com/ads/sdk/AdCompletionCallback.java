/*
 * Opens the MRAID controller's URL through the owning AdWebView once a pending step completes. It
 * is held in the static AdView.pendingCallback, which MraidFullscreenImpl runs after the
 * fullscreen activity sets its content.
 */
package com.ads.sdk;

class AdCompletionCallback implements CompletionCallback {
    final AdWebView owner;
    final MraidController ad;
    final com.telveza.ads.activities.AdActivityType activityType;
    final boolean keepAlive;
    AdCompletionCallback(AdWebView owner, MraidController ad, boolean keepAlive, com.telveza.ads.activities.AdActivityType activityType) {
        super();
        this.owner = owner;
        this.ad = ad;
        this.keepAlive = keepAlive;
        this.activityType = activityType;
    }
    @Override
    public void onComplete() {
        // With no controller or no URL this returns early and leaves AdView.pendingCallback set.
        if((ad == null) || (ad.getUrl()==null)) {
            return;
        }
        owner.openUrl(ad.getUrl(), keepAlive, activityType);
        // Cleared only after openUrl, so a completed callback is not run a second time.
        AdView.pendingCallback = null;
    }
}
