/*
 * Supplies the drawer grid with WallItems from an AdResult. getView builds a fresh cell on each
 * call: a square one third of the grid's width holding an AsyncImageView and a two-line name
 * label. setItems replaces the whole result and tells the grid to refresh.
 */
package com.telveza.ads.drawer;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telveza.ads.util.AppInitializer;
import com.telveza.ads.util.DisplayUtils;

import java.util.ArrayList;

class ItemAdapter extends BaseAdapter {

    /**
     * Null until AdLoadTask delivers a result; meanwhile getCount reports 0, so the grid requests
     * no items.
     */
    private AdResult items;
    private final Context context;

    ItemAdapter(Context context) {
        this.context = context;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setItems(AdResult drawerItems) {
        this.items = drawerItems;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return items.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id points to a different item once setItems
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds new views and starts a new image download,
        // even for a cell scrolled back into view.
        WallItem item = items.getItems().get(position);
        LinearLayout linearLayout = new LinearLayout(context);
        // Integer division: a 900px-wide grid gives 300 by 300 cells.
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth() / 3, parent.getWidth() / 3));
        int padding = DisplayUtils.dipToPx(10, context);
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        AsyncImageView appIcon = new AsyncImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // Height 0 with weight 1 gives the image all the cell height left after the padding and
        // the label.
        layoutParams.weight = 1;
        appIcon.setLayoutParams(layoutParams);
        // Extra image URLs come first and the icon URL last. Because ImageLoadTask shows only the
        // last entry, two image URLs plus the icon make three URIs, and the third, the icon, is
        // what appears.
        ArrayList<Uri> uris = new ArrayList<Uri>();
        if (item.getImageUrls() != null) {
            for (String imageUrl : item.getImageUrls()) {
                uris.add(AppInitializer.toUri(imageUrl));
            }
        }
        uris.add(AppInitializer.toUri(item.getIconUrl()));
        appIcon.setImageUris(uris.toArray(new Uri[uris.size()]));
        linearLayout.addView(appIcon);

        TextView appName = new TextView(context);
        appName.setText(item.getName());
        appName.setTextColor(0xFFFFFFFF);
        appName.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        appName.setGravity(Gravity.CENTER_HORIZONTAL);
        appName.setTextSize(10);
        // A fixed two lines keeps every label the same height, so the images line up across a row.
        appName.setLines(2);
        linearLayout.addView(appName);
        return linearLayout;
    }
}
