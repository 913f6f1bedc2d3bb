/*
 * Minimal key-value cache contract, which LruBitmapCache meets using Android's LruCache.
 */
package com.telveza.ads.drawer;

interface BitmapCache<K, V> {
    V get(K key);

    V put(K key, V value);
}
