package com.dradevik.skins.superhero.adapters;

import android.support.v7.widget.dg;
import android.view.View;

/**
 * Holds the item view in a public field so callers can reach it directly.
 */
public class PageViewHolder extends dg {
    public View view;

    public PageViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
    }
}
