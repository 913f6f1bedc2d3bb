/*
 * Downloads images for an AsyncImageView in the background and shows the result. Each non-empty
 * URI is looked up in the shared cache; on a miss it is fetched through ServerGateway, decoded and
 * cached. Only the array's last element produces the drawable that is shown. onPostExecute shows
 * that drawable, or the placeholder when null comes back, and clears the owner's loadTask.
 */
package com.telveza.ads.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.telveza.ads.network.ServerGateway;
import com.telveza.ads.util.Logger;
import com.telveza.ads.util.ResourceProvider;
import com.telveza.ads.util.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

class ImageLoadTask extends AsyncTask<Uri, Float, Drawable> {

    final AsyncImageView owner;

    ImageLoadTask(AsyncImageView owner) {
        this.owner = owner;
    }

    // Loads every uri into the cache; only the last one is turned into the drawable to show
    protected Drawable loadBitmap(Uri... uris) {
        // ItemAdapter puts the icon URL last, so earlier URIs only fill the cache. If the last URI
        // is empty, returns a non-200 status or throws, the loop ends and null is returned.
        for (Uri uri : uris) {
            if (TextUtils.isEmpty(uri.toString())) {
                continue;
            }
            Bitmap bitmapOrigin = null;
            InputStream inputStream = null;
            try {
                // Every read and write locks on the shared cache because tasks for different views
                // use the same instance.
                synchronized (AsyncImageView.imageCache) {
                    bitmapOrigin = AsyncImageView.imageCache.get(uri.toString());
                }
                if (bitmapOrigin == null) {
                    HttpResponse response = ServerGateway.getInstance(owner.getContext()).getResponse(uri.toString());
                    HttpEntity entity = response.getEntity();
                    // Only HTTP 200 is decoded; any other status skips this URI without caching
                    // anything.
                    if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = entity.getContent();
                    } else {
                        continue;
                    }
                    // decodeStream yields null for data it cannot decode. Such results are not
                    // cached, so a later load tries the download again.
                    bitmapOrigin = BitmapFactory.decodeStream(inputStream);
                    synchronized (AsyncImageView.imageCache) {
                        if (bitmapOrigin != null) {
                            AsyncImageView.imageCache.put(uri.toString(), bitmapOrigin);
                        }
                    }
                }
                // Reaching the final slot returns at once. A BitmapDrawable built with the view's
                // resources takes their screen density; a missing bitmap gives null.
                if (uri == uris[uris.length - 1]) {
                    return bitmapOrigin == null ? null : new BitmapDrawable(owner.getResources(), bitmapOrigin);
                }
            } catch (Exception e) {
                // A failure on one URI is only logged, and the loop moves on to the next one.
                Logger.log("AsyncImageView -> setImageUris(AsyncTask): ", e);
            } finally {
                // Runs on continue and return paths too; inputStream is still null after a cache
                // hit or a non-200 response.
                StreamUtils.closeQuietly(inputStream);
            }
        }
        return null;
    }

    protected void showDrawable(Drawable drawable) {
        super.onPostExecute(drawable);
        // Null means nothing loaded, so the placeholder that setImageUris already set is set
        // again.
        if (drawable != null) {
            owner.setImageDrawable(drawable);
        } else {
            owner.setImageDrawable(ResourceProvider.getInstance().getDrawable("placeholder", owner.getContext()));
        }
        // Cleared so the next setImageUris on this view has no finished task to cancel.
        owner.loadTask = null;
    }

    @Override
    protected Drawable doInBackground(Uri... uris) {
        return loadBitmap(uris);
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        showDrawable(drawable);
    }
}
