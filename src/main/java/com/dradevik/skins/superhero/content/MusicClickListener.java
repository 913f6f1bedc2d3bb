/*
 * Click handler for the music buttons that ButtonFragment creates when a sound row exists. On each
 * tap it starts MusicPlayer from the fragment's current activity.
 */
package com.dradevik.skins.superhero.content;

import android.content.Intent;
import android.view.View;

import com.dradevik.skins.superhero.activities.MusicPlayer;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;

/**
 * Sends the tab value under MusicPlayer.songIdExtra, the key the player reads.
 */
class MusicClickListener implements View.OnClickListener {
    MusicClickListener(ButtonFragment buttonFragment, TabItemTable tabItem) {
        this.fragment = buttonFragment;
        this.tab = tabItem;
    }

    final ButtonFragment fragment;
    final TabItemTable tab;

    @Override
    public void onClick(View view) {
        // The activity is looked up at tap time, not at construction, so the fragment must still
        // be attached when tapped.
        Intent intent = new Intent(fragment.getActivity(), MusicPlayer.class);
        intent.putExtra(MusicPlayer.songIdExtra, tab.getValue());
        fragment.getActivity().startActivity(intent);
    }
}
