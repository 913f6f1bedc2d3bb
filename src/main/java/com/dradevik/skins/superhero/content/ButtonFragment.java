/*
 * Shows one tab item as a single styled button and returns it as the fragment's view. onCreateView
 * reloads the tab if needed, then addButton picks a builder by the item's type. Each builder
 * inflates empty_button and sets its label, its pair of type icons and a click handler (none for a
 * missing sound), then applies the tab's style or reveals a default left icon. A priced tab that
 * has a background type is wrapped in lock_layout, with this fragment as the coin listener. The
 * background comes from a mipmap name or a color string, and the tab id is saved under "tabId" so
 * a recreated fragment can reload it.
 */
package com.dradevik.skins.superhero.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.dradevik.skins.superhero.db.tables.items.SoundTable;
import com.dradevik.skins.superhero.db.tables.items.VideoTable;
import com.dradevik.skins.superhero.db.tables.options.ButtonStyleTable;
import com.dradevik.skins.superhero.widgets.CoinsChangeListener;
import com.dradevik.skins.superhero.widgets.LockLayout;

import java.sql.SQLException;

public class ButtonFragment extends android.support.v4.app.Fragment implements CoinsChangeListener {

    /**
     * The tab item whose button this fragment shows. It is set by the one-argument constructor or
     * reloaded in onCreateView, and both onCreateView and onSaveInstanceState read it.
     */
    private TabItemTable tab = null;

    /**
     * Loader settings for the style icon: the icon is cached in memory and on disk, EXIF
     * orientation is honoured, it is decoded as RGB_565, and the youtube drawable shows while it
     * loads.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.youtube).build();

    /**
     * Used when the framework recreates the fragment. The tab is left null here and is restored
     * from the saved "tabId" in onCreateView.
     */
    public ButtonFragment(){

    }

    @SuppressLint("ValidFragment")
    public ButtonFragment(TabItemTable tab){
        this.tab = tab;
    }

    /**
     * Maps a resource name to a mipmap id in this package; getIdentifier returns 0 when no such
     * name exists. The fragment must be attached, because it goes through getActivity().
     */
    private int getMipmapId(String drawableName) {
        return getActivity().getResources()
                .getIdentifier(drawableName, "mipmap", getActivity().getPackageName());
    }

    public static ButtonFragment newInstance(TabItemTable tabItemTable){
        return new ButtonFragment(tabItemTable);
    }

