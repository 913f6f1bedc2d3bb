/*
 * Names the section an AdResponse is tagged with.
 */
package com.telveza.ads.ad.model;

public enum AdSection {
    OPTIONS,
    AD,
    INTERSTITIAL,
    VIEW,
    APP_WALL;
}
