/*
 * Static view helpers for detaching a view and building a close button.
 */
package com.ads.sdk.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class ViewUtil {

	public static void removeFromParent(View view) {
		// Does nothing for a null view or one without a ViewGroup parent, so repeated calls do no
		// harm.
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * A 50dp close button for the top right corner of a FrameLayout; a transparent one keeps only
	 * its touch area.
	 */
	public static ImageButton createCloseButton(Context context, boolean transparent) {
		ImageButton button = new ImageButton(context);
		if (!transparent) {
			button.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// Clearing the background in both modes removes the button frame, so the transparent
		// variant is invisible yet still touchable.
		button.setBackgroundColor(Color.TRANSPARENT);
		// Converts dp to px: density 2.0 gives 100px, and density 1.5 gives 75px.
		int size = Math.round(50 * context.getResources().getDisplayMetrics().density);
		// Gravity in these params applies only when the parent is a FrameLayout.
		button.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
		return button;
	}
}
