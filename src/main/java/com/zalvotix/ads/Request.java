/*
 * The placement ID has the one public setter; the show, resume, auto-close and close-button values
 * are read by SDK classes through package-private getters and default to 0.
 */
package com.zalvotix.ads;

/**
 * One ad request: the placement asked for and the timing of the ad it brings.
 */
public class Request {
	private String placementId;
	private long showTime;
	private long resumeTime;
	private int autoCloseDelay;
	private int closeButtonDelay;

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	String getPlacementId() {
		return placementId;
	}

	long getShowTime() {
		return showTime;
	}

	long getResumeTime() {
		return resumeTime;
	}

	int getAutoCloseDelay() {
		return autoCloseDelay;
	}

	int getCloseButtonDelay() {
		return closeButtonDelay;
	}
}
