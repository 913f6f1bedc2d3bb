/*
 * Shows a list of skin packages from a feed inside a swipe-to-refresh layout, loading it in the
 * background from a URL given directly or taken from a tab record. The view step restores the tab
 * or URL from saved state and wires the widgets. It then either shows the offline message or calls
 * loadFeed, whose task reports back through onLoaded. messageView, progressBar and refreshLayout
 * stand for the offline, loading and list states, and each path switches between them. A
 * tab-backed instance with a price is wrapped in a lock layout, and a tab can set a background
 * image or color.
 */
package com.dradevik.skins.superhero.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.adapters.RssAdapter;
import com.dradevik.skins.superhero.callbacks.ListResultCallback;
import com.dradevik.skins.superhero.config.FeedLoadTask;
import com.dradevik.skins.superhero.config.XmlFeedParser;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;
import com.dradevik.skins.superhero.feed.model.SkinPackage;
import com.dradevik.skins.superhero.widgets.CoinsChangeListener;
import com.dradevik.skins.superhero.widgets.LockLayout;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RssFragment extends android.support.v4.app.Fragment implements SwipeRefreshLayout.OnRefreshListener, ListResultCallback, CoinsChangeListener {
    private List<SkinPackage> items;
    TextView messageView;
    SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private ListView listView;
    private RssAdapter adapter;
    private TabItemTable tab;
    /**
     * Static, so each newInstance call replaces the parser for every instance.
     */
    private static XmlFeedParser feedParser;
    private String feedUrl;

    /**
     * Used when the system re-creates the fragment; tab and URL then come back from saved state in
     * onCreateView.
     */
    public RssFragment() {
        items = new ArrayList<>();
    }

    @SuppressLint("ValidFragment")
    public RssFragment(TabItemTable tab) {
        this.tab = tab;
        this.items = new ArrayList<>();
    }

    @SuppressLint("ValidFragment")
    public RssFragment(String url) {
        feedUrl = url;
        this.items = new ArrayList<>();
    }

    public static RssFragment newInstance(TabItemTable tab) {
        RssFragment rssFragment = new RssFragment(tab);
        try {
            // A failing parser constructor is only logged; the fragment is returned anyway.
            feedParser = new XmlFeedParser();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return rssFragment;
    }

    public static RssFragment newInstance(String url) {
        RssFragment rssFragment = new RssFragment(url);
        try {
            feedParser = new XmlFeedParser();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return rssFragment;
    }

    private boolean isNetworkAvailable(final Context context) {

        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null info and so false; a connection still being set up counts
        // as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();

    }

    private int getMipmapId(String name) {
        // getIdentifier gives 0 when the app has no mipmap with this name.
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only runs when the constructor's tab was lost. A failed lookup leaves tab null, so
        // loadFeed falls back to the restored feedUrl.
        if (savedInstanceState != null && tab == null) {
            String id = savedInstanceState.getString("tabId");
            feedUrl = savedInstanceState.getString("feedUrl");

            try {
                tab = DatabaseHelperFactory.getHelper().getTabItem().getTab(id);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        
        View rootView = inflater.inflate(R.layout.rss_refresh_layout, null);

        messageView = (TextView) rootView.findViewById(R.id.Message);
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the offline message retries, but only once a network is present; it
                // switches to the loading state before starting the load.
                if (isNetworkAvailable(getActivity())) {
                    messageView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);

                    try {
                        loadFeed();
                    } catch (Exception e) {
                        Log.e("RSSimple", "Exception: " + e.getMessage());
                    }
                }
            }
        });

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.blue, R.color.green,
                R.color.yellow, R.color.red);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new FeedItemClickListener(this));

        // The adapter starts empty; rows arrive only through onLoaded.
        adapter = new RssAdapter(new ArrayList<>(), getActivity());
        listView.setAdapter(adapter);

        // Offline: hide the list and progress bar and show the message, which then serves as the
        // retry button.
        if (!isNetworkAvailable(getActivity())) {
            refreshLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        } else {

            try {
                loadFeed();
            } catch (Exception e) {
                Log.e("RSSimple", "Exception: " + e.getMessage());
            }
        }

        // Decoration applies only to tab-backed instances with a background type; URL-built ones
        // return the bare root view.
        if (tab != null && !TextUtils.isEmpty(tab.getTypeBg())) {
            View outerView = rootView;

            // A positive price nests the feed inside the lock layout's container, with this
            // fragment as the lock's coins listener; the background then goes on that wrapper.
            if (tab.getPrice() > 0) {
                View view = inflater.inflate(R.layout.lock_layout, null);
                LockLayout lockLayout = (LockLayout) view.findViewById(R.id.lockLayout);
                lockLayout.setItem(tab, this);

                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.container);
                linearLayout.addView(rootView);
                outerView = view;
            }

            if (tab.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    outerView.setBackgroundResource(getMipmapId(tab.getValueBg()));

                }

            } else if (tab.getTypeBg().equals("color")) {
                // The value must be a string Color.parseColor accepts, such as "#RRGGBB" or a
                // color name; background types other than image and color are ignored.
                if (!TextUtils.isEmpty(tab.getValueBg()))
                    outerView.setBackgroundColor(Color.parseColor(tab.getValueBg()));
            }

            rootView = outerView;

        }

        return rootView;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is switched off again before this method returns, so the progress bar,
        // not the spinner, shows the load; the list stays hidden until onLoaded.
        refreshLayout.setRefreshing(true);
        if (isNetworkAvailable(getActivity())) {
            refreshLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            try {
                loadFeed();
            } catch (Exception e) {
                Log.e("RSSimple", "Exception: " + e.getMessage());
            }
        } else {
            refreshLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);
        }

        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only URL-built instances request an options menu.
        if (tab == null)
            setHasOptionsMenu(true);
    }

    @Override
    public void onLoaded(List<SkinPackage> skinPackages) {
        // Replaces all rows with the loaded packages and swaps the progress bar for the list; the
        // offline message is not touched.
        this.adapter.replaceItems(skinPackages);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    final void loadFeed() {

        // A tab's value wins over any URL and is written back to feedUrl, which the save step then
        // stores.
        if (tab != null)
            feedUrl = tab.getValue();

        // A fresh task is built for every load, with this fragment as its result callback.
        FeedLoadTask feedLoadTask = new FeedLoadTask(feedUrl, this, getActivity());

        try {
            // Exceptions thrown by execute end here, so the callers' catch blocks do not see them.
            feedLoadTask.execute();
        } catch (Exception ex) {
            System.out.println();
        }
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
        // Tab-backed instances save their id, URL-built ones their URL.
        if(tab != null)
            outState.putString("tabId", tab.getIdTabItem());
        // feedUrl is stored in both cases: for a tab-backed instance it holds the tab's value once
        // loadFeed has run, and null if it never ran.
        outState.putString("feedUrl", feedUrl);

    }
}
