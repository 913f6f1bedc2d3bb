/*
 * Sets span sizes for a grid in Navigation. When logoResId is nonzero, position 0 takes two spans;
 * every other position takes one.
 */
package com.dradevik.skins.superhero.activities;

import android.support.v7.widget.GridLayoutManager;

class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final Navigation navigation;

    GridSpanLookup(final Navigation navigation) {

        this.navigation = navigation;
    }

    @Override
    public int getSpanSize(int position) {

        if (navigation.logoResId != 0 && position == 0) {
            return 2;
        } else {
            return 1;
        }
    }
}
