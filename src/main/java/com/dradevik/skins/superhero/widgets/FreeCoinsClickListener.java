/*
 * Click handler for the free-coins button that opens the incentivised app wall with the "Install
 * it" title and "Coins" button text.
 */
package com.dradevik.skins.superhero.widgets;

import android.view.View;

class FreeCoinsClickListener implements View.OnClickListener
{
    final LockLayout layout;

    FreeCoinsClickListener(LockLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        layout.openAppWall(true, "Install it", false, "Coins");
    }
}
