/*
 * getDrawable builds a new drawable on every call; the close button is a dark grey oval with a 2
 * px white outline.
 */
package com.zalvotix.ads;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Icons drawn over banners, sized in pixels.
 */
enum BannerIcon {
	CLOSE_BUTTON(30, 30);

	private final int halfWidth;
	private final int halfHeight;

	BannerIcon(int halfWidth, int halfHeight) {
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
	}

	int getHalfWidth() {
		return halfWidth;
	}

	int getHalfHeight() {
		return halfHeight;
	}

	Drawable getDrawable() {
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(Color.DKGRAY);
		circle.setStroke(2, Color.WHITE);
		// Sizes are stored as half extents, so CLOSE_BUTTON's 30 and 30 give a 60 by 60 px
		// intrinsic size.
		circle.setSize(halfWidth * 2, halfHeight * 2);
		return circle;
	}
}
