package com.dradevik.skins.superhero.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the item view in a public field so callers can reach it directly.
 */
public class PageViewHolder extends RecyclerView.ViewHolder {
    public View view;

    public PageViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
    }
}
