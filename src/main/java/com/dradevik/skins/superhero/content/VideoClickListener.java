/*
 * Click handler for video buttons. On each tap it starts VideoPlayer through the fragment, passing
 * the video row's value under the "videoLink" extra.
 */
package com.dradevik.skins.superhero.content;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dradevik.skins.superhero.activities.VideoPlayer;
import com.dradevik.skins.superhero.db.tables.items.VideoTable;

class VideoClickListener implements View.OnClickListener {
    VideoClickListener(Fragment fragment, VideoTable video) {
        this.fragment = fragment;
        this.video = video;
    }

    final Fragment fragment;
    final VideoTable video;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), VideoPlayer.class);
        intent.putExtra("videoLink", video.getValue());
        // The start goes through the fragment itself, which must be attached when tapped.
        fragment.startActivity(intent);
    }
}
