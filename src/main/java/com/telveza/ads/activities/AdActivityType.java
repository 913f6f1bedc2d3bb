/*
 * Plain enum whose constant names travel as strings, so renaming one changes the value that is
 * sent.
 */
package com.telveza.ads.activities;

/**
 * The kinds of screen {@link AdActivity} shows, sent by name as its "ACTIVITY_TYPE" extra.
 */
public enum AdActivityType {
    INTERSTITIAL, MRAID, BROWSER
}
