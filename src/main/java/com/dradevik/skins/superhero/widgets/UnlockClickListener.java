/*
 * Click handler for the unlock button that defers to LockLayout.showUnlockDialog, which picks
 * either the unlock dialog or the insufficient-coins dialog.
 */
package com.dradevik.skins.superhero.widgets;

import android.view.View;

class UnlockClickListener implements View.OnClickListener
{
    final LockLayout layout;

    UnlockClickListener(LockLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        layout.showUnlockDialog();
    }
}
