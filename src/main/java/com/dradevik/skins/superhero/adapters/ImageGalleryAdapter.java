/*
 * Shows each ImageTable as an ImageView inside a gallery. The item's name is loaded through
 * Universal Image Loader, either as a URL or as a drawable resource. The themed item background is
 * read once in the constructor from the PicGallery styleable and reused for every view.
 */
package com.dradevik.skins.superhero.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.db.tables.items.ImageTable;

import java.util.List;

public class ImageGalleryAdapter extends BaseAdapter {

    private final List<ImageTable> items;
    private final Context context;
    /**
     * Caches in memory and on disk, honors EXIF orientation, and decodes as RGB_565 (2 bytes per
     * pixel instead of 4 for ARGB_8888). A placeholder shows while an image loads.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.youtube)
            .build();

    private int backgroundResId;

    public ImageGalleryAdapter(Context context, List<ImageTable> items) {
        this.items = items;
        this.context = context;

        TypedArray array = context.obtainStyledAttributes(R.styleable.PicGallery);
        // Yields 0 when the theme lacks the attribute. The TypedArray must be recycled after use.
        backgroundResId = array.getResourceId(R.styleable.PicGallery_android_galleryItemBackground, 0);
        array.recycle();
    }

    /**
     * Looks up a drawable by name in this package; returns 0 when no such resource exists.
     */
    private int resolveDrawableId(String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    public ImageTable getImageTable(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getImageTable(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageTable item = getImageTable(position);
        ImageView imageView;
        // A new ImageView is built on every call, so convertView is ignored.
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundResource(backgroundResId);

        if (URLUtil.isValidUrl(item.getName())) {
            ImageLoader.getInstance().displayImage(item.getName(), imageView, displayOptions);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + resolveDrawableId(item.getName()), imageView, displayOptions);
        }
        return imageView;
    }
}
