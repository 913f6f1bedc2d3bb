/*
 * An AsyncTask that downloads an XML feed from a URL, parses it into SkinPackage items with
 * XmlFeedParser, and hands the list to a ListResultCallback. Loading runs in doInBackground and
 * delivery in onPostExecute, so the callback runs on the UI thread. Any exception is stored
 * instead of thrown, and then the callback is skipped.
 */
package com.dradevik.skins.superhero.config;

import android.content.Context;
import android.os.AsyncTask;

import com.dradevik.skins.superhero.callbacks.ListResultCallback;
import com.dradevik.skins.superhero.feed.model.SkinPackage;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.InputSource;

public class FeedLoadTask extends AsyncTask<Void, Void, List<SkinPackage>> {
    private String url;
    private ListResultCallback listener;
    private URL feedUrl;

    private XmlFeedParser parser;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask runs onPostExecute
     * after doInBackground returns.
     */
    private Exception error = null;
    private Context context;

    /**
     * Leaves url and listener null; new URL(null) then throws MalformedURLException, which is
     * stored as the error, so nothing is delivered.
     */
    public FeedLoadTask() {
    }

    public FeedLoadTask(String url, ListResultCallback listener, Context context) {
        this.url = url;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected List<SkinPackage> doInBackground(Void... args) {
        return loadItems(args);
    }

    @Override
    protected void onPostExecute(List<SkinPackage> items) {
        deliverItems(items);
    }

    protected List<SkinPackage> loadItems(Void... args) {
        ArrayList<SkinPackage> items = null;

        try {
            parser = new XmlFeedParser();

            feedUrl = new URL(url);

            InputStream stream = feedUrl.openStream();
            try {
                items = parser.parse(new InputSource(stream));
            } finally {
                // Runs in finally, so the stream is closed even when parsing throws.
                stream.close();
            }
        } catch (Exception ex) {
            this.error = ex;
        }

        return items;
    }

    protected void deliverItems(List<SkinPackage> items) {
        // On failure the listener is never called, so a caller receives no result and no error
        // signal.
        if (this.error == null) {
            this.listener.onLoaded(items);
        }
    }
}
