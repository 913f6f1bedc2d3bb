/*
 * Full-screen ad view that builds an interstitial request from the screen size and keeps at most
 * one pending ad item. setup converts the display size to dp, subtracting the space above the
 * content view when the context is an Activity, and requests only the fixed sizes that fitsIn
 * accepts. display and displayMediated replace the pending item. showInterstitial then either runs
 * a mediated item's dispatcher or stores this view in the static current field and starts the ad
 * activity. There, InterstitialActivityImpl reads current, takes the item once through getAdItem
 * and registers itself so close-button requests reach it.
 */
package com.ads.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.ads.sdk.util.SdkLog;
import com.telveza.ads.activities.AdActivity;
import com.telveza.ads.activities.IAdImplementation;
import com.telveza.ads.util.Logger;

import java.util.ArrayList;

public class InterstitialAd extends AdView
{
	/**
	 * Applied to the activity's container by InterstitialActivityImpl; the view's own background
	 * is not changed.
	 */
	private int backgroundColor = Color.BLACK;
	/**
	 * Milliseconds before the close button appears; sent as CLOSE_BUTTON_DELAY and capped at 3000
	 * by the setter.
	 */
	private int closeButtonDelay = 3000;
	/**
	 * Dimensions that loadAd passes to loadAdWithSize, changed through setHeight and setWidth.
	 */
	private int height = 480;
	private int width = 320;
	/**
	 * Single pending item: display or displayMediated replaces it, and getAdItem takes it and
	 * clears it.
	 */
	private AdDisplayItem adItem;
	private IAdImplementation adImplementation = null;
	/**
	 * Handoff to the activity: set just before startActivity, read by
	 * InterstitialActivityImpl.create, reset if no activity matches.
	 */
	static InterstitialAd current;
	/**
	 * When destroyed or paused is set, display and displayMediated destroy incoming ads instead of
	 * keeping them.
	 */
	protected boolean destroyed = false;
	protected boolean paused = false;
	
	public InterstitialAd(Context context) {
		super(context);
	}

	@Override
	protected void parseAttributes(Context context, AttributeSet attrs) {
		
	}
	
	@Override
	protected void setup(Context context, AttributeSet attrs) {
		super.setup(context, attrs);
        requestParameters.setMediaType(MediaType.INTERSTITIAL);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        try {
            Activity activity = (Activity) context;
            Rect rect = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            // The content view's top offset is the space above the content, so the height is
            // reduced by it.
            int contentViewTop = activity.getWindow().findViewById(android.R.id.content).getTop();
            displayHeight = displayHeight - contentViewTop;
        } catch (ClassCastException cce) {
            // context is not an Activity; keep the full display height
        }
		
		float scale = displayMetrics.density;
		// Rounds px to dp; for example, 1000 px at density 1.5 gives 666.67 + 0.5, truncated to
		// 667.
		int scaledHeight = (int) (displayHeight/scale + 0.5f);
        int scaledWidth = (int) (displayWidth/scale + 0.5f);
        requestParameters.setContainerWidth(scaledWidth);
        requestParameters.setContainerHeight(scaledHeight);
        ArrayList<AdSize> requestSizes = new ArrayList<AdSize>();
        AdSize size300x250 = new AdSize(300,250);
        // Sizes are tested in this fixed order and kept in it; the list is empty when fitsIn
        // rejects every size.
        if (size300x250.fitsIn(scaledWidth, scaledHeight)) requestSizes.add(size300x250);
        AdSize size320x480 = new AdSize(320,480);
        if (size320x480.fitsIn(scaledWidth, scaledHeight)) requestSizes.add(size320x480);
        AdSize size900x500 = new AdSize(900,500);
        if (size900x500.fitsIn(scaledWidth, scaledHeight)) requestSizes.add(size900x500);
        AdSize size1024x1024 = new AdSize(1024,1024);
        if (size1024x1024.fitsIn(scaledWidth, scaledHeight)) requestSizes.add(size1024x1024);
        requestParameters.setSizes(requestSizes);
	}
	
	@Override
	public boolean loadAd(String url) {
		this.loadAdWithSize(url, height, width);
		return true;
	}

