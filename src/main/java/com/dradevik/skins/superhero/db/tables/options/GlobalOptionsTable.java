/*
 * Maps a global options row, which holds a splash string column and a foreign reference to a
 * TextOptionsTable row for the player text.
 */
package com.dradevik.skins.superhero.db.tables.options;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;

import java.sql.SQLException;

public class GlobalOptionsTable {

    public static final String NAME_FIELD_PLAYER_TEXT = "player_text";
    public static final String NAME_FIELD_SPLASH = "splash";

    @DatabaseField(generatedId = true)
    private int Id;

    /**
     * As a foreign field, this column stores only the referenced row's id, so a loaded object has
     * just its id filled in.
     */
    @DatabaseField(columnName = NAME_FIELD_PLAYER_TEXT, foreign = true)
    private TextOptionsTable playerText;

    @DatabaseField(columnName = NAME_FIELD_SPLASH, dataType = DataType.STRING)
    private String splash;

    public GlobalOptionsTable(){

    }

    public GlobalOptionsTable(String splash){
        this.splash = splash;
    }

    /**
     * Re-reads the full text options row by that id; playerText must have been set or loaded
     * first.
     */
    public TextOptionsTable getPlayerText() throws SQLException {
        return DatabaseHelperFactory.getHelper().getTextOptions().getTextOptions(playerText.getID());
    }

    public String getSplash() {
        return splash;
    }

    public void setPlayer_text(TextOptionsTable playerText) {
        this.playerText = playerText;
    }
}
