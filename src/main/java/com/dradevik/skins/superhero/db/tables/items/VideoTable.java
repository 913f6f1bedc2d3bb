/*
 * Maps a video entry with its own string ID, a value, and foreign title and description rows. The
 * constructor sets only the ID and value; title and description are attached through setters
 * before saving. Both getters reload the referenced TextOptionsTable through the shared database
 * helper using the stored foreign ID.
 */
package com.dradevik.skins.superhero.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;

import java.sql.SQLException;

public class VideoTable {
    public static final String NAME_FIELD_ID = "idVideo";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_DESCRIPTION = "description";

    //autoincrement id field
    @DatabaseField(generatedId = true)
    private int Id;

    //id video
    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)
    private String idVideo;

    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;

    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptionsTable title;

    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
    private TextOptionsTable description;

    public VideoTable() {
    }

    public VideoTable(String idVideo, String value) {
        this.idVideo = idVideo;
        this.value = value;
    }

    //get description text table in video
    public TextOptionsTable getDescription()throws SQLException {
        // ORMLite leaves a foreign field without auto-refresh holding only its ID, so the full row
        // is fetched on each call.
        return DatabaseHelperFactory.getHelper().getTextOptions().getTextOptions(description.getID());
    }

    //get title text table in video
    public TextOptionsTable getTitle()throws SQLException {
        // Same reload as getDescription, with one query per call.
        return DatabaseHelperFactory.getHelper().getTextOptions().getTextOptions(title.getID());
    }

    public String getValue() {
        return value;
    }

    public String getVideoId() {
        return idVideo;
    }

    public void setDescription(TextOptionsTable description){
        this.description = description;
    }

    public void setTitle(TextOptionsTable title){
        this.title = title;
    }
}
