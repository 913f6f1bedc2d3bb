/*
 * Tests MopubInterstitialAdapter in isolation. The adapter is set up for a single SDK ad, with a
 * listener that records each callback by name in call order. Requesting an ad that gets no fill
 * must then report exactly one receive failure and nothing else. The adapter and the event list
 * are instance fields, so each test starts with a new adapter and an empty list.
 */
package com.telveza.ads.ad.adapters.adeco;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.MediatedAd;
import com.telveza.ads.ad.model.AdFormat;
import com.telveza.ads.ad.model.AdSource;
import com.telveza.ads.ad.model.TypedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MopubInterstitialAdapterTest {
    /**
     * readyFailed keeps its message, so a failure reason would show up in the list comparison.
     */
    private final List<String> events = new ArrayList<String>();
    private final MopubInterstitialAdapter adapter = new MopubInterstitialAdapter();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The TypedAd arguments follow the same order as in MediationManagerTest: network, key
        // list, numbers, source SDK, image format and a trailing 0.
        TypedAd ad = new TypedAd("mopub", Collections.singletonList("unit"), 1, 1, 30, AdSource.SDK, AdFormat.IMAGE, 0);
        // initialize has to come before requestAd, because it binds the activity, the request and
        // the listener that requestAd reports to.
        adapter.initialize(activity, new AdRequest<TypedAd>(ad, new AdParametersBuilder().build()), new AdListener<TypedAd>() {
            public void onAdReceived(MediatedAd<TypedAd> a) { events.add("received"); }
            public void onAdReadyFailed(MediatedAd<TypedAd> a, String errMsg) { events.add("readyFailed " + errMsg); }
            public void onAdReceiveFailed(MediatedAd<TypedAd> a) { events.add("receiveFailed"); }
            public void onAdReady(MediatedAd<TypedAd> a) { events.add("ready"); }
            public void onClick(MediatedAd<TypedAd> a) { events.add("click"); }
            public void onDismiss(MediatedAd<TypedAd> a) { events.add("dismiss"); }
        });
    }

    @Test
    public void aRequestWithNoFillIsAReceiveFailure() {
        adapter.requestAd();
        // Comparing the whole list means the failure must arrive synchronously and no other
        // callback, such as ready, may fire.
        assertEquals(Collections.singletonList("receiveFailed"), events);
    }
}
