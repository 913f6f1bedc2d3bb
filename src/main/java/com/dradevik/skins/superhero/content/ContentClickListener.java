package com.dradevik.skins.superhero.content;

import android.view.View;

import com.dradevik.skins.superhero.db.tables.elements.ContentTable;

class ContentClickListener implements View.OnClickListener {
    final PageFragment owner;
    final ContentTable table;

    ContentClickListener(PageFragment owner, ContentTable table) {

        this.owner = owner;
        this.table = table;
    }

    /**
     * Sends the row's text as the first result argument with empty type and value. Does nothing
     * without a navigator.
     */
    @Override
    public void onClick(View v) {
        if(owner.navigator != null) {
            owner.navigator.onResult(table.getValue().getText(), true, "", "");
        }
    }
}
