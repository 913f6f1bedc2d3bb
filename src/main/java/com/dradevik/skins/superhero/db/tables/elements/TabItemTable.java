/*
 * Maps a tab item that can nest. A top-level item is created with its owning screen, while a child
 * item is created with a parent TabItemTable and a null screen, linked through the
 * self-referencing tab_item column. getTabItems queries the children of this row by its ID.
 * Display texts resolve through the shared database helper: name is a text ID looked up by the
 * default-locale language, then the default text, then used literally, and title and description
 * are reloaded by their foreign IDs.
 */
package com.dradevik.skins.superhero.db.tables.elements;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.items.TextTable;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;
import com.dradevik.skins.superhero.db.tables.screens.ScreenTable;
import com.dradevik.skins.superhero.db.tables.simples.Simple;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

public class TabItemTable extends Simple {
    public static final String NAME_FIELD_ID_TAB_ITEM = "idTabItem";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_NAME = "name";
    public static final String NAME_FIELD_ICON = "icon";
    public static final String NAME_FIELD_TAB_ITEM = "tab_item";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_DESCRIPTION = "description";
    public static final String NAME_FIELD_BACKGROUND_TYPE = "background_type";
    public static final String NAME_FIELD_BACKGROUND_VALUE = "background_value";

    //name tab_item in tab_item
    @DatabaseField(columnName = NAME_FIELD_NAME, dataType = DataType.STRING)
    private String name;

    //id tab_item in tab_item
    @DatabaseField(columnName = NAME_FIELD_ID_TAB_ITEM, dataType = DataType.STRING)
    private String idTabItem;

    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;

    @DatabaseField(columnName = NAME_FIELD_ICON, dataType = DataType.STRING)
    private String icon;

    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptionsTable title;

    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
    private TextOptionsTable description;

    @DatabaseField(columnName = "style", dataType = DataType.STRING)
    private String style;

    /**
     * Parent item for nested items; null on top-level items, which carry a screen instead.
     */
    @DatabaseField(columnName = NAME_FIELD_TAB_ITEM, foreign = true)
    private TabItemTable tabItem;

    /**
     * No explicit data type is given, so ORMLite maps this column from the int field type; setFree
     * sets it to zero.
     */
    @DatabaseField(columnName = "price")
    private int price;

    /**
     * Background type and value are written together through setBg.
     */
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE, dataType = DataType.STRING)
    private String typeBg;

    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE, dataType = DataType.STRING)
    private String valueBg;

    public TabItemTable() {
        super();
    }

    public TabItemTable(ScreenTable screen, String idTabItem, String type, String name, String value, String icon, String style, int price) {
        super(screen, type);
        this.name = name;
        this.idTabItem = idTabItem;
        this.value = value;
        this.icon = icon;
        this.style = style;
        this.price = price;
    }

    /**
     * The screen passed to Simple is null here, so nested items are reached through their parent,
     * not through a screen.
     */
    public TabItemTable(TabItemTable parent, String idTabItem, String type, String name, String value, String icon, String style, int price) {
        super(null, type);
        this.name = name;
        this.idTabItem = idTabItem;
        this.value = value;
        this.icon = icon;
        this.style = style;
        this.tabItem = parent;
        this.price = price;
    }

    /**
     * Without a description this returns null instead of querying; otherwise the row is fetched
     * again by ID, since the foreign field holds only the ID.
     */
    public TextOptionsTable getDescription() throws SQLException{
        return (description == null ? null : DatabaseHelperFactory.getHelper().getTextOptions().getTextOptions(description.getID()));
    }

    public String getIcon() {
        return icon;
    }

    public String getIdTabItem() {
        return idTabItem;
    }

    //get name text table in tab_items
    public TextTable getName() {
        // Same fallback chain as ContentTable.getValue: language-specific text, then the default
        // text, then a TextTable holding the raw name. SQLExceptions are printed and skipped, so
        // the result is never null.
        String languageShort = Locale.getDefault().getLanguage();
        TextTable text = null;
        try {
            text = DatabaseHelperFactory.getHelper().getText().getTextByLanguage(name, languageShort);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if(text == null) {
            try {
                text = DatabaseHelperFactory.getHelper().getText().getDefaultText(name);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if(text == null) {
                text = new TextTable("", false, "", name);
            }
        }

        return text;
    }

    public int getPrice() {
        return price;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Children are found by this row's ID from Simple, with one database query per call.
     */
    public List<TabItemTable> getTabItems() throws SQLException {
        return DatabaseHelperFactory.getHelper().getTabItem().getItemsFromTab(getId());
    }

    public TextOptionsTable getTitle()throws SQLException {
        // Like getDescription: null when no title is set, otherwise a fresh load by the stored ID.
        return (title == null ? null : DatabaseHelperFactory.getHelper().getTextOptions().getTextOptions(title.getID()));
    }

    public String getTypeBg() {
        return typeBg;
    }

    public String getValue() {
        return value;
    }

    public String getValueBg() {
        return valueBg;
    }

    /**
     * Setting both in one call keeps the background type and its value consistent with each other.
     */
    public void setBg(String type, String background) {
        typeBg = type;
        valueBg = background;
    }

    public void setDescription(TextOptionsTable description){
        this.description = description;
    }

    public void setFree() {
        // Only the in-memory price changes; the row is not written to the database here.
        price = 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(TextOptionsTable title){
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
