/*
 * Content element owned by a tab item rather than a screen; it reuses all ContentTable columns and
 * value resolution and adds the foreign "tab" column.
 */
package com.dradevik.skins.superhero.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

public class TabItemContentTable extends ContentTable {
    public static final String NAME_FIELD_ID_TAB = "tab";

    //owning tab item
    @DatabaseField(columnName = NAME_FIELD_ID_TAB, foreign = true)
    private TabItemTable tabItem;

    public TabItemContentTable() {
        super();
    }

    public TabItemContentTable(TabItemTable tabItem, String type, String textID, String font, String color, int size, String style) {
        super(type, textID, font, color, size, style);
        this.tabItem = tabItem;
    }
}
