/*
 * Tests the Screen activity's title, background, coins counter, fragment stack and menu, and holds
 * static helpers that the other test classes import. open loads the config and then starts Screen
 * with a navigation intent. idle drains the main looper, row lays out the list before picking a
 * row, shown returns the top fragment and coins reads the counter or reports it hidden. Because
 * one test changes the default locale, the locale is captured per test instance and restored after
 * each test.
 */
package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.activities.Web;
import com.dradevik.skins.superhero.config.ContentLoader;
import com.dradevik.skins.superhero.content.PageFragment;
import com.dradevik.skins.superhero.content.TabFragment;
import com.dradevik.skins.superhero.content.TabsFragment;
import com.telveza.ads.activities.RecyclerAppwallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Screen: title, background, coins counter, the stack, the menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    /**
     * JUnit makes a new instance for each test, so this holds the locale in force before that test
     * ran.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Opens Screen with the intent Navigation sends, the content loaded the way Main does. */
    static Screen open(String id, int count) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The config must be in the database before the activity starts, because Screen looks its
        // screen up by the id extra.
        new ContentLoader(app).loadConfig();
        Intent intent = new Intent(app, Screen.class).putExtra("id_screen", id).putExtra("count", count);
        // setup drives the activity through create, start and resume; the idle afterwards commits
        // the first fragment transaction.
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        idle();
        return screen;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row at position, laid out on a tall screen. */
    static View row(Activity screen, int position) {
        // A height of 8000 lays out every row, so a child index equals the row's position as long
        // as nothing has scrolled.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.screenRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.getChildAt(position);
    }

    static Fragment shown(Screen screen) {
        // The fragment in the page frame is the top of the screen's stack.
        return screen.getSupportFragmentManager().findFragmentById(R.id.screenPageFrameLayout);
    }

    static String coins(Screen screen) {
        // Returns "hidden" when the counter layout is not visible, so one string compare checks
        // both visibility and value.
        return screen.findViewById(R.id.layoutCoins).getVisibility() == View.VISIBLE
                ? ((TextView) screen.findViewById(R.id.coinsCount)).getText().toString() : "hidden";
    }

    @Test
    public void navigationIntentOpensTheListScreenAndItsPolicyMenuOpensWeb() throws Exception {
        Screen screen = open("home", 1);
        assertEquals("Catalog", screen.getSupportActionBar().getTitle());
        assertEquals("Pick an item", screen.getSupportActionBar().getSubtitle());
        assertTrue(shown(screen) instanceof TabFragment);
        assertEquals("50", coins(screen));

        // The policy item starts Web with no html extra.
        shadowOf(screen).clickMenuItem(R.id.policy);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Web.class.getName(), web.getComponent().getClassName());
        assertNull(web.getStringExtra("html"));
    }

    @Test
    public void titleIsInTheDeviceLanguageElseTheDefaultElseTheKey() throws Exception {
        // Under Spanish the home screen's title and subtitle come from its Spanish texts.
        Locale.setDefault(new Locale("es"));
        Screen screen = open("home", 1);
        assertEquals("Catálogo", screen.getSupportActionBar().getTitle());
        assertEquals("Elige un elemento", screen.getSupportActionBar().getSubtitle());

        Locale.setDefault(Locale.FRENCH);
        // onResult switches the shown screen in place to the given id; French has no texts here,
        // so the titles fall back, and the gallery's subtitle is empty.
        screen.onResult("tabs", true, "", "");
        assertEquals("Tabs", screen.getSupportActionBar().getTitle());
        assertEquals("Pick an item", screen.getSupportActionBar().getSubtitle());

        screen.onResult("gallery", true, "", "");
        assertEquals("Gallery", screen.getSupportActionBar().getTitle());
        assertEquals("", screen.getSupportActionBar().getSubtitle());
    }

    @Test
    public void backgroundIsTheScreensImageOrColourElseTheFallback() throws Exception {
        Screen screen = open("home", 1);
        View layout = screen.findViewById(R.id.screenLayout);
        // Home uses an image resource, while the tabs and page screens use solid colours.
        assertEquals(R.mipmap.screen_bg, shadowOf(layout.getBackground()).getCreatedFromResId());

        screen.onResult("tabs", true, "", "");
        assertEquals(0xffe8eaf6, ((ColorDrawable) layout.getBackground()).getColor());

        screen.onResult("page", true, "", "");
        assertEquals(0xff20bba6, ((ColorDrawable) layout.getBackground()).getColor());
    }

    @Test
    public void coinsCounterShowsOnListAndPagerScreensOnlyAndItsTapOpensTheOfferWall() throws Exception {
        Screen screen = open("home", 1);
        assertEquals("50", coins(screen));
        screen.findViewById(R.id.coinsIcon).performClick();
        assertEquals(RecyclerAppwallActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Row 7 is the page screen, which hides the counter; back to the list shows it again, and
        // the gallery hides it while tabs shows it.
        row(screen, 7).performClick(); // "Page"
        idle();
        assertEquals("hidden", coins(screen));
        screen.onBackPressed();
        idle();
        assertEquals("50", coins(screen));
        screen.onResult("gallery", true, "", "");
        assertEquals("hidden", coins(screen));
        screen.onResult("tabs", true, "", "");
        assertEquals("50", coins(screen));
    }

    @Test
    public void rowPushesItsScreenBackAndUpPopItAndRootBackCloses() throws Exception {
        Screen screen = open("home", 1);
        row(screen, 9).performClick(); // "Tabs"
        idle();
        assertTrue(shown(screen) instanceof TabsFragment);
        assertEquals("Tabs", screen.getSupportActionBar().getTitle());

        // The Up item pops the pushed tabs screen back to the list, as Back does.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(shown(screen) instanceof TabFragment);
        assertEquals("Catalog", screen.getSupportActionBar().getTitle());

        row(screen, 7).performClick(); // "Page"
        idle();
        assertTrue(shown(screen) instanceof PageFragment);
        screen.onBackPressed();
        idle();
        assertTrue(shown(screen) instanceof TabFragment);
        assertFalse(screen.isFinishing());

        // Back on the root list, with nothing left to pop, finishes the activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
