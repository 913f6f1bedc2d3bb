/*
 * Declares an empty final utility class; it has no members and no behavior.
 */
package com.dradevik.skins.superhero;

public final class AppUtils {
}
