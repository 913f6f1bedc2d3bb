/*
 * Hosts an interstitial inside an activity. create builds a FrameLayout, takes the ad from the
 * static InterstitialAd.current and adds its web view, then posts a delayed message that adds a
 * close button. Alerts and confirms raised by the page are shown as non-cancelable native dialogs,
 * and every dialog button, like the close button, ends in closeAd. closeAd runs the ad's
 * dispatcher, if there is one, and then finishes the activity. destroy detaches and destroys the
 * web view and unregisters from the ad.
 */
package com.ads.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.telveza.ads.activities.AdActivity;

public class InterstitialActivityImpl implements JsDialogHandler, com.telveza.ads.activities.IAdImplementation {
	private InterstitialAd adView;
	private AdWebView webView;
	private ImageButton closeButton;
	private FrameLayout container;
    private long startTime;
    private Activity activity;

    public InterstitialActivityImpl(Activity activityContext) {
        activity = activityContext;
	}

    /**
     * Precondition: container must already exist, which is why create builds it before calling
     * this.
     */
    private void setAdView(InterstitialAd adView) {
        this.adView = adView;
        if (this.adView != null) {
            // Registering here lets InterstitialAd.requestCloseButton reach
            // onCloseButtonRequested.
            this.adView.setAdImplementation(this);
            container.setBackgroundColor(this.adView.getBackgroundColor());
            container.removeAllViews();
            // Empties the old parent of every child, not only the ad view, so it can be shown
            // elsewhere.
            if (this.adView.getParent() != null) ((ViewGroup)this.adView.getParent()).removeAllViews();
            // getAdItem hands the item over only once, so a second call finds nothing and adds no
            // view.
            AdDisplayItem adItem = this.adView.getAdItem();
            // When there is no item or its view is not an AdWebView, the container stays empty
            // with only its background color; the close button still appears later.
            if ((adItem == null) || !(adItem.getView() instanceof AdWebView)) {
                return;
            }

            webView = (AdWebView)(adItem.getView());
            // Routes the page's alert and confirm calls to onJsAlert and onJsConfirm.
            webView.setJSAlertListener(this);
            AdActivity.setOrientation(activity, webView.getOrientation());
            container.addView(webView);
        }
    }
	@Override
	public void create() {
		container = new FrameLayout(activity);
        activity.setContentView(container);
		// startTime falls back to now when the launching intent carries no TIME extra.
		startTime = activity.getIntent().getLongExtra("TIME", System.currentTimeMillis());
		setAdView(InterstitialAd.current);
		// Default is 3000 ms; showInterstitial sends the ad's own delay.
		int closeButtonDelay = activity.getIntent().getIntExtra("CLOSE_BUTTON_DELAY", 3000);
		
		CloseDelayHandler closeDelayHandler = new CloseDelayHandler(this);
        // When the message arrives, showCloseButton runs; if the page already requested a close
        // button, no second one is added.
        closeDelayHandler.sendEmptyMessageDelayed(8000, closeButtonDelay);

	}

	@Override
	public boolean onJsAlert(WebView webView, String url, final String message, final JsResult result) 
	{

		// Not cancelable, and either button resolves the JsResult before closing the ad, so the
		// page script is never left waiting.
		new AlertDialog.Builder(this.activity).setTitle("Notification").setMessage(message).setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, result)).setNegativeButton(android.R.string.cancel, new CancelClickListener(this, result)).setCancelable(false).create().show();
		return true;
	}

    @Override
    public void destroy() {
        // The view is removed from its parent before being destroyed.
        if(webView != null) {
            com.ads.sdk.util.ViewUtil.removeFromParent(webView);
            webView.destroy();
        }
        if(adView != null){
            // After unregistering, later close-button requests from the ad do nothing.
            adView.setAdImplementation(null);
        }
    }

    @Override
	public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) 
	{
		// Only an OK button is offered, and the dialog cannot be cancelled, so the result is
		// always confirmed before the ad closes.
		new AlertDialog.Builder(this.activity).setTitle("Notification").setMessage(message).setPositiveButton(android.R.string.ok, new ConfirmOnlyListener(this, result)).setCancelable(false).create().show();
		return true;
	}

	@Override
	public void onCloseButtonRequested() {
		showCloseButton();
	}
	
	@Override
	public WebView getWebView() {
		return webView;
	}

    final void showCloseButton() {
        // Needs create to have run; the null check on closeButton keeps delayed and requested
        // calls from adding two buttons.
        if ((container != null) && (closeButton == null)) {
            closeButton = com.ads.sdk.util.ViewUtil.createCloseButton(activity, false);
            closeButton.setOnClickListener(new CloseClickListener(this));
            container.addView(closeButton);
        }
    }

    final void closeAd() {
        if (activity != null) {
            // The dispatcher runs before finish, and only when the ad has one.
            if (adView != null && adView.getAdDispatcher() != null)
                adView.getAdDispatcher().dispatch();
            activity.finish();
        }
    }
}
