/*
 * Launches the Navigation activity on freshly reset ad singletons. Checks that the app's events
 * and the library's events all land in the one EventTracker log, and that the start stores the
 * WebView's default user agent for the library's UserAgentHelper.
 */
package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.webkit.WebSettings;

import com.dradevik.skins.superhero.activities.Navigation;
import com.telveza.ads.util.UserAgentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Test
    public void theAppsAndTheLibrarysEventsReachTheOneTracker() throws Exception {
        TestAds.content();
        // setup takes the activity through create, start and resume; the library's events come
        // from background work, so the test waits for them, while the app's start line must appear
        // exactly once.
        Robolectric.buildActivity(Navigation.class).setup();
        // the library's banner impression and interstitial request report
        TestAds.until(() -> TestAds.tracked("IMPRESSION") > 0 && TestAds.tracked("r ") > 0);
        // the app's activity start
        assertEquals(1, TestAds.tracked("start Navigation"));
    }

    @Test
    public void theStartKeepsTheWebViewsUserAgentForTheLibrary() throws Exception {
        TestAds.content();
        Robolectric.buildActivity(Navigation.class).setup();
        // The stored string must be exactly the WebSettings default for the same context.
        assertEquals(WebSettings.getDefaultUserAgent(RuntimeEnvironment.getApplication()), UserAgentHelper.getWebViewUserAgent());
        // For the normalized form, the test requires only that it is present.
        assertNotNull(UserAgentHelper.getNormalizedUserAgent());
    }
}
