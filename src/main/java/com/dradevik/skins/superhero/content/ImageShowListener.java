package com.dradevik.skins.superhero.content;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

// Makes the given view visible once the image has finished loading.
class ImageShowListener implements com.e.a.b.f.a_2 {
    final PageFragment owner;
    final ImageView imageView;

    ImageShowListener(PageFragment owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    /**
     * Only a finished load reveals the view; the other callbacks leave its visibility as it was,
     * so a failed image never shows it.
     */
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String imageUri, View view, com.e.a.b.a.b_2 failReason) {

    }

    @Override
    public void b(String imageUri, View view) {

    }
}
