/*
 * Placement types parsed from the type option; FULLSCREEN is the default.
 */
package com.telveza.ads.ad.model;

public enum AdType {
    MMA,
    FULLSCREEN,
    DIALOG,
    VIDEO
}
