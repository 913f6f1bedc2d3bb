/*
 * Posted to the UI thread by RedirectTask; it cancels that resolver's Future.
 */
package com.dradevik.skins.superhero.config;

class CancelTask implements Runnable {
	final RedirectTask task;
	CancelTask(RedirectTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		task.owner.task.cancel(true);
	}
	
}
