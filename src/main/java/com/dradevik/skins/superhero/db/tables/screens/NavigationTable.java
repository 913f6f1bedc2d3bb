/*
 * Maps a navigation settings row through ORMLite: an enabled flag, background type and value, a
 * type, a default page and a logo, each with a getter and setter. Fields start as false or empty
 * strings, so a new object has no nulls until a setter changes that. Rows read from the database
 * take their column values instead.
 */
package com.dradevik.skins.superhero.db.tables.screens;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class NavigationTable {

    public static final String NAME_FIELD_ENABLED = "enabled";
    public static final String NAME_FIELD_BACKGROUND_TYPE = "background_type";
    public static final String NAME_FIELD_BACKGROUND_VALUE = "background_value";
    public static final String NAME_FIELD_TYPE = "type";
    public static final String NAME_FIELD_DEFAULT_PAGE = "default_page";
    public static final String NAME_FIELD_LOGO = "logo";

    /**
     * The column is named after the field because no columnName is given; no getter exposes it.
     */
    @DatabaseField(generatedId = true)
    private int Id;

    /**
     * There is no explicit constructor, so ORMLite uses the implicit no-argument one, and these
     * initial values apply to every new instance.
     */
    @DatabaseField(columnName = NAME_FIELD_ENABLED, dataType = DataType.BOOLEAN)
    private boolean enabled= false;

    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE, dataType = DataType.STRING)
    private String typeBg= "";

    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE, dataType = DataType.STRING)
    private String valueBg= "";

    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type= "";

    @DatabaseField(columnName = NAME_FIELD_DEFAULT_PAGE, dataType = DataType.STRING)
    private String default_page = "";

    @DatabaseField(columnName = NAME_FIELD_LOGO, dataType = DataType.STRING)
    private String logo = "";

    public String getDefault_page() {
        return default_page;
    }

    public String getLogo() {
        return logo;
    }

    public String getType() {
        return type;
    }

    public String getTypeBg() {
        return typeBg;
    }

    public String getValueBg() {
        return valueBg;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes the default_page column; the method name differs from the field and getter naming.
     */
    public void setDefaultPage(String default_page) {
        this.default_page = default_page;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeBg(String typeBg) {
        this.typeBg = typeBg;
    }

    public void setValueBg(String valueBg) {
        this.valueBg = valueBg;
    }
}
