/*
 * Base layout for a banner ad that owns its close button and two delayed callbacks: one shows the
 * button after the close-button delay, and one runs AutoCloseRunnable after the auto-close delay.
 * bind attaches a new request and controller and cancels any pending callbacks; startCloseTimers
 * then posts both, subtracting the time already elapsed since the request was shown. Subclasses
 * decide how close-button visibility is shown through onCloseButtonVisibility.
 */
package com.zalvotix.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Date;
import java.util.concurrent.TimeUnit;

abstract class BannerLayout extends RelativeLayout {

	private AdView adView;
	protected CloseButton closeButton;
	private AutoCloseRunnable closeRunnable;
	private ShowCloseButtonRunnable showCloseButtonRunnable;
	private AdController adController;
	private Request request;

	BannerLayout(Context context, AdView adView) {
		super(context);
		this.adView = adView;

		closeButton = new CloseButton(getContext());
		// Slim formats get a smaller icon area, the half size divided by 1.2, and no 10 dp margin
		// from the top-right corner.
		boolean slim = (adView.getAdType() == AdFormat.BANNER_STANDART || adView.getAdType() == AdFormat.VIDEO_SLIM);
		int fixX = slim ? Math.round(BannerIcon.CLOSE_BUTTON.getHalfWidth() / 1.2f) : BannerIcon.CLOSE_BUTTON.getHalfWidth();
		int fixY = slim ? Math.round(BannerIcon.CLOSE_BUTTON.getHalfHeight() / 1.2f) : BannerIcon.CLOSE_BUTTON.getHalfHeight();
		LayerDrawable ld = new LayerDrawable(new Drawable[] { BannerIcon.CLOSE_BUTTON.getDrawable() });
		// The insets leave only a fixX by fixY area in the top-right of the 48 dp square for the
		// icon; with a half width of 30 px, a slim button draws it 25 px wide.
		ld.setLayerInset(0, DisplayUtils.dpToPx(48) - fixX, 0, 0, DisplayUtils.dpToPx(48) - fixY);
		closeButton.setBackgroundDrawable(ld);
		RelativeLayout.LayoutParams lp = new LayoutParams(DisplayUtils.dpToPx(48), DisplayUtils.dpToPx(48));
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(ALIGN_PARENT_TOP);
		lp.rightMargin = DisplayUtils.dpToPx(slim ? 0 : 10);
		lp.topMargin = DisplayUtils.dpToPx(slim ? 0 : 10);
		closeButton.setVisibility(GONE);
		// Hidden until a timer or a caller shows it; clicks go to a CloseClickListener built with
		// this layout.
		closeButton.setOnClickListener(new CloseClickListener(this));
		closeButton.setLayoutParams(lp);
		closeRunnable = new AutoCloseRunnable(this);
		showCloseButtonRunnable = new ShowCloseButtonRunnable(this);
	}

	/**
	 * Returns the remaining delay in milliseconds and posts the runnable only when that remainder
	 * is zero or more. For 10 seconds with loadTime 4000 ms ago, it posts after 6000 ms; with
	 * loadTime 12000 ms ago, it returns -2000 and posts nothing. A loadTime of 0 or less uses the
	 * full delay.
	 */
	private long postCloseTimer(Runnable runnable, int seconds, long loadTime) {
		// Removing first means a repeated call reschedules the callback instead of stacking a
		// second one.
		removeCallbacks(runnable);
		long closeTime = TimeUnit.MILLISECONDS.convert(seconds, TimeUnit.SECONDS);
		if (loadTime > 0) {
			closeTime -= new Date().getTime() - loadTime;
		}
		if (closeTime > -1) {
			postDelayed(runnable, closeTime);
		}
		return closeTime;
	}

	AdView getAdView() {
		return adView;
	}

	void bind(Request request, AdController controller) {
		// Pending callbacks from the previous request are cancelled before switching, so its
		// timers cannot fire against the new ad.
		removeCallbacks(closeRunnable);
		removeCallbacks(showCloseButtonRunnable);
		this.adController = controller;
		this.request = request;
		closeButton.setVisibility(View.GONE);
	}

	abstract void onCloseButtonVisibility(boolean visible);

	void startCloseTimers() {
		removeCallbacks(closeRunnable);
		removeCallbacks(showCloseButtonRunnable);
		long loadTime = request.getShowTime();
		if (request.getResumeTime() != 0) {
			// After a resume, the time since getResumeTime, measured with elapsedRealtime, is
			// added to the show time, which shrinks the elapsed time subtracted from each delay; a
			// resume 2000 ms ago moves loadTime 2000 ms later.
			loadTime += SystemClock.elapsedRealtime() - request.getResumeTime();
		}

		// Auto-close is off unless its delay is positive; an overdue delay posts nothing and logs
		// nothing.
		if (request.getAutoCloseDelay() > 0) {
			long closeTime = postCloseTimer(closeRunnable, request.getAutoCloseDelay(), loadTime);

			if (closeTime > 0) {
				AdLog.logInfo("Banner will be closed in " + TimeUnit.SECONDS.convert(closeTime, TimeUnit.MILLISECONDS) + " seconds");
			}
		}

		// A delay of 0 is allowed; a non-positive remainder shows the close button at once through
		// showCloseButtonRunnable.
		if (request.getCloseButtonDelay() > -1) {
			long closeButtonTime = postCloseTimer(showCloseButtonRunnable, request.getCloseButtonDelay(), loadTime);
			if (closeButtonTime > 0) {
				AdLog.logInfo("Banner can be manually closed in " + TimeUnit.SECONDS.convert(closeButtonTime, TimeUnit.MILLISECONDS) + " seconds");
			}
			else {
				// Runs at once on this thread when the remainder is zero or less, because
				// postCloseTimer posts nothing for a negative remainder.
				showCloseButtonRunnable.run();
			}
		}
	}

	void stopTimers() {
		removeCallbacks(closeRunnable);
		removeCallbacks(showCloseButtonRunnable);
	}

	void restartIfShowing() {
		// restart timers only while the banner is showing
		if (getController() != null && getController().getState() == AdState.SHOWING) {
			startCloseTimers();
		}
	}

	/**
	 * Called when the banner has been shown; subclasses may override.
	 */
	void onShown() {
	}

	Request getRequest() {
		return request;
	}

	AdController getController() {
		return adController;
	}

	/**
	 * Leaves the timers untouched; removeView before addView avoids adding a child that already
	 * has a parent, which ViewGroup rejects.
	 */
	void showCloseButton() {
		closeButton.setVisibility(View.VISIBLE);
		// re-add the button so it is drawn above the other children
		removeView(closeButton);
		addView(closeButton);
	}

}
