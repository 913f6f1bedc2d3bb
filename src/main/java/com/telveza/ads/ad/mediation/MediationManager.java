/*
 * Lazily created singleton that picks, creates and caches ad adapters. Static tables map a network
 * name to an adapter class, which is instantiated through its no-argument constructor, and names
 * with no table entry fall back to a default adapter. Each get method first looks up a cache keyed
 * by a string derived from the ad, so repeated calls for the same ad return the same adapter
 * object. The release methods reset cached adapters and remove them, so the next get builds a
 * fresh one.
 */
package com.telveza.ads.ad.mediation;

import android.content.Context;
import android.util.Log;

import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.ad.model.AdSource;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.ad.adapter.vungle.AdColonyVideoAdapter;
import com.telveza.ads.ad.adapter.vungle.MoPubRewardedVideoAdapter;
import com.telveza.ads.ad.adapter.vungle.VastVideoAdapter;
import com.telveza.ads.ad.adapter.vungle.VungleInterstitialAdapter;
import com.telveza.ads.ad.adapters.AdiquityBannerAdapter;
import com.telveza.ads.ad.adapters.AdmobBannerAdapter;
import com.telveza.ads.ad.adapters.ZalvotixBannerAdapter;
import com.telveza.ads.ad.adapters.MopubBannerAdapter;
import com.telveza.ads.ad.adapters.NexageBannerAdapter;
import com.telveza.ads.ad.mraid.MraidBannerAdapter;
import com.telveza.ads.ad.adapters.StartAppBannerAdapter;
import com.telveza.ads.ad.mediation.adapters.interstitial.DefaultInterstitialAdapter;
import com.telveza.ads.ad.adapters.adeco.AdmobInterstitialAdapter;
import com.telveza.ads.ad.adapters.adeco.InneractiveInterstitialAdapter;
import com.telveza.ads.ad.adapters.adeco.ZalvotixInterstitialAdapter;
import com.telveza.ads.ad.adapters.adeco.LeadboltInterstitialAdapter;
import com.telveza.ads.ad.adapters.adeco.MopubInterstitialAdapter;
import com.telveza.ads.ad.adapters.adeco.MraidInterstitialAdapter;
import com.telveza.ads.ad.adapters.adeco.SmaatoInterstitialAdapter;
import com.telveza.ads.ad.adapters.adeco.StartAppInterstitialAdapter;
import com.telveza.ads.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main class for all adv calls
 */
public class MediationManager {

    /**
     * Built once in the static block and wrapped unmodifiable, so callers reading this public map
     * cannot change it.
     */
    public static final Map<String, Class<? extends BannerAdapter>> bannerAdapterClasses;
    private static final Map<String, Class<? extends InterstitialAdapter>> sdkAdapterClasses;
    /**
     * Used for interstitial ads whose source is not SDK; only three networks have entries.
     */
    private static final Map<String, Class<? extends InterstitialAdapter>> networkAdapterClasses;
    private static MediationManager instance;

    static {
        Map<String, Class<? extends BannerAdapter>> clsBannerAdapters = new HashMap<String, Class<? extends BannerAdapter>>();
        clsBannerAdapters.put("adiquity", AdiquityBannerAdapter.class);
        clsBannerAdapters.put("admob", AdmobBannerAdapter.class);
        clsBannerAdapters.put("zalvotix", ZalvotixBannerAdapter.class);
        clsBannerAdapters.put("mopub", MopubBannerAdapter.class);
        clsBannerAdapters.put("startapp", StartAppBannerAdapter.class);
        bannerAdapterClasses = Collections.unmodifiableMap(clsBannerAdapters);

        Map<String, Class<? extends InterstitialAdapter>> clsSdkAdapters = new HashMap<String, Class<? extends InterstitialAdapter>>();
        clsSdkAdapters.put("zalvotix", ZalvotixInterstitialAdapter.class);
        clsSdkAdapters.put("admob", AdmobInterstitialAdapter.class);
        clsSdkAdapters.put("wapstart", MraidInterstitialAdapter.class);
        clsSdkAdapters.put("smaato", SmaatoInterstitialAdapter.class);
        clsSdkAdapters.put("inneractive", InneractiveInterstitialAdapter.class);
        clsSdkAdapters.put("leadbolt", LeadboltInterstitialAdapter.class);
        clsSdkAdapters.put("mopub", MopubInterstitialAdapter.class);
        clsSdkAdapters.put("startapp", StartAppInterstitialAdapter.class);
        sdkAdapterClasses = Collections.unmodifiableMap(clsSdkAdapters);

        Map<String, Class<? extends InterstitialAdapter>> clsNetworkAdapters = new HashMap<String, Class<? extends InterstitialAdapter>>();
        clsNetworkAdapters.put("zalvotix", ZalvotixInterstitialAdapter.class);
        clsNetworkAdapters.put("admob", AdmobInterstitialAdapter.class);
        clsNetworkAdapters.put("wapstart", MraidInterstitialAdapter.class);
        networkAdapterClasses = Collections.unmodifiableMap(clsNetworkAdapters);
    }

