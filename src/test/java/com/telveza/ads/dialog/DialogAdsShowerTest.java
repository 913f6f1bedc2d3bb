/*
 * Checks which cached campaign DialogAdsShower picks: rotation after the one shown last, ordering
 * by payout, and recovery when the last one has no title or link. Each test starts from a cache in
 * the library's preferences that holds campaigns a and b, both with payout 1, and expires a minute
 * later. The result is read from the LastDialogAds key that the shower writes.
 */
package com.telveza.ads.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.telveza.ads.ad.AdParametersBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogAdsShowerTest {
    private Activity activity;
    private SharedPreferences prefs;

    /**
     * Same shape as in OffersTest, with the title doubling as the market id.
     */
    private static String campaign(String title) {
        return "{\"title\":\"" + title + "\",\"link\":\"market://details?id=" + title + "\",\"description\":\"d\",\"icon\":\"\","
                + "\"dialog_button_yes\":\"Yes\",\"dialog_button_no\":\"No\",\"payout\":1,\"tracking_pixel\":[]}";
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same preference file and keys that OffersTest seeds for the library.
        prefs = activity.getSharedPreferences("com.telveza.ads.mediation.Ads.GlobalSettings", Activity.MODE_PRIVATE);
        // a cached, unexpired campaign list, so no request goes out
        prefs.edit().putString("DialogAdsCache", "{\"campaigns\":[" + campaign("a") + "," + campaign("b") + "]}")
                .putLong("DialogAdsCacheExpire", System.currentTimeMillis() + 60000).apply();
    }

    private String shownAfter(String lastTitle) throws Exception {
        // null leaves LastDialogAds as it is, either unset or set by the test itself.
        if (lastTitle != null) {
            prefs.edit().putString("LastDialogAds", campaign(lastTitle)).apply();
        }
        // run is called directly on the test thread, and the campaign it shows must be stored
        // under LastDialogAds before it returns.
        new DialogAdsShower(activity, new AdParametersBuilder().build()).run();
        return new JSONObject(prefs.getString("LastDialogAds", null)).getString("title");
    }

    @Test
    public void showsTheFirstCampaignWhenNoneWasShown() throws Exception {
        assertEquals("a", shownAfter(null));
    }

    @Test
    public void theLowestPayoutComesFirst() throws Exception {
        // a now pays 2 and b pays 1, so b sorts first although it is listed second.
        prefs.edit().putString("DialogAdsCache", "{\"campaigns\":[" + campaign("a").replace("\"payout\":1", "\"payout\":2") + "," + campaign("b") + "]}").apply();
        assertEquals("b", shownAfter(null));
    }

    @Test
    public void aCampaignWithoutTitleOrLinkShownLastStillRotatesToTheNext() throws Exception {
        // A campaign with neither title nor link; stored as the last one shown, it must still be
        // matched so that b, the next after it, is offered.
        String untitled = "{\"description\":\"d\",\"payout\":1,\"tracking_pixel\":[]}";
        prefs.edit().putString("DialogAdsCache", "{\"campaigns\":[" + untitled + "," + campaign("b") + "]}")
                .putString("LastDialogAds", untitled).apply();
        assertEquals("b", shownAfter(null));
    }

    @Test
    public void showsTheCampaignAfterTheLastShownAndWrapsAround() throws Exception {
        // After a comes b; after b, the last in the list, rotation wraps back to a.
        assertEquals("b", shownAfter("a"));
        assertEquals("a", shownAfter("b"));
    }
}
