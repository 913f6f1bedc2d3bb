/*
 * Maps one item of a navigation bar: the owning NavigationTable foreign row, the target screen
 * name, and display attributes (position, color, image, title). The constructor sets only the
 * owner and screen; the rest are filled through setters before the row is saved. The title column
 * stores only a foreign ID, and getTitle reloads the full TextOptionsTable through the shared
 * database helper.
 */
package com.dradevik.skins.superhero.db.tables.elements;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;
import com.dradevik.skins.superhero.db.tables.screens.NavigationTable;

import java.sql.SQLException;

public class NavigationItemTable {
    public static final String NAME_FIELD_ID = "navigation";
    public static final String NAME_FIELD_SCREEN = "screen";
    public static final String NAME_FIELD_TITLE = "title";

    //autoincrement id field
    @DatabaseField(generatedId = true)
    private int Id;

    //owning navigation
    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private NavigationTable navigation;

    /**
     * The screen is stored as a plain string name, not as a foreign reference.
     */
    @DatabaseField(columnName = NAME_FIELD_SCREEN, dataType = DataType.STRING)
    private String screen;

    @DatabaseField(columnName = "position", dataType = DataType.STRING)
    private String position;
    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptionsTable title;
    @DatabaseField(columnName = "color", dataType = DataType.STRING)
    private String color;
    @DatabaseField(columnName = "image", dataType = DataType.STRING)
    private String image;

    public NavigationItemTable() {
    }

    public NavigationItemTable(NavigationTable navigation, String screen) {
        this.screen = screen;
        this.navigation = navigation;

    }

    public String getColor() {
        return color;
    }

    public String getImage() {
        return image;
    }

    public String getPosition() {
        return position;
    }

    public String getScreen() {
        return screen;
    }

    /**
     * ORMLite fills a foreign field that has no auto-refresh with only its ID, so the row is
     * fetched again by that ID; each call costs a database query.
     */
    public TextOptionsTable getTitle() throws SQLException {
        return DatabaseHelperFactory.getHelper().getTextOptions().getTextOptions(title.getID());
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTitle(TextOptionsTable title) {
        this.title = title;
    }
}
