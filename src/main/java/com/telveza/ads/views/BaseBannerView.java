/*
 * The delays and listener are public fields that callers may change directly. The battery flag
 * changes only when a subclass passes a battery status intent to updateBatteryStatus, so
 * isBatteryLow reports the last reading until then. The threshold starts at 0, which no reading
 * can undercut, so the guard stays off until setDisableThreshold sets a positive value.
 */
package com.telveza.ads.views;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.model.Ad;

/**
 * A banner's refresh timing, its listener and the battery guard: below the placement's disable
 * threshold (battery percent) no ad loads. Subclasses do the loading in loadAd and destroy.
 */
public abstract class BaseBannerView extends RelativeLayout {
    /**
     * Refresh interval in ms, 10 s by default, which getRefreshDelay falls back on when the ad
     * gives no rate of its own.
     */
    public long refreshDelay = 10000;
    public long failedRefreshDelay = 10000;
    public boolean lastLoadFailed = false;
    public BannerViewListener listener;
    private int disableThreshold = 0;
    private boolean batteryLow = false;

    public BaseBannerView(Context context) {
        super(context);
    }

    public BaseBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void loadAd(AdParameters parameters);

    public abstract void destroy();

    public void setListener(BannerViewListener listener) {
        this.listener = listener;
    }

    /**
     * The ad's own refresh rate (seconds) in ms when it has one, else the placement's delay.
     */
    public long getRefreshDelay(Ad ad) {
        // Example: a refresh rate of 30 gives 30000 ms; a rate of 0, a negative rate or a null ad
        // gives refreshDelay. The 1000L keeps the product in long arithmetic.
        return ad != null && ad.getRefreshRate() > 0 ? ad.getRefreshRate() * 1000L : refreshDelay;
    }

    protected void setDisableThreshold(Context context, int threshold) {
        disableThreshold = threshold;
    }

    /**
     * Reads the level from a battery status intent; without one the battery counts as not low.
     */
    protected void updateBatteryStatus(Intent batteryStatus) {
        if (batteryStatus == null) {
            batteryLow = false;
            return;
        }
        // A missing extra comes back as -1, which the check below treats as not low.
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Compares level/scale with threshold/100 by cross-multiplying, avoiding integer division:
        // level 14 of scale 100 with threshold 15 gives 1400 < 1500, low; level 15 gives 1500 <
        // 1500, not low.
        batteryLow = level >= 0 && scale > 0 && level * 100 < disableThreshold * scale;
    }

    public boolean isBatteryLow() {
        return batteryLow;
    }
}
