/*
 * Dialog button handler that opens the same app wall as FreeCoinsClickListener, for the "Free
 * coins" button of the insufficient-coins dialog. The index of the pressed button is ignored.
 */
package com.dradevik.skins.superhero.widgets;

import android.content.DialogInterface;

class FreeCoinsDialogListener implements android.content.DialogInterface.OnClickListener
{
    final LockLayout layout;

    FreeCoinsDialogListener(LockLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        layout.openAppWall(true, "Install it", false, "Coins");
    }
}
