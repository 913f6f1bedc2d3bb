/*
 * Swaps the gallery preview to the tapped image. A name that is a valid URL is loaded as a URL,
 * and any other name goes through the fragment's drawable lookup. The zoom is then set back to 1,
 * so each new image starts unzoomed.
 */
package com.dradevik.skins.superhero.content;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradevik.skins.superhero.db.tables.items.ImageTable;
import com.dradevik.skins.superhero.widgets.TouchImage;

import java.util.List;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    GalleryItemClickListener(GalleryFragment galleryFragment, List<ImageTable> images, TouchImage preview) {
        this.fragment = galleryFragment;
        this.images = images;
        this.preview = preview;
    }

    final GalleryFragment fragment;
    final List<ImageTable> images;
    final TouchImage preview;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(URLUtil.isValidUrl(images.get(position).getName())){
            // Reuses the fragment's imageOptions, so tapped images share the first preview's cache
            // and placeholder.
            ImageLoader.getInstance().displayImage(images.get(position).getName(), preview, fragment.imageOptions);
        }
        else{
            ImageLoader.getInstance().displayImage("drawable://" + fragment.getDrawableId(images.get(position).getName()),
                    preview,fragment.imageOptions);
        }
        preview.setZoom(1f);
    }
}
