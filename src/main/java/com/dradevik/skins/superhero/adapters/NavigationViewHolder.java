package com.dradevik.skins.superhero.adapters;

import android.support.v7.widget.dg;
import android.view.View;

public class NavigationViewHolder extends dg {
    public View itemView;

    public NavigationViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
