package com.telveza.ads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telveza.ads.ad.AdParameters;

/**
 * Banner the app's layouts hold. Not yet joined to the library, it has no ads: a load reports
 * failure to the listener set at that time.
 */
public class BannerView extends RelativeLayout {
    private BannerViewListener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(BannerViewListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParameters parameters) {
        if (listener != null) {
            listener.onBannerFailed();
        }
    }

    public void destroy() {
    }
}
