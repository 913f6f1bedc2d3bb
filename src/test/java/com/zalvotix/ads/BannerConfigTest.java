/*
 * Checks how BannerConfig reads its JSON: values are taken only from a nested banner object, and
 * the load time is stamped at construction even when that object is absent.
 */
package com.zalvotix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerConfigTest {

    @Test
    public void readsTheNestedBannerObject() throws Exception {
        // action "menu" must make isMenuAction true; hidden is present but not asserted.
        BannerConfig config = new BannerConfig(new JSONObject(
                "{\"banner\": {\"action\": \"menu\", \"default_link\": \"http://shop.example.com\","
                        + " \"stat_url\": \"http://t.example.com/stat\", \"hidden\": 1}}"));

        assertTrue(config.isMenuAction());
        assertEquals("http://shop.example.com", config.getDefaultLink());
        assertEquals("http://t.example.com/stat", config.getStatUrl());
    }

    @Test
    public void ignoresKeysOutsideBannerButStampsLoadTime() throws Exception {
        // The time is taken before construction, so getLoadTime must be at or after it; no upper
        // bound is checked.
        long before = System.currentTimeMillis();
        BannerConfig config = new BannerConfig(new JSONObject(
                "{\"action\": \"menu\", \"default_link\": \"http://shop.example.com\"}"));

        // The same keys at the top level are ignored: there is no menu action and the default link
        // is null.
        assertFalse(config.isMenuAction());
        assertNull(config.getDefaultLink());
        assertTrue(config.getLoadTime() >= before);
    }
}
