/*
 * Holds one styled content element row (type, value, font, color, size, style) and resolves its
 * value into a TextTable. For rows whose type is "text", value is a text ID looked up through the
 * shared database helper, first in the device's default-locale language, then as the default text,
 * and finally wrapped as literal text. Any other type wraps value directly. Subclasses add an
 * owning foreign column and reuse these columns and the resolution logic.
 */
package com.dradevik.skins.superhero.db.tables.elements;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.items.TextTable;

import java.sql.SQLException;
import java.util.Locale;

public class ContentTable {
    public static final String NAME_FIELD_TYPE = "type";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_COLOR = "color";
    public static final String NAME_FIELD_SIZE = "size";
    public static final String NAME_FIELD_FONT = "font";

    //autoincrement id field
    @DatabaseField(generatedId = true)
    private int Id;

    //content elements
    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;
    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;
    @DatabaseField(columnName = NAME_FIELD_COLOR, dataType = DataType.STRING)
    private String color;
    @DatabaseField(columnName = NAME_FIELD_SIZE, dataType = DataType.INTEGER)
    private int size;
    @DatabaseField(columnName = NAME_FIELD_FONT, dataType = DataType.STRING)
    private String font;
    @DatabaseField(columnName = "style", dataType = DataType.STRING)
    private String style;

    public ContentTable() {
    }

    /**
     * Parameters come in the order type, value, font, color, size, style, which differs from the
     * field order; subclasses pass font before color, so swapped arguments would silently store
     * the font in the color column.
     */
    public ContentTable(String type, String value, String font, String color, int size, String style) {
        this.type = type;
        this.value = value;
        this.color = color;
        this.size = size;
        this.font = font;
        this.style = style;
    }

    public String getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }

    public int getId() {
        return Id;
    }

    public int getSize() {
        return size;
    }

    public String getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    /**
     * Lookup failures never propagate: an SQLException is printed and the next fallback is tried,
     * so the caller always gets a non-null TextTable. For example, a "text" row with value "intro"
     * and no rows for the language or the default yields a TextTable whose getText() returns
     * "intro".
     */
    public TextTable getValue() {
        if (type.equals("text")) {
            // getLanguage gives only the language code, so locales such as en_US and en_GB both
            // query "en".
            String languageShort = Locale.getDefault().getLanguage();
            TextTable text = null;
            try {
                text = DatabaseHelperFactory.getHelper().getText().getTextByLanguage(value, languageShort);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if (text == null) {
                try {
                    text = DatabaseHelperFactory.getHelper().getText().getDefaultText(value);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (text == null) {
                    text = new TextTable("", false, "", value);
                }
            }

            return text;
        } else {
            return new TextTable("", false, "", value);
        }
    }
}
