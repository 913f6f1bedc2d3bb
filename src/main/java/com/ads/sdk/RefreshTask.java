/*
 * Refreshes the owning AdWebView and reschedules itself on the owner's handler every 1000 ms until
 * the owner's stopped flag is set.
 */
package com.ads.sdk;

class RefreshTask implements Runnable {
    final AdWebView owner;
    RefreshTask(AdWebView owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        // Once stopped is true, the task neither refreshes nor reposts, which ends the loop.
        if (!owner.stopped) {
            owner.refresh();
            owner.handler.postDelayed(this, 1000);
        }
    }
}
