/*
 * Drives the RecyclerView of tab screen items, each row showing a title, icon, optional
 * description, background and price lock. An empty title falls back to the referenced audio or
 * video record or the raw value. A missing icon falls back to a drawable chosen by type. Priced
 * items send clicks to onLockedItemClicked, and free ones to onItemSelected. A row at position
 * items.size() is bound from the first ad in AdsHolder. Clicking it shows a loading dialog and
 * starts AppwallCountDownTimer, which later calls trackAndOpenUrl. unlockItem clears a price,
 * saves the row and rebinds it.
 */
package com.dradevik.skins.superhero.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telveza.ads.tracking.EventTracker;
import com.telveza.ads.tracking.EventType;
import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.utils.AppWallParams;
import com.dradevik.skins.superhero.config.AdsHolder;
import com.dradevik.skins.superhero.config.UrlResolver;
import com.dradevik.skins.superhero.config.VideoUrlChecker;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;
import com.dradevik.skins.superhero.preferences.PreferenceStore;

import java.sql.SQLException;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter {

    /**
     * Fixed to items.size() in the constructor; getItemCount returns this value, so later changes
     * to items do not change the count.
     */
    private int itemCount = 0;
    private List<TabItemTable> items;
    final Context context;
    /**
     * Receives row clicks: locked items with their position and price, free items with the item
     * itself.
     */
    final TabItemListener listener;
    /**
     * Same caching, EXIF and RGB_565 settings as the gallery, used here for ad icons.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.youtube)
            .build();


    public TabAdapter(Context context, List<TabItemTable> items, TabItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;

        this.itemCount = items.size();
    }

    private int resolveMipmapId(String resourceName) {
        return context.getResources().getIdentifier(resourceName, "mipmap", context.getPackageName());
    }

    /**
     * Null options hide the view. Empty text leaves the view's visibility and text as inflated.
     * Color and font are applied only together with non-empty text.
     */
    private void bindTextOptions(TextView textView, TextOptionsTable options) {
        if (options == null) {
            textView.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(options.getText().getText())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(options.getText().getText());
            if (!TextUtils.isEmpty(options.getColor())) {
                textView.setTextColor(Color.parseColor(options.getColor()));
            }

            if (!TextUtils.isEmpty(options.getFont())) {
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), options.getFont()));
            }
        }
    }

    /**
     * Blocks input with a non-cancelable dialog, then polls every 200 ms for up to 5000 ms (about
     * 25 ticks) before the timer opens the URL.
     */
    private void openAppwallOffer(UrlResolver offer, String pack) {
        final ProgressDialog dialog = new ProgressDialog(context, R.style.Base_Theme_AppCompat_Dialog_Alert);
        dialog.setMessage(context.getString(R.string.title_loading_appwall));
        dialog.setCancelable(false);
        dialog.show();

        new AppwallCountDownTimer(this, 5000, 200, offer, pack, dialog).start();
    }

    /**
     * Logs a click event and marks the package as opened in preferences, then fires a view intent.
     * NEW_TASK lets the intent start from a non-Activity context.
     */
    void trackAndOpenUrl(String pack, String url) {
        EventTracker.getInstance(context).trackEvent(EventType.CLICK, AppWallParams.buildParams(context));
        PreferenceStore store = new PreferenceStore(context);
        store.setPackageStatus(pack, true);

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);
        } catch (Exception e) {
            // A failure to start the intent, such as no app to handle it, is caught so the click
            // does not crash.
            Log.getStackTraceString(e);
        }
    }

    /**
     * Looks up a drawable by name; returns 0 when it does not exist, which bindItem treats as no
     * custom icon.
     */
    private int resolveDrawableId(String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());


    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // Gives each position its own view type; createItemViewHolder compares it with
        // items.size() to pick the item or ad layout.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PageViewHolder) holder, position);
    }

    public void bindItem(PageViewHolder holder, final int position) {
        View v = holder.itemView;


        // The position just past the last table item is the ad slot. It reads the first entry of
        // AdsHolder.getAds(), so that list must be non-empty here.
        if (position == items.size()) {
            final c.a.a.a.a_2 item = (c.a.a.a.a_2) AdsHolder.getAds().get(0);

            TextView appwallItemTitle = (TextView) v.findViewById(R.id.appwall_item_title1);
            appwallItemTitle.setText(item.a);

            ImageView appwallItemIcon = (ImageView) v.findViewById(R.id.appwall_item_icon1);
            ImageLoader.getInstance().displayImage(item.b, appwallItemIcon, displayOptions);

            RatingBar ratingBar = (RatingBar) v.findViewById(R.id.rating);
            ratingBar.setRating(item.d);

            // A new UrlResolver is created on each bind and shared by both click handlers and the
            // timer, which reads offer.getUrl() on every tick after startLoad begins from the ad's
            // URL.
            final UrlResolver offer = new UrlResolver();
            final String packUrl = item.c;
            offer.setUrl(packUrl);

            // The download button and the whole row behave the same, and any exception in them is
            // discarded.
            v.findViewById(R.id.appwall_item_download1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog and timer start before startLoad, so polling watches the same
                        // offer object that startLoad is given.
                        openAppwallOffer(offer, "");
                        offer.startLoad(context, offer.getUrl());
                    } catch (Exception e) {
                    }
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openAppwallOffer(offer, "");
                        offer.startLoad(context, offer.getUrl());
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            final TabItemTable item = items.get(position);
            TextView itemTextView = (TextView) v.findViewById(R.id.itemText);
            ImageView itemImageView = (ImageView) v.findViewById(R.id.itemImage);
            // Starting from "" makes the fallback chain run when the title is missing or its text
            // is empty.
            String text = "";
            try {
                TextOptionsTable title = item.getTitle();
                if (title != null) {
                    text = title.getText().getText();
                    // Size is applied only when positive; 0 keeps the layout's text size.
                    if (title.getSize() > 0)
                        itemTextView.setTextSize(title.getSize());
                    if (!TextUtils.isEmpty(title.getColor()))
                        itemTextView.setTextColor(Color.parseColor(title.getColor()));
                    if (!TextUtils.isEmpty(title.getFont()))
                        itemTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), title.getFont()));
                }

                if (!TextUtils.isEmpty(text)) {
                    itemTextView.setText(text);
                } else {
                    // With no title text, audio and video items use the title of the record
                    // referenced by the item value, and any lookup failure gives a fixed
                    // placeholder. Other types show the value itself.
                    String fallbackTitle = null;
                    if (item.getType().equals("audio")) {
                        try {
                            fallbackTitle = DatabaseHelperFactory.getHelper().getSound().getSound(item.getValue()).getTitle().getText();
                        } catch (Exception e) {
                            e.printStackTrace();
                            fallbackTitle = "Unknown audio track";
                        }
                    } else if (item.getType().equals("video")) {

                        try {
                            // Reassigning title means the color and font of the video's own title
                            // are applied below.
                            title = DatabaseHelperFactory.getHelper().getVideo().getVideo(item.getValue()).getTitle();
                            fallbackTitle = title.getText().getText();
                        } catch (Exception e) {
                            e.printStackTrace();
                            fallbackTitle = "Unknown video";
                        }
                    } else {
                        fallbackTitle = item.getValue();
                    }
                    itemTextView.setText(fallbackTitle);

                    // title is now the item's own title (with empty text), the video's title, or
                    // null when the item had none and is not video.
                    if (title != null) {
                        if (!TextUtils.isEmpty(title.getColor()))
                            itemTextView.setTextColor(Color.parseColor(title.getColor()));
                        if (!TextUtils.isEmpty(title.getFont()))
                            itemTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), title.getFont()));
                    }
                }
            } catch (SQLException e) {
                // A failing getTitle leaves the text unbound, but the icon, background and click
                // handling below still run.
                e.printStackTrace();
            }
            String imageName = item.getIcon();
            // A named icon is used only if the drawable exists; otherwise the item type chooses a
            // built-in icon.
            if (!TextUtils.isEmpty(imageName) && resolveDrawableId(imageName) != 0) {
                itemImageView.setImageResource(resolveDrawableId(imageName));
            } else {
                if (item.getType().equals("audio")) {
                    itemImageView.setImageResource(R.drawable.music_icon);
                } else if (item.getType().equals("")) {
                    itemImageView.setImageResource(R.drawable.news_icon);
                } else if (item.getType().equals("page")) {
                    itemImageView.setImageResource(R.drawable.page_icon);
                } else if (item.getType().equals("html")) {
                    itemImageView.setImageResource(R.drawable.html_icon);
                } else if (item.getType().equals("url")) {
                    itemImageView.setImageResource(R.drawable.http_icon);
                } else if (item.getType().equals("video")) {
                    try {
                        // For video, the icon depends on the referenced video's URL: YouTube links
                        // get the YouTube icon, others the generic video icon.
                        String videoUrl = DatabaseHelperFactory.getHelper().getVideo().getVideo(item.getValue()).getValue();
                        if (VideoUrlChecker.isYoutubeUrl(videoUrl)) {
                            itemImageView.setImageResource(R.drawable.youtube_icon);
                        } else {
                            itemImageView.setImageResource(R.drawable.video_icon);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else if (item.getType().equals("gallery")) {
                    itemImageView.setImageResource(R.drawable.gallery_icon);
                }

                // The 15-pixel padding applies to every fallback icon, including types that match
                // no icon.
                itemImageView.setPadding(15, 15, 15, 15);
            }

            try {
                // Only a non-null description is bound; otherwise the description view keeps its
                // inflated state.
                if (item.getDescription() != null) {
                    bindTextOptions((TextView) v.findViewById(R.id.itemDescription), item.getDescription());
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // The background is a mipmap name for "image" or a color string for "color".
            // Color.parseColor throws IllegalArgumentException on an unparseable string, and
            // nothing here catches it.
            if (!TextUtils.isEmpty(item.getTypeBg())) {
                if (item.getTypeBg().equals("image")) {
                    if (!TextUtils.isEmpty(item.getValueBg())) {
                        v.setBackgroundResource(resolveMipmapId(item.getValueBg()));
                    }
                } else if (item.getTypeBg().equals("color") && !TextUtils.isEmpty(item.getValueBg())) {
                    v.setBackgroundColor(Color.parseColor(item.getValueBg()));
                }
            }

            // A positive price shows the lock overlay and price; zero or less hides the overlay.
            // The GONE branch matters when unlockItem rebinds a row that was locked.
            if (item.getPrice() > 0) {
                v.findViewById(R.id.lockLayout).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.price)).setText(Integer.toString(item.getPrice()));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time; one holder serves one position
                        // because view types are per position.
                        listener.onLockedItemClicked(position, item.getPrice());
                    }
                });
            } else {
                v.findViewById(R.id.lockLayout).setVisibility(View.GONE);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemSelected(item);
                    }
                });
            }
        }
    }

    public PageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // View types below items.size() get the item layout; the type equal to items.size() gets
        // the list_pub ad layout.
        if (viewType < items.size()) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.screen_list_item, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_pub, parent, false);
        }

        return new PageViewHolder(v);
    }

    /**
     * Clears the price through setFree, writes the row through the tab item DAO, then
     * notifyItemChanged rebinds it without the lock overlay. If the update throws SQLException,
     * the in-memory item has already changed.
     */
    public void unlockItem(int position) throws SQLException {
        items.get(position).setFree();
        DatabaseHelperFactory.getHelper().getTabItem().update(items.get(position));
        notifyItemChanged(position);
    }
}
