/*
 * Content element owned by a screen: adds a foreign screen column to the ContentTable columns,
 * with textID stored as the content value.
 */
package com.dradevik.skins.superhero.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;
import com.dradevik.skins.superhero.db.tables.screens.ScreenTable;

public class PageContentTable extends ContentTable {
    public static final String NAME_FIELD_ID = "screen";

    //owning screen
    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private ScreenTable screen;

    public PageContentTable() {
        super();
    }

    /**
     * After screen, the argument order matches ContentTable: type, textID, font, color, size,
     * style.
     */
    public PageContentTable(ScreenTable screen, String type, String textID, String font, String color, int size, String style) {
        super(type, textID, font, color, size, style);
        this.screen = screen;
    }
}
