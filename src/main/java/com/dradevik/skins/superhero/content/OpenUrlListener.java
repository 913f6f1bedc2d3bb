package com.dradevik.skins.superhero.content;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dradevik.skins.superhero.db.tables.elements.ContentTable;

/**
 * Opens the image row's style field as a VIEW link. Any exception is dropped
 * silently, so a bad or null link does nothing.
 */
class OpenUrlListener implements View.OnClickListener {
    final ContentTable contentTable;
    final PageFragment fragment;
    OpenUrlListener(PageFragment pagefragment, ContentTable contenttable) {
        fragment = pagefragment;
        contentTable = contenttable;
    }
    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contentTable.getStyle()));
            fragment.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
