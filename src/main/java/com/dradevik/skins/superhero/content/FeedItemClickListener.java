/*
 * List click handler that opens the tapped SkinPackage's URL with an ACTION_VIEW intent started
 * from the RSS fragment.
 */
package com.dradevik.skins.superhero.content;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.dradevik.skins.superhero.feed.model.SkinPackage;

/**
 * Opens the tapped feed item's link in a viewer app.
 */
class FeedItemClickListener implements AdapterView.OnItemClickListener {
    final RssFragment fragment;

    FeedItemClickListener(RssFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter must hold SkinPackage items, or the cast throws.
        SkinPackage item = (SkinPackage) adapterView.getItemAtPosition(position);
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
    }
}
