/*
 * Links an image file name to one owner, either a tab item or a screen. Each constructor sets only
 * one owner and leaves the other foreign column null, so a row belongs to a single owner.
 */
package com.dradevik.skins.superhero.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;
import com.dradevik.skins.superhero.db.tables.screens.ScreenTable;

public class ImageTable {
    public static final String NAME_FIELD_ID = "TabItem";
    public static final String NAME_FIELD_SCREEN = "Screen";
    public static final String NAME_FIELD_NAME = "name";

    //autoincrement id field
    @DatabaseField(generatedId = true)
    private int Id;

    //owning tab item
    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private TabItemTable tabItem;

    //owning screen
    @DatabaseField(columnName = NAME_FIELD_SCREEN, foreign = true)
    private ScreenTable screen;

    /**
     * The name is stored as a plain string; this class never loads the image itself.
     */
    @DatabaseField(columnName = NAME_FIELD_NAME, dataType = DataType.STRING)
    private String name;

    public ImageTable() {
    }

    public ImageTable(TabItemTable tabItem, String name) {
        this.tabItem = tabItem;
        this.name = name;
    }

    public ImageTable(ScreenTable screen, String name) {
        this.screen = screen;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
