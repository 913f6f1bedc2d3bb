package com.dradevik.skins.superhero.content;

import android.content.DialogInterface;

import com.telveza.ads.AdsManager;

/**
 * Opens the offer wall so the user can earn coins by installing apps.
 */
class FreeCoinsClickListener implements DialogInterface.OnClickListener {
    final TabFragment fragment;

    FreeCoinsClickListener(final TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        AdsManager.getInstance().showOfferWall(fragment.g(), true, "Install it", false, "Coins");
    }
}