    public int showInterstitial() {
        int result = 1;
        long currentTime = System.currentTimeMillis();
        boolean validAdExists = isWithinTimeLimit(currentTime);

        // A closable mediated item is shown through its dispatcher instead of the activity, and
        // the result stays 1.
        if ( adItem != null && adItem.isClosable() && adItem.getAdDispatcher() != null){
            adItem.getAdDispatcher().dispatch();
        } else {
            Logger.log("NEXUSSS", "validAdExists - " + validAdExists + "// destroyed - " + destroyed);
            // Only this branch sets the result to 0; with no pending item it stays 1.
            if (validAdExists && !destroyed && adItem != null) {
                result = 0;

                Class activityClass = AdActivity.getActivityClass();
                Intent intent = new Intent(getContext(), activityClass);
                intent.putExtra("ACTIVITY_TYPE", "INTERSTITIAL");
                // NEW_TASK is required when the context starting the activity is not itself an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("TIME", currentTime);
                intent.putExtra("CLOSE_BUTTON_DELAY", closeButtonDelay);
                // Set before startActivity so that create finds this view.
                InterstitialAd.current = this;
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    InterstitialAd.current = null;
                }
            }
        }

        return result;
    }
	

	private boolean isWithinTimeLimit(long currentTime){
        return true;
	}

	@Override
	public int getCreativeHeight() {
		return -1;
	}

	@Override
	public int getCreativeWidth() {
		return -1;
	}
	
	public void setCloseButtonDelay(int delay) {
		// Caps the delay at 3000 ms: 5000 becomes 3000, while 1000 is kept.
		closeButtonDelay = Math.min(delay, 3000);
	}

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
	
	public int getCloseButtonDelay() {
		return closeButtonDelay;
	}
	
	public int getBackgroundColor() {
		return backgroundColor;
	}
	
	@Override
	public MediaType getMediaType() {
		return MediaType.INTERSTITIAL;
	}

    private boolean isDisplayable(AdDisplayable ad){
        if (ad != null && !ad.isInvalid()) {
            return true;
        } else {
            SdkLog.e(SdkLog.baseTag, "Loaded an ad with an invalid displayable");
            return false;
        }
    }

	@Override
	protected void display(AdDisplayable ad) {
        Logger.log("NEXUSSS", "display");
        // Invalid or null ads are logged and ignored, so the current item stays as it was.
        if(isDisplayable(ad)){
            // The old displayable is destroyed, and dropped, before deciding whether to keep the new one.
            if (this.currentDisplayable != null) {
                this.currentDisplayable.destroy();
                this.currentDisplayable = null;
                adItem = null;
            }

            Logger.log("NEXUSSS", "destroyed = " + destroyed + " paused = " + paused);
            if (!destroyed && !paused) {
                this.currentDisplayable = ad;
                Logger.log("NEXUSSS", "adQueue - add");
                // A non-mediated item is not closable and has no dispatcher, so showInterstitial
                // launches the activity for it.
                adItem = new AdItem(ad, System.currentTimeMillis(), false, null);
            } else if (ad != null) {
                ad.destroy();
            }
        }
	}

    @Override
    protected void displayMediated(MediatedDisplayable ad){
        if(isDisplayable(ad)){
            if(currentDisplayable != null) {
                currentDisplayable.destroy();
                currentDisplayable = null;
                adItem = null;
            }

            if (!destroyed && !paused) {
                currentDisplayable = ad;
                Logger.log("NEXUSSS", "adQueue - add");
                // Closable and carrying the mediated dispatcher, so showInterstitial dispatches
                // instead of launching the activity.
                adItem = new AdItem(ad, System.currentTimeMillis(), true, ad.getAdDispatcher());
            } else if (ad != null) {
                ad.destroy();
            }
        }
    }

    @Override
    boolean isInterstitial() {
        return true;
    }

    @Override
    boolean isBanner() {
        return false;
    }

    /**
     * Empty override: the superclass layout does not run for this view.
     */
    @Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	
	@Override
	public void setBackgroundColor(int color) {
		// Only stores the color; it is applied later to the interstitial activity's container.
		backgroundColor = color;
	}

	void setAdImplementation(IAdImplementation adImplementation)
	{
		this.adImplementation = adImplementation;
	}
	
	@Override
	void requestCloseButton() {
		// Does nothing until an implementation registers, and nothing after it unregisters in
		// destroy.
		if (adImplementation != null) {
			adImplementation.onCloseButtonRequested();
		}
	}

	/**
	 * Taken once: the screen that shows the item destroys its view when it closes.
	 */
	AdDisplayItem getAdItem() {
		AdDisplayItem item = adItem;
		// After this, display must run again before another screen can take an item.
		adItem = null;
		return item;
	}
}
