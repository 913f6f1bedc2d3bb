/*
 * Fetches one interstitial response from AdManager and then either shows it through the adapter or
 * stores it for a later request. The requested flag is read only when the fetch ends, so requestAd
 * can set it while the load is still running.
 */
package com.telveza.ads.ad.adapters.adeco;

import android.content.Context;
import android.util.Log;

import com.telveza.ads.ad.AdManager;
import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.model.AdResponse;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.util.BackgroundTask;

class AdecoLoadTask extends BackgroundTask<AdResponse> {

	private final Context context;
	private final AdParameters parameters;
	private final TypedAd adConfig;
	/**
	 * Filled only when a load finishes unrequested; the adapter's getAd checks read it.
	 */
	private AdResponse ad;
	private boolean requested = false;
	final AdecoInterstitialAdapter adapter;

	public AdecoLoadTask(AdecoInterstitialAdapter adapter, Context context, TypedAd adConfig, AdParameters parameters) {
        this.adapter = adapter;
		this.context = context.getApplicationContext();
		this.adConfig = adConfig;
		this.parameters = parameters;
	}

	@Override
	protected AdResponse doInBackground() {
		// load ad here
		return fetchAd();
	}



	protected AdResponse fetchAd() {
		return AdManager.getInstance(context).loadAd(adConfig, parameters, "interstitial");
	}

	/**
	 * Requested: notify receipt, show, and clear the adapter's task. Unrequested: keep the
	 * response and report it ready.
	 */
	protected void onAdLoaded(AdResponse ad) {
		Log.d(getClass().getName(), "onCompleted" + adConfig + " " + ad + " " + this);
		if (requested) {
			adapter.notifyAdReceived();
			adapter.showAd(ad);
			adapter.loadTask = null;
		} else {
			this.ad = ad;
			adapter.notifyAdReady();
		}
	}

	@Override
	protected void onPostExecute(AdResponse data) {
		onAdLoaded(data);
	}

	/**
	 * A requested load reports a receive failure, and an unrequested one reports a ready failure
	 * with the exception message; either way the adapter's task is cleared.
	 */
	@Override
	protected void onError(Throwable e) {
		Log.d(getClass().getName(), "onFailed" + adConfig);
		if (requested) {
			adapter.notifyAdReceiveFailed();
		} else {
            adapter.notifyAdReadyFailed(e.getMessage());
		}
        adapter.loadTask = null;
	}

	public void setRequested(boolean requested) {
		this.requested = requested;
	}

	public AdResponse getAd() {
		return ad;
	}
}
