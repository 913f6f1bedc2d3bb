/*
 * Shows the interstitial close button after a delay, on receiving the message code that
 * InterstitialActivityImpl.create posts.
 */
package com.ads.sdk;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CloseDelayHandler extends Handler
{
	/**
	 * A weak reference, so a pending delayed message does not keep a finished screen reachable.
	 */
	WeakReference<InterstitialActivityImpl> activityRef;

    public CloseDelayHandler(InterstitialActivityImpl activity) {
		activityRef = new WeakReference<InterstitialActivityImpl>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
    	InterstitialActivityImpl activity = activityRef.get();
        // A message with another code, or one arriving after the activity was collected, does
        // nothing.
        if (msg.what == 8000 && activity != null) {
            activity.showCloseButton();
        }
    }
}
