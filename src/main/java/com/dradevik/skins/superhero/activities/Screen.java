/*
 * Shows one database-defined screen and swaps fragments in screenPageFrameLayout as the user moves
 * between screens and tabs. Fragments report navigation to onResult, which pushes or pops ids on
 * screenStack and builds the next fragment from a screen, a tab item or a plain type; back and Up
 * run through the same method. The static screenCount, seeded from the launching intent, triggers
 * an interstitial on every fifth change. While not paused, a Handler reposts ScreenAdRefresher
 * every 180000 ms to re-register ad callbacks, and list and viewPager screens reveal a coins
 * counter.
 */
package com.dradevik.skins.superhero.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telveza.ads.AdEventListener;
import com.telveza.ads.AdService;
import com.telveza.ads.tracking.EventTracker;
import com.telveza.ads.tracking.EventType;
import com.telveza.ads.views.BannerView;
import com.dradevik.skins.superhero.CatalogApplication;
import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.callbacks.CompletionCallback;
import com.dradevik.skins.superhero.callbacks.DetailedResultCallback;
import com.dradevik.skins.superhero.config.AdConfig;
import com.dradevik.skins.superhero.config.AdManager;
import com.dradevik.skins.superhero.content.ButtonFragment;
import com.dradevik.skins.superhero.content.GalleryFragment;
import com.dradevik.skins.superhero.content.PageFragment;
import com.dradevik.skins.superhero.content.RssFragment;
import com.dradevik.skins.superhero.content.TabFragment;
import com.dradevik.skins.superhero.content.TabsFragment;
import com.dradevik.skins.superhero.content.YoutubeFragment;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;
import com.dradevik.skins.superhero.db.tables.screens.ScreenTable;
import com.dradevik.skins.superhero.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Screen extends AppCompatActivity implements AdEventListener, DetailedResultCallback, CompletionCallback {

    /**
     * Root screen loaded in onCreate. onResult reuses it instead of querying the database when the
     * requested id equals the bottom entry of screenStack.
     */
    private ScreenTable screen = null;
    /**
     * Ids of visited screens or tabs, with the root at index 0 and the current entry at the end.
     * Its size decides whether back pops an entry or leaves the activity.
     */
    private List<String> screenStack = new ArrayList<String>();
    /**
     * Static, so every Screen instance shares it. onCreate overwrites it from the "count" extra,
     * and onResult increments it on each forward push.
     */
    private static int screenCount = 0;
    private BannerView bannerView;
    private LinearLayout screenLayout;
    /**
     * Set in onPause and cleared in onResume. ScreenAdRefresher reads it to decide whether to
     * repost itself.
     */
    boolean paused;
    /**
     * Package-private so ScreenAdRefresher can repost refreshTask on this same handler.
     */
    Handler refreshHandler;
    /**
     * Holds the ScreenAdRefresher created in onCreate. onCreate, onResume, onDestroy and the task
     * itself post or remove it.
     */
    Runnable refreshTask;

    /**
     * Creates a Fragment depending on passed TabItem's type.
     *
     * @param table - current tab
     * @return Instantiated Fragment
     */
    private Fragment createTabFragment(final TabItemTable table) {
        Fragment fragment = null;

        try {

            // The url, html and audio types all map to ButtonFragment. Among these branches, only
            // page tabs receive this activity as a callback.
            if (table.getType().equals("video")) {
                setActionBarTitle(table.getName().getText());
                setActionBarSubtitle("");
                fragment = YoutubeFragment.newInstance(table);
            } else if (table.getType().equals("gallery")) {
                setActionBarTitle(table.getName().getText());
                setActionBarSubtitle("");
                fragment = GalleryFragment.newInstance(table);
            } else if (table.getType().equals("rss")) {
                setActionBarTitle(table.getName().getText());
                setActionBarSubtitle("");
                fragment = RssFragment.newInstance(table);
            } else if (table.getType().equals("url")) {
                setActionBarTitle(table.getName().getText());
                setActionBarSubtitle("");
                fragment = ButtonFragment.newInstance(table);
            } else if (table.getType().equals("html")) {
                setActionBarTitle(table.getName().getText());
                setActionBarSubtitle("");
                fragment = ButtonFragment.newInstance(table);
            } else if (table.getType().equals("audio")) {
                setActionBarTitle(table.getName().getText());
                setActionBarSubtitle("");
                fragment = ButtonFragment.newInstance(table);
            } else if (table.getType().equals("page")) {
                setActionBarTitle(table.getName().getText());
                setActionBarSubtitle("");
                fragment = PageFragment.newTabInstance(table, this);
            } else {
                //return empty fragment if type not matched
                setActionBarTitle(getTitle().toString());
                setActionBarSubtitle("");
                fragment = new Fragment();
            }

        } catch (Exception ex) {
            //Any exception - return empty fragment
            ex.printStackTrace();
            // Reached on any exception from the branches above, for example a null type or name.
            // The tab then shows an empty Fragment under the activity title.
            setActionBarTitle(getTitle().toString());
            setActionBarSubtitle("");
            fragment = new Fragment();
        }

        return fragment;
    }

    /**
     * Creates a Fragment depending on browser button parameters.
     *
     * @param type - button type (rss or none)
     * @param url  - rss url (or any other if needed)
     * @return Instantiated Fragment
     */
    private Fragment createFragmentForType(final String type, String url) {
        // Starts as an empty Fragment, so any type other than "rss" gives a blank page. A null
        // type throws here, and the try block in onResult catches it.
        Fragment fragment = new Fragment();

        if (type.equals("rss")) {
            fragment = RssFragment.newInstance(url);
        }

        return fragment;
    }

    /**
     * Applies default background for list/tab.
     *
     * @param layout - current layout to apply background to
     * @param screen - current screen
     */
    private void applyListBackground(final LinearLayout layout, final ScreenTable screen) {
        // Fallback used when a screen has no usable background of its own. List screens get one
        // fixed color and every other type gets another.
        if (screen.getType().equals("list")) {
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            layout.setBackgroundColor(Color.parseColor("#20bba6"));
        }
    }

    // Looks up a mipmap resource id by its name.
    private int getMipmapResourceId(String imageName) {

        // getIdentifier returns 0 when no mipmap has that name, and setBackgroundResource(0) then
        // clears the background.
        return getResources().getIdentifier(imageName, "mipmap", getPackageName());
    }

    /**
     * Applies background after passing any screen, if there is one in database.
     *
     * @param screen - current screen
     */
    private void applyScreenBackground(final ScreenTable screen) {

        // Draws on screenLayout, which onCreate assigns, so this must run after the root screen is
        // found. An image or color type with an empty value, any other type, or no type at all
        // falls back to applyListBackground. A malformed color string makes Color.parseColor throw
        // to the caller.
        if (!TextUtils.isEmpty(screen.getTypeBg())) {

            if (screen.getTypeBg().equals("image")) {

                if (!TextUtils.isEmpty(screen.getValueBg())) {
                    screenLayout.setBackgroundResource(getMipmapResourceId(screen.getValueBg()));
                } else {
                    applyListBackground(screenLayout, screen);
                }

            } else if (screen.getTypeBg().equals("color")) {

                if (!TextUtils.isEmpty(screen.getValueBg())) {
                    screenLayout.setBackgroundColor(Color.parseColor(screen.getValueBg()));
                } else {
                    applyListBackground(screenLayout, screen);
                }
            } else {
                applyListBackground(screenLayout, screen);
            }
        } else {
            applyListBackground(screenLayout, screen);
        }
    }

    /**
     * Adds label to toolbar.
     *
     * @param title - label
     */
    private void setActionBarTitle(final String title) {

        // An empty or null title falls back to the activity's own title instead of blanking the
        // toolbar.
        if (TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(getTitle());
        } else {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Adds subtitle to toolbar.
     *
     * @param subtitle - subtitle
     */
    private void setActionBarSubtitle(final String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            getSupportActionBar().setSubtitle("");
        } else {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    /**
     * Sets up the banner and its listener.
     */
    private void setupBanner() {
        // Loads the banner once per activity. ScreenBannerListener reveals bannerLayout only after
        // the ad loads, and onDestroy destroys this view.
        bannerView = (BannerView) findViewById(R.id.banner);
        bannerView.loadAd(AdConfig.getRGameAdParameters(this));
        bannerView.setListener(new ScreenBannerListener(this));

    }

    /**
     * Creates fragment for current screen. Applies different fragments depending on screen's type.
     * ViewPager --> TabsFragment
     * List --> TabFragment
     * Page --> PageFragment for Screen (NOT as a Tab)
     * Gallery --> GalleryFragment
     *
     * @param screen - current screen
     * @return Instantiated Fragment
     */
    public Fragment createScreenFragment(final ScreenTable screen) {
        // Hides the coins counter first. Only the viewPager and list branches show it again, so
        // page, gallery and fallback screens leave it hidden.
        updateCoinsDisplay(-1);
        getSupportActionBar().setElevation(0);

        Fragment fragment = null;

        try {

            if (screen.getType().equals("viewPager")) {

                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubtitle(screen.getDescription().getText());
                updateCoinsDisplay(new PreferenceStore(this).getCoins());
                // A viewPager screen passes only its id, while a list screen passes the whole
                // ScreenTable. Both pass this activity as the callback.
                fragment = TabsFragment.newInstance(screen.getId(), this);

            } else if (screen.getType().equals("list")) {

                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubtitle(screen.getDescription().getText());
                updateCoinsDisplay(new PreferenceStore(this).getCoins());
                fragment = TabFragment.newInstance(screen, this);
            } else if (screen.getType().equals("page")) {

                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubtitle(screen.getDescription().getText());
                // Page screens use newScreenInstance, the counterpart of the newTabInstance
                // factory used by createTabFragment.
                fragment = PageFragment.newScreenInstance(screen, this);

            } else if (screen.getType().equals("gallery")) {

                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubtitle(screen.getDescription().getText());
                fragment = GalleryFragment.newInstance(screen);
            } else {
                //return empty fragment if type not matched
                setActionBarTitle(getTitle().toString());
                setActionBarSubtitle("");
                fragment = new Fragment();
            }
        } catch (Exception ex) {
            //Any exception - return empty fragment
            ex.printStackTrace();
            // Any exception, such as a missing title or description, leaves an empty Fragment
            // titled with the activity label.
            setActionBarTitle(getTitle().toString());
            setActionBarSubtitle("");
            fragment = new Fragment();
        }

        return fragment;
    }

    /**
     * Shows the coins count, or hides it for a negative amount.
     *
     * @param coins - Amount of coins.
     */
    public void updateCoinsDisplay(final int coins) {
        // Negative values are the hide signal, as with the -1 from createScreenFragment. Zero
        // still shows the counter, reading 0.
        if (coins >= 0) {
            findViewById(R.id.layoutCoins).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.coinsCount)).setText(Integer.toString(coins));
        } else {
            findViewById(R.id.layoutCoins).setVisibility(View.GONE);
        }
    }

    /**
     * Callback that is fired from any Fragment when another screen/tab is displayed.
     *
     * @param id - ID of screen/tab launched
     */
    @Override
    public void onResult(String id, boolean addToStack, String type, String data) {

        // Forward navigation pushes the id and counts the change. Example: arriving with count 3,
        // the second push makes screenCount 5 and shows an interstitial.
        if (addToStack) {
            screenStack.add(id);
            screenCount++;
            if (screenCount % 5 == 0 && screenCount != 0){
                //show an interstitial on every 5th screen change
                AdService.getInstance().showInterstitial(this);
            }
        } else {
            // Back navigation pops the current entry. An empty id then means "show the new top",
            // which is how onBackPressed calls this method.
            screenStack.remove(screenStack.size() - 1);
            if (TextUtils.isEmpty(id)) {
                id = screenStack.get(screenStack.size() - 1);
            }
        }

        try {

            ScreenTable screen = null;
            TabItemTable tabItemTable = null;

            // Matching the root id reuses the ScreenTable loaded in onCreate instead of doing
            // another database read.
            if (id.equals(screenStack.get(0))) {
                screen = this.screen;
            } else {
                screen = DatabaseHelperFactory.getHelper().getScreen().getScreen(id);
            }

            //Updating fragment
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            // Lookup order is a screen by id, then a tab item by id, then a fragment built from
            // type and data. The first hit wins.
            if (screen != null) { //If we have a screen to display

                fragmentTransaction.replace(R.id.screenPageFrameLayout, createScreenFragment(screen));
                applyScreenBackground(screen);

            } else { //If there isn't a screen - display a tab

                // Tabs keep the background of the last screen shown, since only the screen branch
                // calls applyScreenBackground.
                tabItemTable = DatabaseHelperFactory.getHelper().getTabItem().getTab(id);

                if (tabItemTable != null) {
                    fragmentTransaction.replace(R.id.screenPageFrameLayout, createTabFragment(tabItemTable));
                } else {
                    fragmentTransaction.replace(R.id.screenPageFrameLayout, createFragmentForType(type, data));
                }
            }

            fragmentTransaction.commit();

        } catch (Exception ex) {
            // Any failure while looking up or building is only printed, and the transaction is not
            // committed, so the previous fragment stays. screenStack has already been changed by
            // this point.
            ex.printStackTrace();
        }
    }

    @Override
    public void onAdAction(String action) {
        // Any ad action shows the AdManager interstitial, whatever the action string is.
        AdManager.show();
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdClosed() {
    }

    /**
     * Run by ScreenAdRefresher on each refresh. It makes this activity the ad service listener
     * again and starts loading an interstitial.
     */
    public void registerAdCallbacks() {
        AdService.getInstance().setListener(this);
        AdService.getInstance().loadInterstitial(this);
    }

    /**
     * Parameters sent with the impression event when the game menu item is tapped. The values come
     * from string resources.
     */
    public Map<String, String> buildAdParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aff", getString(R.string.aff_id));
        params.put("pub", getString(R.string.user_id));
        params.put("app", getString(R.string.app_key));
        return params;
    }

    /**
     * Updates coins count, if it is shown.
     */
    @Override
    public void onComplete() {
        // Visibility works as the flag for whether the current screen shows coins, so a hidden
        // counter is not turned back on.
        if(findViewById(R.id.layoutCoins).getVisibility() == View.VISIBLE) {
            PreferenceStore store = new PreferenceStore(this);
            ((TextView) findViewById(R.id.coinsCount)).setText(Integer.toString(store.getCoins()));
        }
    }

    @Override
    public void onBackPressed() {

        // With only the root left, back falls through to the default behaviour. Otherwise onResult
        // pops and redisplays the previous entry.
        if (screenStack.size() > 1) {
            onResult("", false, "", "");
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Limiting title to 8 ems.

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setEms(8);
            }
        }

        Bundle extras = getIntent().getExtras();
        String id = "";

        if (extras != null) {
            id = extras.getString("id_screen");
            // Takes the count from the launching intent, so the every-fifth rule carries across
            // activities. Arriving with count 5 or 10 shows an interstitial at once, and a missing
            // "count" reads as 0 and shows none.
            screenCount = extras.getInt("count");

            if (screenCount % 5 == 0 && screenCount != 0){
                AdService.getInstance().showInterstitial(this);
            }
        }

        // A missing or empty id leaves both the frame and screenStack empty.
        if (!TextUtils.isEmpty(id)) {

            try {
                screen = DatabaseHelperFactory.getHelper().getScreen().getScreen(id);

                if (screen != null) {

                    // The root id becomes index 0 of screenStack, which onResult compares against
                    // to reuse this.screen.
                    screenStack.add(id);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.screenPageFrameLayout, createScreenFragment(screen));
                    fragmentTransaction.commit();

                    // screenLayout must be found before applyScreenBackground runs, because that
                    // method draws on it.
                    screenLayout = (LinearLayout) findViewById(R.id.screenLayout);
                    applyScreenBackground(screen);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Ad setup, the first refresh three minutes out, the banner and the coins button are all
        // set up even when no screen was loaded.
        AdService.init(this);
        refreshHandler = new Handler();
        refreshTask = new ScreenAdRefresher(this);
        refreshHandler.postDelayed(refreshTask, 180000);
        setupBanner();
        findViewById(R.id.coinsIcon).setOnClickListener(new CoinsClickListener(this));
        CatalogApplication.setCoinsListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        // Removes any pending refresh so ScreenAdRefresher does not run against a destroyed
        // activity.
        refreshHandler.removeCallbacks(refreshTask);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            //Up button acts as back
            case android.R.id.home:
                // Up is routed through onBackPressed, so it pops screenStack the same way the back
                // key does.
                onBackPressed();
                break;

            //Handle External Offer click
            case R.id.game:

                AdService.getInstance().showOffers(this, true, null, false);
                EventTracker.getInstance(getApplicationContext()).trackEvent(EventType.IMPRESSION, buildAdParams());
                break;

            //If an interstitial is available - show it half of the time, otherwise - start promo page
            case R.id.gift:
                // nextBoolean gives a one-in-two chance. When no ad is ready, Promo always opens.
                if (AdManager.isReady() && new Random().nextBoolean()) {
                    AdManager.show();
                } else {
                    startActivity(new Intent(this, Promo.class));
                }

                break;

            //Start Privacy Policy activity
            case R.id.policy:

                Intent intent = new Intent(this, Web.class);
                // Web receives no "html" extra from here, so it shows the privacy policy text.
                intent.putExtra("type", "private");
                startActivity(intent);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // ScreenAdRefresher checks this after its next run and stops reposting. A run that is
        // already queued still fires once.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only after a real pause, so the first onResume after onCreate does not
        // double-post the task that onCreate queued.
        if (paused) {
            paused = false;
            // A refresh still pending from before the pause is replaced, so one chain runs.
            refreshHandler.removeCallbacks(refreshTask);
            refreshHandler.postDelayed(refreshTask, 180000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports start to EventTracker, paired with the stop report in onStop.
        EventTracker.getInstance(this).onActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventTracker.getInstance(this).onActivityStop(this);
    }
}
