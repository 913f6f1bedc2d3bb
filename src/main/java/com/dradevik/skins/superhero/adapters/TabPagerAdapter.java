/*
 * Pager adapter that turns each tab row into a fragment chosen by the row's type string, using the
 * tab name as the page title. The page and list types also receive the DetailedResultCallback
 * given to the constructor, and url, audio and html tabs all share ButtonFragment. getItem builds
 * a new fragment each time it is called. Video tabs need a database read to pick between two
 * fragments.
 */
package com.dradevik.skins.superhero.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dradevik.skins.superhero.callbacks.DetailedResultCallback;
import com.dradevik.skins.superhero.config.VideoUrlChecker;
import com.dradevik.skins.superhero.content.ButtonFragment;
import com.dradevik.skins.superhero.content.GalleryFragment;
import com.dradevik.skins.superhero.content.PageFragment;
import com.dradevik.skins.superhero.content.RssFragment;
import com.dradevik.skins.superhero.content.TabFragment;
import com.dradevik.skins.superhero.content.YoutubeFragment;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;

import java.sql.SQLException;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used as given; getCount and each position lookup read this list.
     */
    private final List<TabItemTable> tabs;
    private final DetailedResultCallback callback;

    public TabPagerAdapter(FragmentManager fm, List<TabItemTable> tabs, DetailedResultCallback callback) {
        super(fm);
        this.tabs = tabs;
        this.callback = callback;
    }

    /**
     * Called by FragmentPagerAdapter when it holds no fragment yet for a position.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment item = new Fragment();
        // The type is matched exactly and case-sensitively, so a null type throws here. An unknown
        // type returns the empty Fragment created above.
        if (tabs.get(position).getType().equals("video")) {
            //Youtube or button
            try {
                // A video tab becomes YoutubeFragment only if its stored video URL passes
                // isYoutubeUrl. Any other video tab becomes ButtonFragment. If the database lookup
                // fails, the empty Fragment is returned instead.
                item = (VideoUrlChecker.isYoutubeUrl(DatabaseHelperFactory.getHelper()
                        .getVideo().getVideo(tabs.get(position).getValue()).getValue())) ?
                        YoutubeFragment.newInstance(tabs.get(position)) :
                        ButtonFragment.newInstance(tabs.get(position));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (tabs.get(position).getType().equals("gallery")) {
            //Gallery
            item = GalleryFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("rss")) {
            //RSS
            item = RssFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("page")) {
            //Page
            item = PageFragment.newTabInstance(tabs.get(position), callback);
        } else if (tabs.get(position).getType().equals("url")) {
            //Url
            item = ButtonFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("audio")) {
            //Audio
            item = ButtonFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("html")) {
            //Html
            item = ButtonFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("list")) {
            //List
            item = TabFragment.newInstance(tabs.get(position), callback);
        }
        // For example, a tab of type "Gallery" matches nothing under the exact comparison and
        // shows an empty page.
        return item;
    }

    @Override
    public int getCount() {
        // One page per tab row.
        return this.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A tab whose name is null throws here.
        return tabs.get(position).getName().getText();
    }
}
