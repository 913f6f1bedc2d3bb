// Stand-in for the Flurry analytics agent (FlurryAgent), with the members the app calls:
// setLogEnabled(boolean) sets logging, init(Context, String) starts the agent with an API key.
// Does nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    public static void setLogEnabled(boolean logEnabled) {
    }

    public static void init(Context context, String apiKey) {
    }
}
