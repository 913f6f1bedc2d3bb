package com.dradevik.skins.superhero.config;

/**
 * Delayed retry posted by AdListener after onLoadFailed. It runs loadAd again, which clears the ready
 * flag.
 */
class ReloadTask implements Runnable {
	final AdListener owner;
	ReloadTask(AdListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.loadAd();
	}
}
