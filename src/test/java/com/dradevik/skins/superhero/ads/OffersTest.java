/*
 * Drives the app's game menu end to end against the ad library's dialog offers. One test seeds the
 * library's preference cache so that no request goes out. The other serves campaigns over TLS from
 * a local HttpsServer, which the library reaches through a local CONNECT proxy. Both reset the ad
 * singletons through TestAds.content, open a Screen with the same extra and click the game menu
 * item. The proxy writes each CONNECT line into the same list that the server handler appends
 * request URIs to, so the list holds the tunnel line first and the asked paths after it.
 */
package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.Screen;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.telveza.ads.network.GatewayException;
import com.telveza.ads.network.ServerGateway;
import com.telveza.ads.util.HttpClientProvider;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS on every machine
public class OffersTest {

    /**
     * Builds one campaign object whose title is also the id in its market link, so the started
     * intent's data alone shows which campaign was opened. The title is spliced in raw, so it must
     * hold no quote or backslash. Every campaign gets payout 1 and an empty tracking pixel list.
     */
    private static String campaign(String title) {
        return "{\"title\":\"" + title + "\",\"link\":\"market://details?id=" + title + "\",\"description\":\"d\",\"icon\":\"\","
                + "\"dialog_button_yes\":\"Yes\",\"dialog_button_no\":\"No\",\"payout\":1,\"tracking_pixel\":[]}";
    }

    @Test
    public void theGameMenuTracksAnImpressionOffersTheNextCachedCampaignAndYesTracksAndOpensIt() throws Exception {
        // Must run before the preferences are written and the activity is built, because it clears
        // the library's singletons and registers the application again.
        TestAds.content();
        // the campaigns address is not asked while the cache holds unexpired campaigns
        RuntimeEnvironment.getApplication().getSharedPreferences("com.telveza.ads.mediation.Ads.GlobalSettings", 0).edit()
                .putString("DialogAdsCache", "{\"campaigns\":[" + campaign("a") + "," + campaign("b") + "]}")
                .putLong("DialogAdsCacheExpire", System.currentTimeMillis() + 60000)
                .putString("LastDialogAds", campaign("a")).apply();
        // The id_screen extra chooses the page that Screen shows, and both tests pass the same
        // value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", "page");
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();

        // The click is what triggers the impression and then the dialog offer.
        shadowOf(screen).clickMenuItem(R.id.game);
        // Only the last EventTracker line is checked, so lines logged during startup do not
        // matter; right after the click, the impression must be the latest event.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("EventTracker");
        assertTrue(events.get(events.size() - 1).msg.startsWith("IMPRESSION"));
        // The dialog appears only after background work, so the test polls the main looper until a
        // dialog exists instead of reading it at once.
        TestAds.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("b", shadowOf(dialog).getTitle());
        // Pressing Yes must both start the link's activity and log a CLICK; starting the activity
        // is also asynchronous, hence the second wait.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestAds.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at
        // during the wait.
        assertEquals("market://details?id=b", shadowOf(screen).getNextStartedActivity().getDataString());
        // Exactly one CLICK is required, so tracking the click twice would fail here.
        assertEquals(1, TestAds.tracked("CLICK"));
    }

    /** A proxy on this machine that tunnels each CONNECT to the local port, as a network's proxy does. */
    private static ServerSocket tunnel(int port, List<String> asked) throws IOException {
        // Port 0 on loopback with a backlog of 50 gives a free ephemeral port, so parallel runs
        // never clash over a fixed port.
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // One daemon thread accepts clients one after another, and each connection gets its own
        // pair of pipe threads, so the loop returns to accept at once.
        daemon(() -> {
            // Closing the returned ServerSocket makes accept throw, and that exception is the only
            // way out of the loop.
            try {
                while (true) {
                    Socket client = proxy.accept();
                    // The upstream socket always goes to the given local port, whatever host the
                    // CONNECT line names, which is how the library's hostname ends up at the local
                    // server.
                    Socket server = new Socket(InetAddress.getLoopbackAddress(), port);
                    StringBuilder head = new StringBuilder();
                    while (!head.toString().endsWith("\r\n\r\n")) head.append((char) client.getInputStream().read());
                    // Only the request line up to the first CRLF is recorded, and the header lines
                    // after it are dropped.
                    asked.add(head.substring(0, head.indexOf("\r\n")));
                    // The 200 reply has to go out before piping starts, because the client begins
                    // the TLS handshake only after receiving it.
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    // One pipe runs in each direction, so TLS bytes pass through untouched and the
                    // proxy never sees the plain requests.
                    daemon(() -> pipe(server, client));
                    daemon(() -> pipe(client, server));
                }
            } catch (IOException closed) {
            }
        });
        return proxy;
    }

