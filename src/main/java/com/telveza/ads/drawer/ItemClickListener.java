/*
 * Reacts to taps on the drawer grid. A rewarded offer pays the app's RewardListener once per click
 * URL, with the URLs already paid kept in SharedPreferences. Every tap is then handed to a
 * ClickRunnable on TaskExecutor, which does the tracking and opens the link off the main thread.
 */
package com.telveza.ads.drawer;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.telveza.ads.AdService;
import com.telveza.ads.appwall.utils.RewardListener;
import com.telveza.ads.util.TaskExecutor;

import java.util.HashSet;
import java.util.Set;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DrawerContentView owner;
    final Context context;

    ItemClickListener(DrawerContentView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WallItem item = (WallItem) parent.getItemAtPosition(position);
        // The coins an incent offer earns go once to the callback the app registered.
        RewardListener rewards = AdService.getInstance().getRewardListener();
        SharedPreferences prefs = context.getSharedPreferences("com.telveza.ads.mediation.Ads.GlobalSettings", Context.MODE_PRIVATE);
        // Copied into a new HashSet because the set returned by getStringSet must not be changed
        // in place; saving the new instance writes the update.
        Set<String> paid = new HashSet<String>(prefs.getStringSet("PaidOffers", new HashSet<String>()));
        // add returns false for a URL already stored, so repeat taps pay nothing. A tap with
        // reward 0 or no listener stores nothing, so that URL can still pay on a later tap.
        if (item.getReward() > 0 && rewards != null && paid.add(item.getClickUrl())) {
            // apply() writes the set in the background; onReward runs right after the write is
            // queued.
            prefs.edit().putStringSet("PaidOffers", paid).apply();
            rewards.onReward(item.getReward());
        }

        // Runs for every tap, whether or not a reward was paid.
        TaskExecutor.getInstance().execute(new ClickRunnable(this, item));
    }
}
