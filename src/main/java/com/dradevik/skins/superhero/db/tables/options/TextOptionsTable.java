/*
 * Maps a text options row (text key, font, color and size) and resolves its text key into a
 * TextTable with a language fallback. Other rows point to it through foreign fields and re-read it
 * by getID.
 */
package com.dradevik.skins.superhero.db.tables.options;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.items.TextTable;

import java.sql.SQLException;
import java.util.Locale;

public class TextOptionsTable {

    public static final String NAME_FIELD_NULL = "null";
    public static final String NAME_FIELD_ID = "id";
    public static final String NAME_FIELD_TEXT = "text";
    public static final String NAME_FIELD_FONT = "font";
    public static final String NAME_FIELD_SIZE = "size";
    public static final String NAME_FIELD_COLOR = "color";

    /**
     * Unlike the other tables here, the generated id column is named explicitly, and getID exposes
     * it so referencing rows can re-fetch this one.
     */
    @DatabaseField(columnName = NAME_FIELD_ID, generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_TEXT, dataType = DataType.STRING)
    private String text;

    @DatabaseField(columnName = NAME_FIELD_FONT, dataType = DataType.STRING)
    private String font;

    @DatabaseField(columnName = NAME_FIELD_COLOR, dataType = DataType.STRING)
    private String color;

    @DatabaseField(columnName = NAME_FIELD_SIZE, dataType = DataType.INTEGER)
    private int size;

    public TextOptionsTable(){

    }

    public TextOptionsTable(String text, String font, String color, int size){
        this.text = text;
        this.font = font;
        this.color = color;
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }

    /**
     * Returns 0 until the row has been inserted, since the database assigns the value.
     */
    public int getID() {
        return Id;
    }

    public int getSize() {
        return size;
    }

    /**
     * Uses the same three-step lookup as the button style text: the device language code, then the
     * default text, then an unsaved TextTable carrying the key. A SQLException is printed and only
     * moves the lookup to the next step, so the result is never null.
     */
    public TextTable getText() {
        TextTable textTable = null;
        try {
            String language = Locale.getDefault().getLanguage();
            textTable = DatabaseHelperFactory.getHelper().getText().getTextByLanguage(text, language);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Si el texto no existe, buscamos el idioma por defecto
        if (textTable == null) {
            try {
                textTable = DatabaseHelperFactory.getHelper().getText().getDefaultText(text);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // Si tampoco existe el idioma por defecto, creamos uno sin guardar
            if (textTable == null) {
                textTable = new TextTable("", false, "", text);
            }
        }

        return textTable;
    }
}
