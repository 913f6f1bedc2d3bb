package com.telveza.ads.drawer;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.telveza.ads.appwall.utils.h;
import com.telveza.ads.util.TaskExecutor;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DrawerContentView owner;
    final Context context;

    ItemClickListener(DrawerContentView promoView, Context context) {
        owner = promoView;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WallItem item = (WallItem) parent.getItemAtPosition(position);
        // The coins an incent offer earns go to the app through h.
        if (item.getReward() > 0 && context.getApplicationContext() instanceof h) {
            ((h) context.getApplicationContext()).a(item.getReward());
        }

        TaskExecutor.getInstance().execute(new ClickRunnable(this, item));
    }
}
