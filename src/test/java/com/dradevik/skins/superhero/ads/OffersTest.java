package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.Screen;
import com.sun.net.httpserver.HttpServer;
import com.telveza.ads.util.HttpClientProvider;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    private static String campaign(String title) {
        return "{\"title\":\"" + title + "\",\"link\":\"market://details?id=" + title + "\",\"description\":\"d\",\"icon\":\"\","
                + "\"dialog_button_yes\":\"Yes\",\"dialog_button_no\":\"No\",\"payout\":1,\"tracking_pixel\":[]}";
    }

    @Test
    public void theGameMenuTracksAnImpressionOffersTheNextCachedCampaignAndYesTracksAndOpensIt() throws Exception {
        TestAds.content();
        // the campaigns address is not asked while the cache holds unexpired campaigns
        RuntimeEnvironment.getApplication().getSharedPreferences("com.telveza.ads.mediation.Ads.GlobalSettings", 0).edit()
                .putString("DialogAdsCache", "{\"campaigns\":[" + campaign("a") + "," + campaign("b") + "]}")
                .putLong("DialogAdsCacheExpire", System.currentTimeMillis() + 60000)
                .putString("LastDialogAds", campaign("a")).apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", "page");
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();

        shadowOf(screen).clickMenuItem(R.id.game);
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("EventTracker");
        assertTrue(events.get(events.size() - 1).msg.startsWith("IMPRESSION"));
        TestAds.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("b", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestAds.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals("market://details?id=b", shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(1, TestAds.tracked("CLICK"));
    }

    @Test
    public void fromAnEmptyCacheTheCampaignsAddressIsAskedAndItsCampaignOffered() throws Exception {
        TestAds.content();
        // The library's client reaches the campaigns address through this machine, which answers it.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        List<String> asked = new ArrayList<String>();
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = ("{\"campaigns\":[" + campaign("a") + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        HttpParams client = HttpClientProvider.getInstance(RuntimeEnvironment.getApplication()).client.getParams();
        client.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("localhost", server.getAddress().getPort()));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", "page");
            Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
            shadowOf(screen).clickMenuItem(R.id.game);
            TestAds.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

            assertEquals("a", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            assertTrue(asked.get(0).startsWith("http://api.example:1628/dialog?"));
        } finally {
            client.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            server.stop(0);
        }
    }
}
