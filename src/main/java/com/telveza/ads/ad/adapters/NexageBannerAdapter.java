/*
 * Banner adapter that loads the ad's HTML in the background and shows it in an MRAID view created
 * at initialize. requestAd starts at most one BannerLoadTask through TaskExecutor. reset cancels
 * that task and destroys the view, after which getView returns null until initialize runs again.
 */
package com.telveza.ads.ad.adapters;

import android.content.Context;
import android.view.View;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseBannerAdapter;
import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.util.TaskExecutor;

import org.nexage.sourcekit.mraid.MRAIDView;

/**
 * For networks without a banner adapter of their own: BannerLoadTask fetches the ad's banner HTML
 * from the ad server and a Nexage MRAID view shows it.
 */
public class NexageBannerAdapter extends BaseBannerAdapter {
    /**
     * The fields are package-private so that BannerLoadTask, in the same package, can reach them.
     */
    Context context;
    AdListener<Ad> adListener;
    MRAIDView nexageView;
    BannerLoadTask loadTask;

    @Override
    public void initialize(Context context, AdRequest<Ad> adRequest, AdListener<Ad> listener) {
        super.initialize(context, adRequest, listener);
        this.context = context;
        this.adListener = listener;
        // Created with empty content and no listeners, before any load starts.
        nexageView = new MRAIDView(context, "", new String[0], null, null);
    }

    /**
     * A fragment gets a page around it; a full document is kept as it is.
     */
    String wrapHtml(String bannerHTML) {
        // Example: "<div>ad</div>" becomes "<html><body><div>ad</div></body></html>". The test is
        // case-sensitive, so a document that starts with "<HTML" is wrapped as well.
        return bannerHTML.contains("<html") ? bannerHTML : "<html><body>" + bannerHTML + "</body></html>";
    }

    /**
     * One load at a time; BannerLoadTask clears loadTask when it ends.
     */
    @Override
    public void requestAd() {
        if (loadTask == null) {
            loadTask = new BannerLoadTask(this);
            TaskExecutor.getInstance().execute(loadTask);
        }
    }

    @Override
    public View getView() {
        return nexageView;
    }

    @Override
    public void reset(AdListener<Ad> listener) {
        if (loadTask != null) {
            loadTask.cancel();
            // Clearing loadTask lets the next requestAd start a fresh load.
            loadTask = null;
        }
        if (nexageView != null) {
            nexageView.destroy();
            // Nulling the view makes getView return null, so callers no longer get the destroyed
            // view.
            nexageView = null;
        }
    }
}
