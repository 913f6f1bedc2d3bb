// Stand-in for the GameAnalytics SDK: does nothing.
package com.gameanalytics.sdk;

public class GameAnalytics {
    public static void initializeWithGameKey(String gameKey, String secretKey) {
    }
}
