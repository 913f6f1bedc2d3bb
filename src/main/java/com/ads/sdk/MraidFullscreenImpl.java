/*
 * Shows an MRAID ad fullscreen by moving the shared static container from AdView into this
 * activity. It adopts the container's first child as the web view when that child is a WebView,
 * and gives the static controller this activity. The static pending callback runs only after the
 * content is set. When the container or controller is missing, it logs an error and finishes the
 * activity.
 */
package com.ads.sdk;

import android.app.Activity;
import android.webkit.WebView;

import com.ads.sdk.util.SdkLog;
import com.ads.sdk.util.ViewUtil;

public class MraidFullscreenImpl implements com.telveza.ads.activities.IAdImplementation {
	private WebView webView;
    private Activity activity;
	private MraidController mraidAd = null;

    public MraidFullscreenImpl(Activity activityContext) {
        this.activity = activityContext;
    }

    @Override
     public void create() {
        // Both statics must be set before launch; otherwise the activity closes at once.
        if(AdView.mraidFullscreenContainer != null && AdView.mraidController != null) {
            // A view can have only one parent, so the container is detached before being set as
            // content.
            ViewUtil.removeFromParent(AdView.mraidFullscreenContainer);
			activity.setContentView(AdView.mraidFullscreenContainer);
			if (AdView.mraidFullscreenContainer.getChildAt(0) instanceof WebView) {
				// Stays null when the first child is not a WebView, and getWebView then returns
				// null.
				webView = (WebView)AdView.mraidFullscreenContainer.getChildAt(0);
			}
			mraidAd = AdView.mraidController;
            mraidAd.setFullscreenActivity(activity);
			if (AdView.pendingCallback != null) {
				// Runs after the controller has this activity.
				AdView.pendingCallback.onComplete();
			}
        } else {
            SdkLog.e(SdkLog.baseTag, "Launched MRAID Fullscreen activity with invalid properties");
            activity.finish();
        }


    }

    @Override
	public void destroy() {
		
	}
	
	@Override
	public void onCloseButtonRequested() {
		
	}
	
	@Override
	public WebView getWebView() {
		return webView;
	}
}
