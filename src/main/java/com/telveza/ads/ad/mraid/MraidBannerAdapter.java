/*
 * Shows banner ad HTML in an MRAIDView sized from the request's ad size in dp and centred inside a
 * full-size FrameLayout, which getView returns. requestAd starts one MraidLoadTask at a time. The
 * task reads context, adRequest and adCallback, passes the HTML through wrapHtml and loads it into
 * mraidView. When the ad asks to open a browser, the adapter reports a click and opens the link,
 * gated by the static linkOpening flag. reset drops those references, destroys the view and
 * cancels the load, and only initialize sets them again.
 */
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

import org.nexage.sourcekit.mraid.MRAIDNativeFeatureListener;
import org.nexage.sourcekit.mraid.MRAIDView;
import org.nexage.sourcekit.mraid.MRAIDViewListener;

/**
 * Banner adapter that shows ad HTML in an MRAIDView inside a FrameLayout container; MraidLoadTask
 * fetches the HTML.
 */
public class MraidBannerAdapter extends BaseBannerAdapter implements MRAIDViewListener, MRAIDNativeFeatureListener {
    private FrameLayout container;
    /**
     * Static, so it is shared by every instance. mraidNativeFeatureOpenBrowser opens a link only while it is false and
     * then sets it back to true.
     */
    public static boolean linkOpening=true;
    /**
     * Non-null while a load is running. MraidLoadTask clears it on completion or error, and
     * requestAd starts a new task only when it is null.
     */
    MraidLoadTask loadTask;
    /**
     * Package-visible so MraidLoadTask can read it; set in initialize and set to null in reset, as
     * are the three fields below.
     */
    Context context;
    AdListener<Ad> adCallback;
    AdRequest<Ad> adRequest;
    MRAIDView mraidView;

    /**
     * The placement argument is not stored.
     */
    public MraidBannerAdapter(AdPlacement adPlacement) {
    }

    /**
     * A fragment without "<html" is wrapped in a full page with a no-zoom viewport and a centred
     * div. A full document keeps its markup: viewport meta tags are stripped, a style block and
     * the same viewport are inserted after the first "<head>", and the body content is wrapped in
     * the middle div.
     */
    protected String wrapHtml(String bannerHTML) {
        if (!bannerHTML.contains("<html")) {
            bannerHTML = "<html><head>" +
                    "<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\"/>" +
                    "<style>body{margin: 0px; padding: 0px;} .middle {display: table; margin: 0 auto;}</style>" +
                    "</head><body><div class=\"middle\">" +
                    bannerHTML + "</div></body></html>";
        } else {
            // Removes each meta tag named viewport in either quote style, up to the first '>' with
            // no '<' before it. For example, <meta name="viewport" content="width=320"> is removed
            // entirely.
            bannerHTML = bannerHTML.replaceAll("<meta\\s+name=[\"|']viewport[\"|'][^<]+>", "");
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
        this.adRequest = adRequest;
        this.adCallback = listener;
        try {
            container = new FrameLayout(context);
            // The container fills its parent and is centred horizontally when that parent is a
            // RelativeLayout.
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.setLayoutParams(containerParams);
            int width = adRequest.getParameters().getAdSize().getWidth();
            int height = adRequest.getParameters().getAdSize().getHeight();
            Logger.log(toString(), "configureAdView width=" + width + "height = " + height);
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            // Converts the requested size from dp to pixels and truncates the result. For example,
            // 320 x 50 dp at density 2.0 gives 640 x 100 px.
            int widthPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, width, metrics);
            int heightPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, height, metrics);
            String[] supportedInteractions = new String[0];
            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(widthPx, heightPx);
            viewParams.gravity = Gravity.CENTER_HORIZONTAL;
            // The adapter passes itself as both the view listener and the native feature listener,
            // and declares no supported interactions.
            mraidView = new MRAIDView(context, "", supportedInteractions, this, this);
            mraidView.setLayoutParams(viewParams);
            mraidView.a();
            container.addView(mraidView);
        } catch (Exception e) {
            // Any failure, such as a context that is not an Activity, is only logged, and the
            // parts not yet created stay null.
            Logger.log(toString(), Log.getStackTraceString(e));
        }
    }


    @Override
    public void mraidViewLoaded(MRAIDView view) {

    }

    @Override
    public void mraidViewExpand(MRAIDView view) {

    }

    @Override
    public void mraidViewClose(MRAIDView view) {

    }

    @Override
    public void mraidNativeFeatureCallTel(String url) {

    }

    @Override
    public void mraidNativeFeatureOpenBrowser(String url) {
        if(!linkOpening){
            linkOpening=true;
            // The click is reported before the link opens. adCallback is null after reset, so this
            // path relies on initialize having run since then.
            adCallback.onClick(this);

            // URIs starting with "market" go straight to an ACTION_VIEW intent; everything else
            // goes through LinkOpener.
            if (url.startsWith("market")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } else {
                LinkOpener.open(context, url);

            }

        }
    }


    @Override
    public void mraidNativeFeaturePlayVideo(String url) {

    }

    /**
     * Drops references, destroys the view and cancels a pending load task.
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
        if (adRequest != null) {
            adRequest = null;
        }
        if (mraidView != null) {
            mraidView.destroy();
            mraidView = null;
        }
        if (loadTask != null) {
            // Cancelling and clearing the task lets the next requestAd create a fresh one.
            loadTask.cancel();
            loadTask = null;
        }
    }


    @Override
    public void requestAd() {
        android.util.Log.d(toString(), "requestAd - loadTask is null -> " + (loadTask == null));
        // Guards against parallel loads: a call made while a task is pending does nothing.
        if (loadTask == null) {
            loadTask = new MraidLoadTask(this);
            TaskExecutor.getInstance().execute(loadTask);
        }
    }

    @Override
    public View getView() {
        // Returns the container rather than mraidView, so the view's horizontal centring inside it
        // takes effect.
        return container;
    }
}
