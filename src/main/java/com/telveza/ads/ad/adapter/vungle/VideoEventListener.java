/*
 * Declares two no-argument callbacks, onVideoFinished and onVideoClosed, for implementers.
 */
package com.telveza.ads.ad.adapter.vungle;

public interface VideoEventListener {
    public void onVideoFinished();

    public void onVideoClosed();
}
