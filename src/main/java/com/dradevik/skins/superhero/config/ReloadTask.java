package com.dradevik.skins.superhero.config;

/**
 * Delayed retry posted by AdListener after b(d_2). It runs loadAd again, which clears the ready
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
