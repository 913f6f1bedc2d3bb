/*
 * Shows one level of a content hierarchy as a vertical list: either the tabs of a screen under a
 * styled description, or the children of one tab item, wrapped in a lock layout when that item has
 * a price. Rows report back through the TabItemListener callbacks. onItemSelected routes each tap
 * by item type to a player, a browser intent or the host's result handler. onLockedItemClicked
 * compares the coin balance in PreferenceStore with the price before offering an unlock or free
 * coins. The fragment's identity survives recreation as a "tabId" written in onSaveInstanceState
 * and looked up again in onCreateView, while UnlockClickListener uses the package-visible adapter
 * and getAdParams.
 */
package com.dradevik.skins.superhero.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.MusicPlayer;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.activities.VideoPlayer;
import com.dradevik.skins.superhero.activities.Web;
import com.dradevik.skins.superhero.activities.Youtube;
import com.dradevik.skins.superhero.adapters.TabAdapter;
import com.dradevik.skins.superhero.adapters.TabItemListener;
import com.dradevik.skins.superhero.callbacks.DetailedResultCallback;
import com.dradevik.skins.superhero.config.VideoUrlChecker;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;
import com.dradevik.skins.superhero.db.tables.items.VideoTable;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;
import com.dradevik.skins.superhero.db.tables.screens.ScreenTable;
import com.dradevik.skins.superhero.preferences.PreferenceStore;
import com.dradevik.skins.superhero.widgets.CoinsChangeListener;
import com.dradevik.skins.superhero.widgets.DividerItemDecoration;
import com.dradevik.skins.superhero.widgets.LockLayout;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabFragment extends android.support.v4.app.Fragment implements TabItemListener, CoinsChangeListener {

    /**
     * Set for a fragment that lists a tab item's children; onCreateView checks screen first, so
     * screen wins if both end up set after a restore.
     */
    private TabItemTable tabItem;
    private ScreenTable screen = null;
    private DetailedResultCallback actionHandler;
    /**
     * Null until onCreateView builds a list, and it keeps its old value if loading the items
     * throws; UnlockClickListener calls unlockItem on it.
     */
    TabAdapter adapter;

    /**
     * After the system recreates the fragment through this constructor, screen, tabItem and
     * actionHandler start null; the view is then rebuilt from the saved "tabId" and the handler is
     * the host Screen.
     */
    public TabFragment() {
    }

    @SuppressLint("ValidFragment")
    public TabFragment(ScreenTable screen, DetailedResultCallback actionHandler) {
        this.screen = screen;
        this.actionHandler = actionHandler;
    }

    @SuppressLint("ValidFragment")
    public TabFragment(TabItemTable tabItem, DetailedResultCallback actionHandler) {
        this.tabItem = tabItem;
        this.actionHandler = actionHandler;
    }

    /**
     * Both factories only forward to the constructors, so the handler lives only in a field and is
     * taken from the activity again after recreation.
     */
    public static TabFragment newInstance(ScreenTable screen, DetailedResultCallback actionHandler) {
        return new TabFragment(screen, actionHandler);
    }

    public static TabFragment newInstance(final TabItemTable item, DetailedResultCallback actionHandler) {
        return new TabFragment(item, actionHandler);
    }

    /**
     * Resolves a mipmap drawable by name in the app's own package, so background names read from
     * the database become resource ids at run time; an unknown name yields 0.
     */
    private int getMipmapId(String name){
       return getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    /**
     * Builds a new map on each call, keyed "aff", "pub" and "app" with values from three string
     * resources; UnlockClickListener sends it with the coin-spending event.
     */
    final Map<String, String> getAdParams() {
        final Map<String, String> params = new HashMap<>();
        params.put("aff", getString(R.string.aff_id));
        params.put("pub", getString(R.string.user_id));
        params.put("app", getString(R.string.app_key));
        return params;
    }


    /**
     * Hides the view when there are no options; otherwise it sets the text and applies color and
     * font only when given, so an empty value keeps the layout default. A color such as "#FF0000"
     * goes through Color.parseColor, and a font is an asset path.
     */
    private void applyTextOptions(TextView textView, TextOptionsTable textOptions){
        if(textOptions == null){
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textOptions.getText().getText());

            if(!TextUtils.isEmpty(textOptions.getColor())){
                textView.setTextColor(Color.parseColor(textOptions.getColor()));
            }

            if(!TextUtils.isEmpty(textOptions.getFont())){
                textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), textOptions.getFont()));
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system recreated the fragment, so the fields the
        // constructors set are gone and must be rebuilt.
        if(savedInstanceState != null){
            // Every TabFragment is created with its Screen as the handler; it comes back from there.
            actionHandler = (DetailedResultCallback) getActivity();
            // The same id is looked up as both a screen and a tab item, because
            // onSaveInstanceState writes either kind of id under one key.
            String tabId = savedInstanceState.getString("tabId");
            // When a screen is already held, no lookup runs and tabItem keeps its current value;
            // an SQLException is only logged.
            if(screen == null) {
                try {
                    screen = DatabaseHelperFactory.getHelper().getScreen().getScreen(tabId);
                    tabItem = DatabaseHelperFactory.getHelper().getTabItem().getTab(tabId);
                } catch (SQLException  e) {
                    e.printStackTrace();
                }
            }
        }
        // Inflated without a parent so the view can be returned as is or nested in the lock
        // layout's container below.
        View root = inflater.inflate(R.layout.screen_layout_list, null);
        TextView description = (TextView) root.findViewById(R.id.textDescription);

        // Only a screen styles the description. A background type of "image" takes a mipmap name
        // and "color" takes a parsable color string; any other type, or an empty value, leaves the
        // background unchanged.
        if(screen != null){
            try {
                applyTextOptions(description, screen.getTextDescription());
                if (!TextUtils.isEmpty(screen.getTypeBgDescription())) {
                    if (screen.getTypeBgDescription().equals("image")){
                        if(!TextUtils.isEmpty(screen.getValueBgDescription())){
                            description.setBackgroundResource(getMipmapId(screen.getValueBgDescription()));
                        }
                    } else if (screen.getTypeBgDescription().equals("color")){
                        if(!TextUtils.isEmpty(screen.getValueBgDescription())){
                            description.setBackgroundColor(Color.parseColor(screen.getValueBgDescription()));
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.screenRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 25));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //add first level - tabs will on screen
        if(screen != null) {
            try {
                // Top-level rows are the tabs stored under the screen's getId, while
                // onSaveInstanceState saves getScreenId.
                List<TabItemTable> items = DatabaseHelperFactory.getHelper().getTabItem().getTabsFromScreen(screen.getId());
                adapter = new TabAdapter(getActivity(), items, this);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(tabItem != null){
            // For a price above 0, the list goes inside lock_layout's container, LockLayout gets
            // the item and this fragment, and the wrapper becomes the returned view; a price of 0
            // or less shows the list directly.
            if(tabItem.getPrice() > 0){
                View outerView = inflater.inflate(R.layout.lock_layout, null);
                LockLayout lockLayout = (LockLayout) outerView.findViewById(R.id.lockLayout);
                lockLayout.setItem(tabItem, this);

                LinearLayout virtualContainer = (LinearLayout) outerView.findViewById(R.id.container);
                virtualContainer.addView(root);

                root = outerView;
            }
            try {
                // The children come from the item itself, with no new database query.
                List<TabItemTable> items = tabItem.getTabItems();
                adapter = new TabAdapter(getActivity(), items, this);
                recyclerView.setAdapter(adapter);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return root;
    }

    @Override
    public void onLockedItemClicked(final int position, final int price) {
        final PreferenceStore wallet = new PreferenceStore(getActivity());
        int coins = wallet.getCoins();
        if(coins < price) {
            new AlertDialog.Builder(getActivity()).setTitle("Sorry")
                    .setMessage("You can't unlock this item.\nYou have only " + Integer.toString(coins) + " coins. You can install any application for get more.")
                    .setNegativeButton("Cancel", null)
                    .setPositiveButton("Free coins", new FreeCoinsClickListener(this)).show();
        } else {
            new AlertDialog.Builder(getActivity()).setTitle("Unlock it?")
                    .setMessage("You have " + Integer.toString(coins) + " coins.\nThe price of this element is " + Integer.toString(price) + " coins.")
                    .setNegativeButton("Cancel", null)
                    .setPositiveButton("Unlock", new UnlockClickListener(this, position, wallet, price)).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(tabItem == null){
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onItemSelected(final TabItemTable item) {
        if(item.getType().equals("rss")){
            // An rss item sends its value as the last argument with type "rss"; any unknown type
            // falls to the end and sends the value as the first argument with empty strings after
            // it.
            actionHandler.onResult("", true, "rss", item.getValue());
        } else if(item.getType().equals("url")){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(item.getValue()));
            startActivity(intent);
        } else if(item.getType().equals("html")){
            Intent web = new Intent(getActivity(), Web.class);
            web.putExtra("html", item.getValue());
            startActivity(web);
        } else if(item.getType().equals("video")){
            try {
                // The item's value is a video record id. The stored video's own value picks the
                // player: a URL that VideoUrlChecker accepts as YouTube opens Youtube, and any
                // other opens VideoPlayer. A failed lookup is only logged.
                VideoTable video = DatabaseHelperFactory.getHelper().getVideo().getVideo(item.getValue());
                if(VideoUrlChecker.isYoutubeUrl(video.getValue())){
                    Intent youTube = new Intent(getActivity(), Youtube.class);
                    youTube.putExtra("youtubeID", video.getValue());
                    startActivity(youTube);
                } else {
                    Intent videoPlayer = new Intent(getActivity(), VideoPlayer.class);
                    videoPlayer.putExtra("videoLink", video.getValue());
                    startActivity(videoPlayer);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if(item.getType().equals("audio") || item.getType().equals("music")){
            Intent i = new Intent(getActivity(), MusicPlayer.class);
            i.putExtra(MusicPlayer.songIdExtra, item.getValue());
            getActivity().startActivity(i);
        } else {
            actionHandler.onResult(item.getValue(), true, "", "");
        }
    }

    @Override
    public void onCoinsChanged(final int coins) {
        ((Screen)getActivity()).updateCoinsDisplay(coins);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(screen != null){
            outState.putString("tabId", screen.getScreenId());
        } else if(tabItem != null) {
            outState.putString("tabId", tabItem.getIdTabItem());
        }
    }
}
