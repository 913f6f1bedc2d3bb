/*
 * Shows the tabs of one screen as pages. It reads the screen's tab records from the database,
 * hands them with the result handler to a pager adapter on the child fragment manager, and links a
 * tab strip to the pager. The screen id survives re-creation through saved state under the "tabId"
 * key.
 */
package com.dradevik.skins.superhero.content;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.adapters.TabPagerAdapter;
import com.dradevik.skins.superhero.callbacks.DetailedResultCallback;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;

import java.sql.SQLException;
import java.util.List;

public class TabsFragment extends android.support.v4.app.Fragment {
    /**
     * Stays 0 when the no-argument constructor runs without saved state.
     */
    private int screenId = 0;
    private DetailedResultCallback actionHandler;

    public TabsFragment() {
    }

    /**
     * Constructor arguments live only in fields. When the no-argument constructor re-creates the
     * fragment, screenId comes back from saved state and actionHandler is the host Screen.
     */
    @SuppressLint("ValidFragment")
    public TabsFragment(int screenId, DetailedResultCallback actionHandler) {
        this.screenId = screenId;
        this.actionHandler = actionHandler;
    }

    public static TabsFragment newInstance(int screenId, DetailedResultCallback actionHandler) {
        return new TabsFragment(screenId, actionHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved id overrides the constructor's value. It is written in the save step at the
        // end of this class.
        if(savedInstanceState != null) {
            screenId = savedInstanceState.getInt("tabId");
            // The host activity must implement DetailedResultCallback, or this cast fails.
            actionHandler = (DetailedResultCallback) getActivity();
        }

        View rootView = inflater.inflate(R.layout.screen_layout_pager, null);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.screenPager);

        try {
            // On a database error the pager is returned with no adapter and the tab strip is left
            // unlinked.
            List<TabItemTable> tabs = DatabaseHelperFactory.getHelper().getTabItem().getTabsFromScreen(screenId);

            // The child fragment manager makes the tab pages children of this fragment rather than
            // of the activity.
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tabs, actionHandler);
            viewPager.setAdapter(adapter);

            TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
            // setupWithViewPager builds one tab per adapter page and keeps selection in step with
            // swiping.
            tabLayout.setupWithViewPager(viewPager);
        } catch (SQLException error) {
            error.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike RssFragment, this always requests an options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tabId", screenId);
    }
}
