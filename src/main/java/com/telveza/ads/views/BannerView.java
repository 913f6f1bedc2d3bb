/*
 * Adds only the two-argument constructor that XML inflation calls, passing context and attributes
 * straight to ModernBannerView.
 */
package com.telveza.ads.views;

import android.content.Context;
import android.util.AttributeSet;

import com.telveza.ads.preload.banner.ModernBannerView;

/**
 * ModernBannerView under the name the app's layouts use.
 */
public class BannerView extends ModernBannerView {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
