/*
 * Watches package-install broadcasts and checks whether the new package is marked pending in
 * either the regular or the promo package list that the preference store keeps as JSON. For a
 * pending package it clears the flag and records an install event. The two lists are checked in
 * separate try blocks, so a failure in the first never skips the second.
 */
package com.dradevik.skins.superhero.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telveza.ads.tracking.EventTracker;
import com.telveza.ads.tracking.EventType;
import com.dradevik.skins.superhero.utils.AppWallParams;
import com.dradevik.skins.superhero.preferences.PreferenceStore;

import org.json.JSONObject;

public class AppInstallingReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL))
        {
            PreferenceStore store = new PreferenceStore(context);
            try {
                // The data string looks like "package:com.example.app", so index 1 after splitting
                // on ":" is the package name; with no colon the lookup throws and this block is
                // skipped.
                String packageInstalled = intent.getDataString().split(":", -1)[1];
                JSONObject packages = new JSONObject(store.getPackages());
                // getBoolean throws for a package that is not a key, and the catch absorbs it, so
                // only listed packages flagged true go on.
                if (packages.getBoolean(packageInstalled)) {
                    // The flag is cleared before the event is sent, so a later broadcast for the
                    // same package reports nothing.
                    store.setPackageStatus(packageInstalled, false);
                    EventTracker.getInstance(context).trackEvent(EventType.INSTALL, AppWallParams.buildParams(context));

                }
            } catch (Exception ex) {
            }
            try {
                String packageInstalled =  intent.getDataString().split(":",-1)[1];
                JSONObject packages = new JSONObject(store.getPromoPackages());
                if(packages.getBoolean(packageInstalled))
                {

                    store.setPromoPackageStatus(packageInstalled, false);

                    EventTracker.getInstance(context).trackCustomEvent("PROMO_INSTALL", AppWallParams.buildParams(context));
                }
            }catch(Exception ex){}
        }
    }
}
