/*
 * Runnable base class that splits work between a worker thread and the main thread. run executes
 * doInBackground on whatever thread calls it, then posts the result or the error to the main
 * looper. cancel only sets a flag that is checked at delivery, so it stops the callbacks but not
 * doInBackground itself.
 */
package com.telveza.ads.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Work run by TaskExecutor: doInBackground off the main thread, then onPostExecute with its result
 * or onError with what it threw, both on the main thread and neither after cancel().
 */
public abstract class BackgroundTask<T> implements Runnable {
    /**
     * One handler, shared by every task, bound to the main looper so that callbacks always run on
     * the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because cancel may run on any thread, while the flag is read on the main thread.
     */
    private volatile boolean cancelled = false;

    protected abstract T doInBackground() throws Exception;

    protected abstract void onPostExecute(T result);

    protected abstract void onError(Throwable error);

    public void cancel() {
        cancelled = true;
    }

    @Override
    public final void run() {
        T result = null;
        Throwable error = null;
        try {
            result = doInBackground();
        } catch (Throwable e) {
            error = e;
        }
        final T finalResult = result;
        final Throwable finalError = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked at delivery time, so a cancel made after the work finished still
                // suppresses the callback, provided it comes before this runnable runs.
                if (cancelled) {
                    return;
                }
                if (finalError != null) {
                    onError(finalError);
                } else {
                    onPostExecute(finalResult);
                }
            }
        });
    }
}
