/*
 * Banner view that loads ads with a background request and mediation adapters, then keeps itself
 * refreshing. loadAd stores the parameters, adding the last known location when none is set, and
 * calls requestAd, which runs one LoadAdTask at a time. processResponse clamps the refresh delays,
 * picks the ads and gives each to a banner adapter, whose callbacks reach BannerAdListener. All
 * refreshes go through one Handler-posted RefreshTask, so each scheduleRefresh replaces the
 * pending one. destroy cancels the task and the pending refresh, resets adapters still attached
 * here and clears the parameters so loadAd can run again.
 */
package com.telveza.ads.preload.banner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telveza.ads.ad.AdFactory;
import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.AdSize;
import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BannerAdapter;
import com.telveza.ads.ad.mediation.MediationManager;
import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.ad.model.ShowLogic;
import com.telveza.ads.tracking.EventTracker;
import com.telveza.ads.tracking.EventType;
import com.telveza.ads.util.AppInitializer;
import com.telveza.ads.util.LocationHelper;
import com.telveza.ads.util.Logger;
import com.telveza.ads.util.TaskExecutor;
import com.telveza.ads.receivers.ProxyUtils;
import com.telveza.ads.views.BaseBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModernBannerView extends BaseBannerView {

    /**
     * Null until loadAd or buildAdParameters sets it, and null again after destroy; loadAd treats
     * a non-null value as a load already begun.
     */
    private AdParameters parameters = null;

    /**
     * Latest placement; loadBannerAd passes it to MediationManager to pick an adapter.
     */
    private AdPlacement<Ad> adResponse;

    /**
     * Bound to the looper of the thread that constructs the view, so refreshes run on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * Non-null while a load is in flight; requestAd checks it to avoid overlapping loads.
     */
    LoadAdTask loadTask = null;

    /**
     * Keyed by the ad's storage key, so a later ad with the same key replaces the earlier adapter.
     */
    private final Map<String, BannerAdapter> adapters = new HashMap<String, BannerAdapter>();

    private final AdListener<Ad> adListener = new BannerAdListener(this);

    /**
     * A single instance, so removeCallbacks in scheduleRefresh and destroy can find the pending
     * post.
     */
    private final Runnable refreshRunnable = new RefreshTask(this);

    public ModernBannerView(Context context) {
        super(context);
    }

    public ModernBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void scheduleRefresh(long delay) {

        Logger.log(this.getClass().getSimpleName(), "scheduleRefresh -> delay " + delay);
        // Removing first keeps at most one refresh pending: a second call replaces the first delay
        // rather than adding another run.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, delay);
    }

    void processResponse(AdPlacement<Ad> adResponse) {
        this.adResponse = adResponse;

        // When AI is disabled the placement is only stored, and nothing is scheduled from here.
        if(adResponse.isAiEnabled()) {
            // Both delays are clamped to between 1 second and 5 minutes, so a rate of 500 ms
            // becomes 1000 and 600000 becomes 300000.
            this.refreshDelay = Math.max(1000, adResponse.getRefreshRateMs());
            this.refreshDelay = Math.min(300000, refreshDelay);

            this.failedRefreshDelay = Math.max(1000, adResponse.getFailedRefreshRateMs());
            this.failedRefreshDelay = Math.min(300000, failedRefreshDelay);

            setDisableThreshold(getContext(), adResponse.getDisableThreshold());

            List<Ad> ads = new ArrayList<Ad>();
            // Unless the show logic is ALL, AdFactory picks a single ad, which may be null; ALL
            // loads every ad in the placement.
            if (adResponse.getShowLogic() != ShowLogic.ALL) {
                Ad ad = AdFactory.create(adResponse, parameters, getContext(), "banner_debug").getAd();
                ads.add(ad);
            } else {
                ads.addAll(adResponse.getAds());
            }

            // The battery status is read before the loop because loadBannerAd checks isBatteryLow
            // for each ad.
            registerBatteryReceiver();

            for (Ad ad : ads) {
                loadBannerAd(ad);
            }
            // With no ad there is no adapter to call back into BannerAdListener, so the retry has
            // to be scheduled here.
            if (ads.size() == 0 || (ads.size() == 1 && ads.get(0) == null)) {
                scheduleRefresh(failedRefreshDelay);
            }
        }
    }

    void sendImpression(Map<String, String>  aiParams) {
        Logger.log("ModernBannerView", "sendImpression()");

        EventTracker.getInstance(getContext()).trackEvent(EventType.IMPRESSION, aiParams);
    }

    private void loadBannerAd(Ad ad) {
        // On low battery no adapter is touched, and the retry uses the failed delay.
        if (isBatteryLow()) {
            Logger.log("ModernBannerView", "doAdLoad() battery is low, scheduling");
            try {
                scheduleRefresh(failedRefreshDelay);
            } catch(Exception e) {
                Logger.log("ModernBannerView", e);
            }
            return;
        }

        final BannerAdapter bannerAdapter = MediationManager.getInstance().getMmaBannerAdapter(ad, adResponse);
        if (bannerAdapter != null) {
            Logger.log(getClass().getName(), "adapter - " + bannerAdapter.toString());
            adapters.put(ad.getStorageKey(), bannerAdapter);
            // An adapter whose view already sits in this banner is reused without being initialized
            // again; one another banner showed is bound to this one.
            if(bannerAdapter.getView() == null || bannerAdapter.getView().getParent() != this) {
                bannerAdapter.initialize(getContext(), new AdRequest<Ad>(ad, parameters), adListener);
            }
            View bannerView = bannerAdapter.getView();
            Logger.log(getClass().getName(), "bannerView - " + bannerView.toString());

            // attach the banner view here unless it is already a child of this view
            if (bannerView.getParent() != this) {
                RelativeLayout.LayoutParams layoutParams;
                // The existing layout params are copied into RelativeLayout params so the
                // CENTER_HORIZONTAL rule can be added; a view without any fills this banner.
                if (bannerView.getLayoutParams() == null) {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                } else {
                    layoutParams = new RelativeLayout.LayoutParams(bannerView.getLayoutParams());
                }

                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                // A view can have only one parent, and addView throws for a child that still has
                // one, so the view is first detached from the other banner.
                if (bannerView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) bannerView.getParent();
                    parent.removeView(bannerView);
                }

                addView(bannerView, layoutParams);
            }

            // The request is made for both new and reused adapters, and its result comes back
            // through the listener the adapter was initialized with.
            bannerAdapter.requestAd();
        }
    }

    /**
     * Falls back to "default" when the app defines no "market" string resource. Parameters are
     * built once and cached, so a later loadAd then throws.
     */
    final AdParameters buildAdParameters() {

        String market = "default";
        try {
            // getIdentifier gives 0 when the resource is missing, and getString then throws, so
            // the catch leaves market at "default".
            int id = getResources().getIdentifier("market", "string", getContext().getPackageName());
            market = getResources().getString(id);

        } catch (Exception e) {
            Logger.log("SDKManager", "market string is not found");
        }

        // Only the first call builds the parameters; later calls return the cached object with the
        // market and size from that first call.
        if(this.parameters == null) {
            this.parameters = AdParametersBuilder.create(getContext())
                    .setCategory("f_game")
                    .setMarket(market)
                    .setAdSize(getAdSize())
                    .build();
        }
        return parameters;
    }

    final void requestAd() {
        // When a load is already running or a proxy is set, this does nothing and schedules
        // nothing.
        if(loadTask == null && !ProxyUtils.isProxyConfigured()) {
            loadTask = new LoadAdTask(this, getContext(), parameters);
            TaskExecutor.getInstance().execute(loadTask);
        }
    }

    final AdSize getAdSize() {

        // Uses the shorter screen side, so the choice is the same in either orientation: 720 gives
        // FULL_BANNER, 728 gives LEADERBOARD and 320 gives SMALL_BANNER.
        double size = Math.min(AppInitializer.getScreenWidth(getContext()), AppInitializer.getScreenHeight(getContext()));
        if (size >= 728) {
            return AdSize.LEADERBOARD;
        } else if (size > 468) {
            return AdSize.FULL_BANNER;
        } else if (size > 320) {
            return AdSize.BANNER;

        } else {
            return AdSize.SMALL_BANNER;
        }
    }

    @Override
    public void destroy() {
        Logger.log("ModernBannerView", "destroy()");

        // Clearing the parameters lets a later loadAd get past its guard.
        parameters = null;
        if(loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        handler.removeCallbacks(refreshRunnable);
        for (BannerAdapter adapter : adapters.values()) {
            // The adapters are shared: one that another banner has taken since is left to it.
            if (adapter.getView() != null && adapter.getView().getParent() == this) {
                adapter.reset(adListener);
            }
        }
        // Map entries are dropped even for adapters left to another banner, and every child view
        // is removed.
        adapters.clear();
        removeAllViews();
    }

    @Override
    public void loadAd(AdParameters parameters) {
        if(this.parameters != null) {
            throw new IllegalStateException();
        }
        Logger.log("ModernBannerView", "loadAd()");
        // The last known location is added only when the parameters have none; if no location is
        // known they are kept as given.
        if(!parameters.hasLocation()) {
            Location location = LocationHelper.getLastLocation(getContext());
            if(location != null) {
                parameters = new AdParametersBuilder(parameters).setLatitude(location.getLatitude()).setLongitude(location.getLongitude()).build();
            }
        }

        this.parameters = parameters;
        requestAd();
    }

    protected void addRequestParams(Map<String, String> aiParams, Ad ad) {
        // Ad keys are stored as reg1, reg2 and so on in iteration order; keys [a, b] give reg1=a
        // and reg2=b.
        if (ad != null && aiParams != null) {
            aiParams.put("network", ad.getNetworkName());
            aiParams.put("request_type", "mma");
            int i=1;
            Iterable<String> adKeys= ad.getKeys();
            for (String adKey : adKeys) {
                aiParams.put("reg"+i, adKey);
                i++;
            }
        }
    }

    protected void registerBatteryReceiver() {
        // reads the sticky battery status intent without registering a receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        updateBatteryStatus(getContext().registerReceiver(null, filter));
    }

    public AdParameters getParameters() {
        return parameters;
    }

}
