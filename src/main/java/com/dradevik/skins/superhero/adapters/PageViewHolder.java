/*
 * Plain RecyclerView holder for a page item view, adding nothing to the base class.
 */
package com.dradevik.skins.superhero.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PageViewHolder extends RecyclerView.ViewHolder {

    public PageViewHolder(View itemView) {
        super(itemView);
    }
}
