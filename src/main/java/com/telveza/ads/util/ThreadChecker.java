/*
 * Guards blocking calls: check compares the calling thread's looper with the main looper and
 * throws IllegalStateException when they match.
 */
package com.telveza.ads.util;

import android.os.Looper;

public class ThreadChecker {

    /**
     * For calls that wait on the main thread: made from the main thread they would never return.
     */
    public static void check() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("must not be called on the main thread");
        }
    }
}
