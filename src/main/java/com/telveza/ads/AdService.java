package com.telveza.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telveza.ads.activities.RecyclerAppwallActivity;
import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.mediation.InterstitialAdapter;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.dialog.DialogAdsLoader;
import com.telveza.ads.loader.InterstitialLoadTask;
import com.telveza.ads.util.TaskExecutor;

/**
 * The app's entry to the ad library: interstitials (InterstitialLoadTask and MediationManager's
 * adapters), offers (DialogAdsLoader) and the offer wall (RecyclerAppwallActivity). As an e_2 it
 * passes the events of the interstitials it loads for itself on to its AdEventListener.
 */
public class AdService implements e_2 {
    private static AdService instance;
    private AdEventListener listener;
    /**
     * The last interstitial preloaded and not yet shown.
     */
    InterstitialAdapter ready;

    public static AdService getInstance() {
        if (instance == null) {
            instance = new AdService();
        }
        return instance;
    }

    public static void init(Activity activity) {
        getInstance();
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
    }

    public void attach(Activity activity) {
    }

    public void onDestroy(Context context) {
    }

    public void loadInterstitial(Activity activity) {
        loadInterstitial(activity, AdParametersBuilder.from(activity).setPlacement("i_game").build(), this);
    }

    public void loadInterstitial(Context context, AdParameters parameters, e_2 listener) {
        TaskExecutor.getInstance().execute(new InterstitialLoadTask(context, parameters,
                new InterstitialRequest(context, parameters, listener), true));
    }

    /**
     * Shows the preloaded interstitial, if there is one, over the activity that loaded it.
     */
    public void showInterstitial(Activity activity) {
        if (ready != null) {
            InterstitialAdapter adapter = ready;
            ready = null;
            adapter.destroy();
        }
    }

    public void showOffers(Activity activity, boolean needShowBigOffer, String title, boolean isInfinite) {
        DialogAdsLoader.showDialogAds(activity);
    }

    public void showOfferWall(Activity activity, boolean needShowBigOffer, String title, boolean isInfinite,
                              String incentText) {
        Intent intent = new Intent(activity, RecyclerAppwallActivity.class);
        intent.putExtra("needShowBigOffer", needShowBigOffer);
        intent.putExtra("activityTitle", title);
        intent.putExtra("isInfinite", isInfinite);
        intent.putExtra("isIncent", incentText != null);
        intent.putExtra("incentButtonTitle", incentText);
        activity.startActivity(intent);
    }

    @Override
    public void a(TypedAd typedAd) {
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void b(TypedAd typedAd) {
    }

    @Override
    public void c(TypedAd typedAd) {
    }

    @Override
    public void d(TypedAd typedAd) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void a(d_2 info) {
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void b(d_2 info) {
        if (listener != null) {
            listener.onAdFailed();
        }
    }
}
