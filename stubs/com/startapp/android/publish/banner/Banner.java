// Stand-in for StartApp's Banner view: showBanner() shows it, hideBanner() hides it. No ad network
// is reached: the load it starts on creation answers no fill to its listener.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    /**
     * Fails inside the constructor; the real Banner answers asynchronously.
     */
    public Banner(Context context, BannerListener listener) {
        super(context);
        listener.onFailedToReceiveAd(this);
    }

    public void showBanner() {
        setVisibility(VISIBLE);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }
}
