/*
 * Click handler that sends the content row's text to the owning fragment's navigator as an "rss"
 * result; while the owner has no navigator, a click does nothing.
 */
package com.dradevik.skins.superhero.content;

import android.view.View;

import com.dradevik.skins.superhero.db.tables.elements.ContentTable;

class RssClickListener implements View.OnClickListener {
    final PageFragment owner;
    final ContentTable table;

    RssClickListener(PageFragment owner, ContentTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        if(owner.navigator != null) {
            owner.navigator.onResult("", true, "rss", table.getValue().getText());
        }
    }
}
