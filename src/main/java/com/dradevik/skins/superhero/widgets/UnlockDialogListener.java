/*
 * Completes a confirmed unlock: hides the lock overlay, charges the item's price, marks the item
 * free and saves it to the database. It then stores the new balance, notifies the coin listener
 * and records a coin-spending event with the layout's parameters.
 */
package com.dradevik.skins.superhero.widgets;

import android.content.DialogInterface;
import android.view.View;

import com.telveza.ads.tracking.EventTracker;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.preferences.PreferenceStore;

import java.sql.SQLException;

class UnlockDialogListener implements android.content.DialogInterface.OnClickListener
{
    final LockLayout layout;
    final PreferenceStore wallet;

    UnlockDialogListener(final LockLayout layout, final PreferenceStore wallet) {
        this.layout = layout;
        this.wallet = wallet;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            // The overlay is hidden first, so it stays hidden even if the database update throws.
            layout.setVisibility(View.GONE);
            // The balance is read at click time; for example 120 coins and a price of 50 leave 70.
            int coins = wallet.getCoins() - layout.tabItem.getPrice();
            layout.tabItem.setFree();
            // If this update throws SQLException, the wallet write, the listener call and the
            // event are all skipped.
            DatabaseHelperFactory.getHelper().getTabItem().update(layout.tabItem);
            wallet.setCoins(coins);
            layout.coinsListener.onCoinsChanged(coins);
            EventTracker.getInstance(layout.getContext()).trackCustomEvent("SPENDING_COINS_VIEWPAGER", layout.getParams());
        } catch (SQLException ex)
        {
            ex.printStackTrace();
        }
    }
}
