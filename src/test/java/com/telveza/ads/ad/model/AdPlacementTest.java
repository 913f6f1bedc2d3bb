/*
 * Checks AdPlacement.parse: which fields get defaults, how odd entries are read, and which inputs
 * are rejected with JSONException. GLOBAL holds the global_opt fields that every input shares but
 * leaves its object open. Each use must close it, either directly or after extra keys such as
 * ac_target.
 */
package com.telveza.ads.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPlacementTest {

    private static final String GLOBAL = "\"global_opt\":{\"disable_threshold\":15,\"ai_enabled\":true,\"ac_enabled\":false";

    @Test
    public void fillsDefaultsAndKeepsEqualEntriesApart() throws JSONException {
        // The two entries differ only in type; the unknown type "nope" is read, not rejected.
        AdPlacement<TypedAd> placement = AdPlacement.parse(new JSONObject("{\"ad_pl_opt\":{\"showlogic\":[\"rr\"],"
                + "\"refreshrate\":45},\"ad_pl_ans\":["
                + "{\"name\":\"n\",\"reg\":[\"k\"],\"opt\":[1.5,20],\"type\":\"nope\",\"adtype\":\"video\"},"
                + "{\"name\":\"n\",\"reg\":[\"k\"],\"opt\":[1.5,20],\"type\":\"sdk\",\"adtype\":\"video\"}],"
                + GLOBAL + ",\"ac_target\":\"fg\"}}"), TypedAd.class);

        // refreshrate 45 is given in seconds and must come out as 45000 ms.
        assertEquals(45000, placement.getRefreshRateMs());
        // No failed refresh rate is given, so 10000 ms is the default the test expects.
        assertEquals(10000, placement.getFailedRefreshRateMs());
        // ac_target "fg" inside global_opt maps to FOREGROUND.
        assertEquals(AdTarget.FOREGROUND, placement.getAcTarget());
        // The first entry's unknown type becomes the INTERNAL source.
        assertEquals(AdSource.INTERNAL, placement.getAds().get(0).getSource());
        // The amplifier comes from the first opt value, 1.5, compared with zero tolerance.
        assertEquals(1.5, placement.getAds().get(0).getAmplifier(RuntimeEnvironment.getApplication()), 0);
        // Name, keys and options match, yet isSameAs keeps the entries apart because their types
        // differ; an entry is always the same as itself.
        assertFalse(placement.getAds().get(0).isSameAs(placement.getAds().get(1)));
        assertTrue(placement.getAds().get(1).isSameAs(placement.getAds().get(1)));
    }

    @Test
    public void rejectsUnknownShowLogicAndAdsWithoutKeys() {
        // One input for each reason: an unknown showlogic value, and an ad whose reg key list is
        // empty.
        for (String wrong : new String[]{
                "{\"ad_pl_opt\":{\"showlogic\":[\"sometimes\"]},\"ad_pl_ans\":[]," + GLOBAL + "}}",
                "{\"ad_pl_opt\":{\"showlogic\":[\"all\"]},\"ad_pl_ans\":[{\"name\":\"n\",\"reg\":[],\"opt\":[1,30]}]," + GLOBAL + "}}"}) {
            try {
                // Parsing as Ad rather than TypedAd, so the rejection holds for the plain ad type
                // too.
                AdPlacement.parse(new JSONObject(wrong), Ad.class);
                // Reached only if parse returned, and the message names the input that was wrongly
                // accepted.
                fail(wrong);
            } catch (JSONException expected) {
            }
        }
    }
}
