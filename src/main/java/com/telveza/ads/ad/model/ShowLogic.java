package com.telveza.ads.ad.model;

/***
 * show logic for current ads section
 */
public enum ShowLogic {
    /**
     * Matched against the first "showlogic" entry after upper-casing. Any other value fails
     * parsing.
     */
    ALL, RANDOM, SEQ, RR, WATERFLOW;
}
