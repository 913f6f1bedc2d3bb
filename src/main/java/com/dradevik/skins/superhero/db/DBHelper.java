/*
 * Opens the app's SQLite file through OrmLite and owns its schema of thirteen table classes.
 * onCreate builds them all on first open, onUpgrade drops and rebuilds them when the stored
 * version is older, and clear empties their rows while keeping the tables. Each getter lazily
 * builds one typed DAO over the helper's connection source and caches it in a field, so repeat
 * calls share one instance. close shuts the helper and nulls every cached DAO, so a getter called
 * afterwards constructs a fresh one. Each SQLException from schema work is logged and rethrown
 * unchecked.
 */
package com.dradevik.skins.superhero.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dradevik.skins.superhero.db.dao.ButtonStyle;
import com.dradevik.skins.superhero.db.dao.GlobalOptions;
import com.dradevik.skins.superhero.db.dao.Image;
import com.dradevik.skins.superhero.db.dao.Navigation;
import com.dradevik.skins.superhero.db.dao.NavigationItem;
import com.dradevik.skins.superhero.db.dao.PageContent;
import com.dradevik.skins.superhero.db.dao.Screen;
import com.dradevik.skins.superhero.db.dao.Sound;
import com.dradevik.skins.superhero.db.dao.TabContent;
import com.dradevik.skins.superhero.db.dao.TabItem;
import com.dradevik.skins.superhero.db.dao.Text;
import com.dradevik.skins.superhero.db.dao.TextOptions;
import com.dradevik.skins.superhero.db.dao.Video;
import com.dradevik.skins.superhero.db.tables.elements.NavigationItemTable;
import com.dradevik.skins.superhero.db.tables.elements.PageContentTable;
import com.dradevik.skins.superhero.db.tables.elements.TabItemContentTable;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;
import com.dradevik.skins.superhero.db.tables.items.ImageTable;
import com.dradevik.skins.superhero.db.tables.items.SoundTable;
import com.dradevik.skins.superhero.db.tables.items.TextTable;
import com.dradevik.skins.superhero.db.tables.items.VideoTable;
import com.dradevik.skins.superhero.db.tables.options.ButtonStyleTable;
import com.dradevik.skins.superhero.db.tables.options.GlobalOptionsTable;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;
import com.dradevik.skins.superhero.db.tables.screens.NavigationTable;
import com.dradevik.skins.superhero.db.tables.screens.ScreenTable;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DBHelper.class.getSimpleName();
    private static final String DATABASE_NAME = "database.db";
    /**
     * Raising this number makes the next open call onUpgrade, which wipes all stored rows. For
     * example, a device holding version 1 gets onUpgrade(..., 1, 2) once this becomes 2.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Cached DAOs. Each stays null until its getter first runs and is set back to null by close.
     */
    private ButtonStyle buttonStyle;
    private GlobalOptions globalOptions;
    private Image image;
    private Navigation navigation;
    private NavigationItem navigationItem;
    private Screen screen;
    private Sound sound;
    private TabContent tabContent;
    private Text text;
    private TextOptions textOptions;
    private Video video;
    private TabItem tab = null;
    private PageContent content = null;

    public DBHelper(Context context) {
        // Passing null selects SQLite's default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Deletes every row of all thirteen tables but keeps their schema and the cached DAOs, which
     * stay usable. The calls run outside one transaction. If one throws, the tables cleared before
     * it stay empty, the rest keep their rows, and the failure surfaces as a RuntimeException.
     */
    public void clear() {
        try {
            TableUtils.clearTable(connectionSource, SoundTable.class);
            TableUtils.clearTable(connectionSource, VideoTable.class);
            TableUtils.clearTable(connectionSource, PageContentTable.class);
            TableUtils.clearTable(connectionSource, NavigationTable.class);
            TableUtils.clearTable(connectionSource, NavigationItemTable.class);
            TableUtils.clearTable(connectionSource, ScreenTable.class);
            TableUtils.clearTable(connectionSource, TextOptionsTable.class);
            TableUtils.clearTable(connectionSource, GlobalOptionsTable.class);
            TableUtils.clearTable(connectionSource, TabItemTable.class);
            TableUtils.clearTable(connectionSource, TabItemContentTable.class);
            TableUtils.clearTable(connectionSource, ImageTable.class);
            TableUtils.clearTable(connectionSource, ButtonStyleTable.class);
            TableUtils.clearTable(connectionSource, TextTable.class);
        } catch (SQLException e) {
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() {
        // The base close runs first. The cached DAOs are then dropped, so each getter afterwards
        // builds a new DAO through getConnectionSource instead of returning one made before the
        // close.
        super.close();
        tab = null;
        tabContent = null;
        content = null;
        globalOptions = null;
        navigation = null;
        navigationItem = null;
        screen = null;
        sound = null;
        textOptions = null;
        video = null;
        image = null;
        buttonStyle = null;
        text = null;
    }

    /**
     * All getters below follow the same lazy pattern: the first call constructs the DAO, which may
     * throw SQLException, and later calls return the same object until close. A failed
     * construction leaves the field null, so the next call tries again.
     */
    public ButtonStyle getButtonStyle() throws SQLException {
        if (buttonStyle == null) {
            buttonStyle = new ButtonStyle(getConnectionSource(), ButtonStyleTable.class);
        }
        return buttonStyle;
    }

    public GlobalOptions getGlobalOptions() throws SQLException {
        if (globalOptions == null) {
            globalOptions = new GlobalOptions(getConnectionSource(), GlobalOptionsTable.class);
        }
        return globalOptions;
    }

    public Image getImage() throws SQLException {
        if (image == null) {
            image = new Image(getConnectionSource(), ImageTable.class);
        }
        return image;
    }

    public Navigation getNavigation() throws SQLException {
        if (navigation == null) {
            navigation = new Navigation(getConnectionSource(), NavigationTable.class);
        }
        return navigation;
    }

    public NavigationItem getNavigationItem() throws SQLException {
        if (navigationItem == null) {
            navigationItem = new NavigationItem(getConnectionSource(), NavigationItemTable.class);
        }
        return navigationItem;
    }

    /**
     * Same lazy caching. The instance lives in the field content, which close also clears.
     */
    public PageContent getPageContent() throws SQLException {
        if (content == null) {
            content = new PageContent(getConnectionSource(), PageContentTable.class);
        }
        return content;
    }

    public Screen getScreen() throws SQLException {
        if (screen == null) {
            screen = new Screen(getConnectionSource(), ScreenTable.class);
        }
        return screen;
    }

    public Sound getSound() throws SQLException {
        if (sound == null) {
            sound = new Sound(getConnectionSource(), SoundTable.class);
        }
        return sound;
    }

    /**
     * The TabContent DAO is bound to TabItemContentTable, so this serves the tab content rows, not
     * TabItemTable.
     */
    public TabContent getTabContents() throws SQLException {
        if (tabContent == null) {
            tabContent = new TabContent(getConnectionSource(), TabItemContentTable.class);
        }
        return tabContent;
    }

    public TabItem getTabItem() throws SQLException {
        if (tab == null) {
            tab = new TabItem(getConnectionSource(), TabItemTable.class);
        }
        return tab;
    }

    public Text getText() throws SQLException {
        if (text == null) {
            text = new Text(getConnectionSource(), TextTable.class);
        }
        return text;
    }

    public TextOptions getTextOptions() throws SQLException {
        if (textOptions == null) {
            textOptions = new TextOptions(getConnectionSource(), TextOptionsTable.class);
        }
        return textOptions;
    }

    public Video getVideo() throws SQLException {
        if (video == null) {
            video = new Video(getConnectionSource(), VideoTable.class);
        }
        return video;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, SoundTable.class);
            TableUtils.createTable(connectionSource, VideoTable.class);
            TableUtils.createTable(connectionSource, PageContentTable.class);
            TableUtils.createTable(connectionSource, NavigationTable.class);
            TableUtils.createTable(connectionSource, NavigationItemTable.class);
            TableUtils.createTable(connectionSource, ScreenTable.class);
            TableUtils.createTable(connectionSource, TextOptionsTable.class);
            TableUtils.createTable(connectionSource, GlobalOptionsTable.class);
            TableUtils.createTable(connectionSource, TabItemTable.class);
            TableUtils.createTable(connectionSource, TabItemContentTable.class);
            TableUtils.createTable(connectionSource, ImageTable.class);
            TableUtils.createTable(connectionSource, ButtonStyleTable.class);
            TableUtils.createTable(connectionSource, TextTable.class);
        } catch (SQLException e) {
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            // The Android helper runs onCreate inside a transaction, so throwing here leaves the
            // version unset and the next open tries onCreate again.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Drops every table and recreates the schema from scratch
            TableUtils.dropTable(connectionSource, TabItemTable.class, true);
            TableUtils.dropTable(connectionSource, PageContentTable.class, true);
            TableUtils.dropTable(connectionSource, NavigationTable.class, true);
            TableUtils.dropTable(connectionSource, NavigationItemTable.class, true);
            TableUtils.dropTable(connectionSource, ScreenTable.class, true);
            TableUtils.dropTable(connectionSource, SoundTable.class, true);
            TableUtils.dropTable(connectionSource, TabItemContentTable.class, true);
            TableUtils.dropTable(connectionSource, TextOptionsTable.class, true);
            TableUtils.dropTable(connectionSource, VideoTable.class, true);
            TableUtils.dropTable(connectionSource, GlobalOptionsTable.class, true);
            TableUtils.dropTable(connectionSource, ImageTable.class, true);
            TableUtils.dropTable(connectionSource, ButtonStyleTable.class, true);
            TableUtils.dropTable(connectionSource, TextTable.class, true);
            // Reuses onCreate so both paths build the same thirteen tables. Its RuntimeException
            // passes through this catch, which handles only SQLException.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVersion);
            throw new RuntimeException(e);
        }
    }
}
