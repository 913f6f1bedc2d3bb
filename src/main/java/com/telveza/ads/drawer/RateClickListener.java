/*
 * Click handler that opens the store page of the running app, using the owner view's context both
 * to read the package name and to start the activity.
 */
package com.telveza.ads.drawer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's own store page.
 */
class RateClickListener implements View.OnClickListener {
    final DrawerContentView owner;

    RateClickListener(DrawerContentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.getContext().getPackageName()));
        owner.getContext().startActivity(intent);
    }
}
