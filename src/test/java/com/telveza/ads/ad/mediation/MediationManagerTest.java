/*
 * Checks how MediationManager maps an ad to an adapter class. Interstitial adapters are chosen by
 * both network name and source, with DefaultInterstitialAdapter as the fallback. Video adapters
 * are chosen by network name alone, with VastVideoAdapter for names it does not know. Only the
 * class of the returned adapter is compared.
 */
package com.telveza.ads.ad.mediation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.adapter.vungle.VastVideoAdapter;
import com.telveza.ads.ad.adapter.vungle.VungleInterstitialAdapter;
import com.telveza.ads.ad.adapters.adeco.MopubInterstitialAdapter;
import com.telveza.ads.ad.adapters.adeco.MraidInterstitialAdapter;
import com.telveza.ads.ad.mediation.adapters.interstitial.DefaultInterstitialAdapter;
import com.telveza.ads.ad.model.AdFormat;
import com.telveza.ads.ad.model.AdSource;
import com.telveza.ads.ad.model.TypedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationManagerTest {

    private Class<?> adapterFor(String network, AdSource source) {
        // Each call builds a new activity, and the ad's one key is the network name joined to the
        // source name.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TypedAd ad = new TypedAd(network, Collections.singletonList(network + source), 1, 1, 30, source, AdFormat.IMAGE, 0);
        // null is passed as the last argument, so choosing an adapter must not need it.
        return MediationManager.getInstance()
                .getInterstitialAdapter(activity, ad, new AdParametersBuilder().build(), null).getClass();
    }

    @Test
    public void picksTheInterstitialAdapterByNetworkAndSource() {
        assertEquals(MopubInterstitialAdapter.class, adapterFor("mopub", AdSource.SDK));
        // wapstart with an INTERNAL source maps to the MRAID adapter.
        assertEquals(MraidInterstitialAdapter.class, adapterFor("wapstart", AdSource.INTERNAL));
        // mopub is known only among SDK sources
        assertEquals(DefaultInterstitialAdapter.class, adapterFor("mopub", AdSource.INTERNAL));
        // An unknown name falls back to the default even with an SDK source, so the fallback
        // covers both an unknown name and a mismatched source.
        assertEquals(DefaultInterstitialAdapter.class, adapterFor("unknown", AdSource.SDK));
    }

    @Test
    public void picksTheVideoAdapterByNetworkWithVastForUnknownOnes() {
        // createNetworkAdapter is static and takes only the network name, with no activity or ad.
        assertEquals(VungleInterstitialAdapter.class, MediationManager.createNetworkAdapter("vungle").getClass());
        assertEquals(VastVideoAdapter.class, MediationManager.createNetworkAdapter("unknown").getClass());
    }
}
