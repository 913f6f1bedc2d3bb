/*
 * Maps a sound entry with its own string ID, a value, and a title that is a text ID. getTitle
 * turns that ID into localized text through the shared database helper, falling back from the
 * default-locale language to the default text and finally to the raw ID, so it never returns null.
 */
package com.dradevik.skins.superhero.db.tables.items;

import com.j256.ormlite.field.DatabaseField;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;

import java.sql.SQLException;
import java.util.Locale;

public class SoundTable {
    public static final String NAME_FIELD_ID = "idSound";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_TITLE = "title";

    //autoincrement id field
    @DatabaseField(generatedId = true)
    private int Id;

    //id sound in sound
    @DatabaseField(columnName = NAME_FIELD_ID)
    private String idSound;

    /**
     * These columns give no explicit data type, so ORMLite infers it from the String fields.
     */
    @DatabaseField(columnName = NAME_FIELD_VALUE)
    private String value;

    @DatabaseField(columnName = NAME_FIELD_TITLE)
    private String title;

    public SoundTable() {
    }

    public SoundTable(String idSound, String value, String title) {
        this.idSound = idSound;
        this.value = value;
        this.title = title;
    }

    public String getSoundId() {
        return idSound;
    }

    //get title text table in sounds
    public TextTable getTitle() {
        // Errors from either lookup are printed and swallowed, so a database failure looks the
        // same as a missing translation. For a title of "alarm" with no matching rows, getText()
        // returns "alarm".
        String languageShort = Locale.getDefault().getLanguage();
        TextTable text = null;
        try {
            text = DatabaseHelperFactory.getHelper().getText().getTextByLanguage(title, languageShort);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (text == null) {
            try {
                text = DatabaseHelperFactory.getHelper().getText().getDefaultText(title);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (text == null) {
                text = new TextTable("", false, "", title);
            }
        }

        return text;
    }

    public String getValue() {
        return value;
    }

    public void setSoundId(String idSound) {
        this.idSound = idSound;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
