/*
 * Declares an empty package-private class with no members.
 */
package com.telveza.ads.ad.mraid;

class MraidHelper {
}
