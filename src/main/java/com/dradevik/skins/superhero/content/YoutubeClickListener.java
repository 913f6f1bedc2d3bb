package com.dradevik.skins.superhero.content;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dradevik.skins.superhero.activities.Youtube;

/**
 * Opens Youtube with the stored link under the "youtubeID" extra. The start goes through
 * host.startActivity rather than through host.getActivity().
 */
class YoutubeClickListener implements View.OnClickListener {

    public YoutubeClickListener(Fragment host, String youtubeLink) {
        this.host = host;
        this.youtubeLink = youtubeLink;
    }

    final Fragment host;
    private final String youtubeLink;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(host.getActivity(), Youtube.class);
        intent.putExtra("youtubeID", youtubeLink);
        host.startActivity(intent);
    }

}
