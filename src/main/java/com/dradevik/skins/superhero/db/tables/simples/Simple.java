/*
 * ORMLite row type that links one screen record to a free-form type string and gets its id from
 * the database.
 */
package com.dradevik.skins.superhero.db.tables.simples;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.skins.superhero.db.tables.screens.ScreenTable;

public class Simple {

    public static final String NAME_FIELD_ID = "screen";

    public static final String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private  int Id;

    /**
     * A foreign field: the column stores the referenced ScreenTable's id, not its fields.
     */
    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private ScreenTable screen;

    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private  String type;

    /**
     * ORMLite needs a no-argument constructor to build objects when it reads rows.
     */
    public Simple() {
    }

    public Simple(final ScreenTable screen, final String type) {
        this.screen = screen;
        this.type = type;
    }

    public  int getId() {
        return this.Id;
    }

    public  String getType() {
        return this.type;
    }

    public  void setType(final String type) {
        this.type = type;
    }
}
