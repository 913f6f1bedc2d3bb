package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradevik.skins.superhero.activities.Navigation;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchLoadsContentAndNavigationShowsItsItems() throws Exception {
        Intent next = AppStart.launch();
        assertEquals(Navigation.class.getName(), next.getComponent().getClassName());
        assertEquals(4, DatabaseHelperFactory.getHelper().getNavigationItem().getAllNavigationItems().size());

        Activity navigation = Robolectric.buildActivity(Navigation.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) navigation.findViewById(R.id.navigationRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals(5, list.getChildCount());
        assertEquals("[image]", AppStart.describe(list.getChildAt(0)));
        assertEquals("Catalog", AppStart.describe(list.getChildAt(1)));
    }
}
