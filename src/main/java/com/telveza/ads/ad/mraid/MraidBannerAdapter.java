package com.telveza.ads.ad.mraid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseBannerAdapter;
import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.util.Logger;
import com.telveza.ads.util.TaskExecutor;
import com.telveza.ads.util.LinkOpener;

import org.nexage.sourcekit.a.b_2;
import org.nexage.sourcekit.a.c_2;
import org.nexage.sourcekit.a.u;

/**
 * Banner adapter that shows ad HTML in a c_2 view inside a FrameLayout container; MraidLoadTask
 * fetches the HTML.
 */
public class MraidBannerAdapter extends BaseBannerAdapter implements b_2, u {
    private FrameLayout container;
    /**
     * Static, so it is shared by every instance. c(String) opens a link only while it is false and
     * then sets it back to true.
     */
    public static boolean linkOpening=true;
    MraidLoadTask loadTask;
    Context context;
    AdListener<Ad> adCallback;
    AdRequest<Ad> adData;
    c_2 mraidView;

    public MraidBannerAdapter(AdPlacement adPlacement) {
    }

    /**
     * A fragment without "<html" is wrapped in a full page with a centered div. In a full
     * document, the viewport meta tags are replaced and the body content is wrapped in the div.
     * Null input throws, and MraidLoadTask catches that.
     */
    protected String wrapHtml(String bannerHTML) {
        // The check is case sensitive, so "<HTML" is treated as a fragment.
        if (!bannerHTML.contains("<html")) {
            bannerHTML = "<html><head>" +
                    "<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\"/>" +
                    "<style>body{margin: 0px; padding: 0px;} .middle {display: table; margin: 0 auto;}</style>" +
                    "</head><body><div class=\"middle\">" +
                    bannerHTML + "</div></body></html>";
        } else {
            // Removes every existing viewport meta tag first, so only the one inserted below
            // remains.
            bannerHTML = bannerHTML.replaceAll("<meta\\s+name=[\"|']viewport[\"|'][^<]+>", "");
            // Matches only the first exact, attribute-free "<head>". The same holds for "<body>"
            // and "</body>" below.
            bannerHTML = bannerHTML.replaceFirst("<head>", "<head><style>body{padding: 0px;} .middle {display: block; margin: 0 auto;}</style><meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\">");
            bannerHTML = bannerHTML.replaceFirst("<body>", "<body><div class=\"middle\">");
            bannerHTML = bannerHTML.replaceFirst("</body>", "</div></body>");
        }
        return bannerHTML;
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initialize(Context context, AdRequest<Ad> adRequest, AdListener<Ad> listener) {
        super.initialize(context, adRequest, listener);
        Logger.log(toString(), "configureAdView");
        this.context = context;
        this.adData = adRequest;
        this.adCallback = listener;
        try {
            container = new FrameLayout(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.setLayoutParams(lp);
            // Sizes are in dp and are converted to pixels below. For example, 320 x 50 dp at
            // density 2.0 gives 640 x 100 px, with fractions truncated by the int cast.
            int width = adRequest.getParameters().getAdSize().getWidth();
            int height = adRequest.getParameters().getAdSize().getHeight();
            Logger.log(toString(), "configureAdView width=" + width + "height = " + height);
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            int w = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, width, metrics);
            int h = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, height, metrics);
            String[] supportedInteractions = new String[0];
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(w, h);
            lp1.gravity = Gravity.CENTER_HORIZONTAL;
            mraidView = new c_2(context, "", supportedInteractions, this, this);
            mraidView.setLayoutParams(lp1);
            mraidView.a();
            container.addView(mraidView);
        } catch (Exception e) {
            Logger.log(toString(), Log.getStackTraceString(e));
        }
    }


    @Override
    public void a(c_2 view) {

    }

    @Override
    public void b(c_2 view) {

    }

    @Override
    public void c(c_2 view) {

    }

    @Override
    public void b(String s) {

    }

    @Override
    public void c(String s) {
        // Opens a link only while linkOpening is false. Resetting it to true ignores further calls
        // until it is set false again.
        if(!linkOpening){
            linkOpening=true;
            adCallback.onClick(this);

            // URIs starting with "market" go straight to an ACTION_VIEW intent; everything else
            // goes through LinkOpener.
            if (s.startsWith("market")) {
                final Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(s));
                context.startActivity(i);
            } else {
                LinkOpener.open(context, s);

            }

        }
    }


    @Override
    public void d(String s) {

    }

    /**
     * Drops references, calls c() on the view and cancels a pending load task.
     */
    @Override
    public void reset(AdListener<Ad> listener) {
        Logger.log(toString(), "destroy");
        if (context != null) {
            context = null;
        }
        if (adCallback != null) {
            adCallback = null;
        }
        if (adData != null) {
            adData = null;
        }
        if (mraidView != null) {
            mraidView.c();
            mraidView = null;
        }
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
    }


    @Override
    public void requestAd() {
        android.util.Log.d(toString(), "requestAd - loadTask is null -> " + (loadTask == null));
        // Only one load runs at a time; a call while loadTask is set is ignored. MraidLoadTask
        // clears the field when it finishes.
        if (loadTask == null) {
            loadTask = new MraidLoadTask(this);
            TaskExecutor.getInstance().execute(loadTask);
        }
    }

    @Override
    public View getView() {
        return container;
    }
}
