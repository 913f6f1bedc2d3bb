/*
 * Requests native ads through AdsHolder when there is no fill. getAds must then return the very
 * same list object as before, since assertSame checks identity, not equal contents.
 */
package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertSame;

import com.dradevik.skins.superhero.config.AdsHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import adsdk.nativeads.core.model.AdItem;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    @Test
    public void aRequestWithNoFillLeavesTheListAsItWas() {
        List<? extends AdItem> before = AdsHolder.getAds();
        AdsHolder.requestAds(RuntimeEnvironment.getApplication());
        assertSame(before, AdsHolder.getAds());
    }
}