    /**
     * Daemon threads, so that a blocked accept or read never keeps the test JVM alive after the
     * tests end.
     */
    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    private static void pipe(Socket from, Socket to) {
        try {
            byte[] buffer = new byte[8192];
            // Copies chunks of up to 8192 bytes until read returns -1; an IOException on either
            // socket just ends the copy, and neither socket is closed here.
            for (int n; (n = from.getInputStream().read(buffer)) != -1; ) to.getOutputStream().write(buffer, 0, n);
        } catch (IOException ignored) {
        }
    }

    @Test
    public void fromAnEmptyCacheTheCampaignsAddressIsAskedAndItsCampaignOffered() throws Exception {
        // Resets the ad singletons before the shared client is changed below.
        TestAds.content();
        // The library's client reaches the campaigns address through a proxy on this machine, to a
        // server here that holds a certificate for that address, which the client is set to trust.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The same PKCS12 store gives the server its key here and, through SSLSocketFactory below,
        // gives the client the certificate it trusts.
        try (InputStream in = OffersTest.class.getResourceAsStream("/api-example.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and a null random make the JDK use its defaults; the server side
        // needs only the key managers.
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 picks a free port, and a backlog of 0 leaves the queue length to the system.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // A CopyOnWriteArrayList, because the proxy thread, the server's handler thread and the
        // test thread all touch this list.
        List<String> asked = new CopyOnWriteArrayList<String>();
        // Every path gets the same one-campaign body, and only /fail turns the status to 500,
        // which the gateway check below depends on.
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = ("{\"campaigns\":[" + campaign("a") + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange finishes the response so the client's read ends.
            exchange.close();
        });
        server.start();
        ServerSocket proxy = tunnel(server.getAddress().getPort(), asked);
        // The provider's client is shared by the library, so setting DEFAULT_PROXY on it routes
        // every request through the tunnel, whatever host the request names.
        HttpParams client = HttpClientProvider.getInstance(RuntimeEnvironment.getApplication()).client.getParams();
        client.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("localhost", proxy.getLocalPort()));
        SchemeRegistry schemes = HttpClientProvider.getInstance(RuntimeEnvironment.getApplication()).client.getConnectionManager().getSchemeRegistry();
        // The current https scheme is saved so the finally block can register it back.
        Scheme https = schemes.get("https");
        // Registering under the same name replaces the scheme; SSLSocketFactory(keys) trusts the
        // keystore, so the local server's certificate is accepted.
        schemes.register(new Scheme("https", new SSLSocketFactory(keys), 443));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", "page");
            Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
            shadowOf(screen).clickMenuItem(R.id.game);
            TestAds.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

            assertEquals("a", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            // The first entry always comes from the proxy, because the tunnel must exist before
            // any request reaches the handler.
            assertEquals("CONNECT api.example:1628 HTTP/1.1", asked.get(0));
            // The last entry is the handler's request URI, so the dialog request's query is
            // checked from it.
            String last = asked.get(asked.size() - 1);
            assertTrue(last.startsWith("/dialog?"));
            // each value is encoded once
            assertTrue(last.contains("mac=02%3A00%3A00%3A00%3A00%3A00&"));

            // an error answer gives the library's one connection back for the next ask
            ServerGateway gateway = ServerGateway.getInstance(RuntimeEnvironment.getApplication());
            // The 500 answer must surface as GatewayException, and the next call below must still
            // get through on the same client.
            assertThrows(GatewayException.class, () -> gateway.getJson("https://api.example:1628/fail"));
            // The handler serves one campaign, so the parsed list has length 1.
            assertEquals(1, gateway.getJson("https://api.example:1628/dialog").getJSONArray("campaigns").length());
        } finally {
            // The shared client is restored first, even when an assertion failed, so later tests
            // in the same JVM see it unchanged; stop(0) does not wait for open exchanges.
            client.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            schemes.register(https);
            proxy.close();
            server.stop(0);
        }
    }
}
