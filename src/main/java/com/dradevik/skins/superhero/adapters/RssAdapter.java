/*
 * Shows skin packages as list rows of name and URL. RssViewHolder tags cache child views so
 * recycled rows skip findViewById.
 */
package com.dradevik.skins.superhero.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.feed.model.SkinPackage;

import java.util.ArrayList;
import java.util.List;

public class RssAdapter extends BaseAdapter {

    private List<SkinPackage> items;
    private Context context;

    public RssAdapter(List<SkinPackage> items, Context context) {

        // Copies the list, so replaceItems clears only the adapter's copy and later changes to the
        // caller's list are not seen.
        this.items = new ArrayList<SkinPackage>(items);
        this.context = context;
    }

    /**
     * Replaces the contents in place without calling notifyDataSetChanged; callers must call it
     * for the list to refresh.
     */
    public void replaceItems(List<SkinPackage> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent the row's root gets no parent layout params, so its XML layout_
            // attributes are not applied.
            rowView = inflater.inflate(R.layout.rss_item_layout, null);
            // configure view holder
            RssViewHolder viewHolder = new RssViewHolder();
            viewHolder.titleView = (TextView) rowView.findViewById(R.id.title);
            viewHolder.linkView = (TextView) rowView.findViewById(R.id.urlRssNews);
            rowView.setTag(viewHolder);
        }

        // fill data
        RssViewHolder holder = (RssViewHolder) rowView.getTag();
        // Both fields are set on every call, so a recycled row always shows the current position's
        // data.
        holder.titleView.setText(items.get(position).getName());
        holder.linkView.setText(items.get(position).getUrl());

        return rowView;
    }
}
