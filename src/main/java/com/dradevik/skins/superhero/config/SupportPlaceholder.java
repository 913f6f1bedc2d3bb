/*
 * Declares an empty package-private class with no members.
 */
package com.dradevik.skins.superhero.config;

class SupportPlaceholder {
}
