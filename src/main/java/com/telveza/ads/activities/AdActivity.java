/*
 * Single activity class that hosts every full-screen ad type. onCreate reads ACTIVITY_TYPE, builds
 * the matching IAdImplementation and creates it. onDestroy destroys it before the activity's own
 * teardown.
 */
package com.telveza.ads.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.ads.sdk.InterstitialActivityImpl;
import com.ads.sdk.MraidFullscreenImpl;
import com.ads.sdk.WebViewHolder;

/**
 * Full screen ad activity; the "ACTIVITY_TYPE" extra picks the implementation that fills it.
 */
public class AdActivity extends Activity {

    /**
     * Assigned in every onCreate branch, and onDestroy relies on that.
     */
    private IAdImplementation implementation;

    public static Class getActivityClass() {
        return AdActivity.class;
    }

    /**
     * "h" locks the activity to landscape, "w" to portrait; anything else leaves it free.
     */
    public static void setOrientation(Activity activity, String orientation) {
        // Matching is case sensitive: H, null or any other value leaves the orientation unchanged.
        if ("h".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("w".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // valueOf throws for a missing or unknown name, so the extra must be an exact
        // AdActivityType constant name.
        switch (AdActivityType.valueOf(getIntent().getStringExtra("ACTIVITY_TYPE"))) {
            case INTERSTITIAL:
                implementation = new InterstitialActivityImpl(this);
                break;
            case MRAID:
                implementation = new MraidFullscreenImpl(this);
                break;
            default:
                // Any other type gets the plain WebViewHolder.
                implementation = new WebViewHolder(this);
        }
        implementation.create();
    }

    @Override
    protected void onDestroy() {
        implementation.destroy();
        super.onDestroy();
    }
}