    /**
     * Keyed by network name plus the caller's key, e.g. "admob" and "top" give "admobtop".
     */
    private final Map<String, BannerAdapter> bannerAdapterCache = new HashMap<String, BannerAdapter>();
    /**
     * Keyed by the ad's storage key.
     */
    private final Map<String, BannerAdapter> mmaAdapterCache = new HashMap<String, BannerAdapter>();
    /**
     * Keyed by network name, first ad key and ad index joined as one string.
     */
    private final Map<String, InterstitialAdapter> interstitialAdapterCache = new HashMap<String, InterstitialAdapter>();
    /**
     * Keyed by network name alone, so one adapter serves every SDK ad of a network.
     */
    private final Map<String, InterstitialAdapter> sdkAdapterCache = new HashMap<String, InterstitialAdapter>();


    private MediationManager() {
    }

    private InterstitialAdapter createInterstitialAdapter(TypedAd ad) {
        InterstitialAdapter adapter;

        String source = ad.getNetworkName();
        // The source picks the table: SDK ads use sdkAdapterClasses, every other source uses
        // networkAdapterClasses.
        if (ad.getSource().equals(AdSource.SDK)) {
            try {
                if (sdkAdapterClasses.get(source) != null) {
                    // newInstance needs an accessible no-argument constructor; if it throws, the
                    // exception is logged and the default adapter is used instead.
                    adapter = sdkAdapterClasses.get(source).newInstance();
                    return adapter;
                }
            } catch (Exception e) {
                Log.d(getClass().getName(), Log.getStackTraceString(e));

            }
        } else {
            try {
                if (networkAdapterClasses.get(source) != null) {
                    adapter = networkAdapterClasses.get(source).newInstance();
                    return adapter;
                }
            } catch (Exception e) {
                Log.d(getClass().getName(), Log.getStackTraceString(e));
            }
        }


        // Reached when the name has no entry or instantiation failed, so this method never returns
        // null.
        adapter = new DefaultInterstitialAdapter();

        return adapter;
    }

