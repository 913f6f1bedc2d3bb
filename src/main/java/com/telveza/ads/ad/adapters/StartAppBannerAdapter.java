package com.telveza.ads.ad.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseBannerAdapter;
import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.util.Logger;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.h;
import com.startapp.android.publish.r;

/**
 * Banner adapter whose view is the Banner itself; it passes itself to the Banner, which calls back
 * through a, b and c.
 */
public class StartAppBannerAdapter extends BaseBannerAdapter implements h {

    private Banner banner;
    private boolean adShown = false;


    @Override
    public void initialize(Context context, AdRequest<Ad> adRequest, AdListener<Ad> listener) {
        super.initialize(context, adRequest, listener);
        // If the key lookup or the cast to Activity fails, the error is only logged and the banner
        // is still created.
        try {
            String appId = adRequest.getAd().getKey(0);
            r.a((Activity) context, appId, false);
        } catch (Exception e) {
            Logger.log(getClass().getSimpleName(), e);
        }
        banner = new Banner(context, this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        banner.setLayoutParams(params);
        banner.b();
    }


    @Override
    public void a(View view) {
        // Records that a(View) was called; notifyAdReady reads this flag.
        adShown = true;
        notifyAdReceived();
    }

    @Override
    public void reset(AdListener<Ad> listener) {

    }

    @Override
    public void b(View view) {
        // b(View) is reported as a receive failure, c(View) as a click.
        notifyAdReceiveFailed();
    }

    @Override
    public void hide() {
        banner.b();
    }

    @Override
    public void c(View view) {
        notifyClick();
    }

    @Override
    public void notifyAdReady() {
        // Does nothing until initialize has created the banner.
        if(banner!=null){
            sendReport();
        // Reports success only if a(View) came first; otherwise the ready call becomes a failure.
        if (adShown) {
            notifyAdReceived();
            banner.a();
        } else {
            notifyAdReceiveFailed();
        }
        }
    }

    @Override
    public View getView() {
        return banner;
    }

}
