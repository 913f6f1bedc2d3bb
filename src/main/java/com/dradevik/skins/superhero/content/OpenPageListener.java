/*
 * Click handler for the page and gallery buttons built by PageFragment. When the fragment's
 * navigator is set, a tap passes the row's value text to onResult with true and two empty strings.
 * Otherwise the tap does nothing.
 */
package com.dradevik.skins.superhero.content;

import android.view.View;

import com.dradevik.skins.superhero.db.tables.elements.ContentTable;

class OpenPageListener implements View.OnClickListener {
    final ContentTable contentTable;
    final PageFragment fragment;
    OpenPageListener(PageFragment pagefragment, ContentTable contenttable) {
        fragment = pagefragment;
        contentTable = contenttable;
    }

    @Override
    public void onClick(View view) {
        if (fragment.navigator != null)
            fragment.navigator.onResult(contentTable.getValue().getText(), true, "", "");
    }
}
