/*
 * Maps a screen row: a string screen id, a type, title and description keys, background settings
 * for the screen and for its description, and a foreign link to the TextOptionsTable that styles
 * the description. getTitle and getDescription turn their keys into TextTable objects by trying
 * the device language, then the default text, then an unsaved object built from the key. The
 * constructor fills only the core columns; the description styling and its background are added
 * afterwards through setTextDescription and setTextBgDescription.
 */
package com.dradevik.skins.superhero.db.tables.screens;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.items.TextTable;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;

import java.sql.SQLException;
import java.util.Locale;

public class ScreenTable {
    /**
     * The idScreen column holds the caller-supplied string screen id, separate from the generated
     * integer Id column.
     */
    public static final String NAME_FIELD_ID = "idScreen";
    public static final String NAME_FIELD_TYPE = "type";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_DESCRIPTION = "description";
    public static final String NAME_FIELD_BACKGROUND_TYPE = "background_type";
    public static final String NAME_FIELD_BACKGROUND_VALUE = "background_value";
    public static final String NAME_FIELD_TEXT_DESCRIPTION = "textDescription";
    public static final String NAME_FIELD_BACKGROUND_VALUE_DESCRIPTION = "background_value_DESCRIPTION";
    public static final String NAME_FIELD_BACKGROUND_TYPE_DESCRIPTION = "background_type_DESCRIPTION";

    /**
     * Assigned on insert and returned by getId; it is 0 for an unsaved object.
     */
    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)
    private String idScreen;

    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;

    @DatabaseField(columnName = NAME_FIELD_TITLE, dataType = DataType.STRING)
    private String title;

    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, dataType = DataType.STRING)
    private String description;

    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE, dataType = DataType.STRING)
    private String typeBg;

    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE, dataType = DataType.STRING)
    private String valueBg;

    /**
     * Stored as the referenced row's id only, so after a read this object has just its id set
     * until it is re-fetched.
     */
    @DatabaseField(columnName = NAME_FIELD_TEXT_DESCRIPTION, foreign = true)
    private TextOptionsTable textDescription;

    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE_DESCRIPTION, dataType = DataType.STRING)
    private String typeBgDescription;

    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE_DESCRIPTION, dataType = DataType.STRING)
    private String valueBgDescription;

    public ScreenTable(){

    }

    /**
     * Leaves textDescription and both description background fields null.
     */
    public ScreenTable(String idScreen, String type, String title, String description, String typeBg, String valueBg){
        this.idScreen = idScreen;
        this.type = type;
        this.typeBg = typeBg;
        this.valueBg = valueBg;
        this.title = title;
        this.description = description;
    }

    /**
     * Unlike getTitle, this method throws SQLExceptions from either lookup to the caller instead
     * of printing them, so a database error does not fall back to the key.
     */
    public TextTable getDescription() throws SQLException {
        TextTable textTable;

        String language = Locale.getDefault().getLanguage();
        textTable = DatabaseHelperFactory.getHelper().getText().getTextByLanguage(description, language);

        // Si el texto no existe, buscamos el idioma por defecto
        if (textTable == null) {
            // Reached when the device-language lookup returned null; a thrown exception skips this
            // step and the final fallback entirely.
            textTable = DatabaseHelperFactory.getHelper().getText().getDefaultText(description);

            // Si tampoco existe el idioma por defecto, creamos uno sin guardar
            if (textTable == null) {
                textTable = new TextTable("", false, "", description);
            }
        }

        return textTable;
    }

    public int getId() {
        return Id;
    }

    public String getScreenId() {
        return idScreen;
    }

    /**
     * Returns null when no description styling was set; otherwise it re-reads the full
     * TextOptionsTable row by id, because the foreign field may hold only the id.
     */
    public TextOptionsTable getTextDescription() throws SQLException {
        return textDescription == null ? null : DatabaseHelperFactory.getHelper().getTextOptions().getTextOptions(textDescription.getID());
    }

    /**
     * SQLExceptions are printed and treated as a missed lookup, so the method always returns a
     * TextTable, at worst an unsaved one holding the raw title key.
     */
    public TextTable getTitle() {
        TextTable textTable = null;
        try {
            String language = Locale.getDefault().getLanguage();
            textTable = DatabaseHelperFactory.getHelper().getText().getTextByLanguage(title, language);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Si el texto no existe, buscamos el idioma por defecto
        if (textTable == null) {
            try {
                textTable = DatabaseHelperFactory.getHelper().getText().getDefaultText(title);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // Si tampoco existe el idioma por defecto, creamos uno sin guardar
            if (textTable == null) {
                textTable = new TextTable("", false, "", title);
            }
        }

        return textTable;
    }

    public String getType() {
        return type;
    }

    public String getTypeBg() {
        return typeBg;
    }

    public String getTypeBgDescription() {
        return typeBgDescription;
    }

    public String getValueBg() {
        return valueBg;
    }

    public String getValueBgDescription() {
        return valueBgDescription;
    }

    /**
     * Sets both description background columns together; the constructor touches neither of them.
     */
    public void setTextBgDescription(String typeBgDescription, String valueBgDescription) {
        this.typeBgDescription = typeBgDescription;
        this.valueBgDescription = valueBgDescription;
    }

    public void setTextDescription(TextOptionsTable textDescription) {
        this.textDescription = textDescription;
    }

    public void setType(String type) {
        this.type = type;
    }
}
