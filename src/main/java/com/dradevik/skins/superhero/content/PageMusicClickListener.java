/*
 * Click handler for an audio content row. It starts MusicPlayer from the page fragment and passes
 * the row's text.
 */
package com.dradevik.skins.superhero.content;

import android.content.Intent;
import android.view.View;

import com.dradevik.skins.superhero.activities.MusicPlayer;
import com.dradevik.skins.superhero.db.tables.elements.ContentTable;

/**
 * Puts the audio row's value, the sound id, under MusicPlayer.songIdExtra. MusicPlayer must read
 * that same key.
 */
class PageMusicClickListener implements View.OnClickListener {
    final ContentTable contentTable;
    final PageFragment fragment;
    PageMusicClickListener(PageFragment pagefragment, ContentTable contenttable) {
        fragment = pagefragment;
        contentTable = contenttable;
    }
    @Override
    public void onClick(View view) {
        // The fragment must be attached, because getActivity supplies the intent's context.
        Intent intent = new Intent(fragment.getActivity(), MusicPlayer.class);
        // The value goes over as the row's text string.
        intent.putExtra(MusicPlayer.songIdExtra, contentTable.getValue().getText());
        fragment.startActivity(intent);
    }
}
