// Stand-in for the YouTube Android Player API's player view: initialize reports success at once,
// and the player it hands out takes the video it is given and plays nothing.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider, YouTubePlayer {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Succeeds synchronously and ignores the key; the real view calls back asynchronously.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, this, false);
    }

    @Override
    public void loadVideo(String videoId) {
    }
}
