package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertEquals;

import com.dradevik.skins.superhero.activities.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Test
    public void theAppsAndTheLibrarysEventsReachTheOneTracker() throws Exception {
        TestAds.content();
        Robolectric.buildActivity(Navigation.class).setup();
        // the library's banner impression and interstitial request report
        TestAds.until(() -> TestAds.tracked("IMPRESSION") > 0 && TestAds.tracked("r ") > 0);
        // the app's activity start
        assertEquals(1, TestAds.tracked("start Navigation"));
    }
}
