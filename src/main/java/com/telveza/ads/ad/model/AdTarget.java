/*
 * Target values parsed from ac_target; BACKGROUND is the default when absent.
 */
package com.telveza.ads.ad.model;

public enum AdTarget { FOREGROUND, BACKGROUND, BOTH }
