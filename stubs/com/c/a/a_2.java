// Stand-in for the Flurry analytics agent (FlurryAgent), under the shrunk name the app calls:
// a(boolean) sets logging, a(Context, String) starts the agent with an API key. Does nothing.
package com.c.a;

import android.content.Context;

public class a_2 {
    public static void a(boolean logEnabled) {
    }

    public static void a(Context context, String apiKey) {
    }
}
