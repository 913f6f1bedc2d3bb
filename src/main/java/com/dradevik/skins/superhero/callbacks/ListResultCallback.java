/*
 * Callback that receives a loaded list of SkinPackage feed entries.
 */
package com.dradevik.skins.superhero.callbacks;

import com.dradevik.skins.superhero.feed.model.SkinPackage;

import java.util.List;

public interface ListResultCallback {
    void onLoaded(List<SkinPackage> packages);
}
