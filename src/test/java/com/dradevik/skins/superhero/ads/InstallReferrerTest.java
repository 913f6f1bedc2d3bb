/*
 * Checks that the Play install-referrer broadcast reaches InstallReceiver and that the receiver
 * requests the referrer URL. A local HTTP server on a free port records each request path and
 * answers 200 with no body. The test sends a URL-encoded referrer pointing at that server and
 * passes once the expected path arrives. tearDown stops the server after the test.
 */
package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.telveza.ads.receivers.InstallReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    /**
     * A CopyOnWriteArrayList is used because the server's handler thread adds paths while the test
     * thread reads them.
     */
    private final List<String> asked = new CopyOnWriteArrayList<String>();
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theReferrerBroadcastReachesInstallReceiverWhichSendsTheReferrer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back with
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", Uri.encode("http://localhost:" + server.getAddress().getPort() + "/ref?utm_source=wall"));
        // Checks the manifest routing: the first receiver matching the action and package must be
        // InstallReceiver.
        assertEquals(InstallReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(referrer, 0).get(0).activityInfo.name);

        app.sendBroadcast(referrer);
        TestAds.until(() -> asked.contains("/ref?utm_source=wall"));
    }
}
