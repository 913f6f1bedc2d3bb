package com.telveza.ads.drawer;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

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

        TaskExecutor.getInstance().execute(new ClickRunnable(this, item));
    }
}
