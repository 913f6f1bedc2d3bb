/*
 * Covers application start and the Main splash activity. The application sets up the image loader,
 * marks the database as updated and grants 50 starting coins. Main loads content into the
 * database, shows a splash, then starts Navigation and finishes. Tests build Main through main(),
 * which idles the main looper, and read the next started activity. They alter the shared DBHelper
 * beforehand to plant a stale row, force a failed load or remove the splash.
 */
package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.dradevik.skins.superhero.activities.Main;
import com.dradevik.skins.superhero.activities.Navigation;
import com.dradevik.skins.superhero.db.DBHelper;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.elements.NavigationItemTable;
import com.dradevik.skins.superhero.db.tables.items.SoundTable;
import com.dradevik.skins.superhero.preferences.PreferenceStore;
import com.j256.ormlite.table.TableUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** CatalogApplication.onCreate and Main. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Shared database helper, used both to seed state before Main runs and to read what Main
     * loaded.
     */
    private final DBHelper db = DatabaseHelperFactory.getHelper();

    private static Main main() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * privacyDialog is the expected isFirstRun extra. The default of false makes a missing extra
     * read as no dialog.
     */
    private static void assertOpensNavigation(Activity main, boolean privacyDialog) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Navigation.class.getName(), next.getComponent().getClassName());
        assertEquals(privacyDialog, next.getBooleanExtra("isFirstRun", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstLaunchShowsTheSplashForThreeSecondsThenNavigation() throws Exception {
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        // These already hold before any activity starts, so they come from the application's own
        // start.
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(store.isDbUpdated());
        assertEquals(50, store.getCoins());

        Main main = main();
        assertNotNull(((ImageView) main.findViewById(R.id.splash)).getDrawable());
        assertNull(shadowOf(main).peekNextStartedActivity());
        // Content is in the database once setup and one idle have run, before the splash wait
        // ends.
        assertEquals(4, db.getNavigationItem().getAllNavigationItems().size());
        // Nothing has started after 2.5 s, so the delay is longer than that. The loop below then
        // waits up to 30 × 100 ms more, which covers a three-second splash.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).peekNextStartedActivity());
        for (int i = 0; i < 30 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertOpensNavigation(main, true);
    }

    @Test
    public void versionRiseClearsTheDatabaseBeforeLoading() throws Exception {
        // A leftover row: if it survived the load the count would be 5, so a count of 4 shows the
        // table was cleared first.
        db.getNavigationItem().create(new NavigationItemTable(null, "stale"));
        main();
        assertEquals(4, db.getNavigationItem().getAllNavigationItems().size());
    }

    @Test
    public void failedLoadIsNotRetried() throws Exception {
        // Without soundtable, DBHelper.clear() fails before anything loads.
        TableUtils.dropTable(db.getConnectionSource(), SoundTable.class, false);
        // Even when the load fails, Main still moves on to Navigation with the privacy dialog.
        assertOpensNavigation(main(), true);

        TableUtils.createTable(db.getConnectionSource(), SoundTable.class);
        main();
        // The second launch finds no navigation items, so the failed load is not run again even
        // though the table exists now.
        assertEquals(0, db.getNavigationItem().getAllNavigationItems().size());
    }

    @Test
    public void laterLaunchWithNoSplashDrawableOpensNavigationAtOnceWithoutPrivacyDialog() throws Exception {
        main();
        // After one full launch, the splash option is set to a drawable that does not exist. The
        // next launch skips the splash wait and no longer flags a first run.
        db.getGlobalOptions().updateBuilder().updateColumnValue("splash", "nosuch").update();
        assertOpensNavigation(main(), false);
    }

    @Test
    public void everyThirdLaunchTracksAConversion() {
        // ShadowLog keeps entries for the whole test, so the count is cumulative: 0 after launches
        // one and two, 1 after the third.
        for (int launch = 1; launch <= 3; launch++) {
            main();
            int conversions = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
                if (item.msg.startsWith("CONVERSION")) conversions++;
            }
            assertEquals(launch == 3 ? 1 : 0, conversions);
        }
    }
}
