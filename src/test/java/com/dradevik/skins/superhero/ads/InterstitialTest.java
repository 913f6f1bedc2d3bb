package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.dradevik.skins.superhero.activities.Navigation;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.config.AdManager;
import com.telveza.ads.AdEventListener;
import com.telveza.ads.AdService;
import com.telveza.ads.InterstitialRequest;
import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.d_2;
import com.telveza.ads.e_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mraid.sdk.core.view.MraidView;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private final List<String> events = new ArrayList<String>();

    private static MraidView shownOn(Activity activity) {
        return TestAds.find(activity.findViewById(android.R.id.content), MraidView.class);
    }

    @Test
    public void theCountsOfNavigationAndScreenShowThePreloadedHouseAd() throws Exception {
        TestAds.content();
        Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        TestAds.until(AdManager::isReady);
        for (int i = 0; i < 5; i++) {
            navigation.onResult("", false);
        }
        assertNotNull(shownOn(navigation));
        TestAds.until(AdManager::isReady);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", "page").putExtra("count", 4);
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        AdService.getInstance().loadInterstitial(screen, AdParametersBuilder.from(screen).setPlacement("i_game").build(), new e_2() {
            public void a(TypedAd ad) { events.add("shown"); }
            public void b(TypedAd ad) { events.add("loaded"); }
            public void c(TypedAd ad) { events.add("clicked"); }
            public void d(TypedAd ad) { events.add("closed"); }
            public void a(d_2 info) { events.add("show failed"); }
            public void b(d_2 info) { events.add("failed"); }
        });
        TestAds.until(() -> events.contains("loaded"));
        screen.onResult("page", true, null, null);
        assertEquals(Arrays.asList("loaded", "shown"), events);
        assertNotNull(shownOn(screen));
    }

    @Test
    public void aNetworkWithNoFillReportsFailureToTheAppsListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdService.getInstance().setListener(new AdEventListener() {
            public void onAdAction(String action) { events.add(action); }
            public void onAdShown() { events.add("shown"); }
            public void onAdFailed() { events.add("failed"); }
            public void onAdClosed() { events.add("closed"); }
        });
        new InterstitialRequest(activity, new AdParametersBuilder().build(), AdService.getInstance())
                .onLoaded(TestAds.placement("mopub"));
        TestAds.until(() -> events.contains("failed"));
        AdService.getInstance().setListener(null);
    }
}
