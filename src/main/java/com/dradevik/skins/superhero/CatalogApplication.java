/*
 * Sets up process-wide services when the app starts and turns ad-service rewards into a stored
 * coin balance. onCreate initializes the image loader, the database helper, Flurry and ads, and
 * applies a one-time schema change to tabitem guarded by a preference flag. It then registers
 * itself with AdService as the RewardListener and seeds the coin balance on first launch. onReward
 * adds coins to PreferenceStore, notifies the static coinsListener, logs an analytics event and
 * shows a toast. onTerminate releases the database helper and the ad service.
 */
package com.dradevik.skins.superhero;

import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.telveza.ads.appwall.utils.RewardListener;
import com.telveza.ads.AdService;
import com.telveza.ads.tracking.EventTracker;
import com.dradevik.skins.superhero.callbacks.CompletionCallback;
import com.dradevik.skins.superhero.config.AdsHolder;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.preferences.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class CatalogApplication extends MultiDexApplication implements RewardListener {
    /**
     * A single static slot: each setCoinsListener call replaces the previous listener, and null
     * stops notification.
     */
    private static CompletionCallback coinsListener;
    private static String flurryKeyFallback = "";

    /**
     * Builds the parameter map sent with the coins analytics event, read from string resources.
     */
    private Map<String, String> buildAnalyticsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", getString(R.string.aff_id));
        params.put("", getString(R.string.user_id));
        params.put("app", getString(R.string.app_key));
        return params;
    }

    public static void setCoinsListener(CompletionCallback callback) {
        coinsListener = callback;
    }

    @Override
    public void onReward(int coins) {
        PreferenceStore store = new PreferenceStore(this);
        int coinsCount = store.getCoins();

        // Read-modify-write of the balance, so a stored 10 and a 5-coin reward leave 15.
        store.setCoins(coinsCount + coins);

        if (coinsListener != null) {
            coinsListener.onComplete();
        }

        EventTracker.getInstance(getApplicationContext()).trackCustomEvent("GETTING_COINS", buildAnalyticsParams());
        Toast.makeText(this, Integer.toString(coins) + " coins has been added.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Create global configuration and initialize the image loader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(52428800)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // The builder above caps the disk cache at 52428800 bytes (50 MiB) and runs queued loads
        // LIFO, so the most recently requested images load first; init must run before any
        // displayImage call in the adapters.
        ImageLoader.getInstance().init(config);

        // Must come before the schema update below, which reads DatabaseHelperFactory.getHelper().
        DatabaseHelperFactory.setHelper(getApplicationContext());

        FlurryAgent.setLogEnabled(false);
        String flurryKey = getString(R.string.flurry_key);
        if (!TextUtils.isEmpty(flurryKey)) {
            FlurryAgent.init(this, flurryKey);
        } else {
            FlurryAgent.init(this, flurryKeyFallback);
        }

        AdsHolder.requestAds(this);
        PreferenceStore store = new PreferenceStore(this);
        // Adds the price column once. The flag is set even when ALTER fails, for example when the
        // column already exists, so the statement is not retried on later launches.
        if (!store.isDbUpdated()) {
            try {
                SQLiteDatabase db = DatabaseHelperFactory.getHelper().getWritableDatabase();
                db.execSQL("ALTER TABLE tabitem ADD COLUMN price INT");

                store.markDbUpdated();
            } catch (Exception e1) {
                e1.printStackTrace();
                store.markDbUpdated();
            }
        }

        AdService.getInstance().register(this);

        // A value of -1 means the balance was never set; only then is it seeded from
        // R.integer.coins_count, so later launches keep the earned total.
        if (store.getCoins() == -1) {
            store.setCoins(getResources().getInteger(R.integer.coins_count));
        }
    }

    @Override
    public void onTerminate() {
        // Releases the database helper, then the ad service, before the superclass teardown.
        DatabaseHelperFactory.releaseHelper();
        AdService.getInstance().onDestroy(this);

        super.onTerminate();
    }
}
