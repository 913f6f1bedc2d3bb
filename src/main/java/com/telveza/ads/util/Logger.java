/*
 * Thin wrapper over android.util.Log: messages go out at debug level and errors at error level
 * with their stack trace. String.valueOf turns a null message into the text "null".
 */
package com.telveza.ads.util;

import android.util.Log;

/**
 * The ad library's log, one tag per caller.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }
}
