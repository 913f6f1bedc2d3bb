/*
 * Tests interstitial ads across Navigation, Screen and the gift menu. navigationWithBothAdsReady
 * starts Navigation, advances the looper three minutes, and waits until both AdManager and
 * AdService report ready. A shown ad is an MraidView added under an activity's content view:
 * shownOn looks for it, and clicking its Button closes it. The tests check which activity an ad
 * appears over, the count rules for pages and pushes, the random gift choice, and that a no-fill
 * network reports failure. Ready state lives in shared singletons, so each test waits for
 * readiness again after anything that uses up an ad.
 */
package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.Navigation;
import com.dradevik.skins.superhero.activities.Promo;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.config.AdManager;
import com.telveza.ads.AdEventListener;
import com.telveza.ads.AdService;
import com.telveza.ads.InterstitialRequest;
import com.telveza.ads.ad.AdParametersBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mraid.sdk.core.view.MraidView;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * Collects the listener callbacks in the no-fill test, in the order they arrive.
     */
    private final List<String> events = new ArrayList<String>();

    private static MraidView shownOn(Activity activity) {
        return TestAds.find(activity.findViewById(android.R.id.content), MraidView.class);
    }

    /** Starts Navigation and waits until the app's interstitial and the gift menu's one are both ready. */
    private static Navigation navigationWithBothAdsReady() throws Exception {
        TestAds.content();
        Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        // Navigation loads the app's own interstitial on its three-minute refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // Both ads must be ready, because the tests show one and then expect the other to be still
        // available.
        TestAds.until(() -> AdManager.isReady() && TestAds.readyFor(AdService.getInstance()));
        return navigation;
    }

    private static Screen screen(int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", "page").putExtra("count", count);
        return Robolectric.buildActivity(Screen.class, intent).setup().get();
    }

    @Test
    public void eachCountShowsItsOwnAdOverItsActivityAndTheAdClosesOnItsControl() throws Exception {
        Navigation navigation = navigationWithBothAdsReady();
        Screen screen = screen(5);
        MraidView shown = shownOn(screen);
        assertNotNull(shown);
        // The ad goes over the Screen that triggered it, never over Navigation underneath.
        assertNull(shownOn(navigation));

        TestAds.find(shown, Button.class).performClick();
        assertNull(shownOn(screen));
        // The close reached Navigation's listener, which loads the next ad.
        TestAds.until(() -> TestAds.readyFor(AdService.getInstance()));

        // The gift menu's ad stayed ready; Navigation shows it on every fourth opening.
        assertTrue(AdManager.isReady());
        ViewGroup content = (ViewGroup) navigation.findViewById(android.R.id.content);
        for (int tap = 0; tap < 8; tap++) {
            // A shown ad must reload before the next one can appear, so each tap waits for
            // readiness first.
            TestAds.until(AdManager::isReady);
            int before = content.getChildCount();
            navigation.onResult("home", false);
            // opened is the started Screen's count minus one; a missing extra gives -1. For
            // example, count 5 gives opened 4 and an ad is expected, while count 1 gives opened 0
            // and none is expected.
            int opened = shadowOf(navigation).getNextStartedActivity().getIntExtra("count", 0) - 1;
            assertEquals(opened % 4 == 0 && opened != 0, content.getChildCount() > before);
        }
    }

    @Test
    public void screensEveryFifthPushShowsItsAdAndAClickOnItReachesScreen() throws Exception {
        Navigation navigation = navigationWithBothAdsReady();
        Screen screen = screen(4);
        // Screen registers its ad callbacks here, and does so again after the ad is closed below.
        screen.registerAdCallbacks();
        TestAds.until(() -> TestAds.readyFor(AdService.getInstance()));
        // Starting from count 4, this push is the fifth, so Screen's ad appears.
        screen.onResult("page", true, null, null);

        MraidView shown = shownOn(screen);
        WebView ad = TestAds.find(shown, WebView.class);
        // A click is simulated by having the ad's WebViewClient handle a market link for this
        // app's package.
        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "market://details?id=" + screen.getPackageName());
        // Screen answers a click with the gift menu's ad.
        assertNotNull(shownOn(navigation));

        TestAds.find(shown, Button.class).performClick();
        screen.registerAdCallbacks();
        TestAds.until(() -> TestAds.readyFor(AdService.getInstance()));
        // Pushes 6 to 10 follow; only the tenth, the next multiple of five, shows the ad.
        for (int push = 6; push <= 10; push++) {
            screen.onResult("page", true, null, null);
            assertEquals(push == 10, shownOn(screen) != null);
        }
    }

    @Test
    public void giftShowsTheReadyAdOverNavigationHalfOfTheTimeElsePromo() throws Exception {
        Navigation navigation = navigationWithBothAdsReady();
        Screen screen = screen(1);
        ViewGroup content = (ViewGroup) navigation.findViewById(android.R.id.content);
        int shows = 0;
        int promos = 0;
        // nextBoolean decides each tap with an ad ready: every tap does exactly one of the two, and 40 taps see both.
        for (int tap = 0; tap < 40; tap++) {
            TestAds.until(AdManager::isReady);
            int before = content.getChildCount();
            shadowOf(screen).clickMenuItem(R.id.gift);
            // A started activity means the tap went to Promo instead of showing the ad.
            boolean promo = shadowOf(screen).getNextStartedActivity() != null;
            boolean shown = content.getChildCount() > before;
            assertTrue(promo != shown);
            if (promo) {
                promos++;
            } else {
                shows++;
                // The next ad is not ready yet: Promo.
                shadowOf(screen).clickMenuItem(R.id.gift);
                assertEquals(Promo.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // Fails only if all 40 taps went the same way.
        assertTrue(shows > 0 && promos > 0);
    }

    @Test
    public void aNetworkWithNoFillReportsFailureToTheAppsListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener is set on the AdService singleton and cleared at the end, so later tests do
        // not feed this list.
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
