/*
 * A GradientDrawable used as DrawerContentView's back frame. It keeps a reference to its owner and
 * draws exactly as the plain gradient does.
 */
package com.telveza.ads.drawer;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

class GradientBackground extends GradientDrawable {
    final DrawerContentView owner;

    GradientBackground(DrawerContentView owner, Orientation orientation, int[] colors) {
        super(orientation, colors);
        this.owner = owner;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
