/*
 * Builds one page of views for either a tab item or a screen from the content rows stored for it
 * in the database. onCreateView chooses the row source by isTabMode, loads the rows, and hands
 * each one to addContentView. That method picks a builder by the row's type string: text, image,
 * html, video, or a labelled button with a click listener. Button rows whose style field is set
 * are then styled by applyButtonStyle from a stored ButtonStyleTable. onCreate restores isTabMode
 * before the view is built, and onSaveInstanceState stores the id that onCreateView uses to reload
 * the tab item or screen after recreation.
 */
package com.dradevik.skins.superhero.content;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.callbacks.DetailedResultCallback;
import com.dradevik.skins.superhero.config.VideoUrlChecker;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.elements.ContentTable;
import com.dradevik.skins.superhero.db.tables.elements.PageContentTable;
import com.dradevik.skins.superhero.db.tables.elements.TabItemContentTable;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;
import com.dradevik.skins.superhero.db.tables.items.SoundTable;
import com.dradevik.skins.superhero.db.tables.items.VideoTable;
import com.dradevik.skins.superhero.db.tables.options.ButtonStyleTable;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;
import com.dradevik.skins.superhero.db.tables.screens.ScreenTable;
import com.dradevik.skins.superhero.widgets.CoinsChangeListener;
import com.dradevik.skins.superhero.widgets.LockLayout;

