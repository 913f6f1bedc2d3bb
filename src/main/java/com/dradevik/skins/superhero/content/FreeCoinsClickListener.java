/*
 * Opens the ad service's offer wall in the fragment's activity, labelled for coins, when the user
 * presses "Free coins" in TabFragment's not-enough-coins dialog.
 */
package com.dradevik.skins.superhero.content;

import android.content.DialogInterface;

import com.telveza.ads.AdService;

class FreeCoinsClickListener implements DialogInterface.OnClickListener {
    final TabFragment fragment;

    FreeCoinsClickListener(final TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        AdService.getInstance().showOfferWall(fragment.getActivity(), true, "Install it", false, "Coins");
    }
}
