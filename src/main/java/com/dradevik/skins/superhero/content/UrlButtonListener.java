/*
 * Click handler that starts whichever app handles the URL row's text.
 */
package com.dradevik.skins.superhero.content;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dradevik.skins.superhero.db.tables.elements.ContentTable;

/**
 * Url row click: opens the row's value as a VIEW link.
 */
class UrlButtonListener implements View.OnClickListener {
    final PageFragment fragment;
    final ContentTable contentTable;

    UrlButtonListener(PageFragment fragment, ContentTable contentTable) {
        this.fragment = fragment;
        this.contentTable = contentTable;
    }

    @Override
    public void onClick(View view) {
        // Uri.parse does no validation, so malformed text reaches the intent as it is. If no app
        // matches it, startActivity throws.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(contentTable.getValue().getText())));
    }
}
