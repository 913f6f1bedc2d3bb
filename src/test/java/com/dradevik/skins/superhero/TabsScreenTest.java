/*
 * Tests the tabs screen: one tab per item, each tab's page type, taps inside pages, and recreation
 * as on rotation. page switches the ViewPager without animation and finds the page under the tag
 * the pager's adapter gives it in the tabs fragment's child manager. recreated builds the tabs
 * screen, moves to a tab, runs the caller's hook and recreates the activity; restoredPage then
 * reaches a page of the restored TabsFragment. PageTest reuses page to reach the locked tab.
 */
package com.dradevik.skins.superhero;

import static com.dradevik.skins.superhero.ScreenTest.idle;
import static com.dradevik.skins.superhero.ScreenTest.open;
import static com.dradevik.skins.superhero.ScreenTest.row;
import static com.dradevik.skins.superhero.ScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.config.ContentLoader;
import com.dradevik.skins.superhero.content.ButtonFragment;
import com.dradevik.skins.superhero.content.GalleryFragment;
import com.dradevik.skins.superhero.content.PageFragment;
import com.dradevik.skins.superhero.content.RssFragment;
import com.dradevik.skins.superhero.content.TabFragment;
import com.dradevik.skins.superhero.content.TabsFragment;
import com.dradevik.skins.superhero.content.YoutubeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tabs screen (TabsFragment, TabPagerAdapter) on the "tabs" screen of cb2.json. */
@RunWith(RobolectricTestRunner.class)
public class TabsScreenTest {

    /** Shows the tab at position and returns its page. */
    static Fragment page(Screen screen, int position) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.screenPager);
        // Passing false makes the switch immediate, and the idle commits the page the adapter adds
        // for it.
        pager.setCurrentItem(position, false);
        idle();
        // The tag joins the pager's id and the position, so it finds the page only after the
        // switch above has created it.
        return shown(screen).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    @Test
    public void navigationIntentOpensTheTabsAndAListTabRowOpensTheTabItNames() throws Exception {
        Screen screen = open("tabs", 1);
        assertTrue(shown(screen) instanceof TabsFragment);
        // Position 8 is the "More" tab, a list of rows.
        assertTrue(page(screen, 8) instanceof TabFragment);

        row(screen, 4).performClick(); // "Tone tab": its value names the tab "audiotab"
        idle();
        assertTrue(shown(screen) instanceof ButtonFragment);
        assertEquals("Tone", screen.getSupportActionBar().getTitle());
        screen.onBackPressed();
        idle();
        assertTrue(shown(screen) instanceof TabsFragment);
    }

    static Intent screen(String id) {
        // The same intent as a navigation to id, with count 1.
        return new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", id).putExtra("count", 1);
    }

    /** The tabs screen recreated as the system does on rotation, showing the tab at position before. */
    static Screen recreated(int position, Runnable meanwhile) throws Exception {
        new ContentLoader(RuntimeEnvironment.getApplication()).loadConfig();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class, screen("tabs")).setup();
        ((ViewPager) controller.get().findViewById(R.id.screenPager)).setCurrentItem(position, false);
        idle();
        // The hook runs after the tab switch and before the recreate, so a caller can change
        // stored state in between.
        meanwhile.run();
        controller.recreate();
        idle();
        return controller.get();
    }

    /** The restored TabsFragment's page at position, shown. */
    static Fragment restoredPage(Screen screen, int position) {
        // Assumes the restored TabsFragment is the first fragment in the activity's manager.
        Fragment tabs = screen.getSupportFragmentManager().getFragments().get(0);
        ((ViewPager) tabs.getView().findViewById(R.id.screenPager)).setCurrentItem(position, false);
        idle();
        // Uses the layout id for the tag, which is the pager's id as in page.
        return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.screenPager + ":" + position);
    }

    @Test
    public void aRecreatedListTabStillOpensWhatItsRowsName() throws Exception {
        // restored with the screen, and made anew by the restored pager
        for (int before : new int[] {8, 0}) {
            Screen screen = recreated(before, () -> { });
            RecyclerView list = (RecyclerView) restoredPage(screen, 8).getView().findViewById(R.id.screenRecyclerView);
            // The restored list has not been laid out yet, so it is measured here before a row can
            // be clicked.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            list.getChildAt(1).performClick(); // "torss"
            idle();
            assertTrue(shown(screen) instanceof RssFragment);
        }
    }

    @Test
    public void oneTabPerItemTitledWithItsNameEachPageByItsType() throws Exception {
        Screen screen = open("tabs", 1);
        // The two arrays run in parallel: names[i] is tab i's text and pages[i] the class of its
        // page, and the tab count must equal their length.
        String[] names = {"YouTube", "Clip", "Pictures", "News", "Locked", "Site", "Tone", "About", "More"};
        Class<?>[] pages = {YoutubeFragment.class, ButtonFragment.class, GalleryFragment.class, RssFragment.class,
                PageFragment.class, ButtonFragment.class, ButtonFragment.class, ButtonFragment.class, TabFragment.class};
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabLayout);
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
            assertEquals(pages[i], page(screen, i).getClass());
        }
    }

    @Test
    public void theUrlTabsButtonOpensItsSite() throws Exception {
        Screen screen = open("tabs", 1);
        ((View) page(screen, 5).getView().findViewById(R.id.textButton).getParent()).performClick();
        Intent site = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://example.com/", site.getDataString());
    }
}
