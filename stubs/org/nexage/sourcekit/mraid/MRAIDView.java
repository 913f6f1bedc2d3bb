// Stand-in for Nexage SourceKit's MRAIDView: loadContent(html) loads the ad's HTML and reports it
// loaded, a() is the view's own set-up under its shrunk name, destroy() its tear-down. It only
// renders what it is given.
package org.nexage.sourcekit.mraid;

import android.content.Context;
import android.webkit.WebView;

public class MRAIDView extends WebView {
    private final String baseUrl;
    private final MRAIDViewListener listener;

    /**
     * Drops supportedNativeFeatures and nativeFeatureListener; SourceKit's view forwards native
     * feature requests to that listener.
     */
    public MRAIDView(Context context, String baseUrl, String[] supportedNativeFeatures, MRAIDViewListener listener, MRAIDNativeFeatureListener nativeFeatureListener) {
        super(context);
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    public void a() {
    }

    public void loadContent(String html) {
        loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        if (listener != null) {
            listener.mraidViewLoaded(this);
        }
    }
}
