/*
 * Both methods read the system display density on every call and round to the nearest whole
 * number.
 */
package com.zalvotix.ads;

import android.content.res.Resources;

/**
 * Converts between dp and pixels at the screen's density.
 */
class DisplayUtils {

	static int dpToPx(int dp) {
		// Example: 10 dp at density 1.5 gives 15 px, and 3 dp gives 4.5, rounded to 5.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	static int pxToDp(int px) {
		return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
	}
}
