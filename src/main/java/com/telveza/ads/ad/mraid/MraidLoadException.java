/*
 * Checked exception type that declares no members of its own.
 */
package com.telveza.ads.ad.mraid;

public class MraidLoadException extends Exception {
}
