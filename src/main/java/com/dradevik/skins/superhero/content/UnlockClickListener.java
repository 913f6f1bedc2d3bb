/*
 * Completes a purchase confirmed in the unlock dialog: the adapter unlocks the row first, then the
 * price is subtracted from the wallet, the new balance goes to the host's coin display, and a
 * spending event is tracked. If unlockItem throws SQLException, the remaining steps are skipped
 * and no coins are taken; for example, 80 coins at a price of 50 leaves 30.
 */
package com.dradevik.skins.superhero.content;

import android.content.DialogInterface;

import com.telveza.ads.tracking.EventTracker;
import com.dradevik.skins.superhero.preferences.PreferenceStore;

import java.sql.SQLException;

class UnlockClickListener implements DialogInterface.OnClickListener {
    final TabFragment fragment;
    final int position;
    final PreferenceStore wallet;
    final int price;

    UnlockClickListener(final TabFragment fragment, final int position, final PreferenceStore wallet, final int price) {
        this.fragment = fragment;
        this.position = position;
        this.wallet = wallet;
        this.price = price;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            fragment.adapter.unlockItem(position);
            wallet.setCoins(wallet.getCoins() - price);
            fragment.onCoinsChanged(wallet.getCoins());
            EventTracker.getInstance(fragment.getActivity()).trackCustomEvent("SPENDING_COINS_LIST", fragment.getAdParams());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
