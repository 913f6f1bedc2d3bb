/*
 * Checks that loading an interstitial placement whose one ad names the zalvotix network
 * initializes the process-wide AdSdk. The singleton is cleared first, so any initialization seen
 * must come from this load. The placement goes straight to InterstitialRequest.onLoaded and skips
 * any server request.
 */
package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.telveza.ads.AdService;
import com.telveza.ads.InterstitialRequest;
import com.telveza.ads.ad.AdParametersBuilder;
import com.zalvotix.ads.AdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ZalvotixInitTest {

    @Test
    public void theFirstZalvotixInterstitialInitializesAdSdkFromZalvotixXml() throws Exception {
        // Network permissions are granted before AdSdk starts, as DeviceIdTest also does before
        // its initialization.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // the SDK is process-wide: start from one never initialized
        Field instance = AdSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A plain Activity stands in for the app's screens, since the request needs only some
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The assertions follow with no wait, so the initialization must happen synchronously
        // inside onLoaded.
        new InterstitialRequest(activity, new AdParametersBuilder().build(), AdService.getInstance())
                .onLoaded(TestAds.placement("zalvotix"));

        assertTrue(AdSdk.getInstance().isInitialized());
        // The app id is read back and compared as a string.
        assertEquals("0", AdSdk.getInstance().getAppId());
    }
}
