/*
 * Maps one row of a button style table through ORMLite annotations: each annotated field is a
 * column, and values are read back through plain getters. The text column holds a lookup key, not
 * display text. getText resolves that key through the text table helper by trying the device
 * language, then the default text, then an unsaved TextTable built from the key.
 */
package com.dradevik.skins.superhero.db.tables.options;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.items.TextTable;

import java.sql.SQLException;
import java.util.Locale;

public class ButtonStyleTable {
    /**
     * Assigned by the database on insert, so it stays 0 on objects built by the constructor until
     * they are saved; no getter exposes it.
     */
    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = "styleID", dataType = DataType.STRING)
    private String styleID;

    /**
     * Holds a lookup key into the text table rather than the label itself; see getText.
     */
    @DatabaseField(columnName = "text", dataType = DataType.STRING)
    private String text;

    @DatabaseField(columnName = "font", dataType = DataType.STRING)
    private String font;

    @DatabaseField(columnName = "size", dataType = DataType.INTEGER)
    private int size;

    @DatabaseField(columnName = "text_color", dataType = DataType.STRING)
    private String text_color;

    @DatabaseField(columnName = "background", dataType = DataType.STRING)
    private String background;

    @DatabaseField(columnName = "radius", dataType = DataType.INTEGER)
    private int radius;

    @DatabaseField(columnName = "icon", dataType = DataType.STRING)
    private String icon;

    @DatabaseField(columnName = "position", dataType = DataType.STRING)
    private String position;

    /**
     * ORMLite needs a no-argument constructor to build instances when reading rows.
     */
    public ButtonStyleTable(){

    }

    public ButtonStyleTable(String styleID, String text, String font, int size, String text_color, String background, int radius, String icon, String position){
        this.styleID = styleID;
        this.text = text;
        this.font = font;
        this.size = size;
        this.text_color = text_color;
        this.background = background;
        this.radius = radius;
        this.icon = icon;
        this.position = position;
    }

    public String getBackground() {
        return background;
    }

    public String getFont() {
        return font;
    }

    public String getIcon() {
        return icon;
    }

    public String getPosition() { return position; }

    public int getRadius() {
        return radius;
    }

    public int getSize() {
        return size;
    }

    public String getStyleID() { return styleID; }

    /**
     * Never returns null. A failed or empty lookup falls through to the next step, and a
     * SQLException at either step is printed and treated as no match.
     */
    public TextTable getText() {
        TextTable textTable = null;
        try {
            // getLanguage gives only the lowercase language code, so a device set to Spanish for
            // Spain queries with "es", not "es_ES".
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

    public String getText_color() {
        return text_color;
    }
}
