/*
 * Pairs a displayable with its creation time, a closable flag and a dispatcher, all set only by
 * the constructor. InterstitialAd builds a closable one with a dispatcher for mediated ads, and a
 * non-closable one with no dispatcher otherwise.
 */
package com.ads.sdk;

import android.view.View;

class AdItem implements AdDisplayItem{
	private AdDisplayable displayable;
	private boolean closeEnabled;
	private long timestamp;
    private AdDispatcher dispatcher;
	AdItem(AdDisplayable displayable, long timestamp, boolean closeEnabled, AdDispatcher dispatcher){
		this.timestamp = timestamp;
		this.displayable = displayable;
		this.closeEnabled = closeEnabled;
        this.dispatcher = dispatcher;
	}
	
	@Override
	public View getView() {
		// A null displayable yields a null view instead of throwing.
		if (displayable == null) return null;
		return displayable.getView();
	}

	@Override
	public boolean isClosable() {
		return closeEnabled;
	}

    @Override
    public AdDispatcher getAdDispatcher() {
        return dispatcher;
    }
	
}
