/*
 * Each run starts a fresh AppsListUploadTask with the installed apps list read again from AdSdk
 * and the failed task's retry count plus one, so the count grows by one per attempt.
 */
package com.zalvotix.ads;

/**
 * Starts the next attempt of a failed apps list upload.
 */
class AppsListRetry implements Runnable {

	private final AppsListUploadTask failedTask;

	AppsListRetry(AppsListUploadTask failedTask) {
		this.failedTask = failedTask;
	}

	@Override
	public void run() {
		new AppsListUploadTask(AdSdk.getInstance().getInstalledApps(), failedTask.retryCount + 1).execute();
	}
}
