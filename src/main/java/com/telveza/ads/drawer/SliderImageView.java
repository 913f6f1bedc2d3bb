/*
 * An ImageView that, when constructed, shows the drawable named slider_rtl from ResourceProvider.
 */
package com.telveza.ads.drawer;

import android.content.Context;
import android.widget.ImageView;

import com.telveza.ads.util.ResourceProvider;

@SuppressWarnings("UnusedDeclaration")
class SliderImageView  extends ImageView {
    private float offset = 0;

    public SliderImageView(Context context) {
        super(context);
        setImageDrawable(ResourceProvider.getInstance().getDrawable("slider_rtl", getContext()));
    }
}
