package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.telveza.ads.AdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Job 13: Web with an html asset; Promo's two click behaviours and its close button. */
@RunWith(RobolectricTestRunner.class)
public class WebPromoTest {

    /** Records which of AdService's offer screens a tap asks for. */
    @Implements(AdService.class)
    public static class RecordingAdService {
        static String asked;

        @Implementation
        protected void showOffers(Activity activity, boolean needShowBigOffer, String title, boolean isInfinite) {
            asked = "offers";
        }

        @Implementation
        protected void showOfferWall(Activity activity, boolean needShowBigOffer, String title, boolean isInfinite,
                                     String incentText) {
            asked = "wall " + title;
        }
    }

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
    @Config(shadows = RecordingAdService.class)
    public void promoTapOpensTheOffersOrTheOfferWall() {
        boolean offers = false, wall = false;
        for (int i = 0; i < 40 && !(offers && wall); i++) {
            Promo promo = Robolectric.buildActivity(Promo.class).setup().get();
            View picture = promo.findViewById(R.id.promo);
            boolean fullscreen = !(picture.getBackground() instanceof ColorDrawable);
            RecordingAdService.asked = null;
            picture.performClick();
            assertEquals(fullscreen ? "offers" : "wall Install it", RecordingAdService.asked);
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
