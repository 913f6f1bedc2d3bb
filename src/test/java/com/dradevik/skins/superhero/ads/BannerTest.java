package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.Navigation;
import com.dradevik.skins.superhero.activities.Screen;
import com.telveza.ads.views.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.nexage.sourcekit.a.c_2;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private static BannerView loadedBanner(Activity activity) throws Exception {
        TestAds.until(() -> activity.findViewById(R.id.bannerLayout).getVisibility() == View.VISIBLE);
        BannerView banner = (BannerView) activity.findViewById(R.id.banner);
        assertNotNull(TestAds.find(banner, c_2.class));
        return banner;
    }

    @Test
    public void navigationAndScreenShowTheHouseBannerAndDestroyStopsTheRefresh() throws Exception {
        TestAds.content();
        ActivityController<Navigation> navigation = Robolectric.buildActivity(Navigation.class).setup();
        BannerView banner = loadedBanner(navigation.get());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", "page");
        loadedBanner(Robolectric.buildActivity(Screen.class, intent).setup().get());

        navigation.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, banner.getChildCount());
    }
}
