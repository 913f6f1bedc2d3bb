package com.dradevik.skins.superhero.adapters;

import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;

/**
 * Callbacks for a tab list: one for choosing a tab, one for moving a tab from one index to
 * another.
 */
public interface TabItemListener {
    void onItemSelected(TabItemTable item);

    void onItemMoved(int from, int to);
}
