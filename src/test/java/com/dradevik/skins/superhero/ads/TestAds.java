/*
 * Helpers that the ad tests share. until waits a bounded time while pumping the main looper.
 * content loads the app's configuration, then resets the ad library's process-wide singletons and
 * registers the application anew. tracked counts EventTracker log lines, and readyFor reads
 * AdService's private ready map by reflection. find searches a view tree and placement parses a
 * one-ad interstitial placement; neither touches shared state.
 */
package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dradevik.skins.superhero.config.ContentLoader;
import com.telveza.ads.AdService;
import com.telveza.ads.InterstitialListener;
import com.telveza.ads.ad.mediation.MediationManager;
import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.ad.model.TypedAd;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the ad tests share: waiting out the library's background work, the content, the tracker's log. */
final class TestAds {

    static void until(BooleanSupplier done) throws InterruptedException {
        // Each round checks the condition, runs the queued main-looper tasks, and sleeps 50 ms
        // only if the condition still fails; after at most 100 rounds, about 5 s of sleeping, the
        // final assertion decides.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so an idle in the last round that
        // satisfied it still passes.
        assertTrue(done.getAsBoolean());
    }

    /** Loads cb2.json the way Main does; the ad library's singletons start as in a fresh process, where the app registers itself. */
    static void content() throws Exception {
        new ContentLoader(RuntimeEnvironment.getApplication()).loadConfig();
        // The static fields named instance are set to null, so the next getInstance builds new
        // objects instead of reusing ones left by an earlier test in the same JVM.
        for (Class<?> single : new Class<?>[] {MediationManager.class, AdService.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The new AdService has not seen the application yet, so it is registered again here.
        AdService.getInstance().register(RuntimeEnvironment.getApplication());
    }

    /** How many events the one EventTracker logged whose line starts with the text. */
    static long tracked(String text) {
        // A prefix match over every line logged under the tag, so a short text like "r " counts
        // any line that begins with it.
        return ShadowLog.getLogsForTag("EventTracker").stream().filter(l -> l.msg.startsWith(text)).count();
    }

    /** Whether AdService holds an interstitial ready for the listener. */
    static boolean readyFor(InterstitialListener listener) {
        try {
            Field ready = AdService.class.getDeclaredField("ready");
            ready.setAccessible(true);
            // The listener is looked up as a key in the map, so it must equal the one the
            // interstitial was requested for.
            return ((Map<?, ?>) ready.get(AdService.getInstance())).containsKey(listener);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so callers need not declare them.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth first with children in index order: returns the view itself if it matches, else the
     * first match found in the earliest child subtree, or null when none match.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** An interstitial placement, as the ad server answers it, whose one ad is the network's SDK. */
    static AdPlacement<TypedAd> placement(String network) throws Exception {
        // The same shape as in AdPlacementTest: showlogic seq, one key "unit", opt [1,30] and type
        // sdk, so the one ad comes from the named network's SDK.
        return AdPlacement.parse(new JSONObject("{\"ad_pl_opt\":{\"type\":\"fullscreen\",\"showlogic\":[\"seq\"]},"
                + "\"ad_pl_ans\":[{\"name\":\"" + network + "\",\"reg\":[\"unit\"],\"opt\":[1,30],\"type\":\"sdk\",\"adtype\":\"image\"}],"
                + "\"global_opt\":{\"disable_threshold\":15,\"ai_enabled\":true,\"ac_enabled\":false}}"), TypedAd.class);
    }
}
