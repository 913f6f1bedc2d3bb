/*
 * Abstract FrameLayout base that subclasses complete with creative size, media type and display
 * logic. loadAdData and loadAdWithSize build an AdWebView bound to this view and the stored
 * orientation, then pass it to show. show hands it to the subclass's display and fires onAdLoaded
 * only if display made it the currentDisplayable. The web view later calls onAdShown and
 * onAdClicked, which forward to the listener when one is set. The static hand-off fields hold one
 * value each for the whole process, so a second expansion stored before the first is read replaces
 * it.
 */
package com.ads.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.adnetwork.sdk.BaseAd;
import com.adnetwork.sdk.InterstitialAdListener;

/**
 * Base of the SDK's ad views: holds the request parameters and the ad on display, renders markup
 * or a URL in an {@link AdWebView} and reports to its listener.
 */
public abstract class AdView extends FrameLayout implements BaseAd {

	/**
	 * Hand-off to MraidFullscreenImpl.create: the expanded ad's container and controller, and what
	 * to run once it is shown.
	 */
	static FrameLayout mraidFullscreenContainer;
	static MraidController mraidController;
	static CompletionCallback pendingCallback;

	/**
	 * Never null from construction; subclasses fill in its fields.
	 */
	protected RequestParameters requestParameters = new RequestParameters();
	/**
	 * Set by the subclass's display; show compares a new web view against it to decide whether the
	 * load is reported.
	 */
	protected AdDisplayable currentDisplayable;
	private InterstitialAdListener adListener;
	private String placementID;
	private boolean opensNativeBrowser;
	private String orientation;

	public AdView(Context context) {
		super(context);
		// Construction from code passes no attributes, so parseAttributes is not reached from this
		// constructor.
		setup(context, null);
	}

	/**
	 * Hook for XML construction; attributes are parsed only when a set is given.
	 */
	protected void setup(Context context, AttributeSet attrs) {
		if (attrs != null) {
			parseAttributes(context, attrs);
		}
	}

	protected abstract void parseAttributes(Context context, AttributeSet attrs);

	public abstract boolean loadAd(String url);

	public abstract int getCreativeWidth();

	public abstract int getCreativeHeight();

	public abstract MediaType getMediaType();

	protected abstract void display(AdDisplayable ad);

	protected abstract void displayMediated(MediatedDisplayable ad);

	abstract boolean isInterstitial();

	abstract boolean isBanner();

	abstract void requestCloseButton();

	public void setPlacementID(String placementID) {
		this.placementID = placementID;
	}

	public void setOpensNativeBrowser(boolean opensNativeBrowser) {
		this.opensNativeBrowser = opensNativeBrowser;
	}

	boolean opensNativeBrowser() {
		return opensNativeBrowser;
	}

	public void setAdListener(InterstitialAdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * "h" or "w", passed on to the ad activity through the web view.
	 */
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	/**
	 * Renders the given ad markup and reports it loaded once it is the ad on display.
	 */
	public void loadAdData(String data) {
		AdWebView webView = new AdWebView(this, getCreativeWidth(), getCreativeHeight(), orientation);
		// With a null base URL the markup loads under about:blank, so relative links in it have no
		// real origin.
		webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		show(webView);
	}

	/**
	 * Parameters come as height then width, but the AdWebView constructor takes width then height.
	 * A 300x250 creative is therefore called as (url, 250, 300).
	 */
	protected void loadAdWithSize(String url, int height, int width) {
		AdWebView webView = new AdWebView(this, width, height, orientation);
		webView.loadUrl(url);
		show(webView);
	}

	private void show(AdWebView webView) {
		display(webView);
		// display may leave another displayable current; the load is then not reported. A missing
		// listener also means no report.
		if (currentDisplayable == webView && adListener != null) {
			adListener.onAdLoaded(this);
		}
	}

	void onAdShown() {
		if (adListener != null) {
			adListener.onAdShown(this);
		}
	}

	void onAdClicked() {
		if (adListener != null) {
			adListener.onAdClicked(this);
		}
	}

	AdDispatcher getAdDispatcher() {
		// Null when nothing is displayed or when the current ad is not a mediated one, such as a
		// web view.
		return currentDisplayable instanceof MediatedDisplayable ? ((MediatedDisplayable) currentDisplayable).getAdDispatcher() : null;
	}
}
