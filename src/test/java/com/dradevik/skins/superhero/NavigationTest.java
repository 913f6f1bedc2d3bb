/*
 * Exercises the Navigation menu activity: item taps that start Screen, how many ad refresh
 * runnables stay queued, grid versus list layout, the first-run privacy dialog, and the shortcut
 * taken when the menu is disabled. Tests either load the config directly or start through
 * AppStart.launch. Some rewrite the first NavigationTable row before opening the activity, so the
 * menu builds from the changed row. The RecyclerView is measured and laid out by hand so that its
 * children exist to click and inspect.
 */
package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevik.skins.superhero.activities.Navigation;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.activities.Web;
import com.dradevik.skins.superhero.config.ContentLoader;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.screens.NavigationTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

/** The Navigation menu. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Builds through setup and idles so that posted work has run before the caller checks
     * anything.
     */
    private static Navigation open(Intent intent) {
        Navigation navigation = Robolectric.buildActivity(Navigation.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return navigation;
    }

    /**
     * firstRun becomes the isFirstRun extra, which decides whether the privacy dialog appears.
     */
    private static Navigation openLoaded(boolean firstRun) throws Exception {
        new ContentLoader(RuntimeEnvironment.getApplication()).loadConfig();
        return open(new Intent().putExtra("isFirstRun", firstRun));
    }

    /**
     * Forces a measure and layout into a fixed 480 by 4000 pixel frame so the RecyclerView creates
     * child views. The height is large enough that child indexes match adapter positions.
     */
    private static RecyclerView laidOut(Navigation navigation) {
        RecyclerView list = (RecyclerView) navigation.findViewById(R.id.navigationRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** How many runnables of the named class wait in the main looper's queue. */
    static int pending(String runnable) {
        int count = 0;
        // Walks the MessageQueue's linked list through its private mMessages and next fields and
        // counts messages whose callback's simple class name matches. Delayed messages sit in the
        // same list and are counted too.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() != null && m.getCallback().getClass().getSimpleName().equals(runnable)) count++;
        }
        return count;
    }

    /**
     * The first navigation row; tests change it and write it back before opening Navigation.
     */
    private static NavigationTable row() throws Exception {
        return DatabaseHelperFactory.getHelper().getNavigation().getAllNavigations().get(0);
    }

    @Test
    public void tapOnAnItemOpensItsScreenWithTheRunningCount() throws Exception {
        Navigation navigation = open(AppStart.launch());
        RecyclerView list = laidOut(navigation);

        // Child 0 is the logo, so menu items start at child 1.
        list.getChildAt(1).performClick();
        Intent home = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Screen.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("id_screen"));
        list.getChildAt(2).performClick();
        Intent tabs = shadowOf(navigation).getNextStartedActivity();
        assertEquals("tabs", tabs.getStringExtra("id_screen"));
        // Each tap passes a count one higher than the last, so the menu keeps a running counter
        // across the screens it opens.
        assertEquals(home.getIntExtra("count", 0) + 1, tabs.getIntExtra("count", 0));
        // Opening a screen leaves the menu running beneath it.
        assertFalse(navigation.isFinishing());
    }

    @Test
    public void aPauseAndResumeLeaveOneAdRefreshPendingInNavigationAndScreen() throws Exception {
        new ContentLoader(RuntimeEnvironment.getApplication()).loadConfig();
        ActivityController<Navigation> navigation = Robolectric.buildActivity(Navigation.class).setup();
        // After two pause and resume cycles, exactly one RefreshRunnable must be queued rather
        // than one per resume.
        navigation.pause().resume().pause().resume();
        assertEquals(1, pending("RefreshRunnable"));

        Intent page = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", "page");
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class, page).setup();
        screen.pause().resume().pause().resume();
        // The Screen's ad refresher obeys the same rule.
        assertEquals(1, pending("ScreenAdRefresher"));
    }

    @Test
    public void gridShowsTheLogoAcrossTwoColumnsAndStyledItems() throws Exception {
        Navigation navigation = openLoaded(false);
        RecyclerView list = laidOut(navigation);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        // In the grid, position 0, the logo, spans both columns while each item takes one.
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertNotNull(((ImageView) list.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) navigation.findViewById(R.id.background)).getDrawable());

        TextView home = (TextView) list.getChildAt(1).findViewById(R.id.itemText);
        assertEquals("Catalog", home.getText().toString());
        assertEquals(Color.parseColor("#004d40"), home.getCurrentTextColor());
        // The item text uses a typeface other than the default.
        assertNotEquals(Typeface.DEFAULT, home.getTypeface());
        assertNotNull(list.getChildAt(1).findViewById(R.id.navigationItem).getBackground());
        // The second item has a plain colour background.
        assertEquals(Color.parseColor("#3f51b5"), ((ColorDrawable) list.getChildAt(2).getBackground()).getColor());
    }

    @Test
    public void listNavigationWithAColourBackground() throws Exception {
        new ContentLoader(RuntimeEnvironment.getApplication()).loadConfig();
        // Switching the row to a list type with a colour background changes the layout manager and
        // paints the background view in that colour.
        NavigationTable row = row();
        row.setType("list");
        row.setTypeBg("color");
        row.setValueBg("#123456");
        DatabaseHelperFactory.getHelper().getNavigation().update(row);

        Navigation navigation = open(new Intent());
        RecyclerView list = laidOut(navigation);
        // GridLayoutManager extends LinearLayoutManager, so the first check is the one that rules
        // out the grid.
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(Color.parseColor("#123456"),
                ((ColorDrawable) navigation.findViewById(R.id.background).getBackground()).getColor());
    }

    @Test
    public void privacyDialogLinkOpensWebWithThePolicy() throws Exception {
        Navigation navigation = openLoaded(true);
        // The privacy dialog shows on first run, and its link text starts Web.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_policy_text).performClick();
        Intent next = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Web.class.getName(), next.getComponent().getClassName());

        Web web = Robolectric.buildActivity(Web.class, next).setup().get();
        // Web loads the policy as inline HTML data rather than a URL, so it is read through
        // getLastLoadData.
        String page = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadData().data;
        assertTrue(page.contains("Privacy Policy"));
        assertTrue(page.contains("Superhero Skins"));
    }

    @Test
    public void disabledNavigationOpensItsDefaultPageAndFinishes() throws Exception {
        new ContentLoader(RuntimeEnvironment.getApplication()).loadConfig();
        NavigationTable row = row();
        row.setEnabled(false);
        DatabaseHelperFactory.getHelper().getNavigation().update(row);

        // With the menu disabled, Navigation forwards at once to its default screen, home, and
        // finishes itself.
        Navigation navigation = open(new Intent());
        Intent next = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Screen.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("id_screen"));
        assertTrue(navigation.isFinishing());
    }
}
