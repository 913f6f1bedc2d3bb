/*
 * Runs the free-coins flow from start to finish. With zero coins, tapping the priced gallery item
 * on Screen's home list shows "Sorry", and the dialog's positive button starts the offer wall. The
 * wall is built from that intent and its single offer is tapped. That credits 10 coins, opens the
 * offer's market link, and tracks one CLICK. After the content is reloaded and the wall is
 * rebuilt, a second tap opens the link again but credits nothing.
 */
package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.preferences.PreferenceStore;
import com.telveza.ads.activities.RecyclerAppwallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

    @Test
    public void freeCoinsOpensTheWallWhoseOfferTapTracksOpensItAndCreditsTheCoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAds.content();
        new PreferenceStore(app).setCoins(0);
        Screen screen = Robolectric.buildActivity(Screen.class, new Intent(app, Screen.class).putExtra("id_screen", "home")).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.screenRecyclerView);
        // The list is laid out 4000 px tall so it binds holders down to position 8.
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // the priced gallery item, with too few coins: "Sorry", then "Free coins"
        list.findViewHolderForAdapterPosition(8).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wall starts asynchronously. peek leaves the intent queued, so getNextStartedActivity
        // below can still read it.
        TestAds.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecyclerAppwallActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric does not launch started activities, so the wall is built by hand from the
        // recorded intent.
        RecyclerAppwallActivity wall = Robolectric.buildActivity(RecyclerAppwallActivity.class, opened).setup().get();
        GridView grid = TestAds.find(wall.getWindow().getDecorView(), GridView.class);
        // The offers load asynchronously; the click must wait until the adapter holds exactly one.
        TestAds.until(() -> grid.getAdapter().getCount() == 1);
        // Clicks position 0 with a null view and id 0.
        grid.performItemClick(null, 0, 0);

        // The balance goes from 0 to 10 for the one offer.
        assertEquals(10, new PreferenceStore(app).getCoins());
        TestAds.until(() -> shadowOf(wall).peekNextStartedActivity() != null);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(wall).getNextStartedActivity().getDataString());
        assertEquals(1, TestAds.tracked("CLICK"));

        // The offer pays once, also after the app starts again; a repeated tap still opens its link.
        TestAds.content();
        RecyclerAppwallActivity again = Robolectric.buildActivity(RecyclerAppwallActivity.class, opened).setup().get();
        GridView offers = TestAds.find(again.getWindow().getDecorView(), GridView.class);
        TestAds.until(() -> offers.getAdapter().getCount() == 1);
        offers.performItemClick(null, 0, 0);
        TestAds.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        // The balance stays at 10, so the repeated tap earned nothing.
        assertEquals(10, new PreferenceStore(app).getCoins());
    }
}
