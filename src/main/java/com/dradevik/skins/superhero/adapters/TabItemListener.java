package com.dradevik.skins.superhero.adapters;

import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;

/**
 * Callbacks for a tab list: one for choosing a tab, one for tapping a locked tab, with its
 * position and price.
 */
public interface TabItemListener {
    void onItemSelected(TabItemTable item);

    void onLockedItemClicked(int position, int price);
}
