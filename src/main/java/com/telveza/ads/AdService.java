/*
 * Lazily created singleton that the app calls for all ad UI. loadInterstitial runs an
 * InterstitialLoadTask on TaskExecutor with a new InterstitialRequest. When that request's ad is
 * preloaded, the request files itself in ready under its listener. showInterstitial later removes
 * it and shows it, so each preloaded ad is shown once. The one-argument load and show use
 * AdService itself as the listener, which maps results to AdEventListener calls. showOffers and
 * showOfferWall only open their screens.
 */
package com.telveza.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telveza.ads.activities.RecyclerAppwallActivity;
import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.appwall.utils.RewardListener;
import com.telveza.ads.dialog.DialogAdsLoader;
import com.telveza.ads.loader.InterstitialLoadTask;
import com.telveza.ads.network.ServerGateway;
import com.telveza.ads.util.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's entry to the ad library: interstitials (InterstitialLoadTask and MediationManager's
 * adapters), offers (DialogAdsLoader) and the offer wall (RecyclerAppwallActivity). As an InterstitialListener it
 * passes the events of the interstitials it loads for itself on to its AdEventListener.
 */
public class AdService implements InterstitialListener {
    /**
     * Created by the first getInstance call and kept for the process.
     */
    private static AdService instance;
    private AdEventListener listener;
    private RewardListener rewardListener;
    /**
     * For each listener, the interstitial preloaded for it and not yet shown.
     */
    final Map<InterstitialListener, InterstitialRequest> ready = new HashMap<InterstitialListener, InterstitialRequest>();

    public static AdService getInstance() {
        if (instance == null) {
            instance = new AdService();
        }
        return instance;
    }

    public static void init(Activity activity) {
        // Makes sure the singleton exists, then has ServerGateway set up its user agent from the
        // activity.
        getInstance();
        ServerGateway.initUserAgent(activity);
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the app's callback for the coins earned on the offer wall.
     */
    public void register(Context context) {
        // Only a context that implements RewardListener is kept; any other context leaves the
        // previous listener in place.
        if (context instanceof RewardListener) {
            rewardListener = (RewardListener) context;
        }
    }

    public RewardListener getRewardListener() {
        return rewardListener;
    }

    public void attach(Activity activity) {
    }

    public void onDestroy(Context context) {
    }

    public void loadInterstitial(Activity activity) {
        // Uses the placement i_game with AdService itself as listener, so results reach the
        // AdEventListener.
        loadInterstitial(activity, AdParametersBuilder.from(activity).setPlacement("i_game").build(), this);
    }

    public void loadInterstitial(Context context, AdParameters parameters, InterstitialListener listener) {
        // Runs asynchronously and returns nothing; the outcome reaches the listener through the
        // InterstitialRequest.
        TaskExecutor.getInstance().execute(new InterstitialLoadTask(context, parameters,
                new InterstitialRequest(context, parameters, listener), true));
    }

    /**
     * Shows the interstitial preloaded for AdService's own listener, if there is one, over the
     * given activity.
     */
    public void showInterstitial(Activity activity) {
        showInterstitial(activity, this);
    }

    /**
     * Shows the interstitial preloaded for the listener, if there is one, over the given activity.
     */
    public void showInterstitial(Activity activity, InterstitialListener listener) {
        // Removing before showing means a second call for the same listener does nothing until a
        // new preload completes.
        InterstitialRequest request = ready.remove(listener);
        // With no preloaded ad, nothing happens and no failure callback is sent.
        if (request != null) {
            request.show(activity);
        }
    }

    public void showOffers(Activity activity, boolean needShowBigOffer, String title, boolean isInfinite) {
        // The whole offers screen is left to DialogAdsLoader.
        DialogAdsLoader.showDialogAds(activity);
    }

    public void showOfferWall(Activity activity, boolean needShowBigOffer, String title, boolean isInfinite,
                              String incentText) {
        Intent intent = new Intent(activity, RecyclerAppwallActivity.class);
        intent.putExtra("needShowBigOffer", needShowBigOffer);
        intent.putExtra("activityTitle", title);
        intent.putExtra("isInfinite", isInfinite);
        // A null incentText switches incentivisation off. Any non-null text switches it on and
        // labels the button.
        intent.putExtra("isIncent", incentText != null);
        intent.putExtra("incentButtonTitle", incentText);
        activity.startActivity(intent);
    }

    @Override
    public void onAdShown(TypedAd typedAd) {
        if (listener != null) {
            listener.onAdShown();
        }
    }

    /**
     * The app needs no callback for readiness, because InterstitialRequest has already stored the
     * ad in ready.
     */
    @Override
    public void onAdReady(TypedAd typedAd) {
    }

    @Override
    public void onAdClicked(TypedAd typedAd) {
        if (listener != null) {
            // Clicks reach the app as the action string click.
            listener.onAdAction("click");
        }
    }

    @Override
    public void onAdClosed(TypedAd typedAd) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onShowFailed(InterstitialFailure info) {
        // Show failures and load failures both become onAdFailed, and the InterstitialFailure is
        // dropped.
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void onLoadFailed(InterstitialFailure info) {
        if (listener != null) {
            listener.onAdFailed();
        }
    }
}
