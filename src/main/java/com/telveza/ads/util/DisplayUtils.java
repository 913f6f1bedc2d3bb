/*
 * Converts dp to pixels by screen density and rounds the result: 50 dp at density 1.5 gives 75 px.
 */
package com.telveza.ads.util;

import android.content.Context;

public class DisplayUtils {

    public static int dipToPx(int dip, Context context) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
