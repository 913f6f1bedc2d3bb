// Stand-in for the mraid.sdk MraidView: it loads the markup it is given and does nothing more.
package mraid.sdk.core.view;

import android.content.Context;
import android.webkit.WebView;

public class MraidView extends WebView {

    public MraidView(Context context) {
        super(context);
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
    }

    public void setFullScreen(boolean fullScreen) {
    }

    public void loadContent(String data, AdFormat format) {
        loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }
}
