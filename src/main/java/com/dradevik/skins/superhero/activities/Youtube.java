/*
 * Plays one YouTube video from a URL passed in the "youtubeID" extra. onCreate stores the URL and
 * initializes the player view with the API key. On success the video id is cut out of the URL and
 * loaded; on failure the URL goes to whatever app handles ACTION_VIEW, and this activity closes.
 * Without extras it finishes at once.
 */
package com.dradevik.skins.superhero.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.dradevik.skins.superhero.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Youtube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private String videoUrl;

    /**
     * Calculates Video ID from YouTube URL.
     *
     * @param videoUrl - YouTube url.
     * @return YouTube video ID.
     */
    private String extractVideoId(final String videoUrl) {

        // The leading greedy .* makes the last marker in the URL win. For a URL ending in
        // "watch?v=abc&t=5", group 1 is "abc", stopping at the first #, & or ?.
        Pattern ptn = Pattern.compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");
        Matcher matcher = ptn.matcher(videoUrl);

        if (matcher.matches()) {
            return matcher.group(1);
        }

        return null; /* Null indicates invalid input */
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
        finish();
    }

    /**
     * Starts playing the video.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        player.loadVideo(extractVideoId(videoUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            videoUrl = extras.getString("youtubeID");
            setContentView(R.layout.youtube_player);

            final YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
            youTubeView.initialize(getString(R.string.youtube_key), this);

        } else {
            finish();
        }
    }
}
