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
import com.startapp.android.publish.banner.BannerListener;
import com.startapp.android.publish.StartAppSDK;

/**
 * Banner adapter whose view is the Banner itself; it passes itself to the Banner, which calls back
 * through onReceiveAd, onFailedToReceiveAd and onClick.
 */
public class StartAppBannerAdapter extends BaseBannerAdapter implements BannerListener {

    private Banner banner;
    private boolean adReceived = false;


    @Override
    public void initialize(Context context, AdRequest<Ad> adRequest, AdListener<Ad> listener) {
        super.initialize(context, adRequest, listener);
        // If the key lookup or the cast to Activity fails, the error is only logged and the banner
        // is still created.
        try {
            String appId = adRequest.getAd().getKey(0);
            StartAppSDK.init((Activity) context, appId, false);
        } catch (Exception e) {
            Logger.log(getClass().getSimpleName(), e);
        }
        banner = new Banner(context, this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        banner.setLayoutParams(params);
        banner.hideBanner();
    }


    @Override
    public void onReceiveAd(View view) {
        // Records that onReceiveAd was called; requestAd reads this flag.
        adReceived = true;
        notifyAdReceived();
    }

    @Override
    public void reset(AdListener<Ad> listener) {

    }

    @Override
    public void onFailedToReceiveAd(View view) {
        // onFailedToReceiveAd is reported as a receive failure, onClick as a click.
        notifyAdReceiveFailed();
    }

    @Override
    public void hide() {
        banner.hideBanner();
    }

    @Override
    public void onClick(View view) {
        notifyClick();
    }

    @Override
    public void requestAd() {
        // Does nothing until initialize has created the banner.
        if(banner!=null){
            sendReport();
        // Reports success only if onReceiveAd came first; otherwise the request becomes a
        // failure.
        if (adReceived) {
            notifyAdReceived();
            banner.showBanner();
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
