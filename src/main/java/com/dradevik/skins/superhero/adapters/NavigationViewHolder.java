/*
 * Holds one navigation row view; bindItem finds the child views itself.
 */
package com.dradevik.skins.superhero.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NavigationViewHolder extends RecyclerView.ViewHolder {

    public NavigationViewHolder(View itemView) {
        super(itemView);
    }
}
