/*
 * Drives PageFragment under Robolectric in two roles: as the "page" screen opened from a
 * navigation intent, and as the priced "pagetab" page inside the tabs screen. Small helpers find a
 * page row by index, click a view and drain the main looper before reading the next started
 * activity, and read the positive button of the latest dialog. The tests cover each row type's
 * look and target, and the rule that a row's own click is stored over its background when content
 * is parsed. They also cover button styling and the unlock flow, which spends coins from
 * PreferenceStore and zeroes the tab's stored price. They build on ScreenTest's open, idle, shown
 * and coins helpers and on TabsScreenTest.page.
 */
package com.dradevik.skins.superhero;

import static com.dradevik.skins.superhero.ScreenTest.coins;
import static com.dradevik.skins.superhero.ScreenTest.idle;
import static com.dradevik.skins.superhero.ScreenTest.open;
import static com.dradevik.skins.superhero.ScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dradevik.skins.superhero.activities.MusicPlayer;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.activities.VideoPlayer;
import com.dradevik.skins.superhero.activities.Youtube;
import com.dradevik.skins.superhero.content.GalleryFragment;
import com.dradevik.skins.superhero.content.PageFragment;
import com.dradevik.skins.superhero.content.RssFragment;
import com.dradevik.skins.superhero.config.ContentLoader;
import com.dradevik.skins.superhero.db.DBHelper;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.screens.ScreenTable;
import com.dradevik.skins.superhero.preferences.PreferenceStore;
import com.telveza.ads.activities.RecyclerAppwallActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** PageFragment as the "page" screen and as the priced tab "pagetab" behind LockLayout. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

    /**
     * Rows are the direct children of pageLayout in content order, so the index is the item's
     * position in the page's content; an index past the end yields null.
     */
    private static View row(Screen screen, int position) {
        return ((ViewGroup) screen.findViewById(R.id.pageLayout)).getChildAt(position);
    }

    /**
     * Idling after the click lets posted work such as fragment transactions finish before the
     * check. getNextStartedActivity removes the intent it returns and gives null when the click
     * started nothing, so callers that only check fragments ignore the result.
     */
    private static Intent tap(Screen screen, View view) {
        view.performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Button rows keep their caption in a textButton child; a view without one makes this throw.
     */
    private static String label(View button) {
        return ((TextView) button.findViewById(R.id.textButton)).getText().toString();
    }

    /**
     * Each call re-reads the most recently shown dialog, and the cast requires it to be a support
     * AlertDialog.
     */
    private static Button dialogButton() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** The locked "pagetab", its window shown: Robolectric's windows never report app visibility. */
    private static View lockedTab(Screen screen) {
        // Offline, the RSS tab beside it shows its retry message, not a spinner that never stops in a drawn window.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Position 4 is the "Locked" tab, whose page is the PageFragment under test.
        TabsScreenTest.page(screen, 4);
        // The decor view's parent is the window's root; the visibility call is made by reflection
        // there, and the idle that follows lets the resulting work run before lockLayout is looked
        // up.
        ReflectionHelpers.callInstanceMethod(screen.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ClassParameter.from(boolean.class, true));
        idle();
        // lockLayout is the overlay laid over the page; the tests read its texts and its
        // visibility.
        return screen.findViewById(R.id.lockLayout);
    }

    @Test
    public void navigationIntentOpensThePageAndItsAudioButtonPlaysTheSound() throws Exception {
        Screen screen = open("page", 1);
        assertTrue(shown(screen) instanceof PageFragment);
        // Row 3 is the styled button that the styling test inspects; tapping it starts
        // MusicPlayer, and SONG_ID names the sound to play.
        Intent music = tap(screen, row(screen, 3));
        assertEquals(MusicPlayer.class.getName(), music.getComponent().getClassName());
        assertEquals("tone1", music.getStringExtra("SONG_ID"));
    }

    @Test
    public void eachRowTypeShowsAndOpensItsTarget() throws Exception {
        Screen screen = open("page", 1);
        // Row 0 is a plain text row whose colour, size and solid background all come from its
        // style in the content.
        TextView text = (TextView) row(screen, 0);
        assertEquals("Welcome", text.getText().toString());
        assertEquals(0xff212121, text.getCurrentTextColor());
        assertEquals(18f, text.getTextSize(), 0.01);
        assertEquals(0xffffeeaa, ((ColorDrawable) text.getBackground()).getColor());

        // Row 1 opens its link as a data intent, while row 2 has no click listener at all.
        assertEquals("https://example.com/", tap(screen, row(screen, 1)).getDataString());
        assertFalse(row(screen, 2).hasOnClickListeners());
        assertEquals(Youtube.class.getName(),
                tap(screen, row(screen, 4).findViewById(R.id.youtubeIcon)).getComponent().getClassName());
        // The video button's caption is "Play" followed by the clip's link, and its tap starts
        // VideoPlayer.
        assertEquals("Play https://example.com/clip.mp4", label(row(screen, 5)));
        assertEquals(VideoPlayer.class.getName(), tap(screen, row(screen, 5)).getComponent().getClassName());
        // Row 6 is a WebView loading a local asset page rather than a remote one.
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) row(screen, 6)).getLastLoadedUrl());
        assertEquals("https://example.com/", tap(screen, row(screen, 9)).getDataString());

        // Row 7 pushes the "pagetab" tab as a screen of its own, so the title becomes the tab's
        // name "Locked" while a PageFragment is still shown.
        assertEquals("Open pagetab", label(row(screen, 7)));
        tap(screen, row(screen, 7));
        assertEquals("Locked", screen.getSupportActionBar().getTitle());
        assertTrue(shown(screen) instanceof PageFragment);
        // Back pops the pushed page, so the next row lookup finds the original page's layout again
        // instead of the pushed one's.
        screen.onBackPressed();
        idle();
        tap(screen, row(screen, 8));
        assertTrue(shown(screen) instanceof RssFragment);
        screen.onBackPressed();
        idle();
        assertEquals("Open image gallery", label(row(screen, 10)));
        tap(screen, row(screen, 10));
        assertTrue(shown(screen) instanceof GalleryFragment);
    }

    @Test
    public void aTabPageRowsOwnClickWinsOverItsBackground() throws Exception {
        // Opening "tabs" loads the config and leaves that screen in the database for the parse
        // below.
        open("tabs", 1);
        DBHelper db = DatabaseHelperFactory.getHelper();
        // parseScreenItems is private, so it is called by reflection with the tabs screen's row
        // and a one-item array: a page tab "clicktab" whose only image sets both a click link and
        // a background.
        ReflectionHelpers.callInstanceMethod(new ContentLoader(RuntimeEnvironment.getApplication()), "parseScreenItems",
                ClassParameter.from(ScreenTable.class, db.getScreen().getScreen("tabs")),
                ClassParameter.from(JSONArray.class, new JSONArray("[{\"id\": \"clicktab\", \"type\": \"page\", \"content\": ["
                        + "{\"type\": \"image\", \"value\": \"pic_one\", \"click\": \"https://example.com/\", \"background\": \"#ffeeaa\"}]}]")));
        int tab = db.getTabItem().getTab("clicktab").getId();
        // The stored style holds the click link, not the background colour, so when both are given
        // the click is what gets saved.
        assertEquals("https://example.com/", db.getTabContents().getTabItemContents(tab).get(0).getStyle());
    }

    @Test
    public void buttonStylesSetTextColourFontSizeIconSideBackgroundAndRadius() throws Exception {
        Screen screen = open("page", 1);
        // Row 3 sets every style key: white text, size 18, a font file, the icon on the left, and
        // a rounded background of colour and radius 16.
        View fancy = row(screen, 3);
        TextView text = (TextView) fancy.findViewById(R.id.textButton);
        assertEquals("Open it", text.getText().toString());
        assertEquals(0xffffffff, text.getCurrentTextColor());
        assertEquals(18f, text.getTextSize(), 0.01);
        assertEquals("fonts/DejaVuSansMono.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(View.VISIBLE, fancy.findViewById(R.id.iconButtonLeft).getVisibility());
        assertEquals(View.GONE, fancy.findViewById(R.id.iconButtonRight).getVisibility());
        GradientDrawable background = (GradientDrawable) fancy.getBackground();
        assertEquals(0xff3f51b5, background.getColor().getDefaultColor());
        assertEquals(16f, background.getCornerRadius(), 0.01);

        // Row 9 puts its icon on the right and uses a white rounded background with radius 8.
        View plain = row(screen, 9);
        assertEquals(View.GONE, plain.findViewById(R.id.iconButtonLeft).getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.iconButtonRight).getVisibility());
        assertEquals(0xffffffff, ((GradientDrawable) plain.getBackground()).getColor().getDefaultColor());
        assertEquals(8f, ((GradientDrawable) plain.getBackground()).getCornerRadius(), 0.01);

        // Row 7 has no style, so it keeps the left icon and no rounded GradientDrawable background
        // is built for it.
        View unstyled = row(screen, 7);
        assertEquals(View.VISIBLE, unstyled.findViewById(R.id.iconButtonLeft).getVisibility());
        assertEquals(View.GONE, unstyled.findViewById(R.id.iconButtonRight).getVisibility());
        assertFalse(unstyled.getBackground() instanceof GradientDrawable);
    }

    @Test
    public void lockedTabPageUnlocksForItsPrice() throws Exception {
        Screen screen = open("tabs", 1);
        // The balance is set to 100 before the tab is drawn; with a price of 80, unlocking leaves
        // 100 − 80 = 20.
        new PreferenceStore(screen).setCoins(100);
        View lock = lockedTab(screen);
        assertEquals("You can unlock this page for 80 coins",
                ((TextView) lock.findViewById(R.id.unlockText)).getText().toString());
        // The page's own rows are already built under the overlay, so unlocking only has to hide
        // the lock.
        assertEquals("Welcome", ((TextView) ((ViewGroup) screen.findViewById(R.id.pageLayout)).getChildAt(0)).getText().toString());

        // With enough coins the dialog offers "Unlock". Confirming hides the overlay, stores and
        // shows 20 coins, and writes price 0 for the tab so it stays open later.
        lock.findViewById(R.id.unlock).performClick();
        assertEquals("Unlock", dialogButton().getText().toString());
        dialogButton().performClick();
        idle();
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals(20, new PreferenceStore(screen).getCoins());
        assertEquals("20", coins(screen));
        assertEquals(0, DatabaseHelperFactory.getHelper().getTabItem().getTab("pagetab").getPrice());
    }

    @Test
    public void lockedTabPageWithTooFewCoinsOpensTheOfferWallFromBothButtons() throws Exception {
        // No balance is set here, so the store holds the starting 50 coins, fewer than the price
        // of 80.
        Screen screen = open("tabs", 1);
        View lock = lockedTab(screen);
        lock.findViewById(R.id.freeCoins).performClick();
        assertEquals(RecyclerAppwallActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // With too few coins the same unlock button offers "Free coins" instead, and confirming
        // leads to the offer wall as well.
        lock.findViewById(R.id.unlock).performClick();
        assertEquals("Free coins", dialogButton().getText().toString());
        dialogButton().performClick();
        idle();
        assertEquals(RecyclerAppwallActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Leaving for the offer wall spends nothing and keeps the page locked.
        assertEquals(50, new PreferenceStore(screen).getCoins());
        assertEquals(View.VISIBLE, lock.getVisibility());
    }
}
