/*
 * An Animation that fades a view between two alpha levels of black. On each frame it sets a new
 * background colour directly on the view instead of changing the Transformation.
 */
package com.telveza.ads.drawer;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FadeAnimation extends Animation {
    private final View view;
    private final int fromAlpha;
    private final int toAlpha;

    public FadeAnimation(View view, int fromAlpha, int toAlpha) {
        this.view = view;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear interpolation truncated to int: from 0 to 160 at interpolatedTime 0.5 gives alpha
        // 80.
        int alpha = (int) (fromAlpha + (toAlpha - fromAlpha) * interpolatedTime);
        view.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }
}