import java.sql.SQLException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageFragment extends android.support.v4.app.Fragment implements CoinsChangeListener {
    /**
     * Read by OpenPageListener, so it stays package-private. It stays null after the no-argument
     * constructor until onCreateView finds a saved state and takes the host activity instead.
     */
    DetailedResultCallback navigator;
    /**
     * Row source in screen mode. After recreation it is reloaded by the saved "tabId" in
     * onCreateView.
     */
    private ScreenTable screen = null;
    /**
     * Row source in tab mode. It also decides the lock overlay (price above zero) and the page
     * background.
     */
    private TabItemTable tabItem = null;
    /**
     * Set by the constructor used and saved with the id, so a recreated fragment restores the same
     * kind of row source.
     */
    private boolean isTabMode = true;
    /**
     * Only the most recently built html row is held here, so onDestroy() destroys only that WebView.
     */
    private WebView webView;
    /**
     * Shared by image rows, button icons and YouTube thumbnails. Images are cached in memory and
     * on disk, turned by EXIF orientation, decoded as RGB_565 (two bytes per pixel, no alpha), and
     * show the youtube drawable while loading.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(com.dradevik.skins.superhero.R.drawable.youtube).build();

    /**
     * Used when the framework recreates the fragment. Both row sources start null and isTabMode
     * stays true until onCreate reads the saved value.
     */
    public PageFragment() {
    }

    /**
     * The tab item and callback live only in fields. After recreation the tab item comes back only
     * through the "tabId" saved in onSaveInstanceState(), and the navigator is the host Screen.
     */
    @SuppressLint("ValidFragment")
    public PageFragment(TabItemTable tabItem, DetailedResultCallback navigator) {
        this.tabItem = tabItem;
        this.navigator = navigator;
        isTabMode = true;
    }

    /**
     * Screen-mode counterpart of the tab constructor. isTabMode false also makes onCreate turn on
     * the options menu.
     */
    @SuppressLint("ValidFragment")
    public PageFragment(ScreenTable screen, DetailedResultCallback navigator) {
        this.screen = screen;
        this.navigator = navigator;
        isTabMode = false;
    }

    private ImageView buildImageView(ContentTable contentTable) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setAdjustViewBounds(true);

        if (URLUtil.isValidUrl(contentTable.getValue().getText())) {
            ImageLoader.getInstance().displayImage(contentTable.getValue().getText(), imageView, imageOptions);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + getDrawableId(contentTable.getValue().getText()),
                    imageView, imageOptions);
        }

        // Margins and padding are raw pixels, so the spacing looks different at each screen
        // density.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.setMargins(8, 8, 8, 8);
        imageView.setLayoutParams(param);
        imageView.setPadding(5, 5, 5, 5);

        // The style field holds a link that is opened when the image is tapped
        if (!TextUtils.isEmpty(contentTable.getStyle())) {
            imageView.setOnClickListener(new OpenUrlListener(this, contentTable));
        }
        return imageView;
    }

    /**
     * Color, font and size are each optional. For text rows the style field holds a background
     * color string, not a link or a button style name. A color string that parseColor rejects
     * throws IllegalArgumentException up to the per-row catch in onCreateView, and the row is then
     * left off the page.
     */
    private TextView buildTextView(ContentTable contentTable) {
        TextView textView = new TextView(getActivity());
        textView.setText(contentTable.getValue().getText());
        if (!TextUtils.isEmpty(contentTable.getColor())) {
            textView.setTextColor(Color.parseColor(contentTable.getColor()));
        }
        if (!TextUtils.isEmpty(contentTable.getFont())) {
            // The font is an asset path. A missing asset makes createFromAsset throw, and the row
            // is skipped in the same way.
            textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), contentTable.getFont()));
        }
        // Zero or a negative size keeps the default. A positive size is applied in scaled pixels
        // by setTextSize(float).
        if (contentTable.getSize() > 0) {
            textView.setTextSize(contentTable.getSize());
        }
        textView.setPadding(5, 5, 5, 5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 48-pixel side margins match those of the button rows, so text and buttons line up.
        params.setMargins(48, 16, 48, 16);
        textView.setLayoutParams(params);
        if (!TextUtils.isEmpty(contentTable.getStyle())) {
            textView.setBackgroundColor(Color.parseColor(contentTable.getStyle()));
        }
        return textView;
    }

    /**
     * The value text is the key of a sound record. Without a record the button shows a fixed
     * message and gets no click listener, so tapping it does nothing.
     */
    private View buildAudioButton(ContentTable contentTable) throws SQLException {
        View contentView = View.inflate(getActivity(), com.dradevik.skins.superhero.R.layout.empty_button, null);
        SoundTable sound = DatabaseHelperFactory.getHelper().getSound().getSound(contentTable.getValue().getText());
        TextView title = (TextView) contentView.findViewById(com.dradevik.skins.superhero.R.id.textButton);
        if (sound == null) {
            title.setText("I can't play this song");
        } else {
            title.setText("Play " + sound.getTitle().getText());
            // The listener gets the content row, not the sound record, so it works from the same
            // value text.
            contentView.setOnClickListener(new PageMusicClickListener(this, contentTable));
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.setMargins(48, 16, 48, 16);
        contentView.setLayoutParams(param);
        ImageView leftIcon = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft);
        ImageView rightIcon = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonRight);
        leftIcon.setImageResource(com.dradevik.skins.superhero.R.drawable.music_icon);
        rightIcon.setImageResource(com.dradevik.skins.superhero.R.drawable.music_icon);
        // This style branch repeats in every button builder. A non-empty style lets
        // applyButtonStyle decide which icon is shown; an empty one shows only the left icon with
        // the layout's own look.
        if (!TextUtils.isEmpty(contentTable.getStyle())) {
            applyButtonStyle(contentView, contentTable);
        } else {
            contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    /**
     * A YouTube link gets the thumbnail card, any other link gets a play button, and a missing
     * record gets an empty plain View, so each video row adds exactly one child.
     */
    private View buildVideoItem(LayoutInflater inflater, ContentTable contentTable) throws SQLException {
        VideoTable video = DatabaseHelperFactory.getHelper().getVideo().getVideo(contentTable.getValue().getText());
        View contentView = null;
        if (video != null) {
            if (VideoUrlChecker.isYoutubeUrl(video.getValue())) {
                // Inflating with a null parent drops the layout's root layout_ attributes, so the
                // card is added with default LinearLayout params.
                contentView = inflater.inflate(com.dradevik.skins.superhero.R.layout.video_layout, null);
                bindVideoView(contentView, video);
            } else {
                contentView = buildVideoPlayButton(video, contentTable);
            }
        } else {
            contentView = new View(getActivity());
        }
        return contentView;
    }

    private WebView buildHtmlView(ContentTable contentTable) {
        webView = new WebView(getActivity());
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Uses a software layer rather than a hardware one, together with the transparent
        // background set above.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.loadUrl("file:///android_asset/" + contentTable.getValue().getText());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.setMargins(8, 8, 8, 8);
        webView.setLayoutParams(param);
        webView.setPadding(5, 5, 5, 5);
        return webView;
    }

    /**
     * getIdentifier returns 0 when no mipmap has this name. setBackgroundResource(0) then removes
     * the background instead of failing.
     */
    private int getMipmapId(String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity()
                .getPackageName());
    }

    /**
     * The thumbnail and the play icon both open the raw video link through YoutubeClickListener.
     * ImageShowListener receives the play icon so it can act on it when the thumbnail load reports
     * back.
     */
    private void bindVideoView(View view, VideoTable video) throws SQLException {
        ImageView playIcon = (ImageView) view.findViewById(com.dradevik.skins.superhero.R.id.youtubePlay);
        ImageView videoImage = (ImageView) view.findViewById(com.dradevik.skins.superhero.R.id.youtubeIcon);
        ImageLoader.getInstance().displayImage(buildYoutubeThumbUrl(video.getValue()), videoImage,
                imageOptions, new ImageShowListener(this, playIcon));

        TextView videoTitle = (TextView) view.findViewById(com.dradevik.skins.superhero.R.id.videoTitle);
        // A null title or description hides that TextView (GONE), so it takes no space.
        applyTextOptions(videoTitle, video.getTitle());
        TextView videoDescription = (TextView) view.findViewById(com.dradevik.skins.superhero.R.id.videoDescription);
        applyTextOptions(videoDescription, video.getDescription());
        // The card gets the player_first_color background when at least one of title or
        // description exists. With neither, the layout's own background stays.
        if (video.getTitle() != null || video.getDescription() != null) {
            view.setBackgroundColor(getResources().getColor(com.dradevik.skins.superhero.R.color.player_first_color));
        }
        playIcon.setOnClickListener(new YoutubeClickListener(this, video.getValue()));
        videoImage.setOnClickListener(new YoutubeClickListener(this, video.getValue()));
    }

    /**
     * Matching is exact and case-sensitive, so "Text" or any unknown type adds nothing. A null
     * type throws NullPointerException, which the caller's per-row catch absorbs.
     */
    private void addContentView(LayoutInflater inflater, LinearLayout rootLayout, ContentTable contentTable) throws SQLException {
        if (contentTable.getType().equals("text")) {
            rootLayout.addView(buildTextView(contentTable));
        } else if (contentTable.getType().equals("image")) {
            rootLayout.addView(buildImageView(contentTable));
        } else if (contentTable.getType().equals("audio")) {
            rootLayout.addView(buildAudioButton(contentTable));
        } else if (contentTable.getType().equals("video")) {
            rootLayout.addView(buildVideoItem(inflater, contentTable));
        } else if (contentTable.getType().equals("html")) {
            rootLayout.addView(buildHtmlView(contentTable));
        } else if (contentTable.getType().equals("page")) {
            rootLayout.addView(buildPageButton(contentTable));
        } else if (contentTable.getType().equals("rss")) {
            rootLayout.addView(buildNewsButton(contentTable));
        } else if (contentTable.getType().equals("url")) {
            rootLayout.addView(buildUrlButton(contentTable));
        } else if (contentTable.getType().equals("gallery")) {
            rootLayout.addView(buildGalleryButton(contentTable));
        }
    }

    /**
     * The tap goes through OpenPageListener, which passes the value text to the navigator. The
     * label is "Open " followed by that same text.
     */
    private View buildPageButton(ContentTable contentTable) throws SQLException {
        View contentView = View.inflate(getActivity(), com.dradevik.skins.superhero.R.layout.empty_button, null);
        TextView title = (TextView) contentView.findViewById(com.dradevik.skins.superhero.R.id.textButton);
        title.setText("Open " + contentTable.getValue().getText());
        contentView.setOnClickListener(new OpenPageListener(this, contentTable));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.setMargins(48, 16, 48, 16);
        contentView.setLayoutParams(param);
        ImageView leftIcon = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft);
        ImageView rightIcon = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonRight);
        leftIcon.setImageResource(com.dradevik.skins.superhero.R.drawable.page_icon);
        rightIcon.setImageResource(com.dradevik.skins.superhero.R.drawable.page_icon);
        if (!TextUtils.isEmpty(contentTable.getStyle())) {
            applyButtonStyle(contentView, contentTable);
        } else {
            contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    /**
     * Same button layout as the page row. The tap is handled by RssClickListener with the whole
     * row.
     */
    private View buildNewsButton(ContentTable contentTable) throws SQLException {
        View contentView = View.inflate(getActivity(), R.layout.empty_button, null);
        TextView title = (TextView) contentView.findViewById(R.id.textButton);
        title.setText("Open " + contentTable.getValue().getText());
        contentView.setOnClickListener(new RssClickListener(this, contentTable));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.setMargins(48, 16, 48, 16);
        contentView.setLayoutParams(param);

        ImageView leftIcon = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft);
        ImageView rightIcon = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonRight);
        leftIcon.setImageResource(com.dradevik.skins.superhero.R.drawable.news_icon);
        rightIcon.setImageResource(com.dradevik.skins.superhero.R.drawable.news_icon);
        if (!TextUtils.isEmpty(contentTable.getStyle())) {
            applyButtonStyle(contentView, contentTable);
        } else {
            contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }
        return contentView;

    }

    /**
     * video is the video record and contentTable is the page row. The label and the click
     * come from the video, the style comes from the row. With no title text the label falls back
     * to the raw link.
     */
    private View buildVideoPlayButton(VideoTable video, ContentTable contentTable) throws SQLException {
        View contentView = View.inflate(getActivity(), com.dradevik.skins.superhero.R.layout.empty_button, null);
        TextView title = (TextView) contentView.findViewById(com.dradevik.skins.superhero.R.id.textButton);
        // Both levels of the title's text must exist and be non-empty. With a null title, or with
        // a title whose text is empty, the label falls back to the raw link.
        if (video.getTitle() != null && !TextUtils.isEmpty(video.getTitle().getText().getText())) {
            title.setText("Play " + video.getTitle().getText().getText());
        } else {
            title.setText("Play " + video.getValue());
        }
        // The click gets the video record, while styling below still reads the page row's style.
        contentView.setOnClickListener(new VideoClickListener(this, video));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.setMargins(48, 16, 48, 16);
        contentView.setLayoutParams(param);

        ImageView leftIcon = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft);
        ImageView rightIcon = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonRight);
        leftIcon.setImageResource(com.dradevik.skins.superhero.R.drawable.video_icon);
        rightIcon.setImageResource(com.dradevik.skins.superhero.R.drawable.video_icon);
        if (!TextUtils.isEmpty(contentTable.getStyle())) {
            applyButtonStyle(contentView, contentTable);
        } else {
            contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    /**
     * An empty value text gives a blank plain View, so the row takes a place but shows nothing and
     * cannot be tapped.
     */
    private View buildUrlButton(ContentTable contentTable) throws SQLException {
        View contentView = null;
        if (!TextUtils.isEmpty(contentTable.getValue().getText())) {
            contentView = View.inflate(getActivity(), com.dradevik.skins.superhero.R.layout.empty_button, null);
            TextView title = (TextView) contentView.findViewById(com.dradevik.skins.superhero.R.id.textButton);
            title.setText("Open " + contentTable.getValue().getText());
            // UrlButtonListener gets the row; the label shows the value text, which is what the
            // button opens.
            contentView.setOnClickListener(new UrlButtonListener(this, contentTable));
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER_HORIZONTAL;
            param.setMargins(48, 16, 48, 16);
            contentView.setLayoutParams(param);

            ImageView leftIcon = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft);
            ImageView rightIcon = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonRight);
            leftIcon.setImageResource(com.dradevik.skins.superhero.R.drawable.http_icon);
            rightIcon.setImageResource(com.dradevik.skins.superhero.R.drawable.http_icon);
            if (!TextUtils.isEmpty(contentTable.getStyle())) {
                applyButtonStyle(contentView, contentTable);
            } else {
                contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft).setVisibility(View.VISIBLE);
            }
        } else {
            contentView = new View(getActivity());
        }
        return contentView;
    }

    /**
     * The label is fixed. The tap uses OpenPageListener just like a page row, so the value text
     * goes to the navigator.
     */
    private View buildGalleryButton(ContentTable contentTable) throws SQLException {
        View contentView = View.inflate(getActivity(), com.dradevik.skins.superhero.R.layout.empty_button, null);
        TextView title = (TextView) contentView.findViewById(com.dradevik.skins.superhero.R.id.textButton);
        title.setText("Open image gallery");
        contentView.setOnClickListener(new OpenPageListener(this, contentTable));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.setMargins(48, 16, 48, 16);
        contentView.setLayoutParams(param);

        ImageView leftIcon = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft);
        ImageView rightIcon = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonRight);
        leftIcon.setImageResource(com.dradevik.skins.superhero.R.drawable.gallery_icon);
        rightIcon.setImageResource(com.dradevik.skins.superhero.R.drawable.gallery_icon);
        if (!TextUtils.isEmpty(contentTable.getStyle())) {
            applyButtonStyle(contentView, contentTable);
        } else {
            contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    /**
     * The row's style is the key of a stored button style. When no record matches, nothing
     * changes, and because the caller only shows the left icon when the style is empty, such a
     * button shows neither icon. Otherwise font, label, text color, icon side, icon image, size
     * and background are each applied only when their field is set.
     */
    private void applyButtonStyle(View contentView, ContentTable contentTable) throws SQLException {

        TextView title = (TextView) contentView.findViewById(com.dradevik.skins.superhero.R.id.textButton);
        // A database error here throws SQLException out of the builder, and the whole row is
        // skipped by the per-row catch.
        ButtonStyleTable buttonStyle = DatabaseHelperFactory.getHelper().getButtonStyle().getButtonStyle(contentTable.getStyle());
        if (buttonStyle != null) {
            if (!TextUtils.isEmpty(buttonStyle.getFont())) {
                title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), buttonStyle.getFont()));
            }
            if (!TextUtils.isEmpty(buttonStyle.getText().getText())) {
                // The style's own text replaces the label the builder set, for example "Open news"
                // becomes whatever the style holds.
                title.setText(buttonStyle.getText().getText());
            }
            if (!TextUtils.isEmpty(buttonStyle.getText_color())) {
                title.setTextColor(Color.parseColor(buttonStyle.getText_color()));
            }

            ImageView iconView = null;

            // "right" shows the right icon and "left" shows the left one. Any other value, or
            // none, leaves both icons hidden and skips the custom icon below.
            if (!TextUtils.isEmpty(buttonStyle.getPosition())) {
                if (buttonStyle.getPosition().equals("right")) {
                    iconView = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonRight);
                    iconView.setVisibility(View.VISIBLE);
                } else if (buttonStyle.getPosition().equals("left") || TextUtils.isEmpty(buttonStyle.getPosition())) {
                    iconView = (ImageView) contentView.findViewById(com.dradevik.skins.superhero.R.id.iconButtonLeft);
                    iconView.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(buttonStyle.getText_color())) {
                title.setTextColor(Color.parseColor(buttonStyle.getText_color()));
            }
            // The icon is a drawable name resolved the same way as image rows. It is loaded only
            // into the side chosen above.
            if (iconView != null && !TextUtils.isEmpty(buttonStyle.getIcon())) {
                ImageLoader.getInstance().displayImage("drawable://" + getDrawableId(buttonStyle.getIcon()), iconView, imageOptions);
            }
            // -1 marks an unset size. Any other value, zero included, is applied as scaled pixels.
            if (buttonStyle.getSize() != -1) {
                title.setTextSize(buttonStyle.getSize());
            }
            // Both branches build a flat shape that replaces the layout's background. The corner
            // radius, in pixels, is used unless it is -1. The fill is the style's color, or white
            // when the style has none.
            if (!TextUtils.isEmpty(buttonStyle.getBackground())) {
                GradientDrawable shape = new GradientDrawable();
                if (buttonStyle.getRadius() != -1) {
                    shape.setCornerRadius(buttonStyle.getRadius());
                }
                shape.setColor(Color.parseColor(buttonStyle.getBackground()));
                contentView.setBackgroundDrawable(shape);
            } else {
                GradientDrawable shape = new GradientDrawable();
                if (buttonStyle.getRadius() != -1) {
                    shape.setCornerRadius(buttonStyle.getRadius());
                }
                shape.setColor(Color.parseColor("#ffffff"));
                contentView.setBackgroundDrawable(shape);
            }
        }
    }

    /**
     * A null options record hides the view (GONE). Otherwise the text is always set, and color and
     * font only when given.
     */
    private void applyTextOptions(TextView textView, TextOptionsTable textOptions) {
        if (textOptions == null) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(textOptions.getText().getText());
        if (!TextUtils.isEmpty(textOptions.getColor())) {
            textView.setTextColor(Color.parseColor(textOptions.getColor()));
        }
        if (!TextUtils.isEmpty(textOptions.getFont())) {
            textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), textOptions.getFont()));
        }
    }

    private int getDrawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getActivity()
                .getPackageName());
    }

    // Returns the video id part of a YouTube link, or null when the link does not match
    private String extractYoutubeId(String videoUrl) {
        // Group 1 is whatever follows the first marker up to a '#', '&' or '?'. For example
        // "...watch?v=abc123&t=5" yields "abc123", and "...youtu.be/abc123" yields "abc123".
        String pattern = ".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(videoUrl);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Puts the extracted id into the high-quality thumbnail address on YouTube's image host. When
     * extractYoutubeId returns null, string joining puts the text "null" in the path.
     */
    private String buildYoutubeThumbUrl(String videoUrl) {
        return "http://img.youtube.com/vi/" + extractYoutubeId(videoUrl) + "/hqdefault.jpg";
    }

    /**
     * Creates a fragment in tab mode. The tab item and navigator are kept only in fields, as the
     * constructor describes.
     */
    public static PageFragment newTabInstance(TabItemTable tabItemTable, DetailedResultCallback navigator) {
        return new PageFragment(tabItemTable, navigator);
    }

    /**
     * Creates a fragment in screen mode. The options menu is then turned on in onCreate.
     */
    public static PageFragment newScreenInstance(ScreenTable screenTable, DetailedResultCallback navigator) {
        return new PageFragment(screenTable, navigator);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the framework recreated this fragment. The host activity must
        // implement DetailedResultCallback or this cast throws. The same "tabId" key holds the tab
        // id or the screen id, depending on isTabMode.
        if (savedInstanceState != null) {
            navigator = (DetailedResultCallback) getActivity();
            String tabId = savedInstanceState.getString("tabId");
            // Reloads only when the field is still null, so an instance that kept its object is
            // not queried again. A database error leaves the field null, and the page is then
            // built without content rows.
            if (isTabMode && tabItem == null) {
                try {
                    tabItem = DatabaseHelperFactory.getHelper().getTabItem().getTab(tabId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (!isTabMode && screen == null) {
                try {
                    screen = DatabaseHelperFactory.getHelper().getScreen().getScreen(tabId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // rootLayout is the container that every content row is added to. rootView is what is
        // returned and may be replaced by the lock wrapper below.
        View rootView = inflater.inflate(com.dradevik.skins.superhero.R.layout.page_layout_fragment, null);
        LinearLayout rootLayout = (LinearLayout) rootView.findViewById(com.dradevik.skins.superhero.R.id.pageLayout);
        if (isTabMode && tabItem != null) {
            // Paid tabs are wrapped in a lock overlay
            if (tabItem.getPrice() > 0) {
                View view = inflater.inflate(R.layout.lock_layout, null);
                LockLayout layout = (LockLayout) view.findViewById(R.id.lockLayout);
                layout.setItem(tabItem, this);
                LinearLayout virtualContainer = (LinearLayout) view.findViewById(R.id.container);
                virtualContainer.addView(rootView);
                rootView = view;
            }
            try {
                // Rows are fetched by the tab item's getId(), not by the string id saved for
                // recreation.
                List<TabItemContentTable> contents = DatabaseHelperFactory.getHelper().getTabContents().getTabItemContents(tabItem.getId());
                if (contents != null && contents.size() > 0) {
                    // Rows are added in list order, so the list order is the on-screen order.
                    for (int i = 0; i < contents.size(); i++) {
                        // One row that fails does not keep the rows after it off the page.
                        try {
                            addContentView(inflater, rootLayout, contents.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!isTabMode && screen != null) {
            try {
                // Screen rows are fetched by screen.getId(). Each row has its own catch, as in the
                // tab branch.
                List<PageContentTable> contentTableList = DatabaseHelperFactory.getHelper().getPageContent().getPageContents(screen.getId());
                if (contentTableList != null && contentTableList.size() > 0) {
                    for (int i = 0; i < contentTableList.size(); i++) {
                        try {
                            addContentView(inflater, rootLayout, contentTableList.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only tab pages get a background. With an "image" type the value is a mipmap name, and
        // with "color" a color string; any other non-empty type gets player_second_color. An empty
        // type, or an empty value for image or color, leaves the background unset.
        if (isTabMode) {
            if (tabItem != null && !TextUtils.isEmpty(tabItem.getTypeBg())) {
                if (tabItem.getTypeBg().equals("image")) {
                    if (!TextUtils.isEmpty(tabItem.getValueBg())) {
                        rootView.setBackgroundResource(getMipmapId(tabItem.getValueBg()));
                    }
                } else if (tabItem.getTypeBg().equals("color")) {
                    if (!TextUtils.isEmpty(tabItem.getValueBg())) {
                        rootView.setBackgroundColor(Color.parseColor(tabItem.getValueBg()));
                    }
                } else {
                    rootView.setBackgroundColor(getResources().getColor(R.color.player_second_color));
                }
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs before onCreateView, so the row source chosen there matches the one saved. It
            // defaults to true when the key is missing.
            isTabMode = savedInstanceState.getBoolean("isTabMode", true);
        }
        if (!isTabMode) {
            setHasOptionsMenu(true);
        }
    }

    /**
     * Forwards the new coin count to the host. The host must be a Screen, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onCoinsChanged(int coins) {
        ((Screen) getActivity()).updateCoinsDisplay(coins);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves isTabMode first, so onCreate can restore it even when no id is saved below.
        outState.putBoolean("isTabMode", isTabMode);
        // The id is saved only when the object exists and its id is non-empty. Otherwise
        // onCreateView reads a null "tabId" and looks it up anyway.
        if (isTabMode) {
            if (tabItem != null && !TextUtils.isEmpty(tabItem.getIdTabItem())) {
                outState.putString("tabId", tabItem.getIdTabItem());
            }
        } else {
            if (screen != null && !TextUtils.isEmpty(screen.getScreenId())) {
                outState.putString("tabId", screen.getScreenId());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView before super.onDestroy() runs.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
