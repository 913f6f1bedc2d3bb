/*
 * Lists the ad formats a TypedAd can declare in its adtype field.
 */
package com.telveza.ads.ad.model;

public enum AdFormat { IMAGE, APPWALL, INCENTAPPWALL, VIDEO, AUDIO, DIALOG; }
