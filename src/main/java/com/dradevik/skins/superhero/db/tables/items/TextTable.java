/*
 * One localized string row: a text ID, a language code, a default flag and the text itself.
 * Lookups elsewhere pick a row by text ID and language, or by the default flag.
 */
package com.dradevik.skins.superhero.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class TextTable {
    //autoincrement id field
    @DatabaseField(generatedId = true)
    private int Id;

    //id text
    @DatabaseField(columnName = "textID", dataType = DataType.STRING)
    private String textID;

    //is it default text
    @DatabaseField(columnName = "default", dataType = DataType.BOOLEAN)
    private boolean isDefault;

    @DatabaseField(columnName = "language", dataType = DataType.STRING)
    private String language;

    @DatabaseField(columnName = "text", dataType = DataType.STRING)
    private String text;

    /**
     * All fields start non-null, as empty strings and false.
     */
    public TextTable() {
        this.textID = "";
        this.isDefault = false;
        this.language = "";
        this.text = "";
    }

    /**
     * Other classes build fallback instances with an empty ID and language and put the unresolved
     * key into text, so getText then returns that key.
     */
    public TextTable(String textID, boolean isDefault, String language, String text) {
        this.textID = textID;
        this.isDefault = isDefault;
        this.language = language;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
