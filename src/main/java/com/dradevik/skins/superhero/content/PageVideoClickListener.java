package com.dradevik.skins.superhero.content;

import android.content.Intent;
import android.view.View;

import com.dradevik.skins.superhero.activities.VideoPlayer;
import com.dradevik.skins.superhero.db.tables.items.VideoTable;

/**
 * Passes the raw video link under the "videoLink" extra. VideoPlayer must read exactly that key.
 */
class PageVideoClickListener implements View.OnClickListener {
    final VideoTable video;
    final PageFragment fragment;
    PageVideoClickListener(PageFragment pagefragment, VideoTable videotable) {
        fragment = pagefragment;
        video = videotable;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), VideoPlayer.class);
        intent.putExtra("videoLink", video.getValue());
        fragment.startActivity(intent);
    }
}
