// Stand-in for Nexage SourceKit's MRAIDView under its shrunk names: a(html) loads the ad's HTML and
// reports it loaded, a() and c() (destroy) are the view's own set-up and tear-down. It only
// renders what it is given.
package org.nexage.sourcekit.a;

import android.content.Context;
import android.webkit.WebView;

public class c_2 extends WebView {
    private final String baseUrl;
    private final b_2 listener;

    public c_2(Context context, String baseUrl, String[] supportedNativeFeatures, b_2 listener, u nativeFeatureListener) {
        super(context);
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    public void a() {
    }

    public void a(String html) {
        loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        if (listener != null) {
            listener.a(this);
        }
    }

    public void c() {
        destroy();
    }
}
