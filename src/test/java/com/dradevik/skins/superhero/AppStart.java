/*
 * launch builds Main and polls up to 100 times, each time draining the main looper and checking
 * for a started activity, sleeping 100 ms between misses. start builds the activity named by the
 * returned intent, lays out its navigation RecyclerView at 480 by 4000 px and prints one numbered
 * line per laid-out child, built by describe from that child's text views and images.
 */
package com.dradevik.skins.superhero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevik.skins.superhero.activities.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): runs CatalogApplication and Main in Robolectric as Android would,
 * lets the splash run out, follows the activity Main opens and prints what that screen shows.
 * Kept out of the default test run by its name; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts Main and returns the intent it opens once the splash is over. */
    static Intent launch() throws InterruptedException {
        Activity main = Robolectric.buildActivity(Main.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            // Each pass first runs whatever is queued on the main looper, then checks whether Main
            // has started an activity.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(main).getNextStartedActivity();
            if (next == null) Thread.sleep(100);
        }
        // null when no activity was started within the 100 passes.
        return next;
    }

    @Test
    public void start() throws Exception {
        Intent next = launch();
        Class<?> screen = Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup().get();
        // Runs tasks the new screen posted during setup before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getSimpleName());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.navigationRecyclerView);
        // A RecyclerView creates its item views only during layout, so without this measure and
        // layout it would have no children to print; the 4000 px height leaves room for many rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + (i + 1) + ". " + describe(list.getChildAt(i)));
        }
    }

    static String describe(View view) {
        // TextView also covers subclasses such as Button and EditText, so their text is printed
        // too.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ImageView) return "[image]";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String part = describe(((ViewGroup) view).getChildAt(i));
                // Empty parts are skipped and the rest joined by single spaces: a row with an
                // image and a title gives "[image] Title".
                if (part.length() > 0) text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        return text.toString();
    }
}
