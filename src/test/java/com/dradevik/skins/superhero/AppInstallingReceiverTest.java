/*
 * Checks package-added handling against PreferenceStore's two JSON maps of package name to flag:
 * an installed package whose flag is true is flipped to false and one install event is logged,
 * while other packages change nothing. installed resolves the receiver through the package manager
 * from the manifest, and tracked counts log lines, so both the stored JSON and the event log are
 * checked.
 */
package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ResolveInfo;

import com.dradevik.skins.superhero.preferences.PreferenceStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The manifest's AppInstallingReceiver hears a package being added. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallingReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceStore store = new PreferenceStore(app);

    /** Delivers the broadcast to the receiver the manifest declares for it, as the system does. */
    private void installed(String pack) throws Exception {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pack));
        // Asserting exactly one match makes a missing or duplicated manifest entry fail the test
        // before any receiver runs.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
    }

    private static long tracked(String event) {
        // Counts log lines under the tag EventTracker whose message starts with the event name and
        // a space, so INSTALL does not also count PROMO_INSTALL lines.
        return ShadowLog.getLogsForTag("EventTracker").stream().filter(l -> l.msg.startsWith(event + " ")).count();
    }

    @Test
    public void installedOfferIsMarkedDoneAndTracked() throws Exception {
        // What TabAdapter.trackAndOpenUrl stores when an offer is opened.
        store.setPackageStatus("com.example.offer", true);
        installed("com.example.offer");
        // The flag flips from true to false, and the exact JSON string is compared.
        assertEquals("{\"com.example.offer\":false}", store.getPackages());
        assertEquals(1, tracked("INSTALL"));
    }

    @Test
    public void installedPromoIsMarkedDoneAndTracked() throws Exception {
        // Nothing in the app writes PACKAGES_PROMO; set here as the receiver reads it.
        app.getSharedPreferences("PreferenceStore", Context.MODE_PRIVATE).edit()
                .putString("PACKAGES_PROMO", "{\"com.example.promo\":true}").apply();
        installed("com.example.promo");
        assertEquals("{\"com.example.promo\":false}", store.getPromoPackages());
        // The promo install must leave the offer map empty and log only the promo event.
        assertEquals("{}", store.getPackages());
        assertEquals(1, tracked("PROMO_INSTALL"));
        assertEquals(0, tracked("INSTALL"));
        // an update of the same package is no new install
        installed("com.example.promo");
        // Still one after the second broadcast, because the flag is already false.
        assertEquals(1, tracked("PROMO_INSTALL"));
    }

    @Test
    public void anyOtherPackageChangesNothing() throws Exception {
        store.setPackageStatus("com.example.done", false);
        // A package already at false and one never stored must both leave the map as it was and
        // log nothing.
        installed("com.example.done");
        installed("com.example.other");
        assertEquals("{\"com.example.done\":false}", store.getPackages());
        assertEquals(0, tracked("INSTALL") + tracked("PROMO_INSTALL"));
    }
}
