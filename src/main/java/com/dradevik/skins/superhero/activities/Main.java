/*
 * Startup screen that reloads stored content after an app update, shows an optional splash image,
 * then hands off to Navigation. onCreate compares the version code saved in the private
 * "PREFERENCE" file with the installed one. When the installed one is higher, it clears the
 * database and reloads the config. It also keeps first-run and launch counters in the same file.
 * The first global options row names the splash drawable; with no row, no such drawable or a
 * failed query, Navigation opens at once, otherwise a timer task calls onSplashEnd after three
 * seconds. A conversion event goes out on every third launch, and the event tracker follows
 * onStart and onStop.
 */
package com.dradevik.skins.superhero.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.ImageView;

import com.sdk.core.Service;
import com.gameanalytics.sdk.GAPlatform;
import com.gameanalytics.sdk.GameAnalytics;
import com.telveza.ads.tracking.EventTracker;
import com.telveza.ads.tracking.EventType;
import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.config.ContentLoader;
import com.dradevik.skins.superhero.config.CrashHandler;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.options.GlobalOptionsTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class Main extends Activity {
    /**
     * Private preference file holding the keys currentVersion, isFirstRun and count; onCreate sets
     * it first, before any method that reads it runs.
     */
    private SharedPreferences prefs;
    private GlobalOptionsTable globalOptions = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);

        int currentVersion = 0;
        ContentLoader loader = new ContentLoader(this);
        // Read before the block below may overwrite the key, so the comparison further down still
        // sees the value from the previous launch; e.g. saved 3 and installed 4 triggers one
        // reload.
        int savedVersion = prefs.getInt("currentVersion", 0);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionCode;

            if (DatabaseHelperFactory.getHelper().getScreen().queryForAll().size() > 0) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("currentVersion", currentVersion);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If getPackageInfo failed, currentVersion stays 0 and no reload happens. A failed clear
        // or load is only printed, and the new version is saved anyway.
        if (savedVersion < currentVersion) {
            try {
                DatabaseHelperFactory.getHelper().clear();
                loader.loadConfig();
            } catch (Exception e) {
                e.printStackTrace();
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("currentVersion", currentVersion);
            editor.apply();
        }

        boolean isFirstRun = prefs.getBoolean("isFirstRun", true);
        // Cleared right after reading, so only the very first launch passes true on to Navigation.
        prefs.edit().putBoolean("isFirstRun", false).apply();

        Intent intent = new Intent(getApplicationContext(), Service.class);
        getApplicationContext().startService(intent);

        try {
            List<GlobalOptionsTable> data = DatabaseHelperFactory.getHelper().getGlobalOptions().getAllGlobalOptions();
            if (data.size() == 0) {
                openNavigation(isFirstRun);
            } else {
                globalOptions = data.get(0);
                showSplash(isFirstRun);
            }
        } catch (Exception e) {
            openNavigation(isFirstRun);
            e.printStackTrace();
        }

        // openNavigation only finishes the activity, so the tracking and initialisation below
        // still run in the same onCreate.
        trackConversion();

        GAPlatform.initializeWithContext(getApplicationContext());
        GameAnalytics.initializeWithGameKey("YOUR_GAME_KEY", "YOUR_SECRET_KEY");
        CrashHandler.install(this);
    }

    private void openNavigation(boolean isFirstRun) {
        Intent intent = new Intent(Main.this, Navigation.class);
        intent.putExtra("isFirstRun", isFirstRun);
        startActivity(intent);
        // Finishing keeps this screen off the back stack.
        finish();
    }

    // Reports a conversion on every third launch
    private void trackConversion() {
        setLaunchCount(getLaunchCount() + 1);

        int count = getLaunchCount();
        // The count is stored before it is read back, and apply updates the in-memory value at
        // once, so launches 3, 6 and 9 report.
        if (count % 3 == 0 && count != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("aff", getString(R.string.aff_id));
            params.put("pub", getString(R.string.user_id));
            params.put("app", getString(R.string.app_key));
            params.put("market", getString(R.string.market));
            params.put("created_date", getString(R.string.created_date));
            EventTracker.getInstance(getApplicationContext()).trackEvent(EventType.CONVERSION, params);
        }
    }

    private void showSplash(boolean isFirstRun) {
        int splashId = getResources().getIdentifier(globalOptions.getSplash(), "drawable", getPackageName());
        // getIdentifier returns 0 for an unknown name, which skips the splash.
        if (splashId > 0) {
            ((ImageView) findViewById(R.id.splash)).setImageResource(splashId);
            new Timer().schedule(new SplashTimerTask(this, isFirstRun), 3000L);
        } else {
            openNavigation(isFirstRun);
        }
    }

    // Called by SplashTimerTask from the timer thread; the activity change runs on the UI thread.
    void onSplashEnd(final boolean isFirstRun) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openNavigation(isFirstRun);
            }
        });
    }

    public int getLaunchCount() {
        return prefs.getInt("count", 0);
    }

    public void setLaunchCount(int number) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("count", number);
        editor.apply();
    }

    /**
     * The back key does nothing here, so the splash is left only through openNavigation.
     */
    @Override
    public void onBackPressed() {
        //Do Nothing
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.getInstance(this).onActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventTracker.getInstance(this).onActivityStop(this);
    }
}
