package com.dradevik.skins.superhero.content;

import android.content.Intent;
import android.view.View;

import com.dradevik.skins.superhero.activities.Youtube;

class PageYoutubeClickListener implements View.OnClickListener {
    final PageFragment owner;
    private final String youtubeId;

    public PageYoutubeClickListener(PageFragment owner, String youtubeId) {

        this.owner = owner;
        this.youtubeId = youtubeId;
    }


    /**
     * Opens the Youtube activity with the stored id under the "youtubeID" extra. The id is passed
     * on unchanged.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), Youtube.class );
        intent.putExtra("youtubeID", youtubeId);

        owner.startActivity(intent);
    }
}
