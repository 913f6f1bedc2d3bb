package com.dradevik.skins.superhero.content;

import android.content.Intent;
import android.view.View;

import com.dradevik.skins.superhero.activities.Web;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;

/**
 * Opens Web with the tab value under "html". It starts through fragment.getActivity().startActivity, unlike
 * the video listener, which uses fragment.startActivity.
 */
class WebClickListener implements View.OnClickListener {
    WebClickListener(ButtonFragment buttonFragment, TabItemTable tabItem) {
        this.fragment = buttonFragment;
        this.tab = tabItem;
    }

    final ButtonFragment fragment;
    final TabItemTable tab;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), Web.class);
        intent.putExtra("html", tab.getValue());
        fragment.getActivity().startActivity(intent);
    }
}
