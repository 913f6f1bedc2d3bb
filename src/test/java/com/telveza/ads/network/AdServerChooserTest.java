/*
 * Checks how AdServerChooser picks the ad server host. A dev flag in the library's preferences
 * overrides a cached host, and a missing, empty or unreachable server list falls back to the main
 * host. The chooser is built per test instance from the application context.
 */
package com.telveza.ads.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdServerChooserTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdServerChooser chooser = new AdServerChooser(context);

    @Test
    public void theDevFlagWinsOverTheCachedHost() {
        // While the flag is unset, getHost must return the cached host.
        chooser.cacheHost("cached.adserver.example");
        assertEquals("cached.adserver.example", chooser.getHost());

        // The flag is set after caching, so it must be read on each getHost and not only at
        // construction.
        context.getSharedPreferences("com.telveza.ads.mediation.Ads.GlobalSettings", Context.MODE_PRIVATE)
                .edit().putBoolean("use_dev4", true).apply();
        assertEquals("dev.adserver.example", chooser.getHost());
    }

    @Test
    public void aServerListMissingOrUnreadableGivesTheMainHost() throws Exception {
        // A null object must be accepted and give the main host.
        assertEquals("main.adserver.example", chooser.chooseHostFromJson(null));
        // The list sits under hosts, not servers, so it is not found, just as with null.
        assertEquals("main.adserver.example", chooser.chooseHostFromJson(new JSONObject("{\"hosts\":[]}")));
        // connected, but no listed server answers its ping
        assertEquals("main.adserver.example", chooser.chooseHostFromJson(new JSONObject("{\"servers\":[\"localhost:1\"]}")));
    }
}
