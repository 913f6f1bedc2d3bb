package com.dradevik.skins.superhero.config;

import android.app.Activity;
import android.os.Handler;

import com.telveza.ads.d_2;
import com.telveza.ads.e_2;
import com.telveza.ads.f_2;
import com.telveza.ads.ad.model.f;

/**
 * Tracks whether an ad is ready.
 */
class AdListener implements e_2 {

    /**
     * Static, so every instance shares one ready flag.
     */
    private static boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd() {
        // Cleared before each request, so isLoaded is false until b(f) fires.
        loaded = false;
        com.telveza.ads.a_2.a(AdManager.appContext, AdConfig.getIrGameAdParameters(AdManager.appContext)).a(this);
        Activity activity = ((Activity)AdManager.appContext);
        f_2.a().g(activity);
    }

    @Override
    public void a(f typedAd) {

    }

    @Override
    public void b(f typedAd) {
        // Marks an ad as ready.
        loaded = true;
    }

    @Override
    public void c(f typedAd) {

    }

    @Override
    public void d(f typedAd) {

    }

    @Override
    public void a(d_2 info) {

    }

    @Override
    public void b(d_2 info) {
        // Try loading again after 30 seconds
        ReloadTask task = new ReloadTask(this);
        // Handler() binds to the calling thread's looper, so this callback must arrive on a looper
        // thread.
        new Handler().postDelayed(task, 30000);
    }

    public void showAd() {
        // Does nothing until an ad is ready.
        if (loaded) {
            Activity activity = ((Activity)AdManager.appContext);
            f_2.a().f(activity);
            // Starts the next load right away, resetting loaded to false.
            loadAd();
        }
    }
}
