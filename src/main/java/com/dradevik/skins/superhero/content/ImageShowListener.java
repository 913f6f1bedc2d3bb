/*
 * Image-loader callback that reveals the image view it was built with once loading completes.
 * Start, failure and cancellation do nothing, so after a failed or cancelled load the view keeps
 * its earlier visibility.
 */
package com.dradevik.skins.superhero.content;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

// Makes the given view visible once the image has finished loading.
class ImageShowListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final PageFragment owner;
    final ImageView imageView;

    ImageShowListener(PageFragment owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Acts on the stored imageView, not on the view the loader passes in.
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
