/*
 * Caches the title and link TextViews of one RSS row, stored as the row's tag.
 */
package com.dradevik.skins.superhero.adapters;

import android.widget.TextView;

public class RssViewHolder {
    public TextView titleView;
    public TextView linkView;
}
