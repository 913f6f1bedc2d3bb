/*
 * Promo's picture has two click behaviours: it opens an offers dialog, or it starts the offer
 * wall. The variant is chosen when Promo is built, so the first test rebuilds Promo up to 40 times
 * until it has seen both. A campaign written to the ad library's preferences, with an expiry one
 * minute ahead, gives the dialog its data. The second test checks that the close button finishes
 * Promo.
 */
package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.dradevik.skins.superhero.activities.Promo;
import com.telveza.ads.activities.RecyclerAppwallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Promo's two click behaviours and its close button. */
@RunWith(RobolectricTestRunner.class)
public class WebPromoTest {

    @Test
    public void promoTapOpensTheOffersOrTheOfferWall() throws Exception {
        // One cached campaign, so the offers dialog needs no server.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.telveza.ads.mediation.Ads.GlobalSettings", 0).edit()
                .putString("DialogAdsCache", "{\"campaigns\":[{\"title\":\"a\",\"link\":\"market://details?id=a\",\"description\":\"d\",\"icon\":\"\","
                        + "\"dialog_button_yes\":\"Yes\",\"dialog_button_no\":\"No\",\"payout\":1,\"tracking_pixel\":[]}]}")
                .putLong("DialogAdsCacheExpire", System.currentTimeMillis() + 60000).apply();
        // These flags record which branch has been seen, and the loop stops early once both are
        // true.
        boolean offers = false, wall = false;
        for (int i = 0; i < 40 && !(offers && wall); i++) {
            Promo promo = Robolectric.buildActivity(Promo.class).setup().get();
            View picture = promo.findViewById(R.id.promo);
            // The variant is read from the picture's background before the click: a plain
            // ColorDrawable means the wall branch.
            boolean fullscreen = !(picture.getBackground() instanceof ColorDrawable);
            picture.performClick();
            if (fullscreen) {
                // The dialog appears asynchronously, so this waits up to 100 × 50 ms = 5 s, idling
                // the looper each round so its posted show can run.
                for (int wait = 0; wait < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; wait++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals("a", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            } else {
                Intent opened = shadowOf(promo).getNextStartedActivity();
                assertEquals(RecyclerAppwallActivity.class.getName(), opened.getComponent().getClassName());
                // "Install it" is the title extra Promo hands to the wall activity.
                assertEquals("Install it", opened.getStringExtra("activityTitle"));
            }
            offers |= fullscreen;
            wall |= !fullscreen;
        }
        // Fails if all 40 builds chose the same variant.
        assertTrue(offers && wall);
    }

    @Test
    public void closeFinishesPromo() {
        Promo promo = Robolectric.buildActivity(Promo.class).setup().get();
        promo.findViewById(R.id.close).performClick();
        assertTrue(promo.isFinishing());
    }
}
