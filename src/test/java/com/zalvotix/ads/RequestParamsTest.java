/*
 * Checks what RequestParams.buildRequestParams puts into an ad request under Robolectric. App,
 * device and connection keys are always present. lat, lon and acc appear only once a consent mode
 * is set. setUp rebuilds the shared AdSdk through freshSdk, clears the consent mode and feeds
 * LocationTracker one fixed fix, so both tests start alike whatever order JUnit runs them in.
 * freshSdk is static and package-visible so that VideoCacheTest can reuse it.
 */
package com.zalvotix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestParamsTest {

    /** The SDK is process-wide: each test starts from a fresh one, initialized with its permissions. */
    static Application freshSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before initialize runs, so initialize already sees them
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // The static field named instance is written to null by reflection; set takes a null
        // target because the field is static, and setAccessible allows the write whatever the
        // field's access level.
        Field instance = AdSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdSdk.getInstance().initialize(app);
        return app;
    }

    @Before
    public void setUp() throws Exception {
        freshSdk();
        // PersonalDataConsent is reached through getInstance, so a mode set by
        // carriesLocationWithConsent would otherwise carry into whichever test runs next.
        PersonalDataConsent.getInstance().setMode(null);
        Location location = new Location("network");
        location.setLatitude(55.75);
        location.setLongitude(37.62);
        location.setAccuracy(12.4f);
        location.setTime(System.currentTimeMillis());
        // The fix is recorded before both tests, so the no-consent test shows that location is
        // held back rather than merely unknown.
        LocationTracker.getInstance().onLocationChanged(location);
    }

    @Test
    public void carriesAppDeviceAndConnectionKeysButNoLocationWithoutConsent() {
        HashMap<String, String> params = RequestParams.buildRequestParams();

        assertTrue(params.keySet().containsAll(Arrays.asList("app_id", "apiver", "libplatform", "libver", "ipv4",
                "res", "devicebrand", "devicemodel", "device_id", "dev_density", "locale", "dev_width", "dev_height",
                "ct", "os", "osversion", "app_bundle")));
        assertEquals("0", params.get("app_id"));
        assertEquals("39", params.get("libver"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), params.get("app_bundle"));
        assertFalse(params.containsKey("lat") || params.containsKey("lon") || params.containsKey("acc"));
    }

    @Test
    public void carriesLocationWithConsent() {
        AdSdk.getInstance().setConsentMode(ConsentMode.ACCESS_WITHOUT_PERMISSION);

        HashMap<String, String> params = RequestParams.buildRequestParams();

        assertEquals("55.75", params.get("lat"));
        assertEquals("37.62", params.get("lon"));
        // The 12.4 accuracy from setUp comes back as 12 with no fraction, while lat and lon keep
        // their decimals.
        assertEquals("12", params.get("acc"));
    }
}
