package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    private static String campaign(String title) {
        return "{\"title\":\"" + title + "\",\"link\":\"market://details?id=" + title + "\",\"description\":\"d\",\"icon\":\"\","
                + "\"dialog_button_yes\":\"Yes\",\"dialog_button_no\":\"No\",\"payout\":1,\"tracking_pixel\":[]}";
    }

    @Test
    public void theGameMenuOffersTheNextCachedCampaignAndYesTracksAndOpensIt() throws Exception {
        TestAds.content();
        // the campaigns address is not asked while the cache holds unexpired campaigns
        RuntimeEnvironment.getApplication().getSharedPreferences("com.telveza.ads.mediation.Ads.GlobalSettings", 0).edit()
                .putString("DialogAdsCache", "{\"campaigns\":[" + campaign("a") + "," + campaign("b") + "]}")
                .putLong("DialogAdsCacheExpire", System.currentTimeMillis() + 60000)
                .putString("LastDialogAds", campaign("a")).apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", "page");
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();

        shadowOf(screen).clickMenuItem(R.id.game);
        TestAds.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("b", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestAds.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals("market://details?id=b", shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(1, TestAds.tracked("CLICK"));
    }
}
