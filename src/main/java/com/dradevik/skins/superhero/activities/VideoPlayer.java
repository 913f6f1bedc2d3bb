/*
 * Activity that streams one video into a full-screen VideoView, with listeners for preparation,
 * errors and cancel.
 */
package com.dradevik.skins.superhero.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the link in the "videoLink" extra. A progress dialog covers the video until it is
 * prepared; cancelling the dialog closes the activity.
 */
public class VideoPlayer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView view = new VideoView(this);
        setContentView(view);

        // The dialog is cancelable, so back dismisses it and VideoCancelListener runs.
        ProgressDialog dialog = ProgressDialog.show(this, "", "Loading...", true, true, new VideoCancelListener(this));
        view.setOnPreparedListener(new VideoPreparedListener(this, dialog, view));
        view.setOnErrorListener(new VideoErrorListener(this));
        // Set last, so the prepared and error listeners are in place before loading starts. A
        // missing extra makes Uri.parse throw.
        view.setVideoURI(Uri.parse(getIntent().getStringExtra("videoLink")));
    }
}
