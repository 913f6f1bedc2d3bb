/*
 * Checks the offer wall's reward path end to end. Each test loads the content config and opens a
 * Screen activity by screen id. It then calls onReward on the application and checks the stored
 * coin balance, the toast, the on-screen counter and the tracker log. The stored balance starts at
 * 50, so a reward of 30 must give 80 and a reward of 10 gives 60.
 */
package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.config.ContentLoader;
import com.dradevik.skins.superhero.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The offer wall's reward callback CatalogApplication.onReward(int). */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    /**
     * The Robolectric application is the same instance that the opened activities run in, so
     * onReward acts on the app behind the open screen.
     */
    private final CatalogApplication app = (CatalogApplication) RuntimeEnvironment.getApplication();

    /**
     * The config is loaded before the activity is built so that the screen id resolves; count is
     * fixed at 1. Idling the main looper runs work posted during setup before the caller reads any
     * view.
     */
    private Screen open(String id) throws Exception {
        new ContentLoader(app).loadConfig();
        Intent intent = new Intent(app, Screen.class).putExtra("id_screen", id).putExtra("count", 1);
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void rewardAddsTheCoinsToastsAndRefreshesTheOpenScreensCounter() throws Exception {
        TextView counter = (TextView) open("home").findViewById(R.id.coinsCount);
        assertEquals("50", counter.getText().toString());

        // The counter already on screen must change without the screen being reopened: 50 + 30 =
        // 80.
        app.onReward(30);
        assertEquals(80, new PreferenceStore(app).getCoins());
        assertEquals("30 coins has been added.", ShadowToast.getTextOfLatestToast());
        assertEquals("80", counter.getText().toString());
        // The reward is also reported to the event tracker; only the message prefix is checked.
        assertTrue(ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(l -> l.msg.startsWith("GETTING_COINS")));
    }

    @Test
    public void rewardOnAScreenWithoutCounterKeepsItHidden() throws Exception {
        Screen screen = open("page");
        // The "page" screen hides its coin layout.
        assertEquals(View.GONE, screen.findViewById(R.id.layoutCoins).getVisibility());

        // The balance still rises to 60, but the hidden layout must stay hidden.
        app.onReward(10);
        assertEquals(60, new PreferenceStore(app).getCoins());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutCoins).getVisibility());
    }
}
