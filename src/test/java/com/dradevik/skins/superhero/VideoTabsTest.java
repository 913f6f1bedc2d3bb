/*
 * Loads the app config, opens Screen on its "tabs" screen, and pages through the tab pager. It
 * checks that each tab's content is rendered and that a click starts the expected player activity
 * with the expected extra. page() and click() both idle the main looper after acting, because
 * pager page changes and click handling post their work. The config is loaded in the @Before
 * method before the activity is built, so every test sees the same configured tabs.
 */
package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dradevik.skins.superhero.activities.MusicPlayer;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.activities.VideoPlayer;
import com.dradevik.skins.superhero.activities.Youtube;
import com.dradevik.skins.superhero.config.ContentLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tabs screen's video tab (thumbnail card) and button tabs, each opening its player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabsTest {
    private Screen screen;

    @Before
    public void openTabsScreen() throws Exception {
        // loadConfig runs before the Screen is built, so the tabs and their contents come from the
        // loaded config.
        new ContentLoader(RuntimeEnvironment.getApplication()).loadConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class)
                .putExtra("id_screen", "tabs").putExtra("count", 0);
        screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows tab number position in the pager, as a swipe or a tab tap does, and returns its view. */
    private View page(int position) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.screenPager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's pages are not found through the activity's own fragment manager. They are
        // children of the fragment held in screenPageFrameLayout.
        Fragment tabs = screen.getSupportFragmentManager().findFragmentById(R.id.screenPageFrameLayout);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". This
        // lookup therefore works only while the pager uses that adapter on the tabs fragment's
        // child manager and the page at this position has been created.
        return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.screenPager + ":" + position).getView();
    }

    private Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the shadow's queue and returns null when
        // the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void youtubeTabShowsTheCardAndItsThumbnailOpensYoutube() {
        View card = page(0);
        TextView title = (TextView) card.findViewById(R.id.videoTitle);
        assertEquals("Big Buck Bunny", title.getText().toString());
        // The color is compared as a full ARGB int, alpha included.
        assertEquals(0xff212121, title.getCurrentTextColor());
        assertEquals("Blender open movie", ((TextView) card.findViewById(R.id.videoDescription)).getText().toString());

        Intent open = click(card.findViewById(R.id.youtubeIcon));
        assertEquals(Youtube.class.getName(), open.getComponent().getClassName());
        // The "youtubeID" extra carries the whole watch link, not just the id. YoutubeTest shows
        // Youtube taking the id from it.
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", open.getStringExtra("youtubeID"));
    }

    @Test
    public void buttonTabsOpenTheVideoPlayerAndTheMusicPlayer() {
        View clip = page(1).findViewById(R.id.buttonLayout).findViewById(R.id.textButton);
        assertEquals("Play https://example.com/clip.mp4", ((TextView) clip).getText().toString());
        // The click goes to the text view's parent, not to the text view itself.
        Intent video = click((View) clip.getParent());
        assertEquals(VideoPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals("https://example.com/clip.mp4", video.getStringExtra("videoLink"));

        // On page 6 the textButton is looked up directly on the page view, not inside a
        // buttonLayout.
        TextView tone = (TextView) page(6).findViewById(R.id.textButton);
        assertEquals("Play Beep", tone.getText().toString());
        Intent music = click((View) tone.getParent());
        assertEquals(MusicPlayer.class.getName(), music.getComponent().getClassName());
        // The button label and the song id differ, so the test checks the extra as well as the
        // text.
        assertEquals("tone2", music.getStringExtra("SONG_ID"));
    }
}