    /**
     * Separate name-to-class choice used by getSdkInterstitialAdapter; any name other than the
     * four listed, including null, gets a VastVideoAdapter.
     */
    public static InterstitialAdapter createNetworkAdapter(String networkName) {
        if ("adcolony".equals(networkName)) {
            return new AdColonyVideoAdapter();
        } else if("vungle".equals(networkName)) {
            return new VungleInterstitialAdapter();
        } else if("mopub".equals(networkName)) {
            return new MoPubRewardedVideoAdapter();
        } else if ("admob".equals(networkName)) {
            return new AdmobInterstitialAdapter();
        }
        return new VastVideoAdapter();
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized MediationManager getInstance() {
        if (instance == null) {
            instance = new MediationManager();
        }

        return instance;

    }


    public BannerAdapter getMmaBannerAdapter(Ad ad, AdPlacement adPlacement) {
        BannerAdapter adapter = null;
        // A null ad returns null without touching the cache.
        if (mmaAdapterCache != null && ad != null) {
            adapter = mmaAdapterCache.get(ad.getStorageKey());
            if (adapter == null) {
                // The placement is used only when the adapter is first created; later calls with
                // the same storage key return the cached adapter whatever placement is passed.
                adapter = new MraidBannerAdapter(adPlacement);
                mmaAdapterCache.put(ad.getStorageKey(), adapter);
            }
        }

        return adapter;
    }

    /**
     * Returns adapters without calling initialize on them.
     */
    public BannerAdapter getBannerAdapter(Ad ad, String key) {
        BannerAdapter adapter = null;

        if (ad != null) {
            adapter = bannerAdapterCache.get(ad.getNetworkName() + key);
            if (adapter == null) {
                Class<? extends BannerAdapter> clazz;
                clazz = bannerAdapterClasses.get(ad.getNetworkName());
                if (clazz != null) {
                    try {
                        Logger.log("MediationManager", "Create adapter " + clazz.getName());
                        // If instantiation throws, the error is logged, nothing is cached and null
                        // is returned, so the next call tries again.
                        adapter = clazz.newInstance();
                        bannerAdapterCache.put(ad.getNetworkName() + key, adapter);
                    } catch (Throwable e) {
                        Log.d(getClass().getName(), String.valueOf(e.getMessage()));
                    }

                } else {
                    // Networks with no table entry get a NexageBannerAdapter, cached under the
                    // same key.
                    adapter = new NexageBannerAdapter();
                    Logger.log("MediationManager", "Create adapter Standart");
                    bannerAdapterCache.put(ad.getNetworkName() + key, adapter);
                }
            }


        }

        return adapter;
    }


    public InterstitialAdapter getInterstitialAdapter(Context context, TypedAd ad, AdParameters parameters,
                                                      AdListener<TypedAd> adListener) {
        // The key joins network name, first ad key and index, e.g. "admob", "k1" and 2 give
        // "admobk12"; a non-null ad is required.
        InterstitialAdapter adapter = interstitialAdapterCache.get(ad.getNetworkName() + ad.getKey(0) + ad.getIndex());
        // A cached adapter is returned as is, so the context, parameters and listener of later
        // calls are not applied to it.
        if (adapter == null) {
            AdRequest<TypedAd> adRequest = new AdRequest<TypedAd>(ad, parameters);
            adapter = createInterstitialAdapter(ad);
            if (adapter != null) {
                adapter.initialize(context, adRequest, adListener);
            }

            interstitialAdapterCache.put(ad.getNetworkName() + ad.getKey(0) + ad.getIndex(), adapter);
        }
        return adapter;
    }

    /**
     * Only the plain banner cache is reset and cleared; the MMA and interstitial caches keep their
     * adapters.
     */
    public void releaseBannerAdapters(AdListener<Ad> listener) {
        for (BannerAdapter adapter: bannerAdapterCache.values()) {
            adapter.reset(listener);
        }
        bannerAdapterCache.clear();
    }

    /**
     * Unlike getInterstitialAdapter, this chooses the class with createNetworkAdapter and caches
     * by network name only.
     */
    public InterstitialAdapter getSdkInterstitialAdapter(Context context, TypedAd ad, AdParameters parameters, AdListener<TypedAd> listener) {
        AdRequest<TypedAd> adRequest = new AdRequest<TypedAd>(ad, parameters);
        InterstitialAdapter adapter = null;
        try {
            adapter = sdkAdapterCache.get(ad.getNetworkName());
            if (adapter == null) {
                adapter = createNetworkAdapter(ad.getNetworkName());
                Logger.log(getClass().getName(), "adapter != null configure()");
                adapter.initialize(context, adRequest, listener);
                sdkAdapterCache.put(ad.getNetworkName(), adapter);
            }
        } catch (Throwable e) {
            Logger.log(getClass().getName(), "error ()" + Log.getStackTraceString(e));
        }

        return adapter;
    }

    // AdColony and Vungle adapters stay cached; all other SDK adapters are reset and removed
    public void releaseSdkAdapters(AdListener<TypedAd> listener) {
        // Keys are gathered first and removed afterwards because removing from a HashMap while
        // iterating its entry set throws ConcurrentModificationException.
        List<String> adaptersAsKeys = new ArrayList<String>();
        for (Map.Entry<String, InterstitialAdapter> adapterEntry : sdkAdapterCache.entrySet()) {
            if ((adapterEntry.getValue() instanceof AdColonyVideoAdapter) || (adapterEntry.getValue() instanceof VungleInterstitialAdapter)) {
                continue;
            }
            adapterEntry.getValue().reset(listener);
            adaptersAsKeys.add(adapterEntry.getKey());
        }

        for (String adapterKey : adaptersAsKeys) {
            sdkAdapterCache.remove(adapterKey);
        }

    }
}
