/*
 * Drives the navigation menu RecyclerView, optionally led by a header logo row. When
 * headerLogoResId is nonzero, position 0 is the logo and each later position maps to items at
 * position minus one; otherwise positions map directly. Every position is its own view type, which
 * createItemViewHolder uses to choose between the logo and item layouts. style selects grid (0) or
 * list (1) variants. Clicking an item passes its screen to the StringFlagCallback with a false
 * flag.
 */
package com.dradevik.skins.superhero.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.callbacks.StringFlagCallback;
import com.dradevik.skins.superhero.db.tables.elements.NavigationItemTable;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;

import java.sql.SQLException;
import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter {

    private List<NavigationItemTable> items;
    private final Context context;
    /**
     * Receives the target screen of a clicked item.
     */
    final StringFlagCallback navigator;
    /**
     * 0 picks grid layouts and 1 list layouts; any other value keeps the plain navigation_item
     * layout with no background drawable.
     */
    private final int style;
    private final int headerLogoResId;

    public NavigationAdapter(Context context, List<NavigationItemTable> items,
                             StringFlagCallback navigator, int style, int headerLogoResId) {
        this.items = items;
        this.context = context;
        this.navigator = navigator;
        this.style = style;
        this.headerLogoResId = headerLogoResId;
    }

    /**
     * Looks up a mipmap by name; returns 0 when it does not exist.
     */
    private int resolveMipmapId(String resourceName) {
        return context.getResources().getIdentifier(resourceName, "mipmap", context.getPackageName());
    }

    @Override
    public int getItemCount() {
        // The header adds one row, so 4 items give a count of 5.
        if (headerLogoResId != 0) {
            return items.size() + 1;
        }

        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView therefore never
        // reuses a holder across positions, and createItemViewHolder can recognize row 0.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NavigationViewHolder) holder, position);
    }

    public void bindItem(NavigationViewHolder holder, int position) {
        View v = holder.itemView;
        int index = position;
        // With a header, row 0 shows only the logo and later rows shift back by one, so position 3
        // reads items[2].
        if (headerLogoResId != 0) {
            if (position == 0) {
                ((ImageView) v).setImageResource(headerLogoResId);
                return;
            }

            index--;
        }

        final NavigationItemTable item = items.get(index);
        TextView itemTextView = (TextView) v.findViewById(R.id.itemText);
        // The background comes from a mipmap named by the item; an empty name leaves the layout's
        // background.
        if (!TextUtils.isEmpty(item.getImage())) {
            v.findViewById(R.id.navigationItem).setBackgroundResource(resolveMipmapId(item.getImage()));
        }

        // getTitle can throw SQLException. Text binding is then skipped, but the click listener
        // below is still attached.
        try {
            TextOptionsTable title = item.getTitle();
            if (title != null) {
                itemTextView.setText(title.getText().getText());
                if (!TextUtils.isEmpty(title.getColor()))
                    itemTextView.setTextColor(Color.parseColor(title.getColor()));
                if (!TextUtils.isEmpty(title.getFont()))
                    itemTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), title.getFont()));

                // The item color, like the position weight below, is applied only when a title
                // exists.
                if (!TextUtils.isEmpty(item.getColor())) {
                    v.setBackgroundColor(Color.parseColor(item.getColor()));
                }

                // Uses layout weight 3 for "left" and 5 for "right"; other values keep the
                // inflated layout params.
                if (!TextUtils.isEmpty(item.getPosition())) {
                    if (item.getPosition().equals("left")) {
                        itemTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
                    } else if (item.getPosition().equals("right")) {
                        itemTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 5));
                    }
                }
            } else {
                // Without a title the text view is removed from the layout entirely.
                itemTextView.setVisibility(View.GONE);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.onResult(item.getScreen(), false);
            }
        });
    }

    public NavigationViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // This inflation is the default; style 0 or 1 replaces it below.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navigation_item, parent, false);
        // Row 0 gets a logo layout only when headerLogoResId is positive. Otherwise case 0 falls
        // through to default and gets an ordinary item layout.
        switch (viewType) {
            case 0:
                if (headerLogoResId > 0) {
                    switch (style) {
                        case 0:
                            v = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.logo_item_grid, parent, false);
                            break;
                        case 1:
                            v = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.logo_item, parent, false);
                            break;
                    }

                    // This break sits inside the if, so the fall-through into default happens only
                    // without a logo.
                    break;
                }
            // Grid and list rows also get a selector background drawable.
            default:
                switch (style) {
                    case 0:
                        v = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.navigation_item_grid, parent, false);
                        v.setBackgroundResource(R.drawable.grid_item_bg);
                        break;
                    case 1:
                        v = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.navigation_item, parent, false);
                        v.setBackgroundResource(R.drawable.list_item_bg);
                        break;
                }
                break;
        }

        return new NavigationViewHolder(v);
    }
}
