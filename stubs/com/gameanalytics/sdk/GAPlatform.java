// Stand-in for the GameAnalytics SDK's platform setup: does nothing.
package com.gameanalytics.sdk;

import android.content.Context;

public class GAPlatform {
    public static void initializeWithContext(Context context) {
    }
}
