package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dradevik.skins.superhero.activities.Promo;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.activities.Web;
import com.dradevik.skins.superhero.config.ContentLoader;
import com.telveza.ads.activities.RecyclerAppwallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Web with an html asset; Promo's two click behaviours and its close button. */
@RunWith(RobolectricTestRunner.class)
public class WebPromoTest {

    @Test
    public void htmlItemOfTheListOpensWebOnItsAsset() throws Exception {
        new ContentLoader(RuntimeEnvironment.getApplication()).loadConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", "home");
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.screenRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.describe(list.getChildAt(i)).contains("about.html")) list.getChildAt(i).performClick();
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Web.class.getName(), next.getComponent().getClassName());

        Web web = Robolectric.buildActivity(Web.class, next).setup().get();
        assertEquals("file:///android_asset/about.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void promoTapOpensTheOffersOrTheOfferWall() throws Exception {
        // One cached campaign, so the offers dialog needs no server.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.telveza.ads.mediation.Ads.GlobalSettings", 0).edit()
                .putString("DialogAdsCache", "{\"campaigns\":[{\"title\":\"a\",\"link\":\"market://details?id=a\",\"description\":\"d\",\"icon\":\"\","
                        + "\"dialog_button_yes\":\"Yes\",\"dialog_button_no\":\"No\",\"payout\":1,\"tracking_pixel\":[]}]}")
                .putLong("DialogAdsCacheExpire", System.currentTimeMillis() + 60000).apply();
        boolean offers = false, wall = false;
        for (int i = 0; i < 40 && !(offers && wall); i++) {
            Promo promo = Robolectric.buildActivity(Promo.class).setup().get();
            View picture = promo.findViewById(R.id.promo);
            boolean fullscreen = !(picture.getBackground() instanceof ColorDrawable);
            picture.performClick();
            if (fullscreen) {
                for (int wait = 0; wait < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; wait++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals("a", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            } else {
                Intent opened = shadowOf(promo).getNextStartedActivity();
                assertEquals(RecyclerAppwallActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals("Install it", opened.getStringExtra("activityTitle"));
            }
            offers |= fullscreen;
            wall |= !fullscreen;
        }
        assertTrue(offers && wall);
    }

    @Test
    public void closeFinishesPromo() {
        Promo promo = Robolectric.buildActivity(Promo.class).setup().get();
        promo.findViewById(R.id.close).performClick();
        assertTrue(promo.isFinishing());
    }
}
