/*
 * Drives the list screen built from the home screen of cb2.json. Each test opens it through
 * ScreenTest.open, reads and taps rows by position, then checks the intent started or the fragment
 * shown. Row positions are fixed by the config: 0 RSS, 1 URL, 2 HTML, 3 YouTube, 4 video, 5 and 6
 * sounds, 7 and 9 other screens, and 8 a tab priced at 20 coins. The priced row goes through an
 * AlertDialog. Its positive button either unlocks the tab when the balance covers the price or
 * sends the user to the offer wall.
 */
package com.dradevik.skins.superhero;

import static com.dradevik.skins.superhero.ScreenTest.coins;
import static com.dradevik.skins.superhero.ScreenTest.idle;
import static com.dradevik.skins.superhero.ScreenTest.open;
import static com.dradevik.skins.superhero.ScreenTest.row;
import static com.dradevik.skins.superhero.ScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevik.skins.superhero.activities.MusicPlayer;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.activities.VideoPlayer;
import com.dradevik.skins.superhero.activities.Web;
import com.dradevik.skins.superhero.activities.Youtube;
import com.dradevik.skins.superhero.content.GalleryFragment;
import com.dradevik.skins.superhero.content.PageFragment;
import com.dradevik.skins.superhero.content.RssFragment;
import com.dradevik.skins.superhero.content.TabsFragment;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.preferences.PreferenceStore;
import com.telveza.ads.activities.RecyclerAppwallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The list screen (TabFragment, TabAdapter) on the home screen of cb2.json. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    /**
     * Clicks the row, idles so the click's work runs, and returns the next started activity. The
     * result is null when the tap stays inside the screen, by swapping fragments or showing a
     * dialog. getNextStartedActivity also consumes the intent, so each tap sees only its own.
     */
    private static Intent tap(Screen screen, int position) {
        row(screen, position).performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * The latest dialog's positive button; its label shows which branch the price check took.
     */
    private static Button dialogButton() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Resource id that the row's icon drawable was created from, which tells item types apart.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.itemImage)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Works only for plain colour backgrounds; any other drawable fails the cast.
     */
    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void navigationIntentOpensTheListAndAnHtmlRowOpensWebOnItsAsset() throws Exception {
        Screen screen = open("home", 1);
        Intent web = tap(screen, 2);
        assertEquals(Web.class.getName(), web.getComponent().getClassName());

        // Building Web from the tapped intent shows that the HTML item's value becomes an
        // android_asset URL.
        Web page = Robolectric.buildActivity(Web.class, web).setup().get();
        assertEquals("file:///android_asset/about.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void descriptionAndItemsShowTheirStyleIconTitleBackgroundAndPrice() throws Exception {
        Screen screen = open("home", 1);
        TextView description = (TextView) screen.findViewById(R.id.textDescription);
        assertEquals("Pick an item", description.getText().toString());
        // Colours compare as ARGB ints with full alpha.
        assertEquals(0xff5d4037, description.getCurrentTextColor());
        assertEquals(0xfffff3e0, colour(description));

        TextView news = (TextView) row(screen, 0).findViewById(R.id.itemText);
        assertEquals("News", news.getText().toString());
        assertEquals(0xffd32f2f, news.getCurrentTextColor());
        assertEquals(0xfffff3e0, colour(row(screen, 0)));
        // Row 2 has a mipmap image background instead of a colour, so it is checked by resource
        // id.
        assertEquals(R.mipmap.tile, shadowOf(row(screen, 2).getBackground()).getCreatedFromResId());

        assertEquals(R.drawable.http_icon, icon(row(screen, 1)));
        // The URL row's text is its address.
        assertEquals("https://example.com/", ((TextView) row(screen, 1).findViewById(R.id.itemText)).getText().toString());
        assertEquals(R.drawable.youtube_icon, icon(row(screen, 3)));
        assertEquals(R.drawable.video_icon, icon(row(screen, 4)));
        assertEquals(R.drawable.music_icon, icon(row(screen, 5)));
        assertEquals("Tone A", ((TextView) row(screen, 5).findViewById(R.id.itemText)).getText().toString());
        assertEquals(R.drawable.item_icon, icon(row(screen, 6)));

        // Row 7 carries a visible description line.
        TextView pageDescription = (TextView) row(screen, 7).findViewById(R.id.itemDescription);
        assertEquals(View.VISIBLE, pageDescription.getVisibility());
        assertEquals("Pick an item", pageDescription.getText().toString());
        // The lock layout with its price shows only on the priced row 8; free rows hide it.
        assertEquals(View.GONE, row(screen, 7).findViewById(R.id.lockLayout).getVisibility());
        assertEquals(View.VISIBLE, row(screen, 8).findViewById(R.id.lockLayout).getVisibility());
        assertEquals("20", ((TextView) row(screen, 8).findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void tapOpensByType() throws Exception {
        Screen screen = open("home", 1);
        // The RSS row opens a fragment inside the same Screen rather than an activity, so no
        // intent starts. Back returns to the list before the next tap.
        assertEquals(null, tap(screen, 0));
        assertTrue(shown(screen) instanceof RssFragment);
        screen.onBackPressed();
        idle();

        // A URL row hands off through ACTION_VIEW with the address as data.
        Intent url = tap(screen, 1);
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.com/", url.getDataString());
        Intent youtube = tap(screen, 3);
        assertEquals(Youtube.class.getName(), youtube.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", youtube.getStringExtra("youtubeID"));
        Intent video = tap(screen, 4);
        assertEquals(VideoPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals("https://example.com/clip.mp4", video.getStringExtra("videoLink"));
        Intent audio = tap(screen, 5);
        assertEquals(MusicPlayer.class.getName(), audio.getComponent().getClassName());
        // Both sound rows open MusicPlayer, each passing its own sound id, tone1 and tone3.
        assertEquals("tone1", audio.getStringExtra("SONG_ID"));
        Intent music = tap(screen, 6);
        assertEquals(MusicPlayer.class.getName(), music.getComponent().getClassName());
        assertEquals("tone3", music.getStringExtra("SONG_ID"));

        tap(screen, 7); // its value names the screen "page"
        assertTrue(shown(screen) instanceof PageFragment);
        screen.onBackPressed();
        idle();
        tap(screen, 9); // no type, its value names the screen "tabs"
        assertTrue(shown(screen) instanceof TabsFragment);
    }

    @Test
    public void pricedItemWithEnoughCoinsIsPaidUnlockedAndThenOpensItsTab() throws Exception {
        Screen screen = open("home", 1);
        // With the starting 50 coins the price of 20 is affordable, so the tap shows the Unlock
        // dialog and starts nothing.
        assertEquals(null, tap(screen, 8));
        assertEquals("Unlock", dialogButton().getText().toString());
        dialogButton().performClick();
        idle();

        // 50 − 20 = 30: the price comes off the stored balance and the screen's counter follows.
        assertEquals(30, new PreferenceStore(screen).getCoins());
        assertEquals("30", coins(screen));
        // Unlocking stores price 0 on the tab row and hides that row's lock layout, so the next
        // tap opens the tab directly.
        assertEquals(0, DatabaseHelperFactory.getHelper().getTabItem().getTab("galleryitem").getPrice());
        assertEquals(View.GONE, row(screen, 8).findViewById(R.id.lockLayout).getVisibility());

        tap(screen, 8); // its value names the tab "gallerytab"
        assertTrue(shown(screen) instanceof GalleryFragment);
        // The action bar takes the opened tab's title.
        assertEquals("Pictures", screen.getSupportActionBar().getTitle());
    }

    @Test
    public void pricedItemWithTooFewCoinsOffersFreeCoinsOnTheOfferWall() throws Exception {
        Screen screen = open("home", 1);
        // 10 coins is below the price of 20, so the dialog offers free coins instead.
        new PreferenceStore(screen).setCoins(10);
        tap(screen, 8);
        assertEquals("Free coins", dialogButton().getText().toString());
        dialogButton().performClick();
        idle();

        // The positive button starts the offer wall's activity and leaves both the balance and the
        // price unchanged.
        Intent wall = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecyclerAppwallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(10, new PreferenceStore(screen).getCoins());
        assertEquals(20, DatabaseHelperFactory.getHelper().getTabItem().getTab("galleryitem").getPrice());
    }
}
