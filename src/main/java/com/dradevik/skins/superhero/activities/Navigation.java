/*
 * Menu screen built from the first navigation row in the database. When the row is enabled, it
 * applies an image or color background and resolves a logo drawable. It then lays out all
 * navigation items as a vertical list or a two-column grid. When the row is disabled, the screen
 * goes straight to the row's default page and finishes. Item choices arrive through onResult,
 * which opens Screen with the chosen id and periodically shows a full-screen ad. onCreate also
 * shows a privacy dialog on first run, posts a refresh task after three minutes, registers with
 * the ad service and loads a banner; onDestroy undoes these.
 */
package com.dradevik.skins.superhero.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telveza.ads.AdService;
import com.telveza.ads.tracking.EventTracker;
import com.telveza.ads.views.BannerView;
import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.adapters.NavigationAdapter;
import com.dradevik.skins.superhero.callbacks.StringFlagCallback;
import com.dradevik.skins.superhero.config.AdConfig;
import com.dradevik.skins.superhero.config.AdManager;
import com.dradevik.skins.superhero.config.PrivacyDialog;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.elements.NavigationItemTable;
import com.dradevik.skins.superhero.db.tables.screens.NavigationTable;

import java.util.List;

public class Navigation extends Activity implements StringFlagCallback {
    private RecyclerView recyclerView;
    /**
     * Static, so the count of screens opened lasts across Navigation instances for the life of the
     * process.
     */
    private static int screenCount = 0;
    private NavigationTable navigation = null;
    /**
     * Logo drawable id handed to NavigationAdapter; 0 when none is set or the name is not found.
     */
    int logoResId = 0;
    private BannerView banner;
    /**
     * Set in onPause so onResume knows to restart the refresh timer.
     */
    boolean paused;
    Handler handler;
    /**
     * Posted to handler 180000 ms (three minutes) after onCreate and after each resume from a
     * pause.
     */
    Runnable refreshTask;
    private boolean resumed;

    /**
     * getIdentifier gives 0 for an unknown name.
     */
    private int getDrawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    private int getMipmapId(String name) {
        return getResources().getIdentifier(name, "mipmap", getPackageName());
    }

    private void setupBanner() {
        banner = (BannerView) findViewById(R.id.banner);
        banner.loadAd(AdConfig.getRGameAdParameters(this));
        banner.setListener(new BannerListener(this));
    }

    private void setupGridLayout() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Two columns; GridSpanLookup decides how many of them each item takes.
        gridLayoutManager.setSpanSizeLookup(new GridSpanLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        try {
            List<NavigationItemTable> items = DatabaseHelperFactory.getHelper().getNavigationItem().getAllNavigationItems();
            // The 0 passed here selects the adapter's grid mode, where setupListLayout passes 1. A
            // failed query leaves the recycler without an adapter.
            recyclerView.setAdapter(new NavigationAdapter(this, items, this, 0, logoResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setVerticalScrollBarEnabled(true);
        try {
            List<NavigationItemTable> items = DatabaseHelperFactory.getHelper().getNavigationItem().getAllNavigationItems();
            recyclerView.setAdapter(new NavigationAdapter(this, items, this, 1, logoResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts loading an interstitial and installs AdListener, which wraps this activity, on the
     * shared ad service.
     */
    public void initAds() {
        AdService.getInstance().loadInterstitial(this);
        AdService.getInstance().setListener(new AdListener(this));
    }

    @Override
    public void onResult(String screenId, boolean finish) {
        // Checked before incrementing: with the count starting at 0, the ad shows on the 5th, 9th
        // and 13th call. Every call counts, even one with an empty id that opens nothing.
        if (screenCount % 4 == 0 && screenCount != 0) {
            AdManager.show();
        }

        screenCount++;

        if (!TextUtils.isEmpty(screenId)) {
            Intent next = new Intent(Navigation.this, Screen.class);
            next.putExtra("id_screen", screenId);
            // Carries the count after this call's increment.
            next.putExtra("count", screenCount);
            startActivity(next);
            if (finish) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_layout);
        recyclerView = (RecyclerView) findViewById(R.id.navigationRecyclerView);

        ImageView background = (ImageView) findViewById(R.id.background);

        // Main sets this extra to true only on the app's first launch.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isFirstRun")) {
            new AlertDialog.Builder(this)
                    .setView(PrivacyDialog.createPrivacyView(this))
                    .setPositiveButton("Ok", null)
                    .show();
        }

        try {
            // An empty table throws from get(0) and is caught, leaving navigation null, so no
            // layout is set up.
            navigation = DatabaseHelperFactory.getHelper().getNavigation().getAllNavigations().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (navigation != null) {
            if (navigation.isEnabled()) {
                if (!TextUtils.isEmpty(navigation.getTypeBg())) {
                    if (navigation.getTypeBg().equals("image")) {
                        if (!TextUtils.isEmpty(navigation.getValueBg())) {
                            // Image backgrounds are looked up among mipmaps, not drawables.
                            background.setImageResource(getMipmapId(navigation.getValueBg()));
                        }
                    } else if (navigation.getTypeBg().equals("color")) {
                        if (!TextUtils.isEmpty(navigation.getValueBg())) {
                            background.setBackgroundColor(Color.parseColor(navigation.getValueBg()));
                        }
                    }
                }
                if (!TextUtils.isEmpty(navigation.getLogo())) {
                    // Resolved before the layout methods below because they pass logoResId to the
                    // adapter.
                    logoResId = getDrawableId(navigation.getLogo());
                }
                if (!TextUtils.isEmpty(navigation.getType())) {
                    if (navigation.getType().equals("list")) {
                        setupListLayout();
                    } else if (navigation.getType().equals("grid")) {
                        setupGridLayout();
                    }
                }
            } else {
                // Counts as a screen opening and finishes this activity, but the rest of onCreate
                // still runs.
                onResult(navigation.getDefault_page(), true);
            }
        }
        handler = new Handler();
        refreshTask = new RefreshRunnable(this);

        handler.postDelayed(refreshTask, 180000);

        AdService.getInstance();
        AdService.init(this);
        AdService.getInstance().attach(this);
        AdService.getInstance().register(this);
        AdManager.init(this);
        setupBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshTask);

        if (banner != null) {
            banner.destroy();
        }
        AdService.getInstance().onDestroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;

    }

    @Override
    public void onResume() {
        super.onResume();

        if (paused) {
            paused = false;
            // A refresh still pending from before the pause is replaced, so one chain runs.
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 180000);
        }

        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.getInstance(getApplicationContext()).onActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventTracker.getInstance(getApplicationContext()).onActivityStop(this);
    }
}
