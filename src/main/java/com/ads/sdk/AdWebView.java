/*
 * WebView that renders one ad for its owning AdView, with the shared settings applied and a chrome
 * client installed. Attaching to a window clears stopped and posts a RefreshTask on the view's
 * handler. Detaching or destroy sets stopped again. refresh reports the ad shown to the owner at
 * most once per web view. Link taps routed through AdWebViewClient reach openUrl, which reports a
 * click and opens the target externally or in an in-app browser dialog.
 */
package com.ads.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.ads.sdk.util.WebViewSettingsHelper;
import com.telveza.ads.activities.AdActivityType;

/**
 * The web view an {@link AdView} renders its ad in. While attached it checks every second whether
 * it is on screen, and reports the ad shown the first time it is; a tapped link is a click.
 */
public class AdWebView extends WebView implements AdDisplayable {
	final AdView owner;
	final Handler handler = new Handler();
	/**
	 * Starts true, so nothing counts as running until the view is attached.
	 */
	boolean stopped = true;
	/**
	 * Once set it stays set for this web view, so onAdShown fires at most once.
	 */
	private boolean shownReported;
	private final int creativeWidth;
	private final int creativeHeight;
	private final String orientation;

	AdWebView(AdView owner, int creativeWidth, int creativeHeight, String orientation) {
		super(owner.getContext());
		this.owner = owner;
		this.creativeWidth = creativeWidth;
		this.creativeHeight = creativeHeight;
		this.orientation = orientation;
		WebViewSettingsHelper.apply(this);
		setWebChromeClient(new JsChromeClient());
		// Passing this as both arguments marks the client as serving the ad itself, so its link
		// taps become clicks.
		setWebViewClient(new AdWebViewClient(this, this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		stopped = false;
		handler.post(new RefreshTask(this));
	}

	@Override
	protected void onDetachedFromWindow() {
		stopped = true;
		super.onDetachedFromWindow();
	}

	void refresh() {
		// isShown requires this view and every ancestor to be visible and attached. It does not
		// check on-screen bounds.
		if (!shownReported && isShown()) {
			shownReported = true;
			owner.onAdShown();
		}
	}

	/**
	 * Alerts and confirms of the page go to the listener from now on.
	 */
	void setJSAlertListener(JsDialogHandler listener) {
		// Replaces the chrome client set in the constructor; the last listener set wins.
		setWebChromeClient(new DialogChromeClient(listener));
	}

	String getOrientation() {
		return orientation;
	}

	/**
	 * Reports the click and opens url in the system browser, or, when the owner does not use it,
	 * in a full screen dialog whose cancelling stops the load.
	 */
	void openUrl(String url, boolean keepAlive, AdActivityType activityType) {
		owner.onAdClicked();
		if (owner.opensNativeBrowser()) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK lets the start succeed when the context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		} else {
			WebView browser = new ConfiguredWebView(this, getContext());
			browser.loadUrl(url);
			Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			dialog.setContentView(browser);
			// Back cancels the dialog, and the listener then stops the browser's load.
			dialog.setOnCancelListener(new StopLoadingOnCancel(this, browser));
			dialog.show();
		}
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public int getCreativeWidth() {
		return creativeWidth;
	}

	@Override
	public int getCreativeHeight() {
		return creativeHeight;
	}

	@Override
	public boolean isInvalid() {
		// A web view is never rejected by this check.
		return false;
	}

	@Override
	public void destroy() {
		stopped = true;
		super.destroy();
	}
}
