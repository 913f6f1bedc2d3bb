/*
 * Lists the ad source kinds TypedAd parses from the JSON type field.
 */
package com.telveza.ads.ad.model;

public enum AdSource {SDK, INTERNAL,VAST}
