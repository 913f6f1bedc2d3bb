package com.telveza.ads;

/**
 * What an InterstitialListener is told when a request ends without an ad.
 */
public class InterstitialFailure {
}
