/*
 * A full-size drawer panel built entirely in code. It stacks an optional rate button, a feedback
 * button, a heading and a three-column ad grid, all over a gradient frame. The grid starts empty.
 * setAdParameters stores the parameters and starts an AdLoadTask, which later fills the
 * ItemAdapter, clears loadTask and hides the spinner. The package-private fields are the state
 * shared with the helpers: AdLoadTask writes loadTask, adapter, gridView and progressBar, and
 * ClickRunnable reads adParameters when an item is tapped.
 */
package com.telveza.ads.drawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.util.DisplayUtils;
import com.telveza.ads.util.ResourceProvider;

@SuppressWarnings({"unused", "UnusedDeclaration"})
public class DrawerContentView extends FrameLayout {
    // Set only by setAdParameters; ClickRunnable reads it for click tracking.
    AdParameters adParameters;
    // The ad load in flight, or null. AdLoadTask nulls it when it finishes, and loadAds cancels it
    // before replacing it.
    AsyncTask<AdParameters, Void, Object> loadTask;
    final ProgressBar progressBar;
    final ItemAdapter adapter;
    final GridView gridView;


    public DrawerContentView(Context context, boolean activateRate) {
        super(context);
        LinearLayout linearLayout = new LinearLayout(context);
        Button feedbackButton = new Button(context);
        feedbackButton.setText("FEEDBACK");
        feedbackButton.setBackgroundDrawable(ResourceProvider.getInstance().getButtonBackground(context));
        feedbackButton.setTypeface(Typeface.DEFAULT_BOLD);
        feedbackButton.setTextColor(0xFFFFFFFF);
        feedbackButton.setPadding(0, 0, 0, 0);
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
        // When activateRate is false there is no rate row and no 8dp gap, and the feedback button
        // becomes the first child.
        if (activateRate) {
            Button rateUsButton = new Button(context);
            rateUsButton.setText("RATE US");
            rateUsButton.setBackgroundDrawable(ResourceProvider.getInstance().getButtonBackground(context));
            rateUsButton.setTypeface(Typeface.DEFAULT_BOLD);
            rateUsButton.setTextColor(0xFFFFFFFF);
            rateUsButton.setPadding(0, 0, 0, 0);
            rateUsButton.setOnClickListener(new RateClickListener(this));
            // Full width, 40dp high, with an 8dp gap below.
            LinearLayout.LayoutParams rateUsLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(40, context));
            rateUsLayoutParams.bottomMargin = DisplayUtils.dipToPx(8, context);
            linearLayout.addView(rateUsButton, rateUsLayoutParams);
        }
        // The same value pads all four sides of the column and, halved, pads the heading.
        int paddingPx = DisplayUtils.dipToPx(12, context);
        linearLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        linearLayout.addView(feedbackButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(40, context)));

        TextView youMightAlsoLike = new TextView(getContext());
        // Integer halving: if dipToPx returns 18, the heading gets 9px above and below, and an odd
        // count rounds down.
        youMightAlsoLike.setPadding(0, paddingPx / 2, 0, paddingPx / 2);
        youMightAlsoLike.setText("YOU MIGHT ALSO LIKE");
        youMightAlsoLike.setGravity(Gravity.CENTER_HORIZONTAL);
        youMightAlsoLike.setTypeface(Typeface.DEFAULT_BOLD);
        youMightAlsoLike.setTextColor(0xFFFFFFFF);
        youMightAlsoLike.setTextSize(16);
        linearLayout.addView(youMightAlsoLike, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        FrameLayout frameLayout = new FrameLayout(context);
        adapter = new ItemAdapter(context);
        gridView = new GridView(context);
        // The column width set here does not fix cell size; ItemAdapter.getView sizes each cell to
        // one third of the grid's width.
        gridView.setNumColumns(3);
        gridView.setColumnWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickListener(this, context));
        frameLayout.addView(gridView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The spinner sits centred in the same frame as the grid, so loadAds and AdLoadTask can
        // switch between them just by changing visibility.
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(progressBar, layoutParams);
        LinearLayout.LayoutParams framePars = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        framePars.weight = 1;
        linearLayout.addView(frameLayout, framePars);
        try {
            // Looks up the drawable by name and tiles it in both directions. If the lookup fails
            // or the drawable is not a BitmapDrawable, the exception is logged and no tiled
            // background is set.
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) getResources().getDrawable(ResourceProvider.getInstance().getResourceId("sandpaper", "drawable", context)));
            if (bitmapDrawable != null) {
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            setBackgroundDrawable(bitmapDrawable);
        } catch (Exception e) {
            Log.d("DrawerContentView", e.getMessage());
        }
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout backFrame = new FrameLayout(context);
        // Added before linearLayout so the gradient draws beneath the content. BOTTOM_TOP puts the
        // first colour at the bottom and the second at the top.
        backFrame.setBackgroundDrawable(new GradientBackground(this, GradientDrawable.Orientation.BOTTOM_TOP, new int[] {Color.parseColor("#1E7B89"), Color.parseColor("#589FB4")}));
        addView(backFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(linearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void loadAds() {
        // Spinner shown and grid hidden until AdLoadTask's onPostExecute reverses both.
        progressBar.setVisibility(VISIBLE);
        gridView.setVisibility(INVISIBLE);
        if (loadTask != null) {
            // A cancelled task never reaches onPostExecute, so its result cannot overwrite the
            // adapter after the new load starts.
            loadTask.cancel(true);
        }
        AdLoadTask task = new AdLoadTask(this, getContext().getApplicationContext());
        loadTask = task;
        // The parameters are read when execute is called, so a later setAdParameters starts a
        // separate task.
        task.execute(adParameters);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setAdParameters(AdParameters adParameters) {
        this.adParameters = adParameters;
        // Every call restarts the load, even when the parameters are the same as before.
        loadAds();
    }
}
