/*
 * Kinds of tracked ad events, from an ad being seen to a conversion.
 */
package com.telveza.ads.tracking;

public enum EventType {
    IMPRESSION, CLICK, INSTALL, CONVERSION
}
