/*
 * Robolectric tests of an interstitial ad that loads HTML markup. The first follows a load through
 * the listener into the AdActivity the host starts and checks that the ad's current view is what
 * that screen shows. The second checks that showInterstitial refuses once the screen has closed,
 * and after a new load while paused. showInterstitial is expected to return 0 when it starts the
 * screen and 1 when it does not.
 */
package com.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.adnetwork.sdk.AdError;
import com.adnetwork.sdk.BaseAd;
import com.adnetwork.sdk.InterstitialAdListener;
import com.telveza.ads.activities.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialAdTest {

    @Test
    public void loadedMarkupIsShownInTheAdActivity() {
        // A fully set-up host activity is needed because the ad starts AdActivity from it, and the
        // shadow records that start instead of launching it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<String>();
        final InterstitialAd ad = new InterstitialAd(host);
        ad.setAdListener(new InterstitialAdListener() {
            // Showing from inside onAdLoaded makes the start happen during loadAdData, so the
            // intent is already recorded when that call returns.
            public void onAdLoaded(BaseAd loaded) { events.add("loaded"); ((InterstitialAd) loaded).showInterstitial(); }
            public void onAdFailed(BaseAd failed, AdError error) { events.add("failed"); }
            public void onAdShown(BaseAd shown) { events.add("shown"); }
            public void onAdClosed(BaseAd closed) { events.add("closed"); }
            public void onAdClicked(BaseAd clicked) { events.add("clicked"); }
        });

        ad.loadAdData("<html><body>ad</body></html>");

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("INTERSTITIAL", started.getStringExtra("ACTIVITY_TYPE"));
        // Robolectric does not launch started activities, so the test builds AdActivity from the
        // recorded intent itself.
        AdActivity screen = Robolectric.buildActivity(AdActivity.class, started).setup().get();
        FrameLayout container = screen.findViewById(android.R.id.content);
        // The content root's first child is a wrapper FrameLayout whose first child must be the
        // very view object of the loaded displayable.
        assertSame(ad.currentDisplayable.getView(), ((FrameLayout) container.getChildAt(0)).getChildAt(0));
        // No closed or clicked event may arrive during load and show.
        assertEquals(Arrays.asList("loaded", "shown"), events);
    }

    @Test
    public void aClosedOrDroppedAdIsNotShownAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd ad = new InterstitialAd(host);
        ad.loadAdData("<html><body>first</body></html>");
        assertEquals(0, ad.showInterstitial());
        // Takes the screen through pause, stop and destroy, as when the user leaves it.
        Robolectric.buildActivity(AdActivity.class, shadowOf(host).getNextStartedActivity()).setup().pause().stop().destroy();

        // the screen destroyed its web view as it closed
        assertEquals(1, ad.showInterstitial());
        // A refused show must not start a screen either.
        assertNull(shadowOf(host).getNextStartedActivity());

        // a new ad that arrives while paused takes the old one down with it
        ad.loadAdData("<html><body>second</body></html>");
        // The field is set directly to simulate the host being paused while the third ad arrives.
        ad.paused = true;
        ad.loadAdData("<html><body>third</body></html>");
        ad.paused = false;
        assertEquals(1, ad.showInterstitial());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
