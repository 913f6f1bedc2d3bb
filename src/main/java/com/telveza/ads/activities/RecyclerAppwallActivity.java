package com.telveza.ads.activities;

import android.app.Activity;
import android.os.Bundle;

/**
 * The offer wall. Not yet joined to the library, it has no offers and closes at once.
 */
public class RecyclerAppwallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
