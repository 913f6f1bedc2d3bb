/*
 * Starts VideoPlayer with a link under the "videoLink" extra and checks how it plays that link and
 * how its progress dialog behaves. start() builds the activity through setup and then drains the
 * main looper, so work the activity posted has run before any assertion. The first test fires the
 * video's prepared callback by hand and expects the dialog gone and playback started. The second
 * cancels the dialog and expects the activity to finish.
 */
package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.dradevik.skins.superhero.activities.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** VideoPlayer plays the link it is started with, behind a progress dialog. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private static final String LINK = "https://example.com/clip.mp4";

    private VideoPlayer start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class).putExtra("videoLink", LINK);
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void playsTheLinkAndDismissesTheDialogWhenPrepared() {
        VideoPlayer player = start();
        // The VideoView is taken as the first child of the content frame, so the cast fails if
        // anything else comes first in the layout.
        ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(LINK, video.getVideoURIString());
        assertTrue(dialog.isShowing());

        // Robolectric never prepares media itself, so the listener is invoked directly, with null
        // as its MediaPlayer argument.
        video.getOnPreparedListener().onPrepared(null);
        assertFalse(dialog.isShowing());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(player.isFinishing());
    }

    @Test
    public void cancellingTheDialogClosesThePlayer() {
        VideoPlayer player = start();
        ShadowDialog.getLatestDialog().cancel();
        // Dialog.cancel delivers its cancel through a message, so the looper is idled before
        // checking that the activity finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }
}
