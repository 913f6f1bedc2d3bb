/*
 * Shows a full-screen offer wall. It reads the title and the incent flag from the intent extras,
 * then gives a DrawerContentView the request parameters for the fixed "aw_game" placement.
 */
package com.telveza.ads.activities;

import android.app.Activity;
import android.os.Bundle;

import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.drawer.DrawerContentView;

/**
 * The offer wall: the drawer's wall items, under the title the caller gives.
 */
public class RecyclerAppwallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("activityTitle"));
        DrawerContentView wall = new DrawerContentView(this, false);
        setContentView(wall);
        // The parameters are set after setContentView. A missing isIncent extra means a wall that
        // is not incent.
        wall.setAdParameters(AdParametersBuilder.from(this).setPlacement("aw_game")
                .setIncent(getIntent().getBooleanExtra("isIncent", false)).build());
    }
}
