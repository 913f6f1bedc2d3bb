/*
 * An ImageView that shows a placeholder at once and then lets an ImageLoadTask replace it with a
 * downloaded image. Bitmaps are kept in one static cache shared by every instance.
 */
package com.telveza.ads.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telveza.ads.util.ResourceProvider;

public class AsyncImageView extends ImageView {
    /**
     * Shared by all instances; ImageLoadTask reads and writes it only while synchronized on this
     * object. 1048576 is the capacity argument given to LruBitmapCache.
     */
    final static BitmapCache<String, Bitmap> imageCache = new LruBitmapCache(1048576);
    AsyncTask<Uri, Float, Drawable> loadTask = null;

    public AsyncImageView(Context context) {
        this(context, null, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUris(Uri[] uris) {
        // Cancelling with true stops the earlier task from reaching onPostExecute, so a slower old
        // download cannot replace the image requested here.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        setImageDrawable(ResourceProvider.getInstance().getDrawable("placeholder", getContext()));
        loadTask = new ImageLoadTask(this);
        loadTask.execute(uris);
    }


}
