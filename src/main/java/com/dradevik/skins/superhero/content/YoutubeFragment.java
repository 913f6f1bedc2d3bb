/*
 * Shows the single video stored for a tab. It looks up the video record by the tab's value, loads
 * a thumbnail from the YouTube image host and styles the title and description. A tap on the
 * thumbnail or play icon opens the video, and the play icon is set visible only after the
 * thumbnail finishes loading. The tab is required throughout and is restored from its saved id
 * after re-creation. As in RssFragment, a priced tab is wrapped in a lock layout and a tab's
 * background image or color goes on the outermost view.
 */
package com.dradevik.skins.superhero.content;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;
import com.dradevik.skins.superhero.db.tables.items.VideoTable;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;
import com.dradevik.skins.superhero.widgets.CoinsChangeListener;
import com.dradevik.skins.superhero.widgets.LockLayout;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeFragment extends android.support.v4.app.Fragment implements CoinsChangeListener {
    private TabItemTable tab = null;
    /**
     * Built in the no-argument constructor, which the tab constructor chains to, so every instance
     * has it: memory and disk caching, RGB_565 at 2 bytes per pixel instead of 4, and the youtube
     * drawable while loading.
     */
    private DisplayImageOptions imageOptions;
    private String videoUrl;

    public YoutubeFragment() {

        this.imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.youtube)
                .build();
    }

    private int getMipmapId(String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    @SuppressLint("ValidFragment")
    public YoutubeFragment(TabItemTable tab) {
        this();
        this.tab = tab;
    }

    public static YoutubeFragment newInstance(TabItemTable tab) {
        return new YoutubeFragment(tab);
    }

    /**
     * The thumbnail and the play icon each get their own click listener for the same video URL. A
     * failed or cancelled thumbnail load leaves the play icon as the layout declared it.
     */
    private void bindVideo(View layout, VideoTable video) throws SQLException {
        final ImageView play = (ImageView) layout.findViewById(R.id.youtubePlay);
        ImageView imageView = (ImageView) layout.findViewById(R.id.youtubeIcon);

        ImageLoader.getInstance().displayImage(
                thumbnailUrl(video.getValue()),
                imageView,
                imageOptions,
                new com.nostra13.universalimageloader.core.listener.ImageLoadingListener(){
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        play.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

        bindText((TextView) layout.findViewById(R.id.videoTitle), video.getTitle());
        bindText((TextView) layout.findViewById(R.id.videoDescription), video.getDescription());

        videoUrl = video.getValue();

        play.setOnClickListener(new YoutubeClickListener(this, video.getValue()));
        imageView.setOnClickListener(new YoutubeClickListener(this, video.getValue()));
    }



    /**
     * A null options record hides the view. Color and font are optional; the font is a path inside
     * the app's assets.
     */
    private void bindText(TextView view, TextOptionsTable optionsTable) {
        if (optionsTable == null) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setText(optionsTable.getText().getText());

        if (!TextUtils.isEmpty(optionsTable.getColor())) {
            view.setTextColor(Color.parseColor(optionsTable.getColor()));
        }

        if (!TextUtils.isEmpty(optionsTable.getFont())) {
            Typeface face = Typeface.createFromAsset(getActivity().getAssets(),
                    optionsTable.getFont());

            view.setTypeface(face);
        }
    }

    private String extractVideoId(String ytUrl) {
        String vId = null;

        Pattern pattern = Pattern
                .compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");

        Matcher matcher = pattern.matcher(ytUrl);

        if (matcher.matches()) {
            vId = matcher.group(1);
        }

        return vId;
    }

    private String thumbnailUrl(String videoUrl) {
        return "http://img.youtube.com/vi/" + extractVideoId(videoUrl)+"/hqdefault.jpg";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tab only when the constructor's value was lost.
        if (savedInstanceState != null && tab == null) {
            String id = savedInstanceState.getString("tabId");

            try {
                tab = DatabaseHelperFactory.getHelper().getTabItem().getTab(id);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.video_layout_fragment, null);

        // Any exception from inflation, the lookup or binding is logged and leaves the container
        // without the video row; a missing video or empty URL still adds the row, just unbound.
        try {
            View view = inflater.inflate(R.layout.video_layout, null);
            VideoTable video = DatabaseHelperFactory.getHelper().getVideo().getVideo(tab.getValue());

            if (video != null && !TextUtils.isEmpty(video.getValue()))
                bindVideo(view, video);

            layout.addView(view);

        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // From here on tab must be set, either by the constructor or restored above.
        if (!TextUtils.isEmpty(tab.getTypeBg())) {
            View outerView = layout;

            if (tab.getPrice() > 0) {
                View view = inflater.inflate(R.layout.lock_layout, null);
                LockLayout lockLayout = (LockLayout) view.findViewById(R.id.lockLayout);
                lockLayout.setItem(tab, this);

                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.container);
                linearLayout.addView(layout);

                outerView = view;
            }
            if (tab.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {

                    outerView.setBackgroundResource(getMipmapId(tab.getValueBg()));
                }
            } else if (tab.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {

                    outerView.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                }
            }

            // With a price the wrapper replaces the container, so the lock layout's root must be a
            // LinearLayout for this cast.
            layout = (LinearLayout) outerView;

        }

        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The host activity must be a Screen, or the cast fails.
     */
    @Override
    public void onCoinsChanged(int value) {
        ((Screen) getActivity()).updateCoinsDisplay(value);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the id that onCreateView reads back; tab must be set here too.
        outState.putString("tabId", tab.getIdTabItem());
    }
}
