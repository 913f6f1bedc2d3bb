/*
 * Checks how DeviceId derives the device id once AdSdk is initialized. It uses the Android ID, or
 * the IMEI when the Android ID is the value given in the IMEI test. When neither is usable, it
 * uses a random id kept in a file. setUp clears the static AdSdk instance and DeviceId's cached
 * installationId, so each test runs as in a new process. expected recomputes the hash that the
 * tests compare against.
 */
package com.zalvotix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Network permissions come first, as in ZalvotixInitTest; READ_PHONE_STATE is granted only
        // by the IMEI test.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // the SDK and the id are process-wide: start each test from a fresh process state
        for (Field field : new Field[] {AdSdk.class.getDeclaredField("instance"), DeviceId.class.getDeclaredField("installationId")}) {
            field.setAccessible(true);
            // Static fields, so the receiver is null.
            field.set(null, null);
        }
    }

    private static String expected(String prefix, String raw) throws Exception {
        // The prefix is joined to a name-based UUID of the raw value's UTF-8 bytes.
        String id = prefix + UUID.nameUUIDFromBytes(raw.getBytes("utf8"));
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(id.getBytes("iso-8859-1"));
        // SHA-1 over the ISO-8859-1 bytes, printed as 40 lowercase hex digits; BigInteger(1, …)
        // keeps the value positive and %040x pads it, so a digest starting with a 0 byte still
        // gives 40 digits.
        return String.format("%040x", new BigInteger(1, sha));
    }

    @Test
    public void withoutPlayServicesUsesHashOfAndroidId() throws Exception {
        // The Android ID is set before initialize, because the id is derived after initialization.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "1234abcd");
        AdSdk.getInstance().initialize(app);

        assertEquals(expected("androidid|", "1234abcd"), DeviceId.getDeviceId());
    }

    @Test
    public void knownBadAndroidIdFallsBackToImei() throws Exception {
        // With this Android ID and READ_PHONE_STATE granted, the id must come from the telephony
        // device id under the androidimei| prefix.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        AdSdk.getInstance().initialize(app);

        assertEquals(expected("androidimei|", "356938035643809"), DeviceId.getDeviceId());
    }

    @Test
    public void withNeitherIdARandomIdIsKeptInItsFile() throws Exception {
        // An empty Android ID with no phone permission leaves neither source usable.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        AdSdk.getInstance().initialize(app);

        String id = DeviceId.getDeviceId();
        // 40 hex digits, the same form as the derived ids, yet not the hash of an empty Android
        // ID.
        assertTrue(id.matches("[0-9a-f]{40}"));
        assertNotEquals(expected("androidid|", ""), id);
        // forget the cached value: the id must come back from its file
        Field cached = DeviceId.class.getDeclaredField("installationId");
        cached.setAccessible(true);
        cached.set(null, null);
        // With the cache cleared, the same id must come back, so it was stored and not generated
        // anew.
        assertEquals(id, DeviceId.getDeviceId());
    }
}
