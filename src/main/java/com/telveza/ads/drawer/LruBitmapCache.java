/*
 * A bitmap cache bounded by bytes, not by entry count. sizeOf reports each bitmap's byte count, so
 * maxBytes caps the total, and LruCache evicts the least recently used entries once the total goes
 * past it.
 */
package com.telveza.ads.drawer;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps the most recently used bitmaps up to maxBytes in total.
 */
class LruBitmapCache extends LruCache<String, Bitmap> implements BitmapCache<String, Bitmap> {

    LruBitmapCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
