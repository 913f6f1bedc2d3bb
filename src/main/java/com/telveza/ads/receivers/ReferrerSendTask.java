/*
 * Requests a referrer URL once on a background thread and logs the response body. sendReferrer
 * opens the URL stream, reads it as a string for the log and closes the stream in finally.
 * Exceptions it throws are caught and logged with their stack trace, and it returns null whether
 * or not the request worked. onPostExecute forwards to onSent, which does nothing.
 */
package com.telveza.ads.receivers;

import android.util.Log;

import com.telveza.ads.util.BackgroundTask;
import com.telveza.ads.util.Logger;
import com.telveza.ads.util.StreamReader;
import com.telveza.ads.util.StreamUtils;

import java.io.InputStream;
import java.net.URL;

class ReferrerSendTask extends BackgroundTask<Void> {

    final InstallReceiver receiver;
    private String referrerUrl;

    public ReferrerSendTask(InstallReceiver receiver, String referrerUrl) {
        this.receiver = receiver;
        this.referrerUrl = referrerUrl;
    }

    protected Void sendReferrer() {
        InputStream inputStream = null;
        try {
            // A malformed or null URL throws here inside the try, so the failure is only logged.
            inputStream = new URL(referrerUrl).openStream();
            Logger.log("InstallReceiver", "install referrer sended: " + StreamReader.readString(inputStream));
        } catch (Exception e) {
            Logger.log("InstallReceiver", Log.getStackTraceString(e));
        } finally {
            // inputStream is still null here when openStream failed.
            StreamUtils.closeQuietly(inputStream);
        }
        return null;
    }

    protected void onSent(Void result) {
    }

    @Override
    protected void onPostExecute(Void result) {
        onSent(result);
    }

    @Override
    protected void onError(Throwable error) {

    }

    @Override
    protected Void doInBackground() {
        return sendReferrer();
    }
}