    /**
     * Fetches the style row named by tab.getStyle(); if there is none, the button keeps what the
     * caller set. Each attribute is applied only when present: an empty string or a size or radius
     * of -1 means unset. Color.parseColor throws IllegalArgumentException on a string it cannot
     * read, such as "red-ish".
     */
    private void applyButtonStyle(View v, TabItemTable tab) throws SQLException {
        TextView textView = (TextView)v.findViewById(R.id.textButton);
        ButtonStyleTable style = DatabaseHelperFactory.getHelper().getButtonStyle()
                .getButtonStyle(tab.getStyle());
        if(style!=null){
            if(!TextUtils.isEmpty(style.getFont()))
                textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), style.getFont()));
            if(!TextUtils.isEmpty(style.getText().getText()))
                textView.setText(style.getText().getText());
            if(!TextUtils.isEmpty(style.getText_color()))
                textView.setTextColor(Color.parseColor(style.getText_color()));

            ImageView iconView = null;
            // Only a non-empty position reveals an icon: "right" shows the right icon and "left"
            // the left one. For any other value, or an empty one, iconView stays null and neither
            // icon is made visible here.
            if(!TextUtils.isEmpty(style.getPosition())){
                if(style.getPosition().equals("right")){
                    iconView = (ImageView)v.findViewById(R.id.iconButtonRight);
                    iconView.setVisibility(android.view.View.VISIBLE);
                }
                else if(style.getPosition().equals("left") || TextUtils.isEmpty(style.getPosition())){
                    iconView = (ImageView)v.findViewById(R.id.iconButtonLeft);
                    iconView.setVisibility(android.view.View.VISIBLE);
                }
            }

            if(!TextUtils.isEmpty(style.getText_color()))
                textView.setTextColor(Color.parseColor(style.getText_color()));

            if(iconView != null && !TextUtils.isEmpty(style.getIcon())){
                ImageLoader.getInstance().displayImage("drawable://" + getDrawableId(style.getIcon()),
                        iconView,imageOptions);
            }

            // -1 means no size. TextView.setTextSize(float) reads the value as sp, so 18 gives
            // 18sp text.
            if(style.getSize() != -1){
                textView.setTextSize(style.getSize());
            }

            // A background color gives a filled GradientDrawable, with rounded corners when the
            // radius is not -1. A radius without a color gives a white rounded shape. With neither
            // set, the background from the layout stays.
            if(!TextUtils.isEmpty(style.getBackground())){
                GradientDrawable shape = new GradientDrawable();
                if(style.getRadius() != -1)
                    shape.setCornerRadius(style.getRadius());

                shape.setColor(Color.parseColor(style.getBackground()));

                v.setBackgroundDrawable(shape);
            }
            else if (style.getRadius() != -1){
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(style.getRadius());

                    shape.setColor(Color.parseColor("#ffffff"));

                v.setBackgroundDrawable(shape);
            }
        }
    }

    /**
     * Chooses the builder by an exact, case-sensitive match on the item type. Any other type adds
     * nothing, so the layout stays empty.
     */
    private void addButton(LinearLayout buttonLayout,TabItemTable tabItem) throws SQLException {
        if(tabItem.getType().equals("audio")){
            buttonLayout.addView(createMusicButton(tabItem));
        }
        else if(tabItem.getType().equals("html")){
            buttonLayout.addView(createHtmlButton(tabItem));
        }
        else if(tabItem.getType().equals("url")){
            buttonLayout.addView(createUrlButton(tabItem));
        }
        else if(tabItem.getType().equals("video")){
            buttonLayout.addView(createVideoButton(tabItem));
        }
    }

    /**
     * Like getMipmapId but for the drawable resource type; it returns 0 for an unknown name. The
     * style icon URI is built from this id.
     */
    private int getDrawableId(String drawableName) {
        return getResources().getIdentifier(drawableName, "drawable", getActivity().getPackageName());
    }

    /**
     * Click opens the value as a VIEW link, as url rows of lists and pages do.
     */
    private View createUrlButton(TabItemTable tabItem) throws SQLException {
        View buttonView = View.inflate(getActivity(), R.layout.empty_button, null);
        TextView buttonText = (TextView)buttonView.findViewById(R.id.textButton);
        // The label is the raw stored value, so a value "example.org" reads "Open example.org". A
        // style text set later in applyButtonStyle overrides it.
        buttonText.setText("Open "+tabItem.getValue());

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tabItem.getValue())));
            }
        });

        // Full width, wrapped height, centered, with setMargins in pixels: 48 on the left and
        // right and 16 on the top and bottom. The other three builders repeat these same values.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        buttonView.setLayoutParams(params);

        ImageView imageViewL = (ImageView)buttonView.findViewById(R.id.iconButtonLeft);
        ImageView imageViewR = (ImageView)buttonView.findViewById(R.id.iconButtonRight);
        imageViewL.setImageResource(R.drawable.http_icon);
        imageViewR.setImageResource(R.drawable.http_icon);
        // With a style, applyButtonStyle decides which icon becomes visible. Without one, the left
        // type icon is shown.
        if(!TextUtils.isEmpty(tabItem.getStyle())){
            applyButtonStyle(buttonView,tabItem);
        }
        else{
            buttonView.findViewById(R.id.iconButtonLeft).setVisibility(android.view.View.VISIBLE);
        }

        return buttonView;
    }

    /**
     * Built the same way as the url button, but a tap goes to WebClickListener, which passes the
     * value under "html" to Web instead of opening a link.
     */
    private View createHtmlButton(TabItemTable tabItem) throws SQLException {
        View buttonView = View.inflate(getActivity(), R.layout.empty_button, null);
        TextView buttonText = (TextView)buttonView.findViewById(R.id.textButton);
        buttonText.setText("Open "+tabItem.getValue());

        buttonView.setOnClickListener(new WebClickListener(this, tabItem));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        buttonView.setLayoutParams(params);

        ImageView imageViewL = (ImageView)buttonView.findViewById(R.id.iconButtonLeft);
        ImageView imageViewR = (ImageView)buttonView.findViewById(R.id.iconButtonRight);
        imageViewL.setImageResource(R.drawable.html_icon);
        imageViewR.setImageResource(R.drawable.html_icon);
        if(!TextUtils.isEmpty(tabItem.getStyle())){
            applyButtonStyle(buttonView,tabItem);
        }
        else{
            buttonView.findViewById(R.id.iconButtonLeft).setVisibility(android.view.View.VISIBLE);
        }

        return buttonView;
    }

    /**
     * The tab value is a key into the video table. The label prefers the title text, giving "Play
     * " plus the title; when the title or its text is missing or empty, it falls back to the
     * video's own value. The row is handed to VideoClickListener for the tap.
     */
    private View createVideoButton(TabItemTable tabItem) throws SQLException {
        final View buttonView = View.inflate(getActivity(), R.layout.empty_button,null);
        TextView buttonText = (TextView)buttonView.findViewById(R.id.textButton);
        final VideoTable video = DatabaseHelperFactory.getHelper()
                .getVideo().getVideo(tabItem.getValue());
        if(video.getTitle()!=null && !TextUtils.isEmpty(video.getTitle().getText().getText()))
            buttonText.setText("Play "+video.getTitle().getText().getText());
        else
            buttonText.setText("Play "+video.getValue());
        buttonView.setOnClickListener(new VideoClickListener(this, video));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        buttonView.setLayoutParams(params);

        ImageView imageViewL = (ImageView)buttonView.findViewById(R.id.iconButtonLeft);
        ImageView imageViewR = (ImageView)buttonView.findViewById(R.id.iconButtonRight);
        imageViewL.setImageResource(R.drawable.video_icon);
        imageViewR.setImageResource(R.drawable.video_icon);
        if(!TextUtils.isEmpty(tabItem.getStyle())){
            applyButtonStyle(buttonView,tabItem);
        }
        else{
            buttonView.findViewById(R.id.iconButtonLeft).setVisibility(android.view.View.VISIBLE);
        }

        return buttonView;
    }

    /**
     * The tab value is a key into the sound table. When no row matches, the button shows a message
     * and gets no click listener, so tapping it does nothing. Otherwise the tap passes the same
     * tab value on to MusicPlayer.
     */
    private View createMusicButton(final TabItemTable tabItem) throws SQLException {
        View buttonView = View.inflate(getActivity(), R.layout.empty_button,null);
        SoundTable sound = DatabaseHelperFactory.getHelper()
                .getSound().getSound(tabItem.getValue());
        if(sound==null){
            TextView buttonText = (TextView)buttonView.findViewById(R.id.textButton);
            buttonText.setText("I can't play this song");
        }
        else{
            TextView buttonText = (TextView)buttonView.findViewById(R.id.textButton);
            buttonText.setText("Play "+sound.getTitle().getText());
            buttonView.setOnClickListener(new MusicClickListener(this, tabItem));
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        buttonView.setLayoutParams(params);

        ImageView imageViewL = (ImageView)buttonView.findViewById(R.id.iconButtonLeft);
        ImageView imageViewR = (ImageView)buttonView.findViewById(R.id.iconButtonRight);
        imageViewL.setImageResource(R.drawable.music_icon);
        imageViewR.setImageResource(R.drawable.music_icon);
        if(!TextUtils.isEmpty(tabItem.getStyle())){
            applyButtonStyle(buttonView,tabItem);
        }
        else{
            buttonView.findViewById(R.id.iconButtonLeft).setVisibility(android.view.View.VISIBLE);
        }

        return buttonView;
    }

    // Builds the fragment view; after recreation the tab is reloaded from its saved id.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The reload runs only when state was saved and no tab came in through a constructor. A
        // lookup failure is only logged.
        if(savedInstanceState!=null && tab==null){
            String id = savedInstanceState.getString("tabId");
            try {
                tab = DatabaseHelperFactory.getHelper().getTabItem().getTab(id);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        View fragmentView = inflater.inflate(R.layout.button_layout_fragment, null);
        LinearLayout buttonLayout = (LinearLayout)fragmentView
                .findViewById(R.id.buttonLayout);

        // An SQLException from the item or style lookup is only logged. The view is still
        // returned, possibly with no button.
        try {
            addButton(buttonLayout,tab);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The lock wrapper and the background both depend on a non-empty background type. A priced
        // tab with no background type is returned unwrapped.
        if(!TextUtils.isEmpty(tab.getTypeBg())){
            View outerView;
            // When the tab is priced, the button view goes into lock_layout's container and the
            // LockLayout receives the tab and this fragment as its CoinsChangeListener.
            if(tab.getPrice() > 0){
                outerView = inflater.inflate(R.layout.lock_layout,null);
                LockLayout lockLayout = (LockLayout)outerView.findViewById(R.id.lockLayout);
                lockLayout.setItem(tab, this);

                LinearLayout virtualContainer = (LinearLayout)outerView.findViewById(R.id.container);
                virtualContainer.addView(fragmentView);
            }
            else
                outerView = fragmentView;

            // The background goes on the outer view, which is the lock wrapper when one exists.
            // For "image" the value is a mipmap name; for "color" it is a parseColor string such
            // as "#ff0000". Any other type leaves the background unchanged.
            if(tab.getTypeBg().equals("image")){
                if(!TextUtils.isEmpty(tab.getValueBg())){
                    outerView.setBackgroundResource(getMipmapId(tab.getValueBg()));
                }
            }
            else if(tab.getTypeBg().equals("color")){
                if(!TextUtils.isEmpty(tab.getValueBg()))
                    outerView.setBackgroundColor(Color.parseColor(tab.getValueBg()));
            }

            return outerView;
        }

        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Forwards the new coin count to the host, which must be a Screen activity or the cast throws
     * ClassCastException.
     */
    @Override
    public void onCoinsChanged(int newCoins) {
        Screen activity = (Screen)getActivity();
        activity.updateCoinsDisplay(newCoins);
    }

    // Saves the tab id so the tab can be reloaded after recreation.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id comes from getIdTabItem and is read back by getTab under the same "tabId" key, so
        // the two must stay in step.
        outState.putString("tabId", tab.getIdTabItem());
    }
}
