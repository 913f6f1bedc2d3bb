/*
 * Tests MusicPlayer and the single PlaylistPlayer that PlayerHolder keeps across activities, on
 * Robolectric's fake media player. Before each test the config is loaded and the three sound
 * assets are registered with lengths of 5, 10 and 15 seconds; only tone1 and tone3 have title and
 * artist tags. Tests open the screen on a sound id, click its controls or the notification's
 * buttons, advance the main looper's clock, then check labels, player state and the posted
 * notification. The playlist runs in database order: tone1, tone2, tone3.
 */
package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradevik.skins.superhero.activities.MusicPlayer;
import com.dradevik.skins.superhero.config.ContentLoader;
import com.dradevik.skins.superhero.player.PlayerHolder;
import com.dradevik.skins.superhero.player.PlaylistPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

/** MusicPlayer and the shared PlaylistPlayer over the sounds in cb2.json. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /**
     * The application whose assets, notification manager and player all tests share.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registerSounds() throws Exception {
        new ContentLoader(app).loadConfig();
        // An asset's descriptor differs on each openFd; its offset in the apk names it.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Registers each tone under the data source the player will open, lasting 5000 × i ms:
        // tone1 5 s, tone2 10 s, tone3 15 s.
        for (int i = 1; i <= 3; i++) {
            AssetFileDescriptor afd = app.getAssets().openFd("sounds/tone" + i + ".wav");
            DataSource source = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaInfo's second argument is the preparation delay; 0 makes each source ready at
            // once.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(5000 * i, 0));
            if (i != 2) { // tone2 has no tags: its title and artist fall back
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, "Song " + i);
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Artist " + i);
            }
        }
        // The holder's player is static and outlives the test's app: each test gets its own.
        PlayerHolder.init(app);
    }

    /**
     * Opens MusicPlayer on the given sound id and idles so that posted UI updates have already
     * run.
     */
    private MusicPlayer open(String soundId) {
        Intent intent = new Intent(app, MusicPlayer.class).putExtra("SONG_ID", soundId);
        MusicPlayer screen = Robolectric.buildActivity(MusicPlayer.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(MusicPlayer screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so that listeners posting to the main looper finish before the caller
     * checks labels or the player.
     */
    private static void click(MusicPlayer screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The notification with id 0, or null once it has been cancelled; this is how paused or closed
     * playback shows up.
     */
    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void tappingMusicInTheListPlaysThatSoundWithItsNotification() {
        // Reaches the player the way a user does, by tapping the Music row of the home list, then
        // builds MusicPlayer from the intent that tap started.
        Intent play = shadowOf(RssTest.tapHomeItem("Music")).getNextStartedActivity();
        MusicPlayer screen = Robolectric.buildActivity(MusicPlayer.class, play).setup().get();

        assertTrue(PlayerHolder.getInstance().isPlaying());
        assertEquals("Song 3", text(screen, R.id.title));
        assertEquals("Artist 3", text(screen, R.id.artist));
        // Time reads elapsed / total as mm:ss; tone3 is 15 s long.
        assertEquals("00:00 / 00:15", text(screen, R.id.time));
        assertEquals("Artist 3 - Song 3", shadowOf(notification()).getContentText().toString());
    }

    @Test
    public void playPausesAndResumes() {
        MusicPlayer screen = open("tone1");
        // Play toggles: the first click pauses and removes the notification, and the second
        // resumes and posts it again.
        click(screen, R.id.play);
        assertFalse(PlayerHolder.getInstance().isPlaying());
        assertEquals(null, notification());
        click(screen, R.id.play);
        assertTrue(PlayerHolder.getInstance().isPlaying());
        assertEquals("Artist 1 - Song 1", shadowOf(notification()).getContentText().toString());
    }

    @Test
    public void nextMovesForwardAndBackBackwardThroughTheDatabasePlaylist() {
        MusicPlayer screen = open("tone1");
        click(screen, R.id.next);
        // tone2 has no tags, so the screen falls back to Unknown track and Unknown artist, though
        // its 10 s length still shows.
        assertEquals("Unknown track", text(screen, R.id.title));
        assertEquals("Unknown artist", text(screen, R.id.artist));
        assertEquals("00:00 / 00:10", text(screen, R.id.time));
        click(screen, R.id.next);
        assertEquals("Song 3", text(screen, R.id.title));
        // Next from tone3 wraps to tone1 and back from tone1 wraps to tone3, so manual skips go
        // round the playlist.
        click(screen, R.id.next);
        assertEquals("Song 1", text(screen, R.id.title));
        click(screen, R.id.back);
        assertEquals("Song 3", text(screen, R.id.title));
        click(screen, R.id.back);
        assertEquals("Unknown track", text(screen, R.id.title));
        assertTrue(PlayerHolder.getInstance().isPlaying());
    }

    @Test
    public void shuffleTogglesAndRepeatCyclesZeroTwoOneZero() {
        MusicPlayer screen = open("tone1");
        PlaylistPlayer player = PlayerHolder.getInstance();
        click(screen, R.id.shuffle);
        assertTrue(player.isShuffle());
        click(screen, R.id.shuffle);
        assertFalse(player.isShuffle());

        int[] modes = new int[3];
        boolean[] looping = new boolean[3];
        for (int i = 0; i < 3; i++) {
            // Each click advances the repeat mode; only mode 1 sets the player looping, which
            // repeats a single track.
            click(screen, R.id.repeat);
            modes[i] = player.getRepeatMode();
            looping[i] = player.isLooping();
        }
        assertEquals("[2, 1, 0]", Arrays.toString(modes));
        assertEquals("[false, true, false]", Arrays.toString(looping));
    }

    @Test
    public void atTheLastTrackEndRepeatZeroStopsOnTheFirstAndRepeatTwoPlaysOn() {
        MusicPlayer screen = open("tone3");
        PlaylistPlayer player = PlayerHolder.getInstance();
        // One click sets mode 2. Idling 16 s lets tone3's 15 s run out, and the player moves on to
        // tone1 and keeps playing.
        click(screen, R.id.repeat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("Song 1", text(screen, R.id.title));
        assertTrue(player.isPlaying());

        screen = open("tone3");
        // The player is shared, so the mode is still 2, and two clicks step it through 1 back to
        // 0. At the end of tone3 the player moves to tone1 but stops there.
        click(screen, R.id.repeat);
        click(screen, R.id.repeat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("Song 1", text(screen, R.id.title));
        assertFalse(player.isPlaying());
        // The notification's expanded RemoteViews are inflated into a throwaway FrameLayout to
        // read the icon on its play button.
        ImageView play = (ImageView) notification().bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.notificationPlay);
        assertEquals(R.drawable.play_button_bg, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecreatedPlayerScreenKeepsTheTrackAndRefreshesOnce() {
        // Next first moves to tone2. Recreating the activity must show tone2 again rather than the
        // intent's tone1, keep playing, and leave a single UiRefreshTask queued.
        Intent intent = new Intent(app, MusicPlayer.class).putExtra("SONG_ID", "tone1");
        ActivityController<MusicPlayer> controller = Robolectric.buildActivity(MusicPlayer.class, intent).setup();
        click(controller.get(), R.id.next);
        controller.recreate();
        assertEquals("Unknown track", text(controller.get(), R.id.title));
        assertTrue(PlayerHolder.getInstance().isPlaying());
        assertEquals(1, NavigationTest.pending("UiRefreshTask"));
    }

    @Test
    public void theTimeTextFollowsPlaybackAndSeekingMovesIt() {
        MusicPlayer screen = open("tone1");
        SeekBar seekBar = (SeekBar) screen.findViewById(R.id.seekBar);
        // The seek bar counts whole seconds: 5 for tone1's 5000 ms.
        assertEquals(5, seekBar.getMax());
        // 1.5 s of looper time advances playback, and the label shows the whole second, 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:01 / 00:05", text(screen, R.id.time));

        // Calls the screen's own listener around setProgress to mimic a drag. Stopping the drag
        // seeks to 3 × 1000 = 3000 ms and playback carries on.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(3);
        drag.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:03 / 00:05", text(screen, R.id.time));
        assertEquals(3000, PlayerHolder.getInstance().getCurrentPosition());
        assertTrue(PlayerHolder.getInstance().isPlaying());
    }

    @Test
    public void notificationButtonsReachThePlayerThroughPlayerControlReceiver() {
        MusicPlayer screen = open("tone1");
        PlaylistPlayer player = PlayerHolder.getInstance();
        View buttons = notification().bigContentView.apply(app, new FrameLayout(app));
        // AppStart.describe lists the inflated views in order: cover image, title, artist, and the
        // close, back, play and next controls.
        assertEquals("[image] Song 1 Artist 1 Close Back [image] Next", AppStart.describe(buttons));

        // Notification buttons reach the player through PlayerControlReceiver. After idling, the
        // open screen shows the same track as the player.
        buttons.findViewById(R.id.notificationNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unknown track", text(screen, R.id.title));
        buttons.findViewById(R.id.notificationBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song 1", text(screen, R.id.title));

        buttons.findViewById(R.id.notificationPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        // The screen's play button swaps between the play and pause backgrounds to match the
        // player's state.
        assertEquals(R.drawable.play_button_bg, shadowOf(screen.findViewById(R.id.play).getBackground()).getCreatedFromResId());
        buttons.findViewById(R.id.notificationPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause_button_bg, shadowOf(screen.findViewById(R.id.play).getBackground()).getCreatedFromResId());

        // Close stops playback and cancels the notification.
        buttons.findViewById(R.id.notificationClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        assertEquals(null, notification());
    }
}
