/*
 * Starts Youtube with a full watch link under "youtubeID" and calls its player callbacks directly,
 * because no YouTube player initializes under Robolectric. On success the activity should load the
 * id parsed from the link and stay open. On failure it should open the link with ACTION_VIEW and
 * finish.
 */
package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradevik.skins.superhero.activities.Youtube;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Youtube takes the video id from the link it is started with. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeTest {
    private static final String LINK = "https://www.youtube.com/watch?v=aqz-KE-bpKQ";

    private Youtube start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Youtube.class).putExtra("youtubeID", LINK);
        return Robolectric.buildActivity(Youtube.class, intent).setup().get();
    }

    @Test
    public void thePlayerIsGivenTheVideoIdFromTheLink() {
        Youtube youtube = start();
        List<String> loaded = new ArrayList<>();
        // loaded::add receives each id the activity hands to the player, so the list shows exactly
        // what was loaded.
        youtube.onInitializationSuccess(null, loaded::add, false);
        // aqz-KE-bpKQ is the v= query parameter of LINK, and it must be the only id loaded.
        assertEquals("[aqz-KE-bpKQ]", loaded.toString());
        assertEquals(false, youtube.isFinishing());
    }

    @Test
    public void whenThePlayerCannotStartTheLinkOpensInAnotherApp() {
        Youtube youtube = start();
        // Both arguments are null, so the fallback relies only on the link the activity was
        // started with.
        youtube.onInitializationFailure(null, null);
        Intent open = shadowOf(youtube).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(LINK, open.getDataString());
        assertTrue(youtube.isFinishing());
    }
}
