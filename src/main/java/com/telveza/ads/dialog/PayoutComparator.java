/*
 * Orders campaign JSON objects by ascending payout, treating a missing or non-numeric payout as 0;
 * DialogAdsLoader sorts with it. Example: payouts 1.5 and 0.8 compare as 1, so 0.8 comes first.
 */
package com.telveza.ads.dialog;

import java.util.Comparator;

import org.json.JSONObject;

final class PayoutComparator implements Comparator {
    @Override
    public int compare(Object o, Object o2) {
        return comparePayout((JSONObject) o, (JSONObject) o2);
    }

    public int comparePayout(JSONObject o, JSONObject o2) {
        int result = 0;
        try {
            double p1 = DialogAdsLoader.getDoubleOrZero(o, "payout");
            double p2 = DialogAdsLoader.getDoubleOrZero(o2, "payout");
            if (p1 > p2) {
                result = 1;
            } else if (p1 < p2) {
                result = -1;
            }
        } catch (Exception ignore) {
        }

        return result;
    }
}
