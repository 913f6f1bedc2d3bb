package com.dradevik.skins.superhero;

/**
 * Attribute sets read with obtainStyledAttributes.
 */
public final class Styleables {
    // android:galleryItemBackground
    public static final int[] PicGallery = R.styleable.PicGallery;
}
