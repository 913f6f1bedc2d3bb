/*
 * Screen orientation of a request; UNKNOWN is the builder's default until one is set.
 */
package com.telveza.ads.ad;

public enum Orientation {
    UNKNOWN, LANDSCAPE, PORTRAIT
}
